/*
 * Runs every test once per gallery through the parameterized runner. Each row gives the index
 * screen class, its viewer class, the asset folder and the string array of photo file names.
 * Before each test a fake media store is installed and the index screen is built, and helpers
 * resolve asset paths, saved copies in the public Pictures folder and context-menu choices. The
 * tests cover thumbnails and taps, the storage permission flow, numbered wallpaper copies, sharing
 * through FileAssetProvider and the wallpaper-change toast.
 */
package com.braletor.world.block.hasnathan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collection;

/**
 * Both galleries' index screens: the grid, a tap, and the context menu's wallpaper and share.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = Screens.WallpaperService.class)
public class IndexScreenTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return Arrays.asList(new Object[][] {
            { Photogallery_1595150697_8c53cab3ab.class, Photogallery_1595150697_8c53cab3ab_Content.class,
                "Photogallery_1595150697_8c53cab3ab/gallery_1/", R.array.Photogallery_1595150697_8c53cab3ab_photo_files },
            { Photogallery_1595159307_9ac874fe8e.class, Photogallery_1595159307_9ac874fe8e_Content.class,
                "Photogallery_1595159307_9ac874fe8e/gallery_2/", R.array.Photogallery_1595159307_9ac874fe8e_photo_files },
        });
    }

    private final Class<? extends Activity> indexClass;
    private final Class<? extends Activity> viewerClass;
    private final String folder;
    private final int photoFiles;
    private Activity activity;
    private RecyclerView grid;
    /**
     * Installed fresh before each test. Its paths list models media rows, and the wallpaper test
     * shows list index i answering to id i + 1.
     */
    private Screens.LegacyMediaStore mediaStore;

    public IndexScreenTest(Class<? extends Activity> indexClass, Class<? extends Activity> viewerClass,
            String folder, int photoFiles) {
        this.indexClass = indexClass;
        this.viewerClass = viewerClass;
        this.folder = folder;
        this.photoFiles = photoFiles;
    }

    @Before
    public void openIndex() {
        mediaStore = Screens.LegacyMediaStore.install();
        activity = Robolectric.buildActivity(indexClass).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.recycler);
    }

    private String photo(int index) {
        // Joins the gallery folder with the file name at that index of the photo array, giving the
        // asset path the screen loads.
        return folder + activity.getResources().getStringArray(photoFiles)[index];
    }

    private File savedCopy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Mini World Block Art/" + name);
    }

    private void choose(int position, int title) {
        // Passes the grid child at that position and the resolved entry title to
        // Screens.chooseFromContextMenu.
        Screens.chooseFromContextMenu(grid.getChildAt(position), activity.getString(title));
    }

    @Test
    public void gridShowsEachThumbnailAndATapOpensTheViewerAtThatPhoto() throws Exception {
        // Thumbnails load through ImageLoadTask, so the test idles until every visible child has a
        // drawable before asserting.
        Screens.idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            // A null tag shows that each image went through a path that clears it, either a cache
            // hit or a finished task.
            assertNull(thumbnail.getTag());
        }

        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(viewerClass.getName(), started.getComponent().getClassName());
        // The tapped position, 1, reaches the viewer as the index_position extra; -1 is only this
        // lookup's default when the extra is absent.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperAsksForStorageFirstAndGoesOnOnceGranted() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With a rationale to show, choosing wallpaper first opens a dialog and requests nothing.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        choose(2, R.string.photo_context_menu_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // After the positive button and an idled main looper, the permission is requested with
        // request code 2.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] { permission }, request.requestedPermissions);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        shadowOf(activity).clearNextStartedActivities();
        choose(0, R.string.photo_context_menu_wallpaper);
        // Without a rationale the request goes out at once, again with code 2, and no activity
        // starts before the result.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Delivering a grant for code 2 resumes the pending wallpaper action, which saves
        // wallpaper.png.
        activity.onRequestPermissionsResult(2, new String[] { permission }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertTrue(savedCopy("wallpaper.png").exists());
    }

    @Test
    public void wallpaperSavesNumberedCopiesAndOffersTheirMediaEntries() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pre-seeds a row for wallpaper1.png, so the second save finds an existing media entry
        // instead of inserting one.
        mediaStore.paths.add(savedCopy("wallpaper1.png").getAbsolutePath());
        choose(0, R.string.photo_context_menu_wallpaper);
        Intent inserted = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        choose(1, R.string.photo_context_menu_wallpaper);
        Intent found = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);

        // Both copies must match their assets byte for byte: the first save writes wallpaper.png,
        // and the second, with that file already present, writes wallpaper1.png.
        assertArrayEquals(Screens.readAll(activity.getAssets().open(photo(0))),
                Screens.readAll(new FileInputStream(savedCopy("wallpaper.png"))));
        assertArrayEquals(Screens.readAll(activity.getAssets().open(photo(1))),
                Screens.readAll(new FileInputStream(savedCopy("wallpaper1.png"))));
        assertEquals(Intent.ACTION_ATTACH_DATA, inserted.getAction());
        // The new wallpaper.png is inserted as list index 1, id 2, while the pre-seeded
        // wallpaper1.png keeps id 1; a size of two shows that no second row was added for it.
        assertEquals(Uri.parse("content://media/external/images/media/2"), inserted.getData());
        assertEquals(savedCopy("wallpaper.png").getAbsolutePath(), mediaStore.paths.get(1));
        assertEquals(Uri.parse("content://media/external/images/media/1"), found.getData());
        assertEquals(2, mediaStore.paths.size());
    }

    @Test
    public void shareHandsOnTheAssetThatFileAssetProviderServes() throws Exception {
        choose(2, R.string.photo_context_menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider authority plus the asset path, which FileAssetProvider
        // strips of its leading slash to open the same asset.
        assertEquals("content://com.braletor.world.block.hasnathan.provider.FileAssetProvider/" + photo(2), stream.toString());
        // The resolver's type comes from FileAssetProvider.getType, guessed from the .png
        // extension.
        assertEquals("image/png", activity.getContentResolver().getType(stream));
        assertArrayEquals(Screens.readAll(activity.getAssets().open(photo(2))),
                Screens.readAll(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperChangeToastsOnceAfterThisScreenWroteIt() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granted up front, so the wallpaper choice writes straight away; the helper receives that
        // action and the expected bytes of photo 0.
        Screens.assertChangeToastsOnceAfterOwnWallpaper(activity,
                () -> choose(0, R.string.photo_context_menu_wallpaper),
                Screens.readAll(activity.getAssets().open(photo(0))));
    }
}
