package com.altenex.football.studio.App_Acitvities;

import android.os.Bundle;

import com.altenex.football.studio.sessionManager.SessionManager;

/**
 * Player_b for openIn "e1": the url with its user agent, and with the stored stream token appended
 * when tokenEnable is set.
 */
public class Player_r extends Player_b {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("tokenEnable", false)) {
            getIntent().putExtra("url", getIntent().getStringExtra("url") + new SessionManager(this).getToken());
        }
        super.onCreate(savedInstanceState);
    }
}
