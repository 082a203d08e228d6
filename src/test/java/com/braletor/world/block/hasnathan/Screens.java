/*
 * Supplies the fakes and steps the screen tests share. WallpaperService is a Robolectric shadow
 * that a test turns on through @Config; it records the bytes of the last setStream in a static
 * field, which assertChangeToastsOnceAfterOwnWallpaper then compares with the photo.
 * LegacyMediaStore is registered under the MediaStore authority and gives ids 1, 2, … in the order
 * paths are inserted. readAll drains and closes a stream; both the shadow and the tests use it.
 * The looper idles let main-thread work that was posted run before anything is asserted.
 */
package com.braletor.world.block.hasnathan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests share: the host's wallpaper service and media store, a long-press on a
 * context menu, waiting for images.
 */
public final class Screens {

    /**
     * The wallpaper service: Robolectric 4.18.1's own WallpaperManager shadow does not load at
     * sdk 35 (it names an sdk 36 class), so this one takes its place and keeps what it is given.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Static, so every shadow instance and test sees one value; it holds the last written
         * bytes, and only assertChangeToastsOnceAfterOwnWallpaper clears it to null.
         */
        static byte[] wallpaper;

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Each call hands out a new shadowed instance, so nothing is kept per instance; the
            // bytes live only in the static field.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected void setStream(InputStream data) throws IOException {
            // Replaces any earlier wallpaper rather than appending, and closes the stream through
            // readAll.
            wallpaper = readAll(data);
        }
    }

    /**
     * The media store as Android had it before scoped storage, where an app indexes a file by its
     * path (_data). Robolectric's own media store refuses a given _data, as scoped storage does.
     */
    static class LegacyMediaStore extends ContentProvider {
        /**
         * A path's list index plus one is its _ID. Duplicates are added again, and indexOf still
         * finds the first copy.
         */
        final List<String> paths = new ArrayList<>();

        static LegacyMediaStore install() {
            // Creates a new provider for MediaStore.AUTHORITY, so resolver queries and inserts
            // reach this instance's paths.
            return Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media._ID });
            // Takes the first selection argument as the path and ignores the selection text,
            // projection and sort order; selectionArgs must hold at least one entry.
            if (paths.contains(selectionArgs[0])) {
                // Example: after inserting /a and then /b, a query for /b gives one row with _ID
                // 2; an unknown path gives an empty cursor.
                rows.addRow(new Object[] { paths.indexOf(selectionArgs[0]) + 1 });
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Appends the new list size, which matches what query returns for the same path: the
            // first insert on …/images/media yields …/images/media/1.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is ever removed or changed, so ids stay fixed for the life of the provider.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Long-presses the view and picks the entry of that title from the context menu it opens.
     */
    static void chooseFromContextMenu(View view, String title) {
        view.performLongClick();
        // Robolectric records the menu that the long-press opened as the latest dialog; the cast
        // assumes it is an AlertDialog with a list.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView entries = menu.getListView();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // contentEquals compares against the item's CharSequence title, which need not be a
            // String.
            if (title.contentEquals(((MenuItem) entries.getAdapter().getItem(i)).getTitle())) {
                // Clicks through the shadow so that the menu's own item handler runs.
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Reached only when no entry matched, which fails the test.
        throw new AssertionError("no context menu entry " + title);
    }

    /**
     * Checks that a wallpaper change toasts once, and only after the screen wrote the photo itself
     * because no app takes the "set as" chooser.
     */
    static void assertChangeToastsOnceAfterOwnWallpaper(Activity screen, Runnable setAsWallpaper,
            byte[] photo) {
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        screen.sendBroadcast(changed);
        // Idling runs the queued receivers, so a toast from a change the screen did not cause
        // would already be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Clearing the field first proves that this action wrote the bytes checked below.
        WallpaperService.wallpaper = null;
        // Makes startActivity throw ActivityNotFoundException when nothing resolves the intent, so
        // the chooser finds no taker.
        shadowOf(screen.getApplication()).checkActivities(true);
        setAsWallpaper.run();
        screen.sendBroadcast(changed);
        // A second broadcast must add no toast, so the count has to stay at exactly one.
        screen.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(photo, WallpaperService.wallpaper);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the main looper until the condition holds, while background image loads finish.
     */
    static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds. On timeout it returns without failing,
        // so callers assert the condition afterwards.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            // The sleep lets background threads progress; idle then runs what they posted to the
            // main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1; an empty stream gives an empty array.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Closes the stream it was given, so callers must not read from it again.
        in.close();
        return out.toByteArray();
    }
}
