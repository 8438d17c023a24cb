package com.altenex.football.studio.models;

import com.google.gson.annotations.SerializedName;

public class Location_Models {

    /**
     * Gson fills code from JSON "country" and token from "token".
     */
    @SerializedName("country")
    public String code;
    @SerializedName("token")
    public String token;
}
