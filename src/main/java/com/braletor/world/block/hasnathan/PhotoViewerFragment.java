/*
 * Each page keeps its photo path, title, caption and caption flag in the fragment arguments, so a
 * page the system recreates can rebuild itself from them. Only the image cache is handed over
 * directly. onCreateView fills the views and either shows a cached photo at once or starts an
 * ImageLoadTask. setCaptionVisible updates the stored flag as well as the live view.
 */
package com.braletor.world.block.hasnathan;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a viewer: the photo, its title and its caption, which can be hidden.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private View captionLayout;

    /**
     * The cache cannot go into the Bundle, so it is set on the field; after a restore the field is
     * null and onCreateView falls back to the shared instance.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionVisible, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionLayout = page.findViewById(R.id.captionLayout);
        captionLayout.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = page.findViewById(R.id.photo);
        String assetPath = args.getString(ARG_ASSET_PATH);
        if (imageCache == null) {
            // a page restored from saved state gets the app's cache again
            imageCache = ImageCache.getInstance(getActivity());
        }
        // Set before get, because a miss starts the ImageLoadTask, whose onPostExecute shows the
        // photo only while this tag still equals the path.
        photo.setTag(assetPath);
        BitmapDrawable cached = imageCache.get(assetPath, new ImageLoadTask(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // Cleared on a hit, matching the state the task leaves after it sets an image.
            photo.setTag(null);
        }
        // a long press on the photo opens the activity's wallpaper and share menu
        registerForContextMenu(photo);
        return page;
    }

    /**
     * Shows or hides the caption part, with a short fade when animate is true.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Saved even when there is no view, so a page created later or recreated starts in the
        // chosen state.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        // captionLayout stays null until onCreateView has run.
        if (captionLayout == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (captionLayout.getVisibility() != visibility) {
            // started first, so that a fading-out caption is still drawn once it is gone
            if (animate) {
                captionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            captionLayout.setVisibility(visibility);
        }
    }
}
