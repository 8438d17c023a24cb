/*
 * Common parent of the Firestore-annotated models, supplying a tokenEnable flag that starts false
 * and logging on every instance creation.
 */
package com.altenex.football.studio.models;

import android.util.Log;

import com.google.firebase.firestore.PropertyName;
import com.altenex.football.studio.App.App;

public class Base_Model {
    @PropertyName("tokenEnable")
    public boolean tokenEnable = false;

    {
        // TAG is static, so it is set before this runs; any exception, such as App.getApp()
        // returning null, is swallowed.
        try {
            Log.e(TAG, "instance initializer: "+ App.getApp().toString());
        }catch (Exception e){

        }
    }

    private static final String TAG = "BaseModel";
}
