/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves
 * in the version this app calls. Only the members the app calls; every request is served a plain
 * stand-in ad, or fails while the device is offline, later on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

/** A native ad whose texts and images are the stand-in's own; a click on its view reports onAdClicked. */
public class NativeAd implements Ad {
    private final Context context;
    private AdListener adListener;

    /**
     * placementId is ignored in this stub, whereas the SDK's NativeAd requests ads for that
     * placement.
     */
    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        Delivery.later(context, this, adListener, () -> { });
    }

    public String getAdTitle() {
        return "Stand-in ad";
    }

    public String getAdBody() {
        return "This is a stand-in ad, not a real one.";
    }

    public String getAdSocialContext() {
        return "Stand-in";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(66, 133, 244));
    }

    public Image getAdCoverImage() {
        return new Image(Color.rgb(251, 188, 5));
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            imageView.setImageDrawable(new android.graphics.drawable.ColorDrawable(image.color));
        }
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }
}
