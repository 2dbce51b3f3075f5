// Stand-in for the Chartboost SDK: caching succeeds when the app id is not empty, and an
// interstitial is a plain dialog naming the network and location.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

import standin.AdDialog;

public class Chartboost {
	private static Activity activity;
	private static String appId;
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<String>();
	private static Dialog showing;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Chartboost.activity = activity;
		Chartboost.appId = appId;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	public static void onCreate(Activity activity) {
		Chartboost.activity = activity;
	}

	public static void onStart(Activity activity) {
		Chartboost.activity = activity;
	}

	public static void onResume(Activity activity) {
		Chartboost.activity = activity;
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		if (Chartboost.activity == activity) {
			Chartboost.activity = null;
		}
	}

	/** Closes a showing interstitial; true when the back press was used for that. */
	public static boolean onBackPressed() {
		if (showing == null) {
			return false;
		}
		showing.dismiss();
		return true;
	}

	/** Answers on the main looper through the delegate. */
	public static void cacheInterstitial(final String location) {
		if (delegate != null && !delegate.shouldRequestInterstitial(location)) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(appId)) {
					if (delegate != null) {
						delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
					}
					return;
				}
				cached.add(location);
				if (delegate != null) {
					delegate.didCacheInterstitial(location);
				}
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	/** Shows the cached interstitial once; closing it reports dismiss, then close. */
	public static void showInterstitial(final String location) {
		if (activity == null || !cached.contains(location)
				|| (delegate != null && !delegate.shouldDisplayInterstitial(location))) {
			return;
		}
		cached.remove(location);
		showing = AdDialog.show(activity, "Chartboost interstitial\n" + location, new Runnable() {
			public void run() {
				showing = null;
				if (delegate != null) {
					delegate.didDismissInterstitial(location);
					delegate.didCloseInterstitial(location);
				}
			}
		});
	}
}
