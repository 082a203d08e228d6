/*
 * Events go to the Android log.
 */
package com.braletor.world.block.hasnathan;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event goes to the Android
 * log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }
}
