/*
 * Runs a full-screen, swipeable photo gallery over images bundled as assets, driven by three
 * parallel string-array resources: file names, titles and captions. The pager adapter builds one
 * viewer fragment per position and keeps weak references to the live ones, so a caption toggle can
 * reach every page that exists without keeping destroyed pages alive. From the menus the user can
 * share a photo or set it as wallpaper. Sharing copies the asset into the app's files directory
 * and exposes it through a FileProvider. The wallpaper action first passes a storage-permission
 * check, then either streams the asset straight to WallpaperManager or saves it under Pictures,
 * registers it in the media store and opens a "set as" chooser. Caption visibility survives
 * recreation through the "CaptionState" key in the saved-state bundle.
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1595159307_9ac874fe8e_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
/**
 * Assigned in onCreate; every menu and permission handler reads its current item, so none of them
 * may run before onCreate.
 */
PhotoViewPager viewPager;
/**
 * Static, so one helper serves every instance of this screen; isAdEnabled asks it with the key
 * "none".
 */
private static AndromoActivity.SettingsHelper activityHelper = new AndromoActivity.SettingsHelper();
int lastPosition = -1;
/**
 * Set to 2 by requestWritePermission and passed by the rationale dialog, matching the single case
 * that onRequestPermissionsResult handles.
 */
private int permissionRequestCode;
/**
 * When true, onCreate opens the pager at the "index_position" intent extra.
 */
private boolean restoreIndexEnabled = true;
/**
 * False on devices DeviceInfo reports as restricted; this hides both wallpaper menu items and
 * turns setAsWallpaper and setPictureAs into no-ops.
 */
private boolean wallpaperEnabled = !DeviceInfo.isRestrictedDevice();
private boolean shareEnabled = true;
private boolean captionsEnabled = true;
GalleryPagerAdapter adapter;
/**
 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
 */
private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
/**
 * Raised just before a direct setStream call so that only wallpaper changes started here produce
 * the success toast; lowered on failure or once the toast shows.
 */
private boolean wallpaperSetPending = false;
/**
 * Current caption state: overwritten in onCreate and onRestoreInstanceState, flipped by the
 * captions menu item, and handed to each new fragment.
 */
private boolean captionsShown = captionsEnabled;
/**
 * Obtained in onCreate and passed into every fragment that getItem creates.
 */
private ImageCache imageCache = null;

// Confirms a wallpaper change that this screen started.
final class WallpaperSetReceiver extends BroadcastReceiver {
WallpaperSetReceiver() {
}

@Override
public final void onReceive(Context context, Intent intent) {
// The broadcast arrives for any wallpaper change, so the flag decides whether to toast; clearing
// it gives one toast per request.
if(wallpaperSetPending) {
Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
wallpaperSetPending = false;
}

}
}

/**
 * Supplies one PhotoViewerFragment per entry of the files array, and records each fragment it
 * hands out so the activity can later change that page's captions.
 */
public final class GalleryPagerAdapter extends FragmentStatePagerAdapter {
/**
 * Keyed by page position; destroyItem clears a reference but leaves its entry, so a found
 * reference can still yield null.
 */
Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

public GalleryPagerAdapter(FragmentManager manager) {
super(manager);
}

@Override
public final Object instantiateItem(ViewGroup container, int position) {
// The base class returns the fragment already held for this position, or calls getItem to make
// one; updateFragment relies on this to reach a page.
Object item = super.instantiateItem(container, position);
if(item != null) {
PhotoViewerFragment fragment = (PhotoViewerFragment)item;
WeakReference<Fragment> reference = this.fragments.get(position);
if(reference != null) {
// An older reference for the same position is cleared before the new fragment replaces it.
reference.clear();
}

this.fragments.put(position, new WeakReference<Fragment>(fragment));
}

return item;
}

@Override
public final void destroyItem(ViewGroup container, int position, Object item) {
super.destroyItem(container, position, item);
WeakReference<Fragment> reference = this.fragments.get(position);
if(reference != null) {
reference.clear();
}

}

@Override
public final int getCount() {
// The page count is the length of the files array; getItem indexes titles and captions by the same
// position, so those arrays must be at least as long.
return Photogallery_1595159307_9ac874fe8e_Content.this.getResources().getStringArray(R.array.Photogallery_1595159307_9ac874fe8e_photo_files).length;
}

@Override
public final Fragment getItem(int position) {
Resources resources;
if((resources = Photogallery_1595159307_9ac874fe8e_Content.this.getResources()) == null) {
return null;
} else {
String[] files = resources.getStringArray(R.array.Photogallery_1595159307_9ac874fe8e_photo_files);
String[] titles = resources.getStringArray(R.array.Photogallery_1595159307_9ac874fe8e_photo_titles);
String[] captions = resources.getStringArray(R.array.Photogallery_1595159307_9ac874fe8e_photo_captions);
if(files != null && titles != null && captions != null) {
// The path uses the same folder prefix as getAssetPath, so the name "x.jpg" opens the asset
// "Photogallery_1595159307_9ac874fe8e/gallery_2/x.jpg"; the new page starts with the current
// captionsShown.
return PhotoViewerFragment.newInstance("Photogallery_1595159307_9ac874fe8e/gallery_2/" + files[position], titles[position], captions[position], captionsShown, imageCache);
} else {
return null;
}
}
}
}

