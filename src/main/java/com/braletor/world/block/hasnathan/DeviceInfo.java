/*
 * Wraps the platform check for an automated monkey run; callers treat true as a reason to skip a
 * feature.
 */
package com.braletor.world.block.hasnathan;

import android.app.ActivityManager;

/**
 * Facts about the device that turn features off.
 */
public final class DeviceInfo {

    /**
     * True while a monkey drives the user interface: the wallpaper is then left alone.
     */
    public static boolean isRestrictedDevice() {
        return ActivityManager.isUserAMonkey();
    }
}
