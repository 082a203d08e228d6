/*
 * Abstract content-provider base holding one Boolean flag for each thread.
 */
package com.braletor.world.block.hasnathan;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> localFlag = new ThreadLocal<>();
}
