/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves
 * in the version this app calls. Only the members the app calls; every request is served a plain
 * stand-in ad, or fails while the device is offline, later on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands a loaded ad, or an error when the device has no network, to its listener later on the main
 * thread, never from inside loadAd.
 */
final class Delivery {
    static void later(Context context, final Ad ad, final AdListener listener, final Runnable onLoaded) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!online) {
                if (listener != null) {
                    listener.onError(ad, new AdError());
                }
                return;
            }
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
