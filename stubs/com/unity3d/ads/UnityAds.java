// Stand-in for the Unity Ads SDK: a video is ready when the game id is not empty, and showing it is
// a plain dialog naming the network and game id.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.AdDialog;

public class UnityAds {
	private static Activity activity;
	private static String gameId;
	private static IUnityAdsListener listener;
	private static boolean ready;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.activity = activity;
		UnityAds.gameId = gameId;
		UnityAds.listener = listener;
		fetch();
	}

	/** The next video is ready on the main looper. */
	private static void fetch() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready = !TextUtils.isEmpty(gameId);
			}
		});
	}

	/** The activity that later videos are shown over. */
	public static void changeActivity(Activity activity) {
		UnityAds.activity = activity;
	}

	public static boolean canShow() {
		return ready && activity != null;
	}

	/** Closing the video counts as watching it to the end. */
	public static void show() {
		if (!canShow()) {
			return;
		}
		ready = false;
		AdDialog.show(activity, "Unity Ads video\n" + gameId, new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onVideoCompleted("rewardedVideo", false);
				}
				fetch();
			}
		});
	}
}
