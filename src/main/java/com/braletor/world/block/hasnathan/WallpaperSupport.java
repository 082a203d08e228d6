/*
 * Both checks ask only whether external storage is mounted, so they are true or false together.
 * showAlternative starts the system's set-wallpaper activity.
 */
package com.braletor.world.block.hasnathan;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

/**
 * The ways a photo can become the wallpaper besides writing it directly.
 */
public final class WallpaperSupport {

    /**
     * The "set as" chooser hands on a copy saved in shared storage, so it needs that storage
     * mounted.
     */
    public static boolean isChooserSupported() {
        return isSharedStorageMounted();
    }

    /**
     * The manual way: the saved copy is picked in the system wallpaper picker, which reads it from
     * shared storage.
     */
    public static boolean hasAlternative() {
        return isSharedStorageMounted();
    }

    public static void showAlternative(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isSharedStorageMounted() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is treated as not mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
