// Stand-in for the Facebook Audience Network SDK's NativeAdsManager: a load succeeds when the
// placement id is not empty and gives a batch of stand-in ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
	public interface Listener {
		void onAdsLoaded();

		void onAdError(AdError error);
	}

	private final String placementId;
	private final int count;
	private Listener listener;
	private final List<NativeAd> ads = new ArrayList<NativeAd>();
	private int next;

	public NativeAdsManager(Context context, String placementId, int count) {
		this.placementId = placementId;
		this.count = count;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void loadAds() {
		loadAds(NativeAd.MediaCacheFlag.ALL);
	}

	/** Answers on the main looper. */
	public void loadAds(NativeAd.MediaCacheFlag flag) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(placementId)) {
					if (listener != null) {
						listener.onAdError(new AdError());
					}
					return;
				}
				ads.clear();
				next = 0;
				for (int i = 1; i <= count; i++) {
					ads.add(new NativeAd("Facebook native " + placementId + " #" + i));
				}
				if (listener != null) {
					listener.onAdsLoaded();
				}
			}
		});
	}

	/** The loaded ads in turn, starting over after the last; null before a load. */
	public NativeAd nextNativeAd() {
		if (ads.isEmpty()) {
			return null;
		}
		return ads.get(next++ % ads.size());
	}
}
