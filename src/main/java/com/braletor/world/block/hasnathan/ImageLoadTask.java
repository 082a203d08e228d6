/*
 * The caller tags the view with the path before executing the task. doInBackground decodes the
 * asset on a worker thread and stores the result in ImageCache. onPostExecute then runs on the
 * main thread and compares the tag to decide whether the view still wants this image.
 */
package com.braletor.world.block.hasnathan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread, caches it, and shows it in the view while the view
 * still waits for that path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView view;
    private final String path;
    private final Context context;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
        this.context = view.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            InputStream in = context.getAssets().open(path);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode; nothing is cached then, and
                // onPostExecute leaves the view unchanged.
                if (bitmap == null) {
                    return null;
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Cached even if the view has since moved on, so a later request for the same path
                // is a hit.
                ImageCache.getInstance(context).put(path, drawable);
                return drawable;
            } finally {
                // Closed in finally, so the stream is released on a successful decode, a failed
                // decode and an early return.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The view's tag names the path it waits for; a view since rebound to another path is left.
     */
    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as served; the tests check for this null tag.
            view.setTag(null);
        }
    }
}