@Override
public final void reloadAds() {
super.reloadAds();
// After the base reload, a content-placement ad is loaded into contentAdLayout.
AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
}

@Override
protected final String getActivityType() {
return "Photo";
}

@Override
protected final String getActivityTitle() {
return this.getString(R.string.Photogallery_1595159307_9ac874fe8e_activity_title);
}

@Override
protected final int getThemeStyle() {
int style;
// Swaps each unpinned detail style for its pinned counterpart; any other style is returned
// unchanged.
if((style = super.getThemeStyle()) == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
style = R.style.DetailOverrides_PinnedWithBackgroundImage;
} else if(style == R.style.DetailOverrides_UnpinnedNoImage) {
style = R.style.DetailOverrides_PinnedNoImage;
}

return style;
}

@Override
protected final boolean isContentActivity() {
return true;
}

@Override
protected final boolean isAdEnabled() {
return activityHelper.isEnabled(this, "none");
}

@Override
public final String[] getActivityClasses() {
return this.getResources().getStringArray(R.array.activity_000_classes);
}

@Override
protected final void setContentLayout() {
this.setContentView(R.layout.photo_main);
}

@Override
public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
super.onCreateContextMenu(menu, view, menuInfo);
menu.setHeaderTitle(R.string.photo_context_menu_title);
// The group id carries the action, 1 for wallpaper and 3 for share, because both items use item id
// 0 and onContextItemSelected switches on the group.
if(this.wallpaperEnabled) {
menu.add(1, 0, Menu.NONE, R.string.photo_context_menu_wallpaper);
}

if(this.shareEnabled) {
menu.add(3, 0, Menu.NONE, R.string.photo_context_menu_share);
}

}

@Override
public boolean onContextItemSelected(MenuItem item) {
int currentItem;
// -1 is treated as having no current page, and the item is passed to the superclass.
if((currentItem = this.viewPager.getCurrentItem()) != -1) {
switch(item.getGroupId()) {
case 1:
if(this.wallpaperEnabled) {
// Wallpaper always goes through the permission check, which sets it at once if write access is
// already held, or after a grant.
this.requestWritePermission();
}
break;
case 2:
break;
case 3:
if(this.shareEnabled) {
// Null when sharing is off or the asset copy fails; nothing starts then, but the item still counts
// as handled.
Intent intent = this.createShareChooser(currentItem);
if(intent != null) {
this.startActivity(intent);
}
break;
}
break;
default:
return super.onContextItemSelected(item);
}

return true;
} else {
return super.onContextItemSelected(item);
}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
// The full menu is inflated first, and items for disabled features are then removed from it.
this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
if(menu != null) {
if(!this.captionsEnabled) {
menu.removeItem(R.id.captions);
}

if(!this.wallpaperEnabled) {
menu.removeItem(R.id.set_as_wallpaper);
}
}

MenuItem shareItem;
// Share is added in code rather than inflated.
if(this.shareEnabled && (shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share)) != null) {
shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
if(shareItem != null) {
shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
shareItem.setIcon(R.drawable.ic_share_black_24dp);
}
}

return super.onCreateOptionsMenu(menu);
}

