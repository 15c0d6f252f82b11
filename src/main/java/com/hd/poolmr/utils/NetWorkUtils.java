/*
 * Asks the system ConnectivityManager, reached through the application context, whether an active
 * network exists and is connected.
 */
package com.hd.poolmr.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone is connected to a network.
 */
public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and reads as offline; a network still connecting also
        // counts as unavailable.
        return info != null && info.isConnected();
    }
}
