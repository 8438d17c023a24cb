package com.altenex.football.studio.App;

import android.app.Application;

import com.squareup.picasso.Picasso;

/**
 * The application; getApp() hands it to code that has no context of its own.
 */
public class App extends Application {
    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Picasso gets its context here rather than from its content provider, which not every host
        // creates before the first screen; it is set once a process.
        if (app == null) {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        }
        app = this;
    }

    public static App getApp() {
        return app;
    }
}
