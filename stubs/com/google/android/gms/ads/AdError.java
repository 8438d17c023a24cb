package com.google.android.gms.ads;

/** Part of the ads stand-in (see interstitial.InterstitialAd). */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
