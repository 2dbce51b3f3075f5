package com.torlaria.lib.ads.dialog.listener;

/**
 * Told when the player cancels the exit dialog.
 */
public interface OnNoListener {
	void onCancelEvent();
}
