/*
 * Stand-in for the AppBrain ad SDK's ad placement id (com.appbrain.AdId).
 */
package com.appbrain;

public final class AdId {

    public static final AdId LEVEL_COMPLETE = new AdId();

    private AdId() {
    }
}
