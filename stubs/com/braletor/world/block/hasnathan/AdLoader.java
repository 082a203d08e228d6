package com.braletor.world.block.hasnathan;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: it serves no ad, so the ad layout stays
 * empty.
 */
public final class AdLoader {

    /**
     * Would load a banner of that placement into the layout; no ad is served.
     */
    public static void loadAd(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
    }

    /**
     * Would preload the next interstitial; no ad is served.
     */
    public static void loadNext() {
    }
}
