/*
 * Tells the screens whether the active network currently carries a VPN; MainActivity asks this on
 * each resume and finishes if it does.
 */
package com.altenex.football.studio.App_helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class Helper_Class {

    /**
     * True while the active network runs over a VPN.
     */
    public static boolean vpn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Null capabilities count as no VPN.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
