package com.torlaria.lib.ads;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import ads.mediation.ActivityHolder;

/**
 * Screen measures for the ad dialogs, read from the current activity (or the system when there is
 * none yet). Dialog sizes are given in units of getScale().
 */
public class AdSize {
	/** True on large and extra-large screens. */
	public static boolean isLargeScreen = (resources().getConfiguration().screenLayout
			& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

	private static Resources resources() {
		return ActivityHolder.activity != null ? ActivityHolder.activity.getResources() : Resources.getSystem();
	}

	public static float getDensity() {
		return resources().getDisplayMetrics().density;
	}

	/**
	 * The shorter side of the screen in pixels, 480 on an 800x480 screen.
	 */
	public static int getScreenSize() {
		DisplayMetrics dm = resources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * Pixels per dialog unit: the shorter side spans 320 units, so 480 pixels give 1.5.
	 */
	public static float getScale() {
		return getScreenSize() / 320f;
	}

	public static boolean isLandscape() {
		DisplayMetrics dm = resources().getDisplayMetrics();
		return dm.widthPixels > dm.heightPixels;
	}
}
