/*
 * Reports whether the device currently has a usable network, returning false whenever the
 * connectivity service, the active network or its capabilities are missing.
 */
package com.ZalroVel.RestoreDeletedVideos.purchase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

public class NetworkUtil {
    public static boolean isNetworkConnect(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetwork exists only from Android M on, so older versions fall back to the
        // NetworkInfo check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities nwc = connectivityManager.getNetworkCapabilities(network);
            // From M on, an active network counts only if it runs over cellular, Wi-Fi or VPN
            // transport; an Ethernet-only link, for example, returns false.
            return nwc != null && (nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nwc.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
        }
        return false;
    }
}
