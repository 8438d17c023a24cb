package com.altenex.football.studio.location;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.altenex.football.studio.R;
import com.altenex.football.studio.models.Location_Models;
import com.altenex.football.studio.sessionManager.SessionManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The base of every screen: whether Cast can be used, and the viewer's country and stream token from
 * the location service.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    /**
     * Cast needs Google Play services on the device.
     */
    public boolean isCastApiAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    /**
     * Stores the country and token that the location service answers, then runs next on the main
     * thread. When the service can't be reached, the stored values stay.
     */
    protected void getLocation(Runnable next) {
        SessionManager sessionManager = new SessionManager(this);
        String url = getString(R.string.location_url);
        new Thread(() -> {
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                Location_Models location = new Gson().fromJson(reader, Location_Models.class);
                sessionManager.setLocation(location.code);
                sessionManager.setToken(location.token);
            } catch (Exception e) {
                Log.e(TAG, "getLocation: " + e);
            }
            runOnUiThread(next);
        }).start();
    }
}
