package com.braletor.world.block.hasnathan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Abstract Helper to provide Audio preserving Interstitials
 */
public abstract class InterstitialHelperBase {

	private Runnable pendingAction;
	boolean ready = true;
	static boolean restorePending;
	static AudioItem savedAudio;
	static AudioServiceReceiver audioReceiver;
	static LocalBroadcastManager localBroadcastManager;
	static Context appContext;

	/**
	 * Shows this Interstitial
	 *
	 * @param action action that is run once, depending on the current state, before, after or instead of the Interstitial.
	 * @return the result of {@link #isAvailable()}; if false, the action has already been run.
	 */
	public final boolean show(Runnable action) {
		// Both branches can fire in one call; runPendingAction clears the field, so the action
		// still runs once.
		pendingAction = action;
		if (getState() == AdState.RUN_BEFORE_SHOW) {
			runPendingAction();
			AdLoader.loadNext();
		}
		boolean available = isAvailable();
		if (!available || getState() == AdState.RUN_AFTER_SHOW) {
			runPendingAction();
			AdLoader.loadNext();
		}
		return available;
	}

	/**
	 * Clearing after running means later callbacks do nothing until show stores a new action.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected final void onError() {
		// An ad that fails never opens or closes, so actions waiting on either event run here.
		if (getState() == AdState.RUN_ON_OPEN || getState() == AdState.RUN_ON_CLOSE) {
			runPendingAction();
		}
		AdLoader.loadNext();
	}

	protected final void onClosed() {
		if (getState() == AdState.RUN_ON_CLOSE) {
			runPendingAction();
		}
		AdLoader.loadNext();
	}

	protected abstract boolean isAvailable();

	protected abstract boolean isLoaded();

	protected abstract boolean isClosed();

	protected abstract void load();

	protected abstract int getState();

	protected abstract boolean tryShowAd(Activity a);

	public String getTag() {
		return "developer_forgot_about_this_one";
	}

	/**
	 * Stores the broadcast audio item when playback is paused while a restore is pending.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "".equals(intent.getAction())) {
				String tag = intent.getStringExtra("");
				// valueOf throws on a tag that names no PlaybackState.
				PlayerStates.PlaybackState playbackState = PlayerStates.PlaybackState.valueOf(tag);
				switch (playbackState) {
					case Paused:
						// Only the first pause after a restore is requested is saved.
						if (restorePending) {
							savedAudio = intent.getParcelableExtra("");
							restorePending = false;
						}
						break;
				}
			}
		}
	}

}
