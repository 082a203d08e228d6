/*
 * Robolectric tests of menu navigation between the two galleries, of the timing rules of
 * InterstitialHelperBase.show seen through a subclass with fixed answers, and of the audio
 * receiver that ActivityLauncher registers. A last test draws the viewer's root layout on a
 * software canvas and on a faked hardware canvas. Tests that read static fields of
 * InterstitialHelperBase or TextureLimits set them first.
 */
package com.braletor.world.block.hasnathan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * Navigation between the galleries, the interstitial's rules and the audio receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest {

    /**
     * An interstitial whose availability and state the test picks.
     */
    static class PickedInterstitial extends InterstitialHelperBase {
        /**
         * available answers isAvailable, isLoaded and tryShowAd alike, so an instance models
         * either a ready ad that shows or no ad at all.
         */
        final boolean available;
        final int state;

        PickedInterstitial(boolean available, int state) {
            this.available = available;
            this.state = state;
        }

        @Override
        protected boolean isAvailable() {
            return available;
        }

        @Override
        protected boolean isLoaded() {
            return available;
        }

        @Override
        protected boolean isClosed() {
            return false;
        }

        @Override
        protected void load() {
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean tryShowAd(Activity a) {
            return available;
        }
    }

    /**
     * Counts its runs, so a test can tell both whether and how often show ran the action.
     */
    static class CountingAction implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    /**
     * Builds the real options menu, selects the entry whose title matches and returns the intent
     * the launch produced, or null if nothing started.
     */
    private static Intent navigate(Activity from, String title) {
        RoboMenu menu = new RoboMenu(from);
        from.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                from.onOptionsItemSelected(item);
            }
        }
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void menuOpensTheOtherGalleryAndBack() {
        Activity first = Robolectric.buildActivity(Photogallery_1595150697_8c53cab3ab.class).setup().get();
        Intent toSecond = navigate(first, first.getString(R.string.Photogallery_1595159307_9ac874fe8e_activity_title));
        assertEquals(Photogallery_1595159307_9ac874fe8e.class.getName(), toSecond.getComponent().getClassName());

        Activity second = Robolectric.buildActivity(Photogallery_1595159307_9ac874fe8e.class, toSecond).setup().get();
        Intent toFirst = navigate(second, second.getString(R.string.Photogallery_1595150697_8c53cab3ab_activity_title));
        assertEquals(Photogallery_1595150697_8c53cab3ab.class.getName(), toFirst.getComponent().getClassName());
    }

    @Test
    public void actionRunsOnceAtTheMomentItsStateNames() {
        CountingAction before = new CountingAction();
        // RUN_BEFORE_SHOW: show returns true with the action already run once, and closing the ad
        // afterwards does not run it again.
        PickedInterstitial beforeShow = new PickedInterstitial(true, AdState.RUN_BEFORE_SHOW);
        assertTrue(beforeShow.show(before));
        beforeShow.onClosed();
        assertEquals(1, before.runs);

        CountingAction after = new CountingAction();
        // RUN_AFTER_SHOW: the action has run once by the time show returns.
        new PickedInterstitial(true, AdState.RUN_AFTER_SHOW).show(after);
        assertEquals(1, after.runs);

        CountingAction onClose = new CountingAction();
        PickedInterstitial closing = new PickedInterstitial(true, AdState.RUN_ON_CLOSE);
        closing.show(onClose);
        assertEquals(0, onClose.runs);
        // RUN_ON_CLOSE: nothing runs at show; the first onClosed runs the action and a second
        // onClosed does not.
        closing.onClosed();
        closing.onClosed();
        assertEquals(1, onClose.runs);

        CountingAction onOpen = new CountingAction();
        PickedInterstitial failing = new PickedInterstitial(true, AdState.RUN_ON_OPEN);
        failing.show(onOpen);
        // RUN_ON_OPEN: closing without an open leaves the action unrun, while onError runs it
        // once, so a failed ad still lets the action happen.
        failing.onClosed();
        assertEquals(0, onOpen.runs);
        failing.onError();
        assertEquals(1, onOpen.runs);
    }

    @Test
    public void actionRunsAtOnceWhenNoAdIsAvailable() {
        CountingAction action = new CountingAction();
        PickedInterstitial unavailable = new PickedInterstitial(false, AdState.RUN_ON_CLOSE);
        // With no ad, show returns false and runs the action at once, even for RUN_ON_CLOSE, and a
        // later onClosed does not repeat it.
        assertEquals(false, unavailable.show(action));
        assertEquals(1, action.runs);
        unavailable.onClosed();
        assertEquals(1, action.runs);
    }

    @Test
    public void audioReceiverKeepsOnlyThePauseThatARestoreWaitsFor() {
        Activity activity = Robolectric.buildActivity(Photogallery_1595150697_8c53cab3ab.class).setup().get();
        // The launch makes ActivityLauncher register the receiver and set localBroadcastManager,
        // which the sends below need.
        ActivityLauncher.launch(activity, new Intent(activity, Photogallery_1595159307_9ac874fe8e.class));
        Intent pause = new Intent("").putExtra("", PlayerStates.PlaybackState.Paused.name());

        AudioItem kept = new AudioItem();
        InterstitialHelperBase.savedAudio = kept;
        InterstitialHelperBase.restorePending = false;
        // sendBroadcastSync delivers on this thread before returning, so the asserts see the
        // receiver's effect at once; with no restore pending, the pause leaves the saved item in
        // place.
        InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(pause);
        assertSame(kept, InterstitialHelperBase.savedAudio);

        InterstitialHelperBase.restorePending = true;
        // With a restore pending, the same pause clears the pending flag.
        InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(pause);
        assertEquals(false, InterstitialHelperBase.restorePending);
    }

    @Test
    public void viewerRootStoresTextureLimitsFromAHardwareCanvasOnly() {
        Activity viewer = Robolectric.buildActivity(Photogallery_1595150697_8c53cab3ab_Content.class).setup().get();
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) viewer.findViewById(R.id.pager).getParent();
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;

        // A bitmap-backed canvas is not hardware accelerated, so the limits stay at zero.
        root.onDraw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(0, TextureLimits.maxWidth);
        // An anonymous Canvas reports hardware acceleration with a 4096 by 2048 limit, which
        // onDraw must copy into TextureLimits.
        root.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
    }
}
