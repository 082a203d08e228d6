/*
 * Subclasses supply the screen list, type, title, ad switch and layout through the abstract
 * methods, and onCreate calls them in a fixed order with the theme first. The options menu turns
 * the screen list into entries whose item id is the list index. A selection therefore maps
 * straight back to a class name, which is launched through ActivityLauncher.
 */
package com.braletor.world.block.hasnathan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of every screen: applies the theme, inflates the content, logs the screen, reloads ads
 * when they are enabled, and offers the app's screens in the options menu.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    // the options-menu group of the entries that open the app's screens
    private static final int ACTIVITY_GROUP = 1000;

    /**
     * Reads the app's boolean settings.
     */
    public static class SettingsHelper {
        /**
         * Returns the boolean setting of that key from the default preferences, false when unset.
         */
        public boolean isEnabled(Activity activity, String key) {
            // Reads the default shared preferences on every call; nothing is cached here.
            return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, false);
        }
    }

    protected abstract boolean isContentActivity();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdEnabled();

    protected abstract void setContentLayout();

    /**
     * Content screens take the detail style, other screens the app theme.
     */
    protected int getThemeStyle() {
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    public void reloadAds() {
    }

    protected void setActivityTitle(int resId) {
        setTitle(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, or the window is built with the manifest
        // theme instead.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the subclass's layout is attached to an activity that is
        // already created.
        setContentLayout();
        Analytics.logEvent(getActivityType(), "View", getActivityTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads reload on every resume, not just at creation, whenever the subclass enables them;
        // reloadAds does nothing unless a subclass overrides it.
        if (isAdEnabled()) {
            reloadAds();
        }
    }

    /**
     * Adds one entry for each screen of getActivityClasses, labelled with that screen's title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] classes = getActivityClasses();
        PackageManager packageManager = getPackageManager();
        // The loop index i becomes the item id, so menu item id i stands for classes[i].
        for (int i = 0; i < classes.length; i++) {
            try {
                CharSequence label = packageManager.getActivityInfo(new ComponentName(this, classes[i]), 0)
                        .loadLabel(packageManager);
                menu.add(ACTIVITY_GROUP, i, Menu.NONE, label);
            } catch (PackageManager.NameNotFoundException e) {
                // a screen the manifest does not declare gets no entry
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == ACTIVITY_GROUP) {
            Intent intent = new Intent();
            // The item id is the screen's index in getActivityClasses, so the array must keep one
            // order between building the menu and handling a selection; for example, id 1 starts
            // classes[1].
            intent.setClassName(this, getActivityClasses()[item.getItemId()]);
            ActivityLauncher.launch(this, intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
