package com.torlaria.lib.ads.dialog.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torlaria.lib.BaseApplication;

import ads.mediation.DialogUtil;
import ads.mediation.Downloader;

import java.io.File;

/**
 * An ImageView that shows an image by url from the promo image cache, downloading it there first
 * when needed; the current image stays until then.
 */
public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context) {
		super(context);
	}

	public void setImageUrl(Context context, final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final String path = DialogUtil.getCachePath(url);
		if (new File(path).exists()) {
			show(path);
			return;
		}
		BaseApplication.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				if (Downloader.getInstance().download(url, path)) {
					post(new Runnable() {
						@Override
						public void run() {
							show(path);
						}
					});
				}
			}
		});
	}

	private void show(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}
}
