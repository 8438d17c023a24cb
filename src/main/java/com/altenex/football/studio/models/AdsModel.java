/*
 * Plain holder for four ad-related strings, filled through the four-argument constructor, field by
 * field through setters, or by Gson in SessionManager.getAdsModel; the no-argument constructor
 * leaves every field null.
 */
package com.altenex.football.studio.models;

public class AdsModel {
   /**
    * Gson matches JSON keys to these field names, so renaming a field changes which stored keys
    * are read.
    */
   String banner,interstitial,backads,clickads;

    public AdsModel() {
    }

    public AdsModel(String banner, String interstitial, String backads, String clickads) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.backads = backads;
        this.clickads = clickads;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public String getClickads() {
        return clickads;
    }

    public String getBackads() {
        return backads;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public void setBackads(String backads) {
        this.backads = backads;
    }

    public void setClickads(String clickads) {
        this.clickads = clickads;
    }
}
