/*
 * Persists ad identifiers, a location, a token and a JSON-encoded AdsModel in the private "pref"
 * SharedPreferences file. Each setter writes through one shared Editor and commits synchronously.
 * Each getter returns "" when nothing is stored, except getAdsModel, which decodes the JSON and
 * falls back to an empty AdsModel.
 */
package com.altenex.football.studio.sessionManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.altenex.football.studio.models.AdsModel;

public class SessionManager {
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Preference keys; changing one leaves values saved under the old key unread.
     */
    String banner = "banner";
    String interstitial = "inter_stitial";
    String backads = "backads";
     String location = "location";

    private static final String ADS_MODEL = "FbAdsModel";


    public SessionManager(Context context) {
        this.context = context;
        // The Editor is created once and reused; every setter calls commit, which writes
        // immediately and blocks until the write finishes.
        sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    public String getBanner() {
        return sharedPreferences.getString(banner, "");
    }

    public void setBanner(String value) {
        editor.putString(banner, value);
        editor.commit();
    }

    public String getInterstitial() {
        return sharedPreferences.getString(interstitial, "");
    }

    public String getBackads() {
        return sharedPreferences.getString(backads, "");
    }

    public void setInterstitial(String value) {
        editor.putString(interstitial, value);
        editor.commit();
    }

    public void setBackads(String value) {
        editor.putString(backads, value);
        editor.commit();
    }

    public String getLocation() {
        return sharedPreferences.getString(location, "");
    }
    public void setLocation(String value) {
        editor.putString(location, value);
        editor.commit();
    }

    /**
     * The token is stored under the literal key "tokenlink", not a field constant.
     */
    public void setToken(String value) {
        editor.putString("tokenlink", value);
        editor.commit();
    }

    public String getToken() {
        return sharedPreferences.getString("tokenlink", "");
    }

    /**
     * Stores the string as given; getAdsModel later parses it as AdsModel JSON, which is the only
     * place clickads is persisted.
     */
    public void setAdsModel(String value) {
        editor.putString(ADS_MODEL, value);
        editor.commit();
    }

    /**
     * A missing value makes Gson parse "" to null, and malformed JSON throws; both yield a fresh
     * AdsModel, so this never returns null.
     */
    public AdsModel getAdsModel() {
        try {
            AdsModel adsModel = new Gson().fromJson(sharedPreferences.getString(ADS_MODEL, ""), AdsModel.class);
            if (adsModel != null)
                return adsModel;
        } catch (Exception e) {
        }
        return new AdsModel();
    }

}