@Override
public void onDestroy() {
super.onDestroy();
// Balances the registerReceiver call in onCreate.
this.unregisterReceiver(this.wallpaperReceiver);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
switch(item.getItemId()) {
case R.id.captions:
// The current page animates its change (toggled true), while the other live pages below change
// without animation.
this.captionsShown = !this.captionsShown;
int currentItem = this.viewPager.getCurrentItem();
this.updateFragment(currentItem, this.captionsShown, true);

// Only pages still reachable through the adapter's weak references are updated; pages created
// later pick up captionsShown in getItem.
for(int i = 0; i < this.adapter.getCount(); ++i) {
WeakReference<Fragment> reference;
Fragment page;
if((reference = this.adapter.fragments.get(i)) != null) {
page = reference.get();
} else {
page = null;
}

PhotoViewerFragment fragment = (PhotoViewerFragment)page;
if(i != currentItem && fragment != null) {
fragment.setCaptionVisible(this.captionsShown, false);
}
}

return true;
case R.id.set_as_wallpaper:
// Same permission-checked path as the wallpaper entry in the context menu.
this.requestWritePermission();
return true;
case R.id.share:
Intent shareChooser = this.createShareChooser(this.viewPager.getCurrentItem());
if(shareChooser != null) {
this.startActivity(shareChooser);
}

return true;
default:
return super.onOptionsItemSelected(item);
}
}

private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
// OK and Cancel share one listener, so the listener must check which button was pressed, as the
// one in requestWritePermission does.
new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
}

/**
 * Builds a share intent. The asset is copied into the app's files directory under a time-based
 * name that keeps the extension, e.g. "a.png" at 12345 ms becomes "12345.png". Returns null
 * when sharing is off, the path is empty, or the copy fails.
 */
private Intent buildShareIntent(int position) {
if(this.shareEnabled) {
Intent intent = new Intent(Intent.ACTION_SEND);
intent.setType("image/*");
String assetPath;
// An empty path means the position is out of range or its file entry is blank.
if((assetPath = this.getAssetPath(position)) != "") {
String extension = assetPath.contains(".") ? assetPath.substring(assetPath.lastIndexOf(".")) : ".jpg";
String fileName = System.currentTimeMillis() + extension;
File file = new File(this.getFilesDir(), fileName);
InputStream input = null;
FileOutputStream output = null;

try {
input = this.getAssets().open(assetPath);
byte[] buffer = new byte[1024];
output = new FileOutputStream(file);

int read;
// Copies in 1 KB chunks until read returns no more bytes.
while((read = input.read(buffer, 0, buffer.length)) > 0) {
output.write(buffer, 0, read);
}

output.close();
input.close();
// The authority is the package name plus ".provider" and must match the FileProvider declared for
// the app, or getUriForFile throws and the catch below returns null.
Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
// Lets the receiver open the FileProvider URI.
intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
intent.putExtra(Intent.EXTRA_STREAM, uri);
return intent;
} catch (Exception exception) {
return null;
} finally {
try {
if(output != null) {
output.close();
}

if(input != null) {
input.close();
}

} catch (IOException closeException) {
}
}
}
}

return null;
}

/**
 * Wraps the share intent in a chooser titled share_using; a null share intent gives a null result.
 */
private Intent createShareChooser(int position) {
if(this.shareEnabled) {
Intent intent;
if((intent = this.buildShareIntent(position)) != null) {
intent = Intent.createChooser(intent, this.getString(R.string.share_using));
return intent;
}
}

return null;
}

/**
 * Copies the asset into the public Pictures folder "Mini World Block Art" under a name not yet
 * taken. With asWallpaper set, the base name becomes "wallpaper" and the extension is kept. An
 * IOException during the copy is printed, not thrown, and null is returned.
 */
private Uri saveImageToPictures(int position, boolean asWallpaper) {
String assetPath = this.getAssetPath(position);
File target = null;
if(assetPath != "") {
// The asset path is parsed only to take its last segment, the bare file name.
Uri assetUri = Uri.parse(assetPath);
if(assetUri != null) {
String baseName = assetUri.getLastPathSegment();
String extension = baseName != null && baseName.contains(".") ? baseName.substring(baseName.lastIndexOf(".")) : ".jpg";
if(asWallpaper) {
// For a wallpaper the name becomes "wallpaper" with the asset's extension: "a.png" gives
// "wallpaper.png", and a name without a dot gives "wallpaper.jpg".
if(baseName != null && baseName.contains(".")) {
extension = baseName.substring(baseName.lastIndexOf("."));
baseName = "wallpaper";
} else {
baseName = "wallpaper";
extension = ".jpg";
}
} else if(baseName == null || "".equals(baseName)) {
baseName = "image";
extension = ".jpg";
}

File directory;
// From API 8 the public Pictures folder comes from the platform; older builds join the path by
// hand.
if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mini World Block Art");
} else {
directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mini World Block Art");
}

if(!directory.exists()) {
directory.mkdirs();
}

String path;
if((path = directory.getAbsolutePath()) != null) {
path = uniqueFileUri(path, baseName, extension);
}

Uri fileUri;
if(path != null) {
if((fileUri = Uri.parse(path)) != null) {
// The file Uri is parsed back so that getPath yields the plain filesystem path for the copy
// target.
target = new File(fileUri.getPath());
}
} else {
fileUri = null;
}

if(target != null) {
try {
copyAsset(this.getResources().getAssets().openFd(assetPath), target);
// The media-scanner broadcast makes the saved picture visible to gallery apps.
this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
} catch (IOException exception) {
exception.printStackTrace();
fileUri = null;
}
}

return fileUri;
}
}

