/*
 * Each test starts a loopback HTTP server on a free port and records every request with its
 * headers. It then launches a player activity at that server and waits for the effects. Any .m3u8
 * path gets a fixed playlist and any .aac path gets a generated segment. Everything else gets a
 * 404, as does the missing segment that the broken playlist names. Assertions count recorded
 * requests by path and query, so they pin which urls a player fetches, how often, and with which
 * headers. They also check how Player_b follows the activity lifecycle.
 */
package com.altenex.football.studio.App_Acitvities;

import android.content.Intent;
import android.view.View;

import com.altenex.football.studio.R;
import com.altenex.football.studio.Robo;
import com.altenex.football.studio.sessionManager.SessionManager;
import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.altenex.football.studio.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Both players against an HLS stream served from this machine: a playlist and one AAC segment. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private HttpServer server;
    private String base;
    /** Each request's path with its query, and its headers. */
    private final List<Map.Entry<String, Headers>> requests = new CopyOnWriteArrayList<>();

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system choose a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recorded before any body is chosen, so requests answered with 404 are counted too,
            // which the retry test depends on.
            requests.add(Map.entry(exchange.getRequestURI().toString(), exchange.getRequestHeaders()));
            // Paths that are neither .aac nor .m3u8 get null here and so a 404.
            byte[] body = path.endsWith(".aac") ? segment() : path.endsWith(".m3u8") ? playlist(path) : null;
            if (body == null || path.equals("/missing.aac")) {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static byte[] playlist(String path) {
        // Only /broken.m3u8 names missing.aac, which the handler answers with 404, so that stream
        // fails at its segment.
        String segment = path.equals("/broken.m3u8") ? "missing.aac" : "seg.aac";
        return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:0.2,\n"
                + segment + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
    }

    /** Eight ADTS frame headers (AAC-LC, 44.1 kHz, mono), each with a zero-filled payload. */
    private static byte[] segment() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each frame counts its seven header bytes plus a 200-byte payload, 207 bytes; eight
        // frames make 1656 bytes.
        int length = 7 + 200;
        for (int i = 0; i < 8; i++) {
            out.writeBytes(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x40 | length >> 11),
                    (byte) (length >> 3), (byte) ((length & 7) << 5 | 0x1F), (byte) 0xFC});
            out.writeBytes(new byte[200]);
        }
        return out.toByteArray();
    }

    private long count(String uri) {
        // Compares the uri with its query, so "/live.m3u8" and "/live.m3u8?token=abc" are counted
        // apart.
        return requests.stream().filter(request -> request.getKey().equals(uri)).count();
    }

    @Test
    public void playerBSendsItsHeadersOnEveryRequestAndFollowsTheLifecycle() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setBackads("back-unit");
        // userAgent and othername are empty, yet the test expects User-Agent "ft-euro" and the
        // "other" value under a header literally named "othername".
        Intent intent = new Intent().putExtra("url", base + "/live.m3u8").putExtra("userAgent", "")
                .putExtra("or", "https://origin.test").putExtra("re", "https://origin.test/match")
                .putExtra("com", "session=42").putExtra("other", "secret").putExtra("othername", "");
        ActivityController<Player_b> controller = Robolectric.buildActivity(Player_b.class, intent).setup();
        Player_b activity = controller.get();

        until(() -> activity.findViewById(R.id.exoaaprogressBar2).getVisibility() == View.GONE);
        // One fetch each: the playlist ends with #EXT-X-ENDLIST, so it is not reloaded.
        assertEquals(1, count("/live.m3u8"));
        assertEquals(1, count("/seg.aac"));
        for (Map.Entry<String, Headers> request : requests) {
            Headers headers = request.getValue();
            assertEquals("ft-euro", headers.getFirst("User-Agent"));
            assertEquals("https://origin.test", headers.getFirst("Origin"));
            assertEquals("https://origin.test/match", headers.getFirst("Referer"));
            assertEquals("session=42", headers.getFirst("cookie"));
            assertEquals("secret", headers.getFirst("othername"));
        }

        // Pausing must stop playback and resuming must start it again.
        controller.pause();
        assertFalse(activity.player.getPlayWhenReady());
        controller.resume();
        assertTrue(activity.player.getPlayWhenReady());

        // Back must finish the screen and leave the player idle.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
        controller.pause().stop().destroy();
    }

    @Test
    public void playerRAppendsTheStoredTokenOnlyWhenEnabled() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setToken("?token=abc");
        Intent intent = new Intent().putExtra("url", base + "/live.m3u8").putExtra("userAgent", "agent-r");
        // new Intent(intent) copies the extras, so the launch below still runs without
        // tokenEnable.
        Robolectric.buildActivity(Player_r.class, new Intent(intent).putExtra("tokenEnable", true)).setup();
        // The stored token is appended as is: "/live.m3u8" plus "?token=abc".
        until(() -> count("/live.m3u8?token=abc") == 1);
        // Each test has its own fresh requests list, so index 0 is this test's first fetch.
        assertEquals("agent-r", requests.get(0).getValue().getFirst("User-Agent"));

        Robolectric.buildActivity(Player_r.class, intent).setup();
        until(() -> count("/live.m3u8") == 1);
    }

    @Test
    public void playerRetriesAFailingStreamAFewTimesThenStops() throws Exception {
        Robolectric.buildActivity(Player_b.class, new Intent().putExtra("url", base + "/broken.m3u8")).setup();
        // The test expects exactly four playlist fetches in all.
        until(() -> count("/broken.m3u8") >= 4);
        // Keeps the main looper running for about half a second (100 × 5 ms), so any further retry
        // would appear before the count is checked.
        for (int i = 0; i < 100; i++) {
            Robo.idle();
            Thread.sleep(5);
        }
        assertEquals(4, count("/broken.m3u8"));
    }
}
