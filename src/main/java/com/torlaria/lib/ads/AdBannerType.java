package com.torlaria.lib.ads;

import android.view.Gravity;

/**
 * Where the banner sits on the screen.
 */
public enum AdBannerType {
	CENTER_BOTTOM(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

	/** The banner's gravity within the window. */
	public final int gravity;

	AdBannerType(int gravity) {
		this.gravity = gravity;
	}
}
