package com.torlaria.lib.ads.dialog.listener;

/**
 * Told when the player confirms leaving the game in the exit dialog.
 */
public interface OnExitListener {
	void onExitEvent();
}
