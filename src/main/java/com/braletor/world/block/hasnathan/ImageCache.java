/*
 * One shared LruCache of decoded drawables keyed by asset path. On a miss, get starts the given
 * ImageLoadTask, which decodes the image and stores it back through the package-private put.
 */
package com.braletor.world.block.hasnathan;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one memory cache of decoded images, keyed by asset path.
 */
public class ImageCache {

    private static ImageCache instance;

    // holds up to 64 images
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<>(64);

    /**
     * Synchronized so that concurrent first calls, such as one from an ImageLoadTask's background
     * thread, build just one instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached image of that path, or starts the task that loads it and returns null.
     */
    public BitmapDrawable get(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
