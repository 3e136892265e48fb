/*
 * Keeps one Facebook interstitial for the whole process and attaches Facebook banners to a screen.
 * loadAdIfNeed must run before showIntersititialAd can show anything. The interstitial is built
 * with the first activity passed in, and later calls reuse it. After each dismissal the listener
 * starts a new load, so the next show has an ad once that load finishes.
 */
package com.lornerex.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.photo.nguyendh.R;

/**
 * Static holder for the Facebook interstitial, shared by every screen in the process, as AdsUtil
 * does for Google's.
 */
public class FbAdsUtil {
    private final static String PLACEMENT_ID_FULL = "YOUR_PLACEMENT_ID";
    private final static String PLACEMENT_ID_BANNER_BOOST = "YOUR_PLACEMENT_ID";
    /**
     * Null until the first loadAdIfNeed call.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Creates and loads the interstitial once; after that it reloads itself when dismissed.
     */
    public static void loadAdIfNeed(Activity activity) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, PLACEMENT_ID_FULL);
            // Only dismissal is acted on; errors, clicks and impressions do nothing. After a
            // failed load the ad therefore stays unloaded, and showIntersititialAd returns false.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reloads through the static field, which holds the same ad this listener
                    // belongs to.
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            interstitialAd.loadAd();
        }
    }

    /**
     * The layout must contain R.id.fb_banner_container as a FrameLayout, hidden until the banner
     * loads.
     */
    public static void loadBannerAdBoost(Activity activity) {
        final FrameLayout container = activity.findViewById(R.id.fb_banner_container);
        // Each call builds a new AdView and adds it to the container.
        AdView adView = new AdView(activity, PLACEMENT_ID_BANNER_BOOST, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is shown only on success; on error it stays as the layout left it.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * Returns false when no interstitial has finished loading.
     */
    public static boolean showIntersititialAd() {
        // isAdLoaded keeps show from running before the first load completes or while a reload
        // after dismissal is still pending.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }
}
