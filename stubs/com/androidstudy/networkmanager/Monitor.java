// Stand-in for the Tovuti network monitor library (com.androidstudy.networkmanager), which no
// package registry serves: the listener type that Tovuti.monitor() reports to.
package com.androidstudy.networkmanager;

public interface Monitor {

    /**
     * Told the connectivity as it is: connectionType is a ConnectivityManager.TYPE_* value, or -1
     * when there is no active network.
     */
    interface ConnectivityListener {
        void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast);
    }
}
