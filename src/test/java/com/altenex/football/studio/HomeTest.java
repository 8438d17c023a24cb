/*
 * Each test starts a location server answering DE on the port named in location_url. It also
 * writes four Xnight items and one ads document to Firestore before MainActivity is built. start()
 * waits until the grid has items, which happens only after both the location request and the item
 * read finish. The assertions therefore see the filtered list and the stored session values. The
 * tests cover the country filter, the intent a sub item sends, and the ad ids reaching
 * SessionManager.
 */
package com.altenex.football.studio;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.altenex.football.studio.App_Acitvities.Category_list;
import com.altenex.football.studio.App_Acitvities.MainActivity;
import com.altenex.football.studio.sessionManager.SessionManager;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import location.LocationServer;

import static com.altenex.football.studio.Robo.doc;
import static com.altenex.football.studio.Robo.row;
import static com.altenex.football.studio.Robo.texts;
import static com.altenex.football.studio.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, with a location service on this machine answering Germany. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer location;

    @Before
    public void setUp() throws Exception {
        // Taking the port from location_url itself lets the app's request reach this server with
        // no change to the app.
        location = LocationServer.start("DE", Uri.parse(app.getString(R.string.location_url)).getPort());
        CollectionReference home = FirebaseFirestore.getInstance().collection("Xnight");
        // Against DE: 1 has no countries and shows; 2 lists DE with cOnOff left out and is
        // expected to show; 3 blocks DE; 4 is disabled.
        home.document("1").set(doc("name", "Cups", "enable", true, "type", "sub"));
        home.document("2").set(doc("name", "German league", "enable", true, "type", "chn",
                "countries", Collections.singletonList("DE")));
        home.document("3").set(doc("name", "Elsewhere", "enable", true, "type", "chn",
                "countries", Collections.singletonList("DE"), "cOnOff", false));
        home.document("4").set(doc("name", "Off", "enable", false, "type", "chn"));
        FirebaseFirestore.getInstance().collection("ads").document("ids")
                .set(doc("banner", "banner-unit", "interstitial", "interstitial-unit", "backads", "back-unit"));
    }

    @After
    public void tearDown() {
        location.stop(0);
    }

    private MainActivity start() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.leagueList);
        // until keeps the main looper running until getData has filled the grid.
        until(() -> grid.getAdapter().getItemCount() > 0);
        return home;
    }

    @Test
    public void homeShowsWhatTheViewersCountryMaySee() throws Exception {
        RecyclerView grid = start().findViewById(R.id.leagueList);
        assertEquals(Arrays.asList("Cups", "German league"), texts(grid, R.id.textView));
        SessionManager sessionManager = new SessionManager(app);
        assertEquals("DE", sessionManager.getLocation());
        // The token comes from the location server, so only its prefix is checked.
        assertTrue(sessionManager.getToken().startsWith("?token="));
    }

    @Test
    public void subItemOpensTheCategoryList() throws Exception {
        MainActivity home = start();
        row(home.findViewById(R.id.leagueList), R.id.textView, "Cups").performClick();
        // A sub item should open Category_list with its id, its name and the collection it came
        // from as node.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Category_list.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("Cups", intent.getStringExtra("name"));
        assertEquals("Xnight", intent.getStringExtra("node"));
    }

    @Test
    public void adIdsFromTheStoreReachTheSession() throws Exception {
        // The ads read started in onCreate is expected to have finished by the time the grid is
        // filled.
        start();
        SessionManager sessionManager = new SessionManager(app);
        assertEquals("interstitial-unit", sessionManager.getInterstitial());
        assertEquals("back-unit", sessionManager.getBackads());
        assertEquals("banner-unit", sessionManager.getBanner());
        // getAdsModel is read back from the JSON stored for the whole ads document.
        assertEquals("interstitial-unit", sessionManager.getAdsModel().getInterstitial());
    }
}
