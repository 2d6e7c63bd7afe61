// Stand-in for the Tovuti network monitor library (com.androidstudy.networkmanager), which no
// package registry serves: reads ConnectivityManager.getActiveNetworkInfo() and reports it to the
// registered listeners, once after monitor() and again on every CONNECTIVITY_ACTION broadcast.
package com.androidstudy.networkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("deprecation") // CONNECTIVITY_ACTION and NetworkInfo are what the app's callers expect
public class Tovuti {

    private static Tovuti instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Monitor.ConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;

    private Tovuti(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Returns the one shared instance, bound to the application context. A context of another
     * application (a new Robolectric test, for one) gets a fresh instance bound to that one.
     */
    public static synchronized Tovuti from(Context context) {
        if (context == null) {
            if (instance == null) {
                throw new IllegalArgumentException("Tovuti.from needs a context the first time");
            }
            return instance;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new Tovuti(app);
        }
        return instance;
    }

    /**
     * Adds the listener, starts listening for connectivity broadcasts (once for all listeners)
     * and posts a first report to this listener, which therefore arrives after this returns.
     */
    public Tovuti monitor(final Monitor.ConnectivityListener listener) {
        if (listener == null) {
            return this;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    for (Monitor.ConnectivityListener each : listeners) {
                        if (listeners.contains(each)) {
                            report(each);
                        }
                    }
                }
            };
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    report(listener);
                }
            }
        });
        return this;
    }

    /** Unregisters the receiver, drops every listener and cancels first reports not yet sent. */
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        if (receiver != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException alreadyGone) {
                // Nothing left to unregister.
            }
            receiver = null;
        }
    }

    private void report(Monitor.ConnectivityListener listener) {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        int type = info != null ? info.getType() : -1;
        listener.onConnectivityChanged(type, connected, connected && isFast(info));
    }

    /** Wi-Fi and Ethernet count as fast, and so does mobile data on LTE or 5G (NR). */
    private static boolean isFast(NetworkInfo info) {
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return true;
            case ConnectivityManager.TYPE_MOBILE:
                int subtype = info.getSubtype();
                return subtype == TelephonyManager.NETWORK_TYPE_LTE || subtype == TelephonyManager.NETWORK_TYPE_NR;
            default:
                return false;
        }
    }
}
