// Stand-in for the Vungle publisher SDK: a video is ready when the app id is not empty, and playing
// it is a plain dialog naming the network and app id.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.AdDialog;

public class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private Context context;
	private String appId;
	private boolean playable;
	private EventListener listener;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		this.context = context;
		this.appId = appId;
		fetch();
	}

	/** The next video is ready on the main looper. */
	private void fetch() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				playable = !TextUtils.isEmpty(appId);
			}
		});
	}

	/** Nothing plays in the background here, so there is nothing to resume. */
	public void onResume() {
	}

	public void setEventListeners(EventListener listener) {
		this.listener = listener;
	}

	public boolean isAdPlayable() {
		return playable;
	}

	/** Closing the video counts as watching it to the end. */
	public void playAd() {
		if (!playable) {
			return;
		}
		playable = false;
		AdDialog.show(context, "Vungle video\n" + appId, new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdEnd(true, false);
				}
				fetch();
			}
		});
	}
}
