/*
 * Plays an HLS stream full screen from the "url" intent extra with ExoPlayer, sending a user agent
 * and request headers also taken from the extras. onCreate builds the player, starts loading an
 * interstitial ad whose unit id comes from SessionManager, configures the HTTP data source,
 * prepares and starts playback, and registers a listener that hides the progress bar once ready
 * and retries after errors. The retries counter and the main-thread handler are shared between
 * that listener and onDestroy, which drops pending retries before releasing the player. onPause
 * pauses playback; onResume re-hides the system bars, closes the screen on a detected VPN, or else
 * resumes. onBackPressed shows the ad if one has loaded and stops the player.
 */
package com.altenex.football.studio.App_Acitvities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.altenex.football.studio.App_helper.Helper_Class;
import com.altenex.football.studio.R;
import com.altenex.football.studio.location.BaseActivity;
import com.altenex.football.studio.sessionManager.SessionManager;

public class Player_b extends BaseActivity {
    private static final String TAG = "Player_b";
    /**
     * With the post-increment check below, errors seen at counts 0, 1 and 2 schedule a retry and
     * the fourth error in a row does not, so there are at most three retries after the first
     * attempt.
     */
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY_MS = 2000;
    SimpleExoPlayer player;
    StyledPlayerView playerView;
    private ProgressBar progressBar;
    /**
     * Filled from intent extras in onCreate; any of them is null when its extra is missing.
     */
    String userAgent, url,origin,referer,cookie,other,othername;

    private ImageButton buttonAspectRatio;
    SessionManager sessionManager;
    FirebaseFirestore db;
    /**
     * Null until the ad finishes loading and set back to null if loading fails, so onBackPressed
     * shows it only when it is ready.
     */
    private InterstitialAd interstitial;
    /**
     * Bound to the main looper so delayed retries run on the thread that accesses the player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive failed attempts; reset to zero whenever playback reaches the ready state.
     */
    private int retries;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_br);

        // Removes the status bar for full-screen video.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);

        db=FirebaseFirestore.getInstance();
        sessionManager=new SessionManager(this);
        FirebaseApp.initializeApp(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // DefaultLoadControl gives the player the library's default buffering thresholds.
        player = new SimpleExoPlayer.Builder(this,renderersFactory).setLoadControl(loadControl).build();
        playerView = findViewById(R.id.StyledPlayerView);
        playerView.setPlayer(player);
        progressBar = findViewById(R.id.exoaaprogressBar2);
        url = getIntent().getStringExtra("url");
        userAgent = getIntent().getStringExtra("userAgent");
        // The "or", "re" and "com" extras become the Origin, Referer and cookie headers below.
        origin = getIntent().getStringExtra("or");
        referer = getIntent().getStringExtra("re");
        cookie = getIntent().getStringExtra("com");
        other = getIntent().getStringExtra("other");
        othername = getIntent().getStringExtra("othername");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; the callback stores the ad once ready, which may be after the user
        // has already left.
        InterstitialAd.load(this,sessionManager.getBackads(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                interstitial = null;
            }
        });

        String agent = userAgent;
        // A missing or empty user agent falls back to "ft-euro".
        if (agent==null || agent.isEmpty()){
            agent="ft-euro";
        }

        String headerName = othername;
        // When no header name is supplied, the "other" value is sent under the name "othername".
        if (headerName==null || headerName.isEmpty()){
            headerName="othername";
        }

        // Connect and read timeouts are the defaults, 8000 ms each. The final true allows redirects
        // between http and https.
        DefaultHttpDataSourceFactory httpDataSourceFactory=new DefaultHttpDataSourceFactory(agent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        // Default request properties go with every request the factory's data sources make, so the
        // HLS source sends these headers for the playlist and its segments alike.
        httpDataSourceFactory.getDefaultRequestProperties().set("Origin",origin);
        httpDataSourceFactory.getDefaultRequestProperties().set("Referer",referer);
        httpDataSourceFactory.getDefaultRequestProperties().set("cookie",cookie);
        httpDataSourceFactory.getDefaultRequestProperties().set(headerName,other);
        HlsMediaSource.Factory factory =new HlsMediaSource.Factory(httpDataSourceFactory);
        // The same source object is kept and re-prepared on each retry.
        MediaSource videoSource = factory.createMediaSource(Uri.parse(url));
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        player.addListener(new Player.Listener() {
            @Override
            public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
                Log.d(TAG, "onTracksChanged: "+trackGroups.length);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onLoadingChanged: "+isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d(TAG, "onPlayerStateChanged: "+playWhenReady);
                // The progress bar is hidden the first time playback is ready and is not shown
                // again on later buffering. Ready playback starts the retry count afresh.
                if (playbackState == Player.STATE_READY) {
                    // Hiding the progress bar here keeps it up through the initial load until the
                    // first frame is ready to play.
                    progressBar.setVisibility(View.GONE);
                    retries = 0;
                }
            }

            @Override
            public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {

            }

            // Every error stops playback and re-prepares the same source after RETRY_DELAY_MS, at
            // most MAX_RETRIES times in a row, so a stream that keeps failing is given up on.
            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
                Log.e(TAG, "onPlayerError: ",error );
                player.stop();
                if (retries++ < MAX_RETRIES) {
                    // Pending retries posted here are cancelled in onDestroy, so none run against
                    // a released player.
                    handler.postDelayed(() -> {
                        player.prepare(videoSource);
                        player.setPlayWhenReady(true);
                    }, RETRY_DELAY_MS);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

                Log.d(TAG, "onPositionDiscontinuity: true");
            }

            @Override
            public void onSeekProcessed() {

            }
        });
        Log.d("INFO", "ActivityVideoPlayer");
    }
    private void pausePlayer() {
        // Pausing keeps the prepared source and buffer, so startPlayer can resume without
        // re-preparing.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        // The icon is updated only when the button reference has been set.
        if (buttonAspectRatio != null) {
            buttonAspectRatio.setImageResource(R.drawable.aspect_ratio_24dp);
        }
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }
    @Override
    protected void onPause() {
        super.onPause();
        try
        {
            // Pausing when the activity leaves the foreground stops sound behind other screens;
            // any exception is logged and ignored.
            pausePlayer();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The system bars can return while the activity is in the background, so immersive full
        // screen is reapplied on every resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        try
        {
            // If a VPN is detected, finish() is called and playback is not started. An exception
            // from either call is swallowed.
            if (Helper_Class.vpn(this)){
                finish();
                return;
            }
            startPlayer();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()...");
        // Releasing frees the player's decoders and network resources, after any pending retry is
        // dropped. The null check covers destruction before onCreate built the player.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity, so a loaded ad is shown as the
        // screen closes; the player is stopped here and released later in onDestroy.
        super.onBackPressed();
        if (interstitial != null) {
            interstitial.show(this);
        }
        if (player != null) {
            player.stop();
        }
    }

}
