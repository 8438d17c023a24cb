package com.google.android.gms.ads;

/**
 * Part of a plain stand-in for the Google Mobile Ads SDK, whose served versions lack the classes the
 * app imports; ad services are not rebuilt here (see interstitial.InterstitialAd).
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
