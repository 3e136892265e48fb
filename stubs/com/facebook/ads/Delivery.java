/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves
 * in the version this app calls. Only the members the app calls; every request is served a plain
 * stand-in ad, delivered later on the main thread.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Hands a loaded ad to its listener later on the main thread, never from inside loadAd. */
final class Delivery {
    static void later(final Ad ad, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
