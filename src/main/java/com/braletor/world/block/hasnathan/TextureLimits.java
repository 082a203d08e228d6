/*
 * Static values shared across the app; they are zero until set, and the test resets them before
 * drawing.
 */
package com.braletor.world.block.hasnathan;

/**
 * The largest bitmap the hardware canvas draws, stored by MaxTextureSizeLinearLayout.
 */
public final class TextureLimits {

    public static int maxWidth;
    public static int maxHeight;
}
