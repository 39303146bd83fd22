// Stands in for the ads SDK banner: an empty frame (no ad, no height) keeping its state; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.AdLoadRequest;

/**
 * Unlike the SDK's AdView, which extends BaseAdView, this is a FrameLayout.
 */
public final class AdView extends FrameLayout {
    public AdLoadRequest request;
    // "created", then "loaded", "paused", "resumed" or "destroyed" after the last call
    public String state = "created";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        state = "destroyed";
    }

    public void loadAd(AdLoadRequest request) {
        this.request = request;
        state = "loaded";
    }

    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "resumed";
    }
}
