/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves
 * in the version this app calls. Only the members the app calls; every request is served a plain
 * stand-in ad, or fails while the device is offline, later on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** A banner: once loaded it shows a line of stand-in text. */
public class AdView extends TextView implements Ad {
    private AdListener adListener;

    /**
     * placementId is ignored in this stub, whereas the SDK's AdView requests ads for that
     * placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        Delivery.later(getContext(), this, adListener, () -> setText("Stand-in banner ad"));
    }
}
