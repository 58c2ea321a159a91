/*
 * Keeps one static connectivity flag that is cleared by onLost and set again by onAvailable.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;

import app.media.MediaFileUtils;

public class NetworkStateListener extends ConnectivityManager.NetworkCallback {
    /**
     * Starts as true, so the app counts as connected before any callback arrives.
     */
    public static boolean isConnected = true;

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        isConnected = true;
        MediaFileUtils.logDebug("网络已链接");
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        isConnected = false;
        MediaFileUtils.logDebug("网络已断开");
    }


}