return null;
}

private void setAsWallpaper(int position) {
String assetPath;
// The direct stream path runs only below API 9 when no chooser is supported; every other case goes
// through setPictureAs.
if(this.wallpaperEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserSupported()) {
if((assetPath = this.getAssetPath(position)) != "") {
try {
// Raised before setStream so the receiver's toast fires for this change.
this.wallpaperSetPending = true;
InputStream input = this.getResources().getAssets().open(assetPath);
try {
WallpaperManager.getInstance(this).setStream(input);
} finally {
input.close();
}

Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
return;
} catch (IOException exception) {
this.wallpaperSetPending = false;
Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
return;
}
}
} else {
this.setPictureAs(position);
}

}

private void setPictureAs(int position) {
if(this.wallpaperEnabled) {
String assetPath;
if((assetPath = this.getAssetPath(position)) != "") {
// Called only while wallpaperEnabled is true, so the saved copy is always named "wallpaper" plus
// the extension.
Uri savedUri = this.saveImageToPictures(position, this.wallpaperEnabled);
if(savedUri == null) {
Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
return;
}

// "Set as" handlers get a media store Uri rather than the file Uri; if none can be found or
// created, the method ends without a message.
Uri mediaUri = findMediaUri(this, new File(savedUri.getPath()));
if(mediaUri != null) {
Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
intent.setDataAndType(mediaUri, "image/*");
intent.putExtra("mimeType", "image/*");
// The grant flags let the chosen app read and write the image through that media Uri.
intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
intent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
// The chooser is started as a new task.
intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
Analytics.logEvent("Photo", "Set picture as", assetPath);

try {
this.startActivity(intent);
return;
} catch (ActivityNotFoundException exception) {
// When no app handles ATTACH_DATA, a WallpaperSupport alternative takes priority over setting the
// wallpaper directly.
if(WallpaperSupport.hasAlternative()) {
WallpaperSupport.showAlternative(this);
return;
}

// Without a handler for "set as", the wallpaper is set directly.
try {
if(assetPath != "") {
try {
this.wallpaperSetPending = true;
InputStream input = this.getResources().getAssets().open(assetPath);
try {
WallpaperManager.getInstance(this).setStream(input);
} finally {
input.close();
}

Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
return;
} catch (IOException ioException) {
this.wallpaperSetPending = false;
Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
return;
}
}
return;
} catch (NullPointerException nullPointerException) {
return;
}
}
}
}
}
}

@Override
public final void onPageSelected(int position) {
// The pager's activeView is reset before the newly selected page's captions are synced.
this.viewPager.activeView = null;
this.updateFragment(position, this.captionsShown, false);
}

@Override
public final void onPageScrolled(int position, float offset, int pixels) {
// While scrolling, both visible pages are synced; on the last page, position + 1 equals the count
// and is ignored by updateFragment's bounds check.
this.updateFragment(position, this.captionsShown, false);
this.updateFragment(position + 1, this.captionsShown, false);
}

@Override
public final void onPageScrollStateChanged(int value) {
}

@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
if(savedInstanceState != null) {
// A missing key gives true, showing the captions.
this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
}

super.onRestoreInstanceState(savedInstanceState);
}

@Override
public void onSaveInstanceState(Bundle outState) {
super.onSaveInstanceState(outState);
if(outState != null) {
outState.putBoolean("CaptionState", this.captionsShown);
}

}

