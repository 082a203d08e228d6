/*
 * Holds the player's playback states; the test sends Paused as its name() string.
 */
package com.braletor.world.block.hasnathan;

/**
 * States of the audio player.
 */
public final class PlayerStates {

    public enum PlaybackState {
        Paused
    }
}
