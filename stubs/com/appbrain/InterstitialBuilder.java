/*
 * Stand-in for the AppBrain ad SDK's interstitial (com.appbrain.InterstitialBuilder). It serves no
 * ad: preload tells the listener that the ad failed to load, and show shows nothing.
 */
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {

    private InterstitialListener listener;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialBuilder setOnDoneCallback(Runnable onDone) {
        return this;
    }

    public void preload(Context context) {
        if (listener != null) {
            listener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL);
        }
    }

    public void show(Context context) {
    }
}