private void updateFragment(int position, boolean captionVisible, boolean toggled) {
// Out-of-range positions are ignored; instantiateItem returns the existing fragment or creates and
// records a new one.
if(position >= 0 && position < this.adapter.getCount()) {
PhotoViewerFragment fragment;
if((fragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.viewPager, position)) != null) {
fragment.setCaptionVisible(captionVisible, toggled);
}
}

}

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
this.setActivityTitle(R.string.Photogallery_1595159307_9ac874fe8e_activity_title);
// Saved state takes precedence over the captionsEnabled default.
this.captionsShown = savedInstanceState != null?savedInstanceState.getBoolean("CaptionState", true):this.captionsEnabled;
this.imageCache = ImageCache.getInstance(this);
IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
// Registered before any wallpaper action can start, so the first change is seen.
this.registerReceiver(this.wallpaperReceiver, filter);
this.adapter = new GalleryPagerAdapter(this.getSupportFragmentManager());
this.viewPager = this.findViewById(R.id.pager);
// 16 dp on a density-2.0 screen gives 32 px.
this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
this.viewPager.setAdapter(this.adapter);
this.viewPager.setOnPageChangeListener(this);
// -1 means no extra was passed; otherwise the pager jumps to that page without animation.
if(this.restoreIndexEnabled) {
Bundle extras;
int index;
if((extras = this.getIntent().getExtras()) != null) {
index = extras.getInt("index_position", -1);
} else {
index = -1;
}

if(index != -1) {
this.viewPager.setCurrentItem(index, false);
}
}

AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
}

@Override
public void onBackPressed() {
super.onBackPressed();
}

@Override
public void onPause() {
super.onPause();
}

@Override
public void onResume() {
super.onResume();
}

@Override
public void onStart() {
super.onStart();
}

@Override
public void onStop() {
super.onStop();
}

// Returns the media store entry for the file, creating one if none exists.
private static Uri findMediaUri(Context context, File file) {
String path = file.getAbsolutePath();
Cursor cursor;
// Looks up the image row whose _data column equals the absolute path; for a row with id 42, the
// result is EXTERNAL_CONTENT_URI with "/42" appended.
if((cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null)) != null && cursor.moveToFirst()) {
int id = cursor.getInt(cursor.getColumnIndex("_id"));
cursor.close();
return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
}

if(cursor != null) {
cursor.close();
}

// A new row is inserted only when the file is present; otherwise null is returned.
if(file.exists()) {
ContentValues values = new ContentValues();
values.put("_data", path);
return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
} else {
return null;
}
}

// Appends a counter to the name until no file of that name exists.
private static String uniqueFileUri(String directory, String baseName, String extension) {
String fileName = baseName + extension;
File file = new File(directory, fileName);

int counter;
// The counter starts numbering at 1: if "img.jpg" is taken, "img1.jpg" is tried, then "img2.jpg",
// and so on.
for(counter = 0; file.exists(); file = new File(directory, fileName)) {
++counter;
fileName = baseName + counter + extension;
}

return "file://" + directory + File.separator + fileName;
}

private String getAssetPath(int position) {
String[] files = this.getResources().getStringArray(R.array.Photogallery_1595159307_9ac874fe8e_photo_files);
// Out-of-range positions give an empty string, which callers test for before using the path.
return position >= 0 && position < files.length && files[position] != ""?"Photogallery_1595159307_9ac874fe8e/gallery_2/" + files[position]:"";
}

/**
 * Copies in 8 KB buffered blocks; read and close errors are printed and rethrown to
 * saveImageToPictures, which then returns null.
 */
private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
InputStream input = null;
OutputStream output = null;

try {
byte[] buffer = new byte[8192];
input = new BufferedInputStream(descriptor.createInputStream());
output = new BufferedOutputStream(new FileOutputStream(file));

int read;
while((read = input.read(buffer)) != -1) {
output.write(buffer, 0, read);
}
} catch (IOException exception) {
exception.printStackTrace();
throw exception;
} finally {
try {
if(input != null) {
input.close();
}

if(output != null) {
output.close();
}

} catch (IOException closeException) {
closeException.printStackTrace();
throw closeException;
}
}
}

private void requestWritePermission() {
// The same code 2 is used whether the request comes from the rationale dialog or directly.
this.permissionRequestCode = 2;
// When the permission is already held, the wallpaper is applied at once.
if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
// The rationale dialog appears when the platform asks for an explanation; permission is requested
// only if the user presses OK.
if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
this.showConfirmDialog(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
@Override
public final void onClick(DialogInterface dialog, int which) {
if(which == DialogInterface.BUTTON_POSITIVE) {
ActivityCompat.requestPermissions(Photogallery_1595159307_9ac874fe8e_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1595159307_9ac874fe8e_Content.this.permissionRequestCode);
}

}
});
} else {
ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
}
} else {
this.setAsWallpaper(this.viewPager.getCurrentItem());
}
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
switch(requestCode) {
case 2:
// An empty result array, as for a cancelled request, and a denial both leave the wallpaper unset.
if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
this.setAsWallpaper(this.viewPager.getCurrentItem());
}
break;
default:
super.onRequestPermissionsResult(requestCode, permissions, grantResults);
}

}
}
