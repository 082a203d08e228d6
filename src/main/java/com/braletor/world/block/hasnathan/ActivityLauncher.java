/*
 * Routes every screen change through one lazily built interstitial helper. The first launch
 * creates it, stores the application context and its local broadcast manager in the helper base's
 * shared static fields, and registers the audio receiver there. Every launch then hands show a
 * Runnable that starts the intent.
 */
package com.braletor.world.block.hasnathan;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Starts the app's screens through an interstitial.
 */
public final class ActivityLauncher {

    /**
     * Shared by all screens and created by the first launch; nothing here sets it back to null.
     */
    private static InterstitialHelperBase interstitial;

    /**
     * Starts the activity through the app's one interstitial helper, created on first use together
     * with the receiver that keeps the audio state across the ad.
     */
    public static void launch(final Activity activity, final Intent intent) {
        if (interstitial == null) {
            interstitial = new InterstitialHelper();
            InterstitialHelperBase.appContext = activity.getApplicationContext();
            InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(InterstitialHelperBase.appContext);
            InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        }
        interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
