/*
 * Stand-in for the AppBrain ad SDK's banner view (com.appbrain.AppBrainBanner). It serves no ad:
 * the listener hears at once that the request is done without success.
 */
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        listener.onAdRequestDone(false);
    }
}
