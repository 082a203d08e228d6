/*
 * Runs every test once per gallery viewer. The parameters give the activity class, the resource
 * and asset prefix, the asset subfolder and the id of the photo file array. Before each test the
 * FileProvider cache is reset, the legacy media store is installed and write permission is
 * granted; then the viewer starts at position 2. Helpers reach pages through the pager's adapter
 * and read the expected photo bytes from assets with Screens.readAll. The WallpaperService shadow
 * named in @Config records wallpaper writes for the wallpaper tests.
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
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

/**
 * Both galleries' viewers: paging, captions, and wallpaper and share from the menus.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = Screens.WallpaperService.class)
public class ViewerScreenTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // Each row goes to the constructor in order: viewer class, prefix for array and asset
        // names, asset subfolder, and file-name array id.
        return Arrays.asList(new Object[][] {
            { Photogallery_1595150697_8c53cab3ab_Content.class, "Photogallery_1595150697_8c53cab3ab",
                "gallery_1/", R.array.Photogallery_1595150697_8c53cab3ab_photo_files },
            { Photogallery_1595159307_9ac874fe8e_Content.class, "Photogallery_1595159307_9ac874fe8e",
                "gallery_2/", R.array.Photogallery_1595159307_9ac874fe8e_photo_files },
        });
    }

    private final Class<? extends Activity> viewerClass;
    private final String gallery;
    private final String folder;
    private final int photoFiles;
    /**
     * Kept so that a test can recreate the activity; activity is then reassigned to the new
     * instance.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public ViewerScreenTest(Class<? extends Activity> viewerClass, String gallery, String folder, int photoFiles) {
        this.viewerClass = viewerClass;
        this.gallery = gallery;
        this.folder = folder;
        this.photoFiles = photoFiles;
    }

    @Before
    public void openViewerAtTheLastPhoto() {
        // FileProvider keeps the files folder of the first test that used it; each test has its own
        ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache", new HashMap<>());
        // Installed before the activity is built, so the viewer's inserts reach a fresh store
        // whose first path gets id 1, as the wallpaper test expects.
        Screens.LegacyMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Names the viewer explicitly by package and class; index_position 2 opens the third
        // photo, which every expected title, caption and asset here uses.
        Intent intent = new Intent().setClassName("com.braletor.world.block.hasnathan", viewerClass.getName())
                .putExtra("index_position", 2);
        // setup() runs the activity up to resume, so the pager and its pages exist when a test
        // begins.
        controller = Robolectric.buildActivity(viewerClass, intent).setup();
        activity = controller.get();
    }

    private String[] array(String name) {
        // For the first gallery, photo_titles resolves to
        // Photogallery_1595150697_8c53cab3ab_photo_titles. A missing array gives id 0, and
        // getStringArray then throws.
        int id = activity.getResources().getIdentifier(gallery + "_" + name, "array", activity.getPackageName());
        return activity.getResources().getStringArray(id);
    }

    private byte[] photo(int index) throws Exception {
        // The asset path is prefix/subfolder/file, for example
        // Photogallery_1595150697_8c53cab3ab/gallery_1/ followed by the index-th name in the file
        // array.
        return Screens.readAll(activity.getAssets().open(gallery + "/" + folder + activity.getResources().getStringArray(photoFiles)[index]));
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    private View page(int position) {
        // Asks the adapter for the page's fragment and takes its view. This works for the current
        // page and the neighbours the pager keeps created.
        return ((Fragment) pager().getAdapter().instantiateItem(pager(), position)).getView();
    }

    private int captionVisibility(int position) {
        return page(position).findViewById(R.id.captionLayout).getVisibility();
    }

    @Test
    public void opensAtIndexPositionWithThatPhotoTitleAndCaptionInThePinnedStyle() throws Exception {
        assertEquals(2, pager().getCurrentItem());
        assertEquals(array("photo_titles")[2], ((TextView) page(2).findViewById(R.id.title)).getText().toString());
        assertEquals(array("photo_captions")[2], ((TextView) page(2).findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, captionVisibility(2));
        final ImageView photo = (ImageView) page(2).findViewById(R.id.photo);
        // The image loads off the main thread, so the test waits until a drawable is set before
        // asserting it.
        Screens.idleUntil(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeResId());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        // One toggle must hide captions on the current page, its created neighbour and page 0
        // after moving there, so the hidden state is shared across pages, not kept per page.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(2));
        assertEquals(View.GONE, captionVisibility(1));
        pager().setCurrentItem(0, false);
        assertEquals(View.GONE, captionVisibility(0));

        // recreate() rebuilds the activity from saved state; the captions must stay hidden, and a
        // second toggle must show them again.
        activity = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(pager().getCurrentItem()));
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(pager().getCurrentItem()));
    }

    @Test
    public void wallpaperFromTheMenuSavesACopyAndOffersItsMediaEntry() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Mini World Block Art/wallpaper.png");
        // The menu action must have copied photo 2 byte for byte into the public Pictures folder
        // before asking for a wallpaper.
        assertArrayEquals(photo(2), Screens.readAll(new FileInputStream(copy)));
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The id is 1 because the store is fresh for each test and this copy is its first insert.
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());
    }

    @Test
    public void shareFromTheMenuAndTheLongPressedPhotoHandsOnAFileProviderCopy() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.share);
        Screens.chooseFromContextMenu(page(2).findViewById(R.id.photo), activity.getString(R.string.photo_context_menu_share));

        // Two choosers are expected in start order, one from the menu and one from the long-press
        // entry. Each must grant read access and stream a provider uri.
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.braletor.world.block.hasnathan.provider", stream.getAuthority());
            // Reading through the resolver shows the provider serves the copied bytes, not just a
            // uri with the right authority.
            assertArrayEquals(photo(2), Screens.readAll(activity.getContentResolver().openInputStream(stream)));
        }
    }

    @Test
    public void shareFromTheMenuStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
        File files = activity.getFilesDir();
        // File.delete succeeds only on an empty folder; putting a plain file in its place then
        // makes any copy into it fail.
        assertTrue(files.delete() && files.createNewFile());

        shadowOf(activity).clickMenuItem(R.id.share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperChangeToastsOnceAfterThisScreenWroteIt() throws Exception {
        // The expected bytes are photo 2, the photo open since setup.
        Screens.assertChangeToastsOnceAfterOwnWallpaper(activity,
                () -> shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper), photo(2));
    }
}
