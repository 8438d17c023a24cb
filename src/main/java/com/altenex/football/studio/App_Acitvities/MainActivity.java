/*
 * Two Firestore reads start from onCreate and run independently of each other. The ads read writes
 * each ads document's ids into SessionManager. The item read waits behind getLocation, so its
 * country filter sees the country just stored. That read refills list in place and then notifies
 * the adapter. onResume closes the screen whenever a VPN is active at that moment.
 */
package com.altenex.football.studio.App_Acitvities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altenex.football.studio.App_Adapter.Main_Adapter;
import com.altenex.football.studio.App_helper.Helper_Class;
import com.altenex.football.studio.AutoFitGridLayoutManager;
import com.altenex.football.studio.R;
import com.altenex.football.studio.location.BaseActivity;
import com.altenex.football.studio.models.AdsModel;
import com.altenex.football.studio.models.Home_Model;
import com.altenex.football.studio.sessionManager.SessionManager;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: stores the ad unit ids from the "ads" collection and the viewer's country, then shows
 * the enabled, country-permitted items of "Xnight" as a grid.
 */
public class MainActivity extends BaseActivity {
    /**
     * Handed to the adapter at creation; getData clears and refills this same object, then calls
     * notifyDataSetChanged.
     */
    List<Home_Model> list = new ArrayList<>();
    Main_Adapter adapter;
    FirebaseFirestore db;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chan_list);
        FirebaseApp.initializeApp(this);
        db = FirebaseFirestore.getInstance();
        sessionManager = new SessionManager(this);

        ((TextView) findViewById(R.id.textleageview)).setText(R.string.app_name);
        findViewById(R.id.closeButton).setOnClickListener(v -> onBackPressed());
        // The && stops getSharedInstance from running when Play services are missing, and the
        // controller shows only if a Cast session is already connected when the screen is created.
        findViewById(R.id.castMiniController).setVisibility(isCastApiAvailable()
                && CastContext.getSharedInstance(this).getCastState() == CastState.CONNECTED ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.leagueList);
        adapter = new Main_Adapter(list, this);
        // Columns are 500 px wide: a 1080 px grid with no padding gets 1080 / 500 = 2 columns, and
        // a grid narrower than 500 px still gets 1.
        recyclerView.setLayoutManager(new AutoFitGridLayoutManager(this, 500));
        recyclerView.setAdapter(adapter);

        // Each ads document overwrites the stored ids, so with several documents the last one
        // returned wins; an empty collection leaves the earlier ids in place.
        db.collection("ads").get().addOnSuccessListener(value -> {
            for (DocumentSnapshot snapshot : value.getDocuments()) {
                AdsModel ads = snapshot.toObject(AdsModel.class);
                sessionManager.setAdsModel(new Gson().toJson(ads));
                sessionManager.setBanner(ads.getBanner());
                sessionManager.setInterstitial(ads.getInterstitial());
                sessionManager.setBackads(ads.getBackads());
            }
        });
        // getData runs on the main thread after the location request ends, whether it succeeded or
        // not; on failure the filter uses the country stored before.
        getLocation(this::getData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a VPN switched on while the app was in the background closes
        // the screen on return.
        if (Helper_Class.vpn(this)) {
            finish();
        }
    }

    private void getData() {
        db.collection("Xnight").get().addOnSuccessListener(value -> {
            // Clearing first stops a repeated result from adding the same items twice.
            list.clear();
            // Read once per result; an empty value means no country is known, and every enabled
            // item passes.
            String location = sessionManager.getLocation();
            for (DocumentSnapshot snapshot : value.getDocuments()) {
                Home_Model model = snapshot.toObject(Home_Model.class);
                // HomeTest expects this snapshot id back as the "id" extra when the item is
                // tapped.
                model.setId(snapshot.getId());
                // The same country rule as the other lists: no countries or no stored location shows
                // the item to all; cOnOff true allows the listed countries, false blocks them.
                if (model.enable && (model.countries == null || model.countries.isEmpty() || location.isEmpty()
                        || model.countries.contains(location) == model.cOnOff)) {
                    // With location "DE" and countries [DE], cOnOff true keeps the item (true ==
                    // true) and cOnOff false drops it; with [FR], cOnOff false keeps it (false ==
                    // false).
                    list.add(model);
                }
            }
            adapter.notifyDataSetChanged();
        });
    }
}
