package com.torlaria.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.torlaria.lib.ads.AdBannerType;
import com.torlaria.lib.ads.dialog.listener.OnExitListener;
import com.torlaria.lib.ads.dialog.listener.OnMoreListener;
import com.torlaria.lib.ads.dialog.listener.OnNoListener;

import ads.mediation.ActivityHolder;
import ads.mediation.AdConfig;
import ads.mediation.AdFacade;
import ads.mediation.AdInfo;
import ads.mediation.AdProvider;
import ads.mediation.AdRegistry;
import ads.mediation.DialogUtil;
import ads.mediation.ExitDialogView;
import ads.mediation.G7Ad;
import ads.mediation.GameConfig;
import ads.mediation.MoreDialog;

/**
 * The game's one entry to the ad library. The game may call from its frame thread, so whatever
 * touches views runs on the UI thread. Ads come only from networks the online config switches on;
 * without a config every call does nothing.
 */
public class SDK {
	/** The interstitial picked for the coming break by showGameAd(.., 0). */
	private static AdProvider chosen;
	private static RewardListener rewardListener;

	/** Passes a watched video to the listener the game set last, once. */
	private static final RewardListener reward = new RewardListener() {
		@Override
		public void reward(Context context) {
			RewardListener listener = rewardListener;
			rewardListener = null;
			if (listener != null) {
				listener.reward(context);
			}
		}
	};

	/**
	 * Sets up the networks of the online config as it stands, and again when it arrives.
	 */
	public static void onCreate(Activity activity) {
		ActivityHolder.activity = activity;
		AdConfig.configListening = true;
		AdRegistry.setUp(activity);
	}

	/**
	 * Shows the launch promo (op_ctrl "launch") when the promo bundle has it, else an interstitial
	 * as soon as one has loaded.
	 */
	public static void showFullScreen(Activity activity) {
		AdInfo info = TextUtils.isEmpty(AdConfig.launchId) ? null
				: BaseApplication.getInstance().getSplash(AdConfig.launchId);
		if (info != null) {
			G7Ad.showAlert(activity, info);
			return;
		}
		String network = BaseApplication.getInstance().currentGameAd();
		// currentGameAd has read ngs_ctrl now, which is what switches "self" on.
		AdRegistry.setUp(activity);
		AdProvider ad = AdRegistry.get(network);
		if (ad != null && ad.isLoaded()) {
			AdRegistry.show(ad);
		} else if (ad != null) {
			AdRegistry.pending = ad;
			ad.loadAd();
		}
	}

	public static void setSmallBanner(boolean small) {
		AdRegistry.smallBanner = small;
	}

	/**
	 * Places the banner where type says, now or once the online config names a banner network.
	 */
	public static void adRequestBanner(Activity activity, AdBannerType type) {
		AdRegistry.bannerType = type;
		AdRegistry.setUp(activity);
	}

	public static void showBanner(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AdRegistry.mainAd != null) {
					AdRegistry.mainAd.show();
				}
			}
		});
	}

	public static void hideBanner(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AdRegistry.mainAd != null) {
					AdRegistry.mainAd.hide();
				}
			}
		});
	}

	/**
	 * Type 0 picks the interstitial for a coming break (BaseApplication.currentGameAd) and loads
	 * it. Type 1 shows it once it has loaded, unless the last was shown less than AdConfig.adDelay
	 * ago.
	 */
	public static void showGameAd(Activity activity, final int type) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A launch interstitial that has not come by now is no longer wanted.
				AdRegistry.pending = null;
				if (type == 0 || chosen == null) {
					chosen = AdRegistry.get(BaseApplication.getInstance().currentGameAd());
					if (chosen != null && !chosen.isLoaded()) {
						chosen.loadAd();
					}
				}
				if (type == 1 && chosen != null && chosen.isLoaded()
						&& System.currentTimeMillis() - AdRegistry.lastShowTime >= AdConfig.adDelay) {
					AdRegistry.show(chosen);
				}
			}
		});
	}

	public static boolean getNativeLoaded() {
		return AdFacade.isNativeLoaded();
	}

	/**
	 * Shows the native ad over the rectangle at x, y (from the top left) of size w x h, in screen
	 * pixels.
	 */
	public static void nativeAdShow(final int x, final int y, final int w, final int h) {
		final Activity activity = ActivityHolder.activity;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int height = activity.getResources().getDisplayMetrics().heightPixels;
				AdFacade.showNative(activity, w, h, x, Math.max(0, height - y - h));
			}
		});
	}

	public static void nativeAdHide() {
		Activity activity = ActivityHolder.activity;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdFacade.hideNative();
			}
		});
	}

	public static boolean canPlayVideo() {
		return (AdRegistry.videoAd != null && AdRegistry.videoAd.isReady())
				|| (AdRegistry.rewardAd != null && AdRegistry.rewardAd.isReady());
	}

	/**
	 * Plays a ready video, Vungle first; once it has been watched the reward listener is told.
	 */
	public static void playVideo(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AdRegistry.videoAd != null && AdRegistry.videoAd.isReady()) {
					AdRegistry.videoAd.play(reward);
				} else if (AdRegistry.rewardAd != null && AdRegistry.rewardAd.isReady()) {
					AdRegistry.rewardAd.play(reward);
				}
			}
		});
	}

	/**
	 * The listener told of the next watched video; it may be set while the video plays.
	 */
	public static void setRewardListener(RewardListener listener) {
		rewardListener = listener;
	}

	/**
	 * Asks whether to leave: with a promo when there is one (103), else with apps of the games list
	 * (102), else plainly (101). Yes tells the listener, cancel closes, more opens the games list.
	 */
	public static void exit(final Activity activity, final OnExitListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(activity, DialogUtil.getStyleId(activity, "dialog_splash"));
				int dialogType = GameConfig.getConfig() != null ? 103 : GameConfig.getAppList().isEmpty() ? 101 : 102;
				dialog.setContentView(new ExitDialogView(activity, dialogType, new OnExitListener() {
					@Override
					public void onExitEvent() {
						dialog.dismiss();
						listener.onExitEvent();
					}
				}, new OnNoListener() {
					@Override
					public void onCancelEvent() {
						dialog.dismiss();
					}
				}, new OnMoreListener() {
					@Override
					public void onMoreClick() {
						new MoreDialog(activity).show();
					}
				}));
				dialog.show();
			}
		});
	}

	/**
	 * Lets a showing Chartboost ad take the back key; the game handles it otherwise.
	 */
	public static void onBackPressed() {
		AdFacade.onBackPressed();
	}

	public static void onStart(Activity activity) {
		AdFacade.onStart(activity);
	}

	public static void onStop(Activity activity) {
		AdFacade.onStop(activity);
	}

	public static void onPause(Activity activity) {
		AdFacade.onPause(activity);
	}

	public static void onResume(Activity activity) {
		ActivityHolder.activity = activity;
		AdFacade.onResume(activity);
	}

	public static void onDestroy(Activity activity) {
		AdFacade.onDestroy(activity);
		chosen = null;
		AdRegistry.pending = null;
		if (ActivityHolder.activity == activity) {
			ActivityHolder.activity = null;
		}
	}
}
