/*
 * Shows a full-screen translucent dialog with a loading animation while it requests a native ad,
 * then swaps the animation for a card built from the loaded ad. onCreate wires the close and
 * refresh controls and starts the first request. Every request, first or refresh, goes through
 * showNativeTrigger, which replaces the nativeAd field, and switches the dialog back to its
 * loading state. When the current ad's load callback fires, it inflates and fills the card and
 * calls finishLoadAdsView to reveal it. isRam chooses the placement id and, when set through
 * setIsRam, also raises the window to the system alert type.
 */
package com.lornerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.activity.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.photo.nguyendh.R;

public class TriggerAdsDialog extends Dialog{

    private LinearLayout adsContainer;
    private FrameLayout loadingContainer;

    private ImageView loadingLight;
    private ImageView loadingUfoLight;

    /**
     * Chooses the placement id in showNativeTrigger. onCreate starts the first request when the
     * dialog is first shown, so this must be set before show() for that request to use it.
     */
    boolean isRam;

    private Context mContext;

    private NativeAd nativeAd;

    public TriggerAdsDialog(Context context) {
        // The translucent full-screen no-title theme makes the dialog cover the whole screen while
        // transparent parts of the layout let what is behind show through.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trigger_ads);
        loadingContainer = findViewById(R.id.dialog_trigger_ads_loading);
        adsContainer = findViewById(R.id.dialog_trigger_ads_content);
        loadingLight = findViewById(R.id.trigger_ads_loading_light);
        loadingUfoLight = findViewById(R.id.trigger_ads_loading_ufo_light);

        findViewById(R.id.trigger_ads_close_container).setOnClickListener(onClick);
        findViewById(R.id.trigger_ads_refresh_container).setOnClickListener(onClick);

        // Android runs onCreate when the dialog is first shown, so the first ad request starts as
        // the dialog appears.
        loadAds(true);
    }

    /**
     * TYPE_SYSTEM_ALERT puts the window in the system alert layer, which the platform allows only
     * if the app holds the overlay permission. A window's type has to be set before the window is
     * added, that is, before show().
     */
    public void setIsRam(boolean isRam) {
        this.isRam = isRam;
        if (isRam) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    /**
     * Used for both the first load and refresh. Each call starts a new request into the native
     * container and puts the dialog back in its loading state until that request's onAdLoaded
     * runs.
     */
    private void loadAds(boolean isFirstTime) {
        LinearLayout nativeAdContainer = findViewById(R.id.native_trigger_ad_container);
        showNativeTrigger(mContext, nativeAdContainer);
        startLoadAdsView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void startLoadAdsView() {
        adsContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);

        // Stops any running animations before starting them again, so a refresh restarts both
        // lights from the beginning.
        loadingLight.clearAnimation();
        loadingUfoLight.clearAnimation();

        loadingLight.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.trigger_ads_rote));
        loadingUfoLight.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.trigger_ads_ufo_light_delay));
    }

    private void finishLoadAdsView() {
        // The ad card scales in as it becomes visible, and the loader is hidden at the same
        // moment.
        adsContainer.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.scale_popup_open));
        adsContainer.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * Replaces nativeAd on every call, so only the newest request is treated as current.
     */
    public void showNativeTrigger(final Context context, final LinearLayout nativeAdContainer) {
        // Each call creates a new NativeAd and overwrites the field, so a callback from an earlier
        // request can be told apart by comparing its ad with this field.
        if (isRam) {
            nativeAd = new NativeAd(context, "YOUR_RAM_PLACEMENT_ID");
        } else {
            nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
        }
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load leaves the loader visible; refresh starts another request.
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The binding below reads the nativeAd field, not the ad argument. A late callback
                // from an older request must therefore stop here, or it would bind the newer ad
                // while that ad may still be loading.
                if (ad != nativeAd) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated against the container for its layout params without attaching it.
                // removeAllViews then clears the previous card, so the container holds only one
                // card.
                FrameLayout adView = (FrameLayout) inflater.inflate(R.layout.custom_native_ads_trigger, nativeAdContainer, false);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setTypeface(MainActivity.type_Roboto_Medium);
                nativeAdCallToAction.setTypeface(MainActivity.type_Roboto_Medium);

                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdBody.setText(nativeAd.getAdBody());

                NativeAd.Image adIcon = nativeAd.getAdIcon();
                // The library fetches the icon image and places it into the icon view.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                nativeAd.getAdCoverImage();
                nativeAdMedia.setNativeAd(nativeAd);

                // The ad-choices badge is added inside the card frame, on top of its other
                // children.
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adView.addView(adChoicesView);

                // Registering the whole card makes taps on it count as ad clicks, and onAdClicked
                // then closes the dialog.
                nativeAd.registerViewForInteraction(adView);
                // The card is revealed only after every view in it has been filled.
                finishLoadAdsView();
            }

            @Override
            public void onAdClicked(Ad ad) {
                dismiss();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * One handler serves both controls: close dismisses the dialog, and refresh starts a new
     * request through loadAds.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.trigger_ads_close_container:
                    dismiss();
                    break;
                case R.id.trigger_ads_refresh_container:
                    loadAds(false);
                    break;
            }
        }
    };
}
