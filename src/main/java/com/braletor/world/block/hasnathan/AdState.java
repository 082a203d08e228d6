/*
 * Plain int codes, 0 to 3, that an interstitial's getState returns to pick the moment its action
 * runs.
 */
package com.braletor.world.block.hasnathan;

/**
 * When an interstitial runs its action: before the ad, after it is shown, when it opens or when it
 * closes.
 */
public final class AdState {

    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_OPEN = 2;
    public static final int RUN_ON_CLOSE = 3;
}
