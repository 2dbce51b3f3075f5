package com.torlaria.lib.ads.dialog.listener;

/**
 * Told when the player asks for more games.
 */
public interface OnMoreListener {
	void onMoreClick();
}
