// Stand-in for the Google Mobile Ads SDK's banner AdView: once a load succeeds (unit id not empty)
// it shows a line naming the network and unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!TextUtils.isEmpty(adUnitId)) {
					setBackgroundColor(0xff1a73e8);
					setText("AdMob banner " + adUnitId);
				}
			}
		});
	}

	/** The stand-in does not refresh, so there is nothing to pause or resume. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		setText(null);
	}
}
