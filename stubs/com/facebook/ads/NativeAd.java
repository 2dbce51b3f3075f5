// Stand-in for the Facebook Audience Network SDK's NativeAd: a title, call to action and
// plain-colour icon that name the network and placement.
package com.facebook.ads;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd {
	public enum MediaCacheFlag {
		ALL
	}

	public static class Image {
		private final int color;

		Image(int color) {
			this.color = color;
		}
	}

	private final String title;
	private final Image icon = new Image(0xff3b5998);

	NativeAd(String title) {
		this.title = title;
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdCallToAction() {
		return "Install";
	}

	public Image getAdIcon() {
		return icon;
	}

	/** Nothing is downloaded here: the icon is its plain colour. */
	public static void downloadAndDisplayImage(Image image, ImageView view) {
		view.setImageDrawable(new ColorDrawable(image.color));
	}

	/** Clicks are not tracked by the stand-in. */
	public void registerViewForInteraction(View view) {
	}
}
