/*
 * Loads and shows AdMob ads: two interstitials held in static fields, a banner and native express
 * ads found in a layout, and a native ad built in code and added to a container. The main
 * interstitial is created once by initAdsFull and reloads itself each time it is closed. Callers
 * load it once through loadAdsFull or loadADsIfNeed and later call showAdsFull, which shows it
 * only when it has loaded. The banner and native loaders show the ad's parent FrameLayout only
 * after a load succeeds, and the hide methods collapse it again.
 */
package com.lornerex.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.photo.nguyendh.R;

public class AdsUtil {
    private final static String AD_UNIT_ID_adsFull = "ca-app-pub-0/0";
    private final static String AD_UNIT_ID_adsFullStart = "ca-app-pub-0/0";
    private static final String TEST_DEVICE = "";
    /**
     * Shared across the app; null until initAdsFull runs, after which the same instance is reused
     * rather than rebuilt.
     */
    public static InterstitialAd adsFull;
    /**
     * Replaced by a new instance on every loadAdsStart call.
     */
    public static InterstitialAd adsFullStart;

    public static void initAdsFull(final Context context){
        if (adsFull == null){
            adsFull = new InterstitialAd(context);
            adsFull.setAdUnitId(AD_UNIT_ID_adsFull);
            // The close listener requests the next ad at once, so an ad is usually ready for the
            // following showAdsFull call without the caller reloading it.
            adsFull.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadAdsFull(context);
                    super.onAdClosed();
                }
            });
        }
    }

    /**
     * Can be called before initAdsFull, since initAdsFull creates the interstitial when it is
     * missing; calling it again sends a fresh request on the same instance.
     */
    public static void loadAdsFull(Context context){
        AdRequest adRequest = new AdRequest.Builder().build();
        initAdsFull(context);
        adsFull.loadAd(adRequest);
    }

    /**
     * Starts a load only when no interstitial exists yet; once one exists, reloading is left to
     * its close listener, so later calls only log.
     */
    public static void loadADsIfNeed(Context mContext) {
        if (AdsUtil.adsFull == null) {
            Log.d("TEST", "ADS: true");
            AdsUtil.loadAdsFull(mContext);
        } else {
            Log.d("TEST", "ADS: false");
        }
    }

    /**
     * Returns true only when an interstitial exists and has finished loading; otherwise nothing is
     * shown, and the false result lets the caller go on without an ad.
     */
    public static boolean showAdsFull(){
        boolean isFullAdShowed = false;
        if (adsFull != null){
            if (adsFull.isLoaded()) {
                adsFull.show();
                isFullAdShowed = true;
            }
        }
        return isFullAdShowed;
    }

    /**
     * Expects the activity layout to contain an AdView with id adsView whose parent is a
     * FrameLayout; the container is made visible only in onAdLoaded, so a failed request leaves it
     * as the layout set it.
     */
    public static void loadAdsBanner(final Activity activity){
        final AdView adsView = activity.findViewById(R.id.adsView);
        final  AdRequest adRequest = new AdRequest.Builder().build();
        adsView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ((FrameLayout) adsView.getParent()).setVisibility(View.VISIBLE);
            }
        });
        adsView.loadAd(adRequest);

    }

    /**
     * Same pattern as loadAdsBanner, for a NativeExpressAdView with id adView in the activity
     * layout.
     */
    public static void loadAdsNative(final Activity activity){
        final NativeExpressAdView adsView = activity.findViewById(R.id.adView);
        final  AdRequest adRequest = new AdRequest.Builder().build();
        adsView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ((FrameLayout) adsView.getParent()).setVisibility(View.VISIBLE);
            }
        });
        adsView.loadAd(adRequest);
    }

    /**
     * Same as the Activity overload, but searches the subtree of the given view instead of the
     * activity.
     */
    public static void loadAdsNative(final View view){
        final NativeExpressAdView adsView = view.findViewById(R.id.adView);
        final  AdRequest adRequest = new AdRequest.Builder().build();
        adsView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ((FrameLayout) adsView.getParent()).setVisibility(View.VISIBLE);
            }
        });
        adsView.loadAd(adRequest);
    }

    public static void loadAdsNativeLock(final Activity activity){
        final NativeExpressAdView adsView = new NativeExpressAdView(activity);
        final  AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is as wide as the current screen minus 24 dp. A 360 dp wide screen gives a 336 by
        // 300 dp ad.
        int adsWidthInDp = activity.getResources().getConfiguration().screenWidthDp - 24;
        adsView.setAdSize(new AdSize(adsWidthInDp , 300));
        adsView.setAdUnitId(activity.getString(R.string.admob_native_large_lock));
        adsView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view is attached only once an ad arrives, and the container's parent is made
                // visible rather than the container itself.
                FrameLayout frameLayout =activity.findViewById(R.id.adView_container);
                ((View)frameLayout.getParent()).setVisibility(View.VISIBLE);
                // addView throws IllegalStateException when adsView already has a parent, as on a
                // second load callback; catching it keeps that callback from crashing.
                try {
                    frameLayout.addView(adsView);
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adsView.loadAd(adRequest);
    }

    public static void hideAdsNative(Activity activity) {
        NativeExpressAdView adsView = activity.findViewById(R.id.adView);
        if (adsView != null) {
            adsView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both adView_container and its parent, the two levels that loadAdsNativeLock works
     * with.
     */
    public static void hideAdsNativeLock(Activity activity){
        FrameLayout adsView = activity.findViewById(R.id.adView_container);
        ((View) adsView.getParent()).setVisibility(View.GONE);
        adsView.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the layout has no adsView; otherwise it hides the banner and the
     * FrameLayout that loadAdsBanner shows.
     */
    public static void hideAds(Activity activity){
        AdView adsView = activity.findViewById(R.id.adsView);
        if (adsView != null){
            FrameLayout adsViewContainer = (FrameLayout) adsView.getParent();
            adsViewContainer.setVisibility(View.GONE);
            adsView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike loadAdsFull, this builds a new interstitial on each call and attaches no listener, so
     * the ad is not reloaded after it is closed.
     */
    public static void loadAdsStart(final Context context){
        adsFullStart = new InterstitialAd(context);
        adsFullStart.setAdUnitId(AD_UNIT_ID_adsFullStart);
        AdRequest adRequest = new AdRequest.Builder().build();
        adsFullStart.loadAd(adRequest);

    }

    /**
     * Mirrors showAdsFull for the start interstitial and returns false until loadAdsStart has
     * produced a loaded ad.
     */
    public static boolean showAdsFullStart(){
        boolean isFullAdShowed = false;
        if (adsFullStart != null){
            if (adsFullStart.isLoaded()) {
                adsFullStart.show();
                isFullAdShowed = true;
            }
        }
        return isFullAdShowed;
    }
}
