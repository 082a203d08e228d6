/*
 * Shows bundled asset photos as a swipeable pager with one fragment per page, and lets the user
 * toggle captions, share the current photo or set it as wallpaper. File names, titles and captions
 * come from three parallel string arrays indexed by page position; the adapter turns a position
 * into a fragment and keeps weak references so a caption toggle can reach pages that already
 * exist. Wallpaper actions first pass a write-storage permission check, then either stream the
 * asset straight to WallpaperManager or copy it to public Pictures and offer an ATTACH_DATA
 * chooser. The wallpaperSetPending flag, shared with a receiver registered in onCreate and
 * unregistered in onDestroy, turns the next wallpaper-changed broadcast into a success toast.
 */
package com.braletor.world.block.hasnathan;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1595150697_8c53cab3ab_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

  /**
   * Created in onCreate; applyCaptionState and the caption toggle read its count, so page
   * callbacks must not run before it is set.
   */
  PhotoPagerAdapter adapter;
  PhotoViewPager viewPager;
  int selectedIndex = -1;
  /**
   * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
   */
  private boolean restoreIndexEnabled = true;
  /**
   * Computed once when the activity is constructed; it gates the menu entries and both wallpaper
   * routes.
   */
  private boolean wallpaperEnabled = !DeviceInfo.isRestrictedDevice();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  /**
   * Final so the same instance is passed to registerReceiver in onCreate and to unregisterReceiver
   * in onDestroy.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  /**
   * Set true just before WallpaperManager.setStream and cleared on failure or by the receiver, so
   * only wallpaper changes started here produce the success toast.
   */
  private boolean wallpaperSetPending = false;
  /**
   * Field initializers run in textual order, so this copies the already-set captionsEnabled;
   * onCreate then replaces it with the saved state if there is one.
   */
  private boolean captionsShown = captionsEnabled;
  /**
   * Obtained in onCreate before the adapter exists and handed to every fragment through
   * PhotoViewerFragment.newInstance.
   */
  private ImageCache imageCache = null;
  /**
   * Set to 2 before the rationale dialog opens, because the dialog's listener reads it later;
   * onRequestPermissionsResult matches the same value.
   */
  private int permissionRequestCode;

  private static AndromoActivity.SettingsHelper activityHelper = new AndromoActivity.SettingsHelper();

  /**
   * Copies the asset at that position into the public Pictures folder and asks the media scanner
   * to index it. When asWallpaper is true the base name becomes "wallpaper" and the asset's
   * extension is kept: "cat.png" gives "wallpaper.png", or "wallpaper1.png" if taken. Returns null
   * when getPhotoPath yields no path or the copy fails.
   */
  private Uri saveAssetToGallery(int position, boolean asWallpaper) {
    Uri assetUri;
    String photoPath = getPhotoPath(position);
    // For an asset path ending in "cat.png", the parsed URI's last segment is "cat.png" and the
    // extension taken below is ".png"; a name without a dot falls back to ".jpg".
    if (!(photoPath == "" || (assetUri = Uri.parse(photoPath)) == null)) {
      String lastPathSegment = assetUri.getLastPathSegment();
      String extension = lastPathSegment != null && lastPathSegment.contains(".") ? lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) : ".jpg";
      if (asWallpaper) {
        if (lastPathSegment == null || !lastPathSegment.contains(".")) {
          lastPathSegment = "wallpaper";
          extension = ".jpg";
        } else {
          extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
          lastPathSegment = "wallpaper";
        }
      } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
        lastPathSegment = "image";
        extension = ".jpg";
      }
      File folder = null;
      // FROYO and later ask the platform for the public Pictures directory; older builds assemble
      // the same location by hand from the storage root.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mini World Block Art");
      } else {
        folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mini World Block Art");
      }

      // The result of mkdirs is not checked; if the folder cannot be created, opening the output
      // file throws IOException and the method returns null.
      if (!folder.exists()) {
        folder.mkdirs();
      }
      String path = folder.getAbsolutePath();
      if (path != null) {
        path = buildUniqueFileUri(path, lastPathSegment, extension);
      }
      Uri fileUri;
      File target = null;
      if (path != null) {
        fileUri = Uri.parse(path);
        if (fileUri != null) {
          target = new File(fileUri.getPath());
        }
      } else {
        fileUri = null;
      }
      if (target != null) {
        try {
          // AssetManager.openFd works only for assets stored uncompressed in the package;
          // otherwise it throws an IOException, which lands in the catch and yields null.
          copyAssetToFile(getResources().getAssets().openFd(photoPath), target);
          // The scan request lets gallery apps index the copy; scanning runs asynchronously, which
          // is why findMediaUri can still find no row and has to insert one.
          sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
        } catch (IOException e) {
          e.printStackTrace();
          fileUri = null;
        }
      }
      return fileUri;
    }
    return null;
  }

  /**
   * Resolves a file to a content URI in MediaStore: it queries the row whose _data column equals
   * the absolute path and appends that _id, so id 42 gives EXTERNAL_CONTENT_URI/42. With no row it
   * inserts one for a file that exists, and returns null when the file is missing or the insert
   * yields nothing.
   */
  private static Uri findMediaUri(Context context, File file) {
    String absolutePath = file.getAbsolutePath();

    // Try to get the URI from the MediaStore
    Cursor imagesCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
        "_data=? ", new String[]{absolutePath}, null);

    if (imagesCursor != null && imagesCursor.moveToFirst()) {
      int id = imagesCursor.getInt(imagesCursor.getColumnIndex("_id"));
      // The cursor is closed before the early return; the block below closes it when the query
      // found no row.
      imagesCursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    if (imagesCursor != null) {
      imagesCursor.close();
    }

    // Not indexed yet: register the file with the MediaStore
    if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put("_data", absolutePath);
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    return null;
  }

  private static String buildUniqueFileUri(String dir, String filenameWithoutExt, String ext) {
    String filename = filenameWithoutExt + ext;
    File file = new File(dir, filename);
    for (int i = 1; file.exists(); i++) {
      filename = filenameWithoutExt + i + ext;
      file = new File(dir, filename);
    }
    return "file://" + dir + File.separator + filename;
  }

  /**
   * instantiateItem returns the pager's existing fragment for the position or creates one. The
   * bounds check matters for onPageScrolled, which also passes position + 1: with 5 photos,
   * scrolling on page 4 asks for page 5, which is skipped.
   */
  private void applyCaptionState(int position, boolean visible, boolean animate) {
    if (position >= 0 && position < adapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(viewPager, position);
      if (fragment != null) {
        fragment.setCaptionVisible(visible, animate);
      }
    }
  }

  /**
   * Copies in 8 KB chunks until read returns -1. IOExceptions are logged and rethrown so
   * saveAssetToGallery can return null; the finally block closes both streams, and closing the
   * output stream flushes its buffered bytes, so a failing close is rethrown too.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
    BufferedInputStream bufferedInputStream = null;
    BufferedOutputStream bufferedOutputStream = null;
    try {
      byte[] buffer = new byte[8192];
      bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
      bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
      while (true) {
        int read = bufferedInputStream.read(buffer);
        if (read == -1) {
          break;
        }
        bufferedOutputStream.write(buffer, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (bufferedInputStream != null) {
          bufferedInputStream.close();
        }
        if (bufferedOutputStream != null) {
          bufferedOutputStream.close();
        }
      } catch (IOException e2) {
        e2.printStackTrace();
        throw e2;
      }
    }
  }

  /**
   * The same listener receives both OK and Cancel, so it must check which button was pressed.
   */
  private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
    new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
  }

  /**
   * Other apps cannot read assets, so the photo is copied into private storage under a timestamp
   * name ("<millis>.jpg") and exposed through FileProvider. The authority packageName +
   * ".provider" must match the manifest provider. The receiver is granted read access. Any failure
   * returns null.
   */
  private Intent buildShareIntent(int position) {
    if (shareEnabled) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");
      String photoPath = getPhotoPath(position);
      if (photoPath != "") {
        // The extension comes from the last dot in the whole asset path, so "gallery_1/cat.png"
        // gives ".png" and a path with no dot gives ".jpg".
        String extension = photoPath.contains(".") ? photoPath.substring(photoPath.lastIndexOf(".")) : ".jpg";
        // With the current time as 123456 ms and ".png", the private copy is named "123456.png".
        String fileName = System.currentTimeMillis() + extension;
        File file = new File(getFilesDir(), fileName);
        InputStream input = null;
        FileOutputStream fileOutputStream = null;
        try {
          input = getAssets().open(photoPath);
          byte[] buffer = new byte[1024];
          fileOutputStream = new FileOutputStream(file);
          while (true) {
            int read = input.read(buffer, 0, buffer.length);
            // Any read of zero or fewer bytes ends the copy, which covers the end-of-stream value
            // -1.
            if (read <= 0) {
              break;
            }
            fileOutputStream.write(buffer, 0, read);
          }
          // Both streams are closed before the URI is built so the receiving app sees the complete
          // file; closing them again in finally has no further effect.
          fileOutputStream.close();
          input.close();
          Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra(Intent.EXTRA_STREAM, uri);
          return intent;
        } catch (Exception e) {
          // sharing is skipped when the copy fails
        } finally {
          try {
            if (fileOutputStream != null) {
              fileOutputStream.close();
            }
            if (input != null) {
              input.close();
            }
          } catch (IOException e) {
          }
        }
      }
    }
    return null;
  }

  /**
   * Wraps the share intent in a chooser titled with share_using. Returns null when sharing is off
   * or the copy failed, and both callers check for null before calling startActivity.
   */
  private Intent createShareChooser(int position) {
    Intent shareIntent;
    if (shareEnabled && (shareIntent = buildShareIntent(position)) != null) {
      return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }
    return null;
  }

  /**
   * Maps a page index to its asset path: with files[0] = "a.jpg", position 0 gives
   * "Photogallery_1595150697_8c53cab3ab/gallery_1/a.jpg". An index outside the array yields "",
   * which every caller treats as nothing to do. The prefix must match the one used in
   * PhotoPagerAdapter.getItem.
   */
  private String getPhotoPath(int position) {
    String[] files = getResources().getStringArray(R.array.Photogallery_1595150697_8c53cab3ab_photo_files);
    if (!(position < 0 || position >= files.length || files[position] == "")) {
      return "Photogallery_1595150697_8c53cab3ab/gallery_1/" + files[position];
    }
    return "";
  }

  private void setAsWallpaper(int position) {
    if (wallpaperEnabled) {
      // The direct WallpaperManager route runs only below GINGERBREAD when WallpaperSupport
      // reports no chooser; every other device goes through setPictureAs.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserSupported()) {
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
          try {
            // The flag is raised before setStream because the wallpaper-changed broadcast that the
            // receiver turns into a toast can arrive as soon as the wallpaper changes.
            this.wallpaperSetPending = true;
            InputStream input = getResources().getAssets().open(photoPath);
            try {
              WallpaperManager.getInstance(this).setStream(input);
            } finally {
              input.close();
            }
            Analytics.logEvent("Photo", "Set as wallpaper", photoPath);
          } catch (IOException e) {
            this.wallpaperSetPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      } else {
        setPictureAs(position);
      }
    }
  }

  /**
   * Target apps of ATTACH_DATA cannot read private assets, so the photo is first copied to public
   * Pictures and resolved to a media URI, which the receiver is granted to read and write.
   */
  private void setPictureAs(int position) {
    if (this.wallpaperEnabled) {
      String photoPath = getPhotoPath(position);
      if (photoPath != "") {
        // This runs only inside the wallpaperEnabled check, so the argument is true and the saved
        // copy gets the "wallpaper" base name.
        Uri savedUri = saveAssetToGallery(position, this.wallpaperEnabled);
        if (savedUri == null) {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
        Uri mediaUri = findMediaUri(this, new File(savedUri.getPath()));
        if (mediaUri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(mediaUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // NEW_TASK starts the chooser in a task of its own rather than stacking it on this
          // activity.
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          Analytics.logEvent("Photo", "Set picture as", photoPath);
          try {
            startActivity(chooser);
          } catch (ActivityNotFoundException e) {
            // When no app answers the chooser, WallpaperSupport's own alternative is shown if it
            // has one.
            if (WallpaperSupport.hasAlternative()) {
              WallpaperSupport.showAlternative(this);
            } else {
              // no app handles "set as": set the wallpaper directly
              try {
                if (photoPath != "") {
                  try {
                    this.wallpaperSetPending = true;
                    InputStream input = getResources().getAssets().open(photoPath);
                    try {
                      WallpaperManager.getInstance(this).setStream(input);
                    } finally {
                      input.close();
                    }
                    Analytics.logEvent("Photo", "Set as wallpaper", photoPath);
                  } catch (IOException e2) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              } catch (NullPointerException e3) {
              }
            }
          }
        }
      }
    }
  }


  /**
   * The public Pictures copy in setPictureAs needs WRITE_EXTERNAL_STORAGE. With the permission
   * already granted, the current page is set at once; otherwise the request goes out either after
   * the rationale dialog or directly, and its result arrives in onRequestPermissionsResult under
   * code 2.
   */
  private void requestWritePermissionAndSetWallpaper() {
    this.permissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            // Any other button leaves the permission unrequested.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1595150697_8c53cab3ab_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
          }
        });
      } else {
        // The literal 2 is the same request code stored in permissionRequestCode above and matched
        // in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
      }
    } else {
      setAsWallpaper(this.viewPager.getCurrentItem());
    }
  }

  @Override
  protected final boolean isAdEnabled() {
    return activityHelper.isEnabled(this, "none");
  }

  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Photogallery_1595150697_8c53cab3ab_activity_title);
  }

  @Override
  protected final String getActivityType() {
    return "Photo";
  }

  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_main);
  }

  // The photo viewer always uses the pinned variant of the detail styles
  @Override
  protected final int getThemeStyle() {
    int style = super.getThemeStyle();
    if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      return R.style.DetailOverrides_PinnedWithBackgroundImage;
    }
    if (style == R.style.DetailOverrides_UnpinnedNoImage) {
      return R.style.DetailOverrides_PinnedNoImage;
    }
    return style;
  }

  /**
   * Reloads the base ads and then the content placement inside contentAdLayout, the same call
   * onCreate makes last.
   */
  @Override
  public final void reloadAds() {
    super.reloadAds();
    AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
  }

  @Override
  protected final boolean isContentActivity() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActivityTitle(R.string.Photogallery_1595150697_8c53cab3ab_activity_title);
    // A saved caption state takes precedence; if the key is missing, captions default to shown.
    if (savedInstanceState != null) {
      this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
    } else {
      this.captionsShown = this.captionsEnabled;
    }
    this.imageCache = ImageCache.getInstance(this);
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
    this.viewPager = findViewById(R.id.pager);
    // At density 2.0, 16 dp gives a 32 px gap between pages.
    this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
    this.viewPager.setAdapter(this.adapter);
    this.viewPager.setOnPageChangeListener(this);
    // An extra of -1 or no extra leaves the pager on page 0; ViewPager clamps an out-of-range
    // index to the valid page range and jumps there without animation.
    if (this.restoreIndexEnabled) {
      Bundle extras = getIntent().getExtras();
      int index = -1;
      if (extras != null) {
        index = extras.getInt("index_position", -1);
      }
      if (index != -1) {
        this.viewPager.setCurrentItem(index, false);
      }
    }
    AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Stores the caption toggle under "CaptionState", the key that onCreate and
   * onRestoreInstanceState read back.
   */
  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    if (bundle != null) {
      bundle.putBoolean("CaptionState", this.captionsShown);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle bundle) {
    if (bundle != null) {
      // Reads the same key as onCreate, with captions shown when it is absent.
      this.captionsShown = bundle.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(bundle);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerReceiver in onCreate; without it the receiver would leak with the
    // activity.
    unregisterReceiver(this.wallpaperReceiver);
  }

  /**
   * The group id carries the action, 1 for wallpaper and 3 for share, because both entries use
   * item id 0; onContextItemSelected switches on the group id.
   */
  @Override
  public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
    super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
    contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
    if (this.wallpaperEnabled) {
      contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (this.shareEnabled) {
      contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem menuItem) {
    int currentItem = this.viewPager.getCurrentItem();
    // -1 is treated as no page, and the menu item is passed on to the superclass.
    if (currentItem == -1) {
      return super.onContextItemSelected(menuItem);
    }
    switch (menuItem.getGroupId()) {
      case 1:
        if (this.wallpaperEnabled) {
          requestWritePermissionAndSetWallpaper();
          break;
        }
        break;
      // No entry with group 2 is added in onCreateContextMenu; such an item is consumed without
      // any action.
      case 2:
        break;
      case 3:
        if (this.shareEnabled) {
          Intent shareChooser = createShareChooser(currentItem);
          if (shareChooser != null) {
            startActivity(shareChooser);
            break;
          }
        }
        break;
      default:
        return super.onContextItemSelected(menuItem);
    }
    return true;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageScrolled(int position, float offset, int pixels) {
    // Applies the caption state to the page at position and the next page, without animation.
    applyCaptionState(position, this.captionsShown, false);
    applyCaptionState(position + 1, this.captionsShown, false);
  }

  @Override
  public final void onPageSelected(int position) {
    // activeView is reset before the caption state is applied to the newly selected page.
    this.viewPager.activeView = null;
    applyCaptionState(position, this.captionsShown, false);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    // Entries for disabled features are removed from the inflated menu so they never appear.
    if (menu != null) {
      if (!this.captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      if (!this.wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    if (this.shareEnabled) {
      // Added at runtime with id R.id.share, which onOptionsItemSelected handles.
      MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (shareItem != null) {
          shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.captions:
        // The current page animates its caption change, and the loop updates every other live page
        // without animation. Pages created later pick up the new state because getItem passes
        // captionsShown to each new fragment.
        this.captionsShown = !this.captionsShown;
        int currentItem = this.viewPager.getCurrentItem();
        applyCaptionState(currentItem, this.captionsShown, true);
        for (int i = 0; i < this.adapter.getCount(); i++) {
          PhotoViewerFragment photoViewerFragment;
          WeakReference<Fragment> reference = this.adapter.fragmentRefs.get(i);
          // A missing or cleared weak reference means the page has no live fragment, so it is
          // skipped.
          if (reference == null) {
            photoViewerFragment = null;
          } else {
            photoViewerFragment = (PhotoViewerFragment) reference.get();
          }
          if (i != currentItem && photoViewerFragment != null) {
            photoViewerFragment.setCaptionVisible(this.captionsShown, false);
          }
        }
        return true;
      case R.id.set_as_wallpaper:
        requestWritePermissionAndSetWallpaper();
        return true;
      case R.id.share:
        Intent shareChooser = createShareChooser(this.viewPager.getCurrentItem());
        if (shareChooser != null) {
          startActivity(shareChooser);
        }
        return true;
      default:
        return super.onOptionsItemSelected(menuItem);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 2 is the only request this activity makes; other codes go to the superclass.
    switch (requestCode) {
      case 2:
        // A denial or an empty result (cancelled request) does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // The page is read at result time, so if the user swiped while the permission dialog was
          // open, the page now showing is used.
          setAsWallpaper(this.viewPager.getCurrentItem());
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  /**
   * FragmentStatePagerAdapter creates fragments on demand through getItem and destroys off-screen
   * ones while saving their state. fragmentRefs mirrors the live fragment at each position through
   * weak references, so the activity can reach it without keeping it alive.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by page position; entries stay in the map after their reference is cleared.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public final Fragment getItem(int position) {
      Resources resources = Photogallery_1595150697_8c53cab3ab_Content.this.getResources();
      if (resources != null) {
        String[] files = resources.getStringArray(R.array.Photogallery_1595150697_8c53cab3ab_photo_files);
        String[] titles = resources.getStringArray(R.array.Photogallery_1595150697_8c53cab3ab_photo_titles);
        String[] captions = resources.getStringArray(R.array.Photogallery_1595150697_8c53cab3ab_photo_captions);
        if (!(files == null || titles == null || captions == null)) {
          // The three arrays are indexed in parallel, so titles and captions need at least as many
          // entries as files, or this throws ArrayIndexOutOfBoundsException.
          return PhotoViewerFragment.newInstance("Photogallery_1595150697_8c53cab3ab/gallery_1/" + files[position], titles[position], captions[position], captionsShown, imageCache);
        }
      }
      return null;
    }

    @Override
    public final int getCount() {
      // The page count is the length of the file array, read from resources on each call.
      return Photogallery_1595150697_8c53cab3ab_Content.this.getResources().getStringArray(R.array.Photogallery_1595150697_8c53cab3ab_photo_files).length;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // Clearing the reference rather than removing the map entry makes later get() calls return
      // null, which the caption toggle loop skips.
      WeakReference<Fragment> reference = fragmentRefs.get(position);
      if (reference != null) {
        reference.clear();
      }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // The superclass returns the existing fragment for this position or builds one through
      // getItem; the reference is replaced on every call so it always points at the current
      // instance.
      Object item = super.instantiateItem(container, position);
      if (item != null) {
        PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
        WeakReference<Fragment> reference = fragmentRefs.get(position);
        if (reference != null) {
          reference.clear();
        }
        fragmentRefs.put(position, new WeakReference<Fragment>(photoViewerFragment));
      }
      return item;
    }
  }

  /**
   * Reads and clears the outer activity's wallpaperSetPending field, so a wallpaper change made by
   * another app while nothing is pending shows no toast.
   */
  final class WallpaperChangeReceiver extends BroadcastReceiver {

    /**
     * Private, so the only instance is the one created by the activity's field initializer.
     */
    private WallpaperChangeReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (wallpaperSetPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        // Clearing the flag limits each set attempt to one toast, even if further change
        // broadcasts follow.
        wallpaperSetPending = false;
      }
    }
  }
}
