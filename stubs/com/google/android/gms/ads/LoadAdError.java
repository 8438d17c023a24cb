package com.google.android.gms.ads;

/** Part of the ads stand-in (see interstitial.InterstitialAd). */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
