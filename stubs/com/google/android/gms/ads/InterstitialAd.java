// Stand-in for the Google Mobile Ads SDK's InterstitialAd: a load succeeds when the unit id is not
// empty, and the ad is a plain dialog naming the network and unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.AdDialog;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Answers on the main looper: loaded, or failed with code 1 (invalid request) without a unit id. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = !TextUtils.isEmpty(adUnitId);
				if (listener == null) {
					return;
				}
				if (loaded) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(1);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Each loaded ad shows once; closing the dialog reports onAdClosed. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		AdDialog.show(context, "AdMob interstitial\n" + adUnitId, new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
	}
}
