/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves
 * in the version this app calls. Only the members the app calls; every request is served a plain
 * stand-in ad, or fails while the device is offline, later on the main thread.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
