/*
 * Shows a grid of photo thumbnails bundled in the app's assets and lets the user open, share or
 * set any of them as wallpaper. onCreate sizes square thumbnails from the display and wires a
 * RecyclerView to IndexAdapter, whose ThumbnailHolder sends taps to onItemClick, which opens the
 * matching "_Content" detail activity. Long-press menu items carry the adapter position as item id
 * and a group id (1 for set-as, 3 for share) that onContextItemSelected dispatches on. Set-as
 * needs write-storage permission first, so the index waits in pendingItemId until
 * onRequestPermissionsResult resumes it. Setting a wallpaper copies the asset into public
 * Pictures, resolves a MediaStore URI and offers a chooser, falling back to WallpaperManager;
 * wallpaperSetPending lets WallpaperReceiver confirm that write with a toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1595150697_8c53cab3ab extends AndromoActivity implements ItemClickListener {

	/**
	 * Static so the nested ThumbnailHolder can read them when deciding which context menu entries
	 * to add; both are fixed once by the static block.
	 */
	private static boolean allowSetAs;
	private static boolean allowShare;
	private static AndromoActivity.SettingsHelper helper;
	IndexAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 while a set-as permission request is outstanding; the rationale dialog passes it as
	 * the request code, which onRequestPermissionsResult matches.
	 */
	int pendingRequest;
	/**
	 * Adapter position of the thumbnail whose set-as is waiting for permission.
	 */
	private int pendingItemId;
    int selectedIndex = -1;
    private int pendingIndex = -1;
	/**
	 * True from just before a direct WallpaperManager write until WallpaperReceiver sees the
	 * change broadcast or the write fails.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both are computed in onCreate from the display size and stay 0 if the layout has no
	 * recycler.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
	 */
	private int layoutMode = 1;

	/**
	 * Copies the photo at the given index out of the assets into the public Pictures folder under
	 * a unique name. Returns the file URI, or null when there is no path or the copy failed.
	 */
	private Uri saveAssetToGallery(final int index, final boolean asWallpaper) {
		final String assetPath = getPhotoPath(index);
		File outputFile = null;
		Uri savedUri = null;
		if (assetPath != "") {
			final Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				final String fileName = assetUri.getLastPathSegment();
				// The extension keeps its dot, so "a.png" gives ".png"; a name without one gets
				// ".jpg".
				final String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
				String name = "";
				String extension = "";
				// In wallpaper mode the base name is always "wallpaper", so repeated copies become
				// wallpaper.png, wallpaper1.png and so on through buildUniqueFileUri.
				if (asWallpaper) {
					if (fileName != null && fileName.contains(".")) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						name = "wallpaper";
					} else {
						extension = ".jpg";
						name = "wallpaper";
					}
				} else {
					if (fileName != null && !"".equals(fileName)) {
						name = fileName;
						extension = ext;
					} else {
						extension = ".jpg";
						name = "image";
					}
				}
				// From API 8 the platform's public Pictures directory is used; older devices build
				// the same path by hand under external storage.
				File folder = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mini World Block Art");
				} else {
					folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mini World Block Art");
				}
				if (!folder.exists()) {
					folder.mkdirs();
				}
				String saveFileName = folder.getAbsolutePath();
				if (saveFileName != null) {
					saveFileName = buildUniqueFileUri(saveFileName, name, extension);
				}
				if (saveFileName != null) {
					savedUri = Uri.parse(saveFileName);
					if (savedUri != null) {
						outputFile = new File(savedUri.getPath());
					}
				}
				if (outputFile != null) {
					try {
						// openFd throws an IOException for assets stored compressed in the
						// package, which ends in the catch below with a null result.
						final AssetFileDescriptor assetAFDescriptor = this.getResources().getAssets().openFd(assetPath);
						copyAssetToFile(assetAFDescriptor, outputFile);
						// Asks the media scanner to index the new file so it shows up in the
						// gallery and in the MediaStore that findMediaUri queries.
						final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
						this.sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						savedUri = null;
					}
				}
			}
		}
		return savedUri;
	}

	/**
	 * Looks up the MediaStore image row whose "_data" column equals the file's absolute path and
	 * returns its content URI built from the "_id". The scan broadcast is asynchronous, so when no
	 * row exists yet and the file is on disk a new row holding only the path is inserted and its
	 * URI returned. Null comes back only when there is no row and no file.
	 */
	private static Uri findMediaUri(final Context context, final File file) {
		final String filePath = file.getAbsolutePath();
		final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex("_id"));
			// The cursor is closed on both the found and not-found paths before returning.
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (file.exists()) {
			final ContentValues values = new ContentValues();
			values.put("_data", filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

	private static String buildUniqueFileUri(final String folder, final String name, final String extension) {
		String nameToUse = name + extension;
		File file = new File(folder, nameToUse);
		int number = 0;
		while (file.exists()) {
			++number;
			nameToUse = name + number + extension;
			file = new File(folder, nameToUse);
		}
		return "file://" + folder + File.separator + nameToUse;
	}

	/**
	 * Streams the asset into the file in 8 KB chunks; any IOException is logged and rethrown so
	 * the caller can report failure.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor aFDescriptor, final File file) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			final byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(aFDescriptor.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			int length;
			// read returns -1 at end of stream; each chunk writes only the length actually read.
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}
		} catch (IOException e2) {
			e2.printStackTrace();
			throw e2;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					// Closing the buffered output flushes its last partial buffer; without it the
					// tail of the image would be missing on disk.
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Reads the full-size photo list (photo_files), not the thumbnail list the adapter uses, and
	 * prefixes the gallery's asset folder; the index must be within that array's bounds.
	 */
	private String getPhotoPath(final int photoFileIndex) {
		String photoPath = "";
		final String[] photos = this.getResources().getStringArray(R.array.Photogallery_1595150697_8c53cab3ab_photo_files);
		if (photos[photoFileIndex] != "") {
			photoPath = "Photogallery_1595150697_8c53cab3ab/gallery_1/" + photos[photoFileIndex];
		}
		return photoPath;
	}

	/**
	 * On API 9 and later, or where the chooser is supported, set-as goes through setPictureAs;
	 * otherwise the asset is streamed straight into WallpaperManager.
	 */
	private void setAsWallpaper(final int index) {
		if (allowSetAs) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserSupported()) {
				setPictureAs(index);
			} else {
				final String assetPath = this.getPhotoPath(index);
				if (assetPath != "") {
					try {
						// Raised before setStream so the wallpaper-changed broadcast caused by the
						// write finds it and shows the success toast.
						this.wallpaperSetPending = true;
						final InputStream is = this.getResources().getAssets().open(assetPath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							// The asset stream is closed even when setStream throws.
							is.close();
						}
						Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
					} catch (IOException e) {
						// Cleared on failure so a later, unrelated wallpaper change does not show
						// the success toast.
						this.wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void setPictureAs(final int index) {
		if (allowSetAs) {
			Intent intent = null;
			final String assetPath = this.getPhotoPath(index);
			if (assetPath != "") {
				// allowSetAs is true inside this guard, so the copy is always saved under the
				// "wallpaper" base name.
				final Uri assetFileUri = this.saveAssetToGallery(index, allowSetAs);
				if (assetFileUri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				// The attach-data intent is given a MediaStore content URI for the copy rather
				// than its file URI.
				final Uri uri = findMediaUri(this, new File(assetFileUri.getPath()));
				// When no MediaStore URI can be resolved, nothing further happens and no message
				// is shown.
				if (uri != null) {
					intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Lets the receiving app open the image.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
					// Lets the chooser be started from this context as its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Analytics.logEvent("Photo", "Set picture as", assetPath);
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// Fallback order when no activity handles the chooser: the support
						// helper's alternative if it has one, else the same direct
						// WallpaperManager write that setAsWallpaper uses.
						if (WallpaperSupport.hasAlternative()) {
							WallpaperSupport.showAlternative(this);
						} else {
							// No app handles the chooser: set the wallpaper directly
							try {
								if (assetPath != "") {
									try {
										this.wallpaperSetPending = true;
										final InputStream is = this.getResources().getAssets().open(assetPath);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
										Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
									} catch (IOException e2) {
										this.wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ex) {}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onItemClick(final int position) {
		try {
			final Class<?> contentClass = Class.forName(Photogallery_1595150697_8c53cab3ab.class.getName() + "_Content");
			final Intent intent = new Intent(this, contentClass);
			// An existing detail screen is reused instead of stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException ex) {}
	}

	@Override
	protected final boolean isContentActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Photogallery_1595150697_8c53cab3ab_activity_title);
	}

	@Override
	protected final boolean isAdEnabled() {
		// Ads are shown according to the settings helper's "none" entry.
		return Photogallery_1595150697_8c53cab3ab.helper.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		this.setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void reloadAds() {
		super.reloadAds();
		// After the base reload, the content placement is reloaded into this layout's own ad
		// container.
		AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId != -1) {
			switch (item.getGroupId()) {
				case 1: {
					if (allowSetAs) {
						// The index is kept in fields because the permission request may finish
						// asynchronously in onRequestPermissionsResult.
						this.pendingRequest = 2;
						this.pendingItemId = itemId;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When the system wants a rationale shown, the request is made only
							// after the user confirms the dialog; otherwise it is made at once
							// with code 2.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String message = this.getString(R.string.file_save_permission_request);
								final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(final DialogInterface dialog, final int which) {
										// Any other button leaves the permission ungranted.
										if (which == DialogInterface.BUTTON_POSITIVE) {
											final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
											ActivityCompat.requestPermissions(Photogallery_1595150697_8c53cab3ab.this, permissions, Photogallery_1595150697_8c53cab3ab.this.pendingRequest);
										}
									}
								};
								new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
								ActivityCompat.requestPermissions(this, permissions, 2);
							}
						} else {
							// Permission already held, so the wallpaper is set immediately.
							this.setAsWallpaper(this.pendingItemId);
						}
					}
					break;
				}
				case 2: {
					break;
				}
				case 3: {
					if (allowShare) {
						String assetPath = null;
						Intent intent = null;
						if (allowShare) {
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							assetPath = getPhotoPath(itemId);
							if (assetPath != "") {
								// Shares through a content URI under the package's
								// FileAssetProvider authority, pointing straight at the asset path
								// so nothing is copied first; the type is always image/jpeg.
								intent.putExtra(Intent.EXTRA_STREAM, 
										Uri.parse("content://" + Photogallery_1595150697_8c53cab3ab.class.getPackage().getName()
												+ ".provider.FileAssetProvider/" + assetPath));
								intent = Intent.createChooser(intent, getString(R.string.share_using));
							} else {
								intent = null;
							}
						} else {
							intent = null;
						}
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				}
				default: {
					return super.onContextItemSelected(item);
				}
			}
			// Any handled group, including the empty group 2, reports the selection as consumed.
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, intentFilter);
		setActivityTitle(R.string.Photogallery_1595150697_8c53cab3ab_activity_title);
		recyclerView = this.findViewById(R.id.recycler);
		if (recyclerView != null) {
			final WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			final Display display = windowManager.getDefaultDisplay();
			int width, height;
			// Thumbnail side is a third of the shorter dimension, then shrunk so whole columns
			// fill the width. Example at 1000x1800: 1000/3=333 and 1800/3=600 give 333; 1000/333=3
			// but 3 < 3.003, so 4 columns and a final side of 1000/4=250.
			width = display.getWidth();
			height = display.getHeight();
			width /= 3;
			height /= 3;
			this.thumbnailSize = Math.min(width, height);
			this.columnCount = display.getWidth() / this.thumbnailSize;
			if (this.columnCount < (double) display.getWidth() / (double) this.thumbnailSize) {
				++this.columnCount;
			}
			this.thumbnailSize = display.getWidth() / this.columnCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(this, this.columnCount);
					break;
				}
				default: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
			}
			recyclerView.setLayoutManager(layoutManager);
			// The adapter gets the final side length so every holder sizes its thumbnail to it.
			adapter = new IndexAdapter(this, this.thumbnailSize, this);
			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}
		// The content ad loads even when the layout has no recycler.
		AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Code 2 comes from the wallpaper request above; only a granted first result continues it.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
			case 1: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
			case 2: {
				// grantResults is empty when the request was interrupted, so the length check
				// comes before reading the first result.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					this.setAsWallpaper(this.pendingItemId);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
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

	static {
		// Set-as is turned off on a restricted device. With both flags false, no context
		// menu is attached to thumbnails.
		Photogallery_1595150697_8c53cab3ab.allowSetAs = !DeviceInfo.isRestrictedDevice();
		Photogallery_1595150697_8c53cab3ab.allowShare = true;
		Photogallery_1595150697_8c53cab3ab.helper = new AndromoActivity.SettingsHelper();
	}

	/**
	 * Supplies one ThumbnailHolder per entry of the photo_index_files array, binding each to its
	 * asset path through the shared ImageCache.
	 */
	public static final class IndexAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache;
		int filesArrayId;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		private int thumbSize;
		private ItemClickListener clickListener;

		public IndexAdapter(final Context context, final int thumbnailSize, final ItemClickListener listener) {
			this.imageCache = null;
			this.filesArrayId = R.array.Photogallery_1595150697_8c53cab3ab_photo_index_files;
			this.inflater = LayoutInflater.from(context);
			this.imageCache = ImageCache.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = this.resources.getStringArray(this.filesArrayId);
			this.thumbSize = thumbnailSize;
			this.clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			final ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
			if (thumbHolder != null && thumbHolder.thumbnail != null) {
				// Positions here line up with those used by getPhotoPath, since the click and menu
				// handlers pass the adapter position on unchanged.
				final String imagePath = "Photogallery_1595150697_8c53cab3ab/gallery_1/" + this.photoFiles[position];
				final ImageLoadTask task = new ImageLoadTask(thumbHolder.thumbnail, imagePath);
				// The tag marks the view as waiting for this path; it is cleared when the cache
				// already holds the drawable.
				thumbHolder.thumbnail.setTag(imagePath);
				final BitmapDrawable cachedDrawable = this.imageCache.get(imagePath, task);
				// A null result means the image is not cached yet, and the view keeps its tag and
				// current drawable.
				if(cachedDrawable != null) {
					thumbHolder.thumbnail.setImageDrawable(cachedDrawable);
					thumbHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final ThumbnailHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			// Inflates with the parent's context rather than the inflater field, without attaching
			// to the parent.
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			final View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, this.thumbSize, this.clickListener);
		}

		/**
		 * Handles tap and long-press for one grid cell, forwarding both to the activity through
		 * the listener and the context menu.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;

			public ThumbnailHolder(final View itemView, final int thumbnailSize, final ItemClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				// The long-press menu is attached only when at least one of set-as or share is
				// allowed.
				if (Photogallery_1595150697_8c53cab3ab.allowSetAs || Photogallery_1595150697_8c53cab3ab.allowShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Forces a square cell of the computed thumbnail size.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(final View view) {
				if (this.listener != null) {
					// getAdapterPosition can be -1 while the list is changing, and that value is
					// passed to the listener unchanged.
					final int adapterPosition = this.getAdapterPosition();
					this.listener.onItemClick(adapterPosition);
				}
			}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
				final int adapterPosition = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Photogallery_1595150697_8c53cab3ab.allowSetAs) {
					// Group 1 and 3 tell onContextItemSelected which action was picked; the
					// position travels as the item id.
					menu.add(1, adapterPosition, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (Photogallery_1595150697_8c53cab3ab.allowShare) {
					menu.add(3, adapterPosition, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Inner class so it can read and clear the activity's wallpaperSetPending flag; only a change
	 * that follows this activity's own direct write produces the toast.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			if (Photogallery_1595150697_8c53cab3ab.this.wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Photogallery_1595150697_8c53cab3ab.this.wallpaperSetPending = false;
			}
		}

	}

}
