/*
 * Holds the ad placement choice, of which CONTENT is the only value.
 */
package com.braletor.world.block.hasnathan;

/**
 * Ad settings.
 */
public final class AdSettings {

    /**
     * Where on a screen an ad is placed.
     */
    public enum Placement {
        CONTENT
    }
}
