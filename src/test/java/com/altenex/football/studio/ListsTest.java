/*
 * These tests cover the two nested list screens, Category_list and Channels_List, fed from night
 * subcollections under Xnight. Each test writes documents, opens a screen with the extras those
 * screens read, and drains the main looper through idle() before looking at the grid. Taps are
 * checked through the next intent the activity started, rather than by launching the target, so
 * each assertion pins the class and extras a tap produces. Together the tests cover visibility,
 * routing by type and openIn, live updates, the interstitial path, the shared country rule and the
 * VPN check.
 */
package com.altenex.football.studio;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altenex.football.studio.App_Acitvities.Category_list;
import com.altenex.football.studio.App_Acitvities.Channels_List;
import com.altenex.football.studio.App_Acitvities.Player_b;
import com.altenex.football.studio.App_Acitvities.Player_r;
import com.altenex.football.studio.sessionManager.SessionManager;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.altenex.football.studio.Robo.doc;
import static com.altenex.football.studio.Robo.idle;
import static com.altenex.football.studio.Robo.row;
import static com.altenex.football.studio.Robo.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * With islast false a screen reads node/id/night; with islast true and a lastid it reads
     * node/lastid/night/id/night, as the channel test shows; name becomes "Title " plus the id.
     */
    private static Intent extras(String id, String lastid, boolean islast) {
        return new Intent().putExtra("node", "Xnight").putExtra("id", id).putExtra("name", "Title " + id)
                .putExtra("lastid", lastid).putExtra("islast", islast);
    }

    /**
     * setup() runs create through resume; idle() then runs the queued Firestore callbacks, so the
     * grid is filled on return.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.leagueList);
    }

    @Test
    public void categoryGridShowsEnabledItemsAndRoutesTaps() {
        CollectionReference night = db.collection("Xnight").document("cups").collection("night");
        // Four visible rows, one of type chn and three of type x whose openIn picks the target,
        // and one disabled row that must be left out.
        night.document("a").set(doc("name", "Leagues", "enable", true, "type", "chn"));
        night.document("b").set(doc("name", "Stream One", "enable", true, "type", "x", "openIn", "e1",
                "link", "http://s/1.m3u8", "userAgent", "ua1", "tokenEnable", true));
        // openIn "E2" in upper case is still expected to open Player_b, while the channel test
        // uses "e2".
        night.document("c").set(doc("name", "Stream Two", "enable", true, "type", "x", "openIn", "E2",
                "link", "http://s/2.m3u8", "userAgent", "ua2", "Origin", "o", "Referer", "r", "cookie", "k",
                "other", "v", "othername", "X-Key"));
        // A scheme no app handles, so this tap resolves to no activity.
        night.document("d").set(doc("name", "Site", "enable", true, "type", "x", "openIn", "lnk", "link", "nothing:here"));
        night.document("e").set(doc("name", "Hidden", "enable", false, "type", "chn"));
        Category_list activity = open(Category_list.class, extras("cups", null, false));
        RecyclerView grid = grid(activity);

        // Rows follow the document ids a to d, and "Hidden" is left out.
        assertEquals(Arrays.asList("Leagues", "Stream One", "Stream Two", "Site"), texts(grid, R.id.leaguetext));
        // No Cast session is connected, so the mini controller stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.castMiniController).getVisibility());

        row(grid, R.id.leaguetext, "Leagues").performClick();
        Intent chn = shadowOf(activity).getNextStartedActivity();
        assertEquals(Channels_List.class.getName(), chn.getComponent().getClassName());
        assertEquals("Xnight", chn.getStringExtra("node"));
        assertEquals("a", chn.getStringExtra("id"));
        assertEquals("Leagues", chn.getStringExtra("name"));
        assertEquals("cups", chn.getStringExtra("lastid"));
        // A chn item passes its category's id as lastid with islast true, so Channels_List reads
        // one level deeper.
        assertTrue(chn.getBooleanExtra("islast", false));

        row(grid, R.id.leaguetext, "Stream One").performClick();
        Intent e1 = shadowOf(activity).getNextStartedActivity();
        // openIn e1 goes to Player_r, which receives tokenEnable and appends the stored token
        // there.
        assertEquals(Player_r.class.getName(), e1.getComponent().getClassName());
        assertEquals("http://s/1.m3u8", e1.getStringExtra("url"));
        assertEquals("ua1", e1.getStringExtra("userAgent"));
        assertTrue(e1.getBooleanExtra("tokenEnable", false));

        row(grid, R.id.leaguetext, "Stream Two").performClick();
        assertPlayerB(shadowOf(activity).getNextStartedActivity(), "http://s/2.m3u8", "ua2");

        // No app opens the link here, so the tap says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(grid, R.id.leaguetext, "Site").performClick();
        // With activity checking on, an intent nobody resolves is not recorded as started, and the
        // screen shows "Not found" instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks each extra an e2 item carries into Player_b: "Origin" travels as "or", "Referer" as
     * "re" and "cookie" as "com".
     */
    static void assertPlayerB(Intent e2, String url, String userAgent) {
        assertEquals(Player_b.class.getName(), e2.getComponent().getClassName());
        assertEquals(url, e2.getStringExtra("url"));
        assertEquals(userAgent, e2.getStringExtra("userAgent"));
        assertEquals("o", e2.getStringExtra("or"));
        assertEquals("r", e2.getStringExtra("re"));
        assertEquals("k", e2.getStringExtra("com"));
        assertEquals("v", e2.getStringExtra("other"));
        assertEquals("X-Key", e2.getStringExtra("othername"));
    }

    @Test
    public void channelGridListensAtBothDepths() {
        db.collection("Xnight").document("live").collection("night").document("m1")
                .set(doc("name", "Final", "time", "20:00", "date", "2026-12-18", "enable", true));
        Channels_List top = open(Channels_List.class, extras("live", null, false));
        // Each match row shows its name, time and date in separate views.
        assertEquals(Collections.singletonList("Final"), texts(grid(top), R.id.titlematch));
        assertEquals(Collections.singletonList("20:00"), texts(grid(top), R.id.match_time));
        assertEquals(Collections.singletonList("2026-12-18"), texts(grid(top), R.id.match_date));

        // Written after the screen opened and shown without reopening it, so the screen listens
        // for changes rather than reading once.
        db.collection("Xnight").document("live").collection("night").document("m2")
                .set(doc("name", "Replay", "enable", true));
        assertEquals(Arrays.asList("Final", "Replay"), texts(grid(top), R.id.titlematch));

        // A closed screen stops listening.
        ActivityController<Channels_List> closed = Robolectric.buildActivity(Channels_List.class, extras("live", null, false)).setup();
        idle();
        closed.pause().stop().destroy();
        db.collection("Xnight").document("live").collection("night").document("m3")
                .set(doc("name", "Late", "enable", true));
        idle();
        // Two, not three: m3 was written after the screen was destroyed.
        assertEquals(2, grid(closed.get()).getAdapter().getItemCount());

        db.collection("Xnight").document("cups").collection("night").document("league").collection("night")
                .document("m1").set(doc("name", "Derby", "enable", true));
        // Reads Xnight/cups/night/league/night, one level below the cups category.
        Channels_List deep = open(Channels_List.class, extras("league", "cups", true));
        assertEquals(Collections.singletonList("Derby"), texts(grid(deep), R.id.titlematch));
    }

    @Test
    public void channelTapOpensThePlayerAtOnceOrAfterTheAd() {
        CollectionReference night = db.collection("Xnight").document("taps").collection("night");
        night.document("a").set(doc("name", "Two", "enable", true, "openIn", "e2", "link", "http://s/2.m3u8",
                "userAgent", "ua2", "Origin", "o", "Referer", "r", "cookie", "k", "other", "v", "othername", "X-Key"));
        night.document("b").set(doc("name", "One", "enable", true, "openIn", "e1", "link", "http://s/1.m3u8"));

        // No interstitial id is stored yet, so the tap opens the player at once.
        Channels_List noAd = open(Channels_List.class, extras("taps", null, false));
        row(grid(noAd), R.id.titlematch, "Two").performClick();
        assertPlayerB(shadowOf(noAd).getNextStartedActivity(), "http://s/2.m3u8", "ua2");

        // With an interstitial id stored, the tap starts nothing at first; the player intent
        // appears only after queued work runs.
        new SessionManager(RuntimeEnvironment.getApplication()).setInterstitial("interstitial-unit");
        Channels_List withAd = open(Channels_List.class, extras("taps", null, false));
        row(grid(withAd), R.id.titlematch, "One").performClick();
        assertNull(shadowOf(withAd).getNextStartedActivity());
        idle();
        Intent e1 = shadowOf(withAd).getNextStartedActivity();
        assertEquals(Player_r.class.getName(), e1.getComponent().getClassName());
        assertEquals("http://s/1.m3u8", e1.getStringExtra("url"));

        // A spent ad is not shown again: a tap before the next ad loads opens the player at once.
        row(grid(withAd), R.id.titlematch, "One").performClick();
        // A single queued task is enough here, because no loaded ad stands in the way.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Player_r.class.getName(), shadowOf(withAd).getNextStartedActivity().getComponent().getClassName());
        row(grid(withAd), R.id.titlematch, "Two").performClick();
        assertPlayerB(shadowOf(withAd).getNextStartedActivity(), "http://s/2.m3u8", "ua2");
        // A second tap while the ad is still showing: the ad fails to show, and the player opens anyway.
        idle();
        row(grid(withAd), R.id.titlematch, "One").performClick();
        row(grid(withAd), R.id.titlematch, "One").performClick();
        idle();
        // One Player_r intent for each of the two taps.
        assertEquals(Player_r.class.getName(), shadowOf(withAd).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Player_r.class.getName(), shadowOf(withAd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countryRuleIsTheSameInEveryList() {
        CollectionReference night = db.collection("Xnight").document("rule").collection("night");
        // Against DE: 4 allows DE and AT and shows; 5 blocks DE; 6 allows only FR; 7 blocks FR and
        // so shows.
        night.document("1").set(doc("name", "Off", "enable", false));
        night.document("2").set(doc("name", "All", "enable", true));
        night.document("3").set(doc("name", "Empty list", "enable", true, "countries", Collections.emptyList()));
        night.document("4").set(doc("name", "DE only", "enable", true, "countries", Arrays.asList("DE", "AT"), "cOnOff", true));
        night.document("5").set(doc("name", "Not DE", "enable", true, "countries", Collections.singletonList("DE"), "cOnOff", false));
        night.document("6").set(doc("name", "FR only", "enable", true, "countries", Collections.singletonList("FR"), "cOnOff", true));
        night.document("7").set(doc("name", "Not FR", "enable", true, "countries", Collections.singletonList("FR"), "cOnOff", false));
        // With no stored location every enabled item shows, whatever its countries.
        List<String> everywhere = Arrays.asList("All", "Empty list", "DE only", "Not DE", "FR only", "Not FR");
        List<String> inGermany = Arrays.asList("All", "Empty list", "DE only", "Not FR");

        assertEquals(everywhere, texts(grid(open(Category_list.class, extras("rule", null, false))), R.id.leaguetext));
        assertEquals(everywhere, texts(grid(open(Channels_List.class, extras("rule", null, false))), R.id.titlematch));
        // Storing DE directly skips the location service; both screens must then drop "Not DE" and
        // "FR only" alike.
        new SessionManager(RuntimeEnvironment.getApplication()).setLocation("DE");
        assertEquals(inGermany, texts(grid(open(Category_list.class, extras("rule", null, false))), R.id.leaguetext));
        assertEquals(inGermany, texts(grid(open(Channels_List.class, extras("rule", null, false))), R.id.titlematch));
    }

    @Test
    public void screenResumedOverVpnFinishes() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        assertFalse(open(Channels_List.class, extras("vpn", null, false)).isFinishing());
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // The active network now reports VPN transport, which Helper_Class.vpn reads, so both
        // screens opened after this finish right after setup.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        assertTrue(open(Channels_List.class, extras("vpn", null, false)).isFinishing());
        assertTrue(open(Category_list.class, extras("vpn", null, false)).isFinishing());
    }
}
