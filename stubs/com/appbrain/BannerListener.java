/*
 * Stand-in for the AppBrain ad SDK's banner callback (com.appbrain.BannerListener).
 */
package com.appbrain;

public interface BannerListener {

    void onAdRequestDone(boolean success);

    void onClick();
}
