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

/**
 * Activity showing the index of the photo gallery.
 */
public class Photogallery_1595159307_9ac874fe8e extends AndromoActivity implements ItemClickListener {
    PhotoAdapter adapter;

    // the RecyclerView reference
    protected RecyclerView recyclerView;

    // the RecyclerView layout manager (LinearLayoutManager, GridLayoutManager, etc)
    protected RecyclerView.LayoutManager layoutManager;

    // whether the set as wallpaper button on the context menu is enabled
    private static boolean wallpaperEnabled = !DeviceInfo.isRestrictedDevice();
    // whether the share button on the context menu is enabled
    private static boolean shareEnabled = true;

    // helper object to read settings
    private static AndromoActivity.SettingsHelper settingsHelper = new AndromoActivity.SettingsHelper();

    int currentPosition = -1;

    private int lastPosition = -1;

    // keeps track of whether or not we have set the wallpaper
    private boolean wallpaperPending = false;
    // for handling wallpaper change messages
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    // code to return when storage we asked for permission
    int permissionRequestCode;

    // the item id they selected in the context menu
    private int selectedItemId;

    /**
     * Broadcast receiver to handle wallpaper change events.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only wallpaper changes started by this activity show the toast; the flag is reset so
            // one change gives one message.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Adapter used with RecyclerView to draw items.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        // cache of image thumbnails
        private ImageCache imageCache = null;

        // the array of files bundled with the app
        int filesArrayId = R.array.Photogallery_1595159307_9ac874fe8e_photo_index_files;

        // the LayoutInflater used to inflate views
        private final LayoutInflater inflater;
        // used to look up a resource in the bundle
        Resources resources;
        // the array of files bundled with the app
        String[] items;
        // the size to draw each thumbnail (it's always square)
        private int thumbnailSize;
        // the click listener
        private ItemClickListener clickListener;

        /**
         * Constructor.
         */
        public PhotoAdapter(Context c, int thumbnailSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(c);
            imageCache = ImageCache.getInstance(c);
            resources = c.getResources();
            items = resources.getStringArray(filesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // The count is the length of the array read once in the constructor; it does not
            // change while the adapter lives.
            return items.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                // Thumbnails are named from the photo_index_files array, but every context menu
                // action looks up photo_files by the same position, so both arrays must list the
                // photos in the same order.
                String fileName = "Photogallery_1595159307_9ac874fe8e/gallery_2/" + items[position];
                // load it asynchronously
                ImageLoadTask task = new ImageLoadTask(thumbHolder.thumbnail, fileName);
                // tag the view with the file being loaded
                thumbHolder.thumbnail.setTag(fileName);
                // use the cached image if one is available
                BitmapDrawable result = imageCache.get(fileName, task);
                // On a cache hit the image is shown right away and the tag is cleared, marking
                // that no load for this view is outstanding.
                if (result != null) {
                    thumbHolder.thumbnail.setImageDrawable(result);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // the inflated view
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Every holder shares the adapter's square size and click listener.
            return new ThumbnailHolder(itemView, thumbnailSize, clickListener);
        }

        /**
         * ViewHolder for a thumbnail in the RecyclerView. Handles clicks and builds the context menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            // the listener notified when the item is clicked
            private ItemClickListener clickListener;

            // the image view
            ImageView thumbnail = null;

            /**
             * Constructor.
             */
            public ThumbnailHolder(View v, int thumbnailSize, ItemClickListener clickListener) {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                // bind the context menu to this view if needed
                if (wallpaperEnabled || shareEnabled) {
                    // The listener is attached only when at least one entry would be added, so a
                    // menu with only a header never opens.
                    v.setOnCreateContextMenuListener(this);
                }

                // find the image view and set its size
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The size is forced on the image view so every cell is square, whatever the
                    // layout file says.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be -1 while the item is being removed or laid out;
                    // the value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // only add context menu items we are configured to show
                if (wallpaperEnabled) {
                    // The group id selects the action (1 for wallpaper, 3 for share) and the item
                    // id carries the adapter position; onContextItemSelected decodes both from the
                    // chosen MenuItem.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    // the thumbnail size we'd like to use based on the device size
    private int thumbnailSize = 0;

    // the number of columns, which is based on the size of the screen and the thumbnail size
    private int columnCount = 0;

    // the style of view to use for the list
    private int layoutStyle = 1;

    /**
     * Saves the asset for the given item id to the public pictures directory.
     */
    private Uri saveImageToPictures(int itemId, boolean asWallpaper) {
        String assetPath = getAssetPath(itemId);
        if (assetPath != "") {
            Uri bundleUri = Uri.parse(assetPath);
            if (bundleUri != null) {
                File destFile = null;
                Uri picturesUri = null;

                String finalFn = bundleUri.getLastPathSegment();
                String ext = finalFn != null && finalFn.contains(".") ? finalFn.substring(finalFn.lastIndexOf(".")) : ".jpg";

                if (asWallpaper) {
                    if (finalFn == null || !finalFn.contains(".")) {
                        // fall back to a default name and type
                        finalFn = "wallpaper";
                        ext = ".jpg";
                    } else {
                        // keep the extension of the asset but name the file "wallpaper"
                        ext = finalFn.substring(finalFn.lastIndexOf("."));
                        // For a wallpaper the asset's extension is kept but the name is replaced,
                        // so "cat.png" is saved as "wallpaper.png", or "wallpaper1.png" if that
                        // file exists.
                        finalFn = "wallpaper";
                    }
                } else {
                    if (finalFn == null || "".equals(finalFn)) {
                        // fall back to a default name and type
                        finalFn = "image";
                        ext = ".jpg";
                    }
                }

                // create our directory if it doesn't exist
                File picturesDir = null;
                // getExternalStoragePublicDirectory exists from FROYO (API 8). Both branches
                // resolve to the same "Pictures/Mini World Block Art" folder on external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Mini World Block Art");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Mini World Block Art");
                }
                if (!picturesDir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    picturesDir.mkdirs();
                }

                String picturesPath = picturesDir.getAbsolutePath();
                if (picturesPath != null) {
                    picturesPath = uniqueFileUri(picturesPath, finalFn, ext);
                }

                if (picturesPath != null) {
                    picturesUri = Uri.parse(picturesPath);
                }
                if (picturesUri != null) {
                    destFile = new File(picturesUri.getPath());
                }

                if (destFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(assetPath), destFile);

                        // have the media scanner pick up the new file so it will be visible
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, picturesUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        picturesUri = null;
                    }
                }

                return picturesUri;
            }
        }

        return null;
    }

    /**
     * Returns the media store content URI for a file, matched on its DATA path. If there is no
     * row, a new one is inserted when the file exists; otherwise returns null.
     */
    private static Uri findMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // add the image to the media store
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns a file URI to a file that does not exist yet, using the originalFn as a base.
     */
    private static String uniqueFileUri(String basePath, String originalFn, String ext) {
        // The first free name wins. For "image" and ".jpg" that is image.jpg, then image1.jpg,
        // image2.jpg and so on, with no separator before the number.
        String fn = originalFn + ext;
        File f = new File(basePath, fn);
        int i = 0;
        while (f.exists()) {
            i++;
            // try this name to see if we can use it instead
            fn = originalFn + i + ext;
            f = new File(basePath, fn);
        }
        // A string rather than a File is returned, so callers must parse it back into a URI.
        return "file://" + basePath + File.separator + fn;
    }

    /**
     * Copies an asset to an external location.
     */
    private static void copyAsset(AssetFileDescriptor asset, File destFile) throws IOException {
        OutputStream out = null;
        InputStream in = null;
        try {
            // Copies in 8 KiB chunks; read returns -1 at end of stream and may return fewer bytes
            // than the buffer holds, hence write uses len.
            byte[] buffer = new byte[8192];
            int len = 0;

            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so the caller skips the media scanner broadcast for a file that was not
            // fully written.
            throw e;
        } finally {
            // Close failures are printed and rethrown like copy failures. The input stream is
            // closed first.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Gets the asset path for the asset at the given item id.
     */
    private String getAssetPath(int itemId) {
        String result = "";

        // asset path for asset
        String fn = "";

        // get the filename contained in the bundle
        String[] bundledFiles = getResources().getStringArray(R.array.Photogallery_1595159307_9ac874fe8e_photo_files);
        // The item id is an adapter position used directly as an index, so photo_files must have
        // at least as many entries as the thumbnail list; a larger id throws
        // ArrayIndexOutOfBoundsException.
        if (bundledFiles[itemId] != "") {
            fn = bundledFiles[itemId];
            result = "Photogallery_1595159307_9ac874fe8e/gallery_2/" + fn;
        }

        return result;
    }

    private static final String ASSET_PREFIX = "content://"
            + Photogallery_1595159307_9ac874fe8e.class.getPackage().getName() + ".provider.FileAssetProvider/";

    /**
     * Sets the image for the given item id as the wallpaper, either directly through the WallpaperManager or by
     * offering the saved picture to other applications.
     */
    private void setWallpaper(int itemId) {
        if (wallpaperEnabled) {
            // The direct WallpaperManager path is taken only below API 9 when WallpaperSupport
            // reports no support; otherwise the image is offered to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserSupported()) {
                setPictureAs(itemId);
            } else {
                String assetPath = getAssetPath(itemId);
                if (assetPath != "") {
                    try {
                        // The flag is set before setStream so the WALLPAPER_CHANGED broadcast that
                        // follows shows the success toast. It is cleared on failure so a later
                        // unrelated change shows nothing.
                        wallpaperPending = true;
                        
                        InputStream in = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager wm = WallpaperManager.getInstance(this);
                            wm.setStream(in);
                        } finally {
                            in.close();
                        }
    
                        Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    
    /**
     * Sets the image for the given item id as <em>something</em>. The chooser will be shown allowing the
     * user to select various Android applications that could make use of an image.
     */
    private void setPictureAs(int itemId) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(itemId);
            if (assetPath != "") {
                Intent intent = null;

                // write the image file out to disk
                Uri picturesUri = saveImageToPictures(itemId, wallpaperEnabled);
                if (picturesUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri mediaUri = findMediaUri(this, new File(picturesUri.getPath()));
                
                // build the intent to launch
                if (mediaUri != null) {
                    // ATTACH_DATA with an image type lists apps that can use the picture, such as
                    // wallpaper or contact photo setters; the "mimeType" extra repeats the type
                    // for receivers that read it there.
                    intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    
                    // allow the receiving application to read and write the file
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // always set the started activity to a new task
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The flag goes on the chooser intent itself, which is what startActivity
                    // receives.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                    Analytics.logEvent("Photo", "Set picture as", assetPath);
                    
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException noHandlerException) {
                        // no handler is installed that is capable of handling the intent we are
                        // sending - if we have a way of setting the wallpaper, use it
                        if (WallpaperSupport.hasAlternative()) {
                            WallpaperSupport.showAlternative(this);
                        } else {
                            // fall back to setting the wallpaper directly
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        
                                        InputStream in = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(in);
                                        } finally {
                                            in.close();
                                        }
                    
                                        Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                                // ignore and give up
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        Class<?> clazz = null;

        try {
            // The detail screen is found by name: this class's full name plus "_Content". If no
            // such class exists, the click is ignored.
            clazz = Class.forName(Photogallery_1595159307_9ac874fe8e.class.getName() + "_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses a detail activity already in the task instead of stacking another
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            // add the position as an extra to the intent
            intent.putExtra("index_position", position);

            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // do nothing
        }
    }

    @Override
    protected final boolean isContentActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1595159307_9ac874fe8e_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        // Ads are controlled by the "none" setting key.
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        // inflate the content layout
        setContentView(R.layout.photo_index_main);
    }
    
    @Override
    public final void reloadAds() {
        super.reloadAds();
        
        // load the ads into the content layout
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position set in onCreateContextMenu; -1 (no position) is
        // passed on to the superclass instead of acting on an item.
        int menuPosition = item.getItemId();

        boolean result = true;
        if (menuPosition != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // Request code 2 routes the answer to case 2 of
                        // onRequestPermissionsResult. The position is stored in a field because
                        // that answer arrives in a later callback.
                        permissionRequestCode = 2;
                        selectedItemId = menuPosition;
                        // verify we are authorized to read/write files on the device
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // we don't have permission to save the file, so ask for it
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // tell them why we want to save the file
                                String message = getString(R.string.file_save_permission_request);

                                // we want to show a custom message here
                                AlertDialog.Builder dialogBuilder =
                                        new AlertDialog.Builder(this);
                                dialogBuilder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    // ask for permission
                                                    ActivityCompat.requestPermissions(
                                                            Photogallery_1595159307_9ac874fe8e.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                            permissionRequestCode);
                                                }
                                            }
                                        })
                                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    // ask for permission
                                                    ActivityCompat.requestPermissions(
                                                            Photogallery_1595159307_9ac874fe8e.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                            permissionRequestCode);
                                                }
                                            }
                                        })
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                        2);
                            }
                        } else {
                            // we have permission to save the file
                            setWallpaper(selectedItemId);
                        }
                    }
                    break;
                }
                // Group 2 is never added to the menu and does nothing.
                case 2: {
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            // The type is always image/jpeg whatever the asset's extension.
                            intent.setType("image/jpeg");
                            
                            String assetPath = getAssetPath(menuPosition);
                            if (assetPath != "") {
                                Uri uri = Uri.parse(ASSET_PREFIX + assetPath);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                
                                // let the user pick the app to share with
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                }
                default: {
                    result = super.onContextItemSelected(item);
                    break;
                }
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // watch for wallpaper change messages
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole life and unregistered in onDestroy; each
        // registration must be paired with that call.
        registerReceiver(wallpaperReceiver, filter);

        // set the title
        setActivityTitle(R.string.Photogallery_1595159307_9ac874fe8e_activity_title);

        // find the recycler view
        recyclerView = findViewById(R.id.recycler);

        // set the layout manager
        if (recyclerView != null) {
            // measure the display
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // pick a thumbnail size that is rational at any screen size
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // make some columns
            columnCount = (display.getWidth() / thumbnailSize);

            // if the column count is low compared to the preferred size, add 1
            if ((double) columnCount < ((double) display.getWidth() / (double) thumbnailSize)) {
                columnCount++;
            }

            // calculate the size of the columns again, based on the smaller number and the display size
            thumbnailSize = display.getWidth() / columnCount;

            // the size of the items does not change with the content
            recyclerView.setHasFixedSize(true);

            // use one of two layout managers based on the layout style
            switch (layoutStyle) {
                case 0: { // List layout
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: { // Grid layout
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: { // List layout
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            // layoutStyle is 1, so the grid with the computed column count is used; other values
            // fall back to a list.
            recyclerView.setLayoutManager(layoutManager);

            // build an image adapter for the gallery with our preferred size
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // if we are presenting a grid, use GridSpacingDecoration to add padding
            if (layoutStyle == 1) {
                // Spacing is added only for the grid style; list layouts get none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            // attach the adapter to the recycler
            recyclerView.setAdapter(adapter);
        }

        // load ads
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();

        // stop handling wallpaper change messages
        unregisterReceiver(wallpaperReceiver);
    }

    // OPTION MENU

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    // PAUSE

    @Override
    public void onPause() {
        super.onPause();
    }

    
    /* ON REQUEST PERMISSSION RESULT */
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // The results array can be empty when the request is interrupted, so the length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // good - save the file
                    setWallpaper(selectedItemId);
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
}
