/*
 * A LinearLayout that, on its first hardware-accelerated draw, stores the canvas's maximum bitmap
 * width and height in the shared TextureLimits fields.
 */
package com.braletor.world.block.hasnathan;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default, so clearing this flag lets the first draw reach
		// onDraw.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
			TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
		}

		// Drawing is turned off after one pass even when no limits were read, so later frames skip
		// onDraw.
		setWillNotDraw(true);
	}
}
