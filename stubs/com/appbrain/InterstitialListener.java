/*
 * Stand-in for the AppBrain ad SDK's interstitial callback (com.appbrain.InterstitialListener).
 */
package com.appbrain;

public interface InterstitialListener {

    enum InterstitialError {
        NO_FILL
    }

    void onPresented();

    void onDismissed(boolean userAction);

    void onClick();

    void onAdLoaded();

    void onAdFailedToLoad(InterstitialError error);
}
