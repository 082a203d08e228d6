/*
 * Takes the launcher activity to a visible, resumed state with setup(), then checks its title
 * against a string resource and the grid's child count against the length of the photo index
 * array.
 */
package com.braletor.world.block.hasnathan;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsGalleryOneTitleAndThumbnails() {
        Photogallery_1595150697_8c53cab3ab activity =
                Robolectric.buildActivity(Photogallery_1595150697_8c53cab3ab.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);

        System.out.println("Screen: " + activity.getTitle() + ", thumbnails shown: " + grid.getChildCount());
        assertEquals(activity.getString(R.string.Photogallery_1595150697_8c53cab3ab_activity_title), activity.getTitle());
        // Every index entry must be laid out as a child at once. RecyclerView lays out only what
        // fits, so this holds only while the whole list fits on the Robolectric screen.
        assertEquals(activity.getResources().getStringArray(R.array.Photogallery_1595150697_8c53cab3ab_photo_index_files).length,
                grid.getChildCount());
    }
}
