package com.altenex.football.studio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Not a test: starts the app under Robolectric, as README says. It fills the Firestore stand-in from
 * the JSON file named by -Ddata, launches the launcher activity and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        try (FileReader reader = new FileReader(System.getProperty("data"))) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            for (String collection : data.keySet()) {
                fill(FirebaseFirestore.getInstance().collection(collection), data.getAsJsonObject(collection));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView grid = home.findViewById(R.id.leagueList);
        try {
            Robo.until(() -> grid.getAdapter().getItemCount() > 0);
        } catch (AssertionError nothingToShow) {
            // An empty home screen is printed as it is.
        }
        System.out.println(((TextView) home.findViewById(R.id.textleageview)).getText());
        for (String name : Robo.texts(grid, R.id.textView)) {
            System.out.println("  " + name);
        }
    }

    /** Each document's object fields are its subcollections; the other fields are its data. */
    private static void fill(CollectionReference collection, JsonObject documents) {
        for (String id : documents.keySet()) {
            JsonObject fields = documents.getAsJsonObject(id);
            Map<String, Object> document = new HashMap<>();
            for (String key : fields.keySet()) {
                if (fields.get(key).isJsonObject()) {
                    fill(collection.document(id).collection(key), fields.getAsJsonObject(key));
                } else {
                    document.put(key, new Gson().fromJson(fields.get(key), Object.class));
                }
            }
            collection.document(id).set(document);
        }
    }
}
