/*
 * A ViewPager whose only addition is a package-visible field for the current page's view. Both
 * constructors pass straight to ViewPager, the second for inflation from layout XML.
 */
package com.braletor.world.block.hasnathan;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewers' pager of photos.
 */
public class PhotoViewPager extends ViewPager {

    // the page view in use; the viewers clear it when another page is selected
    View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
