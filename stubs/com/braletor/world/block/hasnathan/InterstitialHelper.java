/*
 * Reports no ad loaded, and every attempt to show one fails.
 */
package com.braletor.world.block.hasnathan;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial, which is not rebuilt here: no ad is ever ready, so
 * show() runs its action at once.
 */
public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isClosed() {
        return true;
    }

    @Override
    protected void load() {
    }

    @Override
    protected int getState() {
        return AdState.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean tryShowAd(Activity a) {
        return false;
    }
}
