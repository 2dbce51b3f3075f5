package ads.mediation;

import android.app.Activity;

import com.torlaria.lib.RewardListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Rewarded video from Unity Ads. The SDK fetches its videos itself once started.
 */
public class UnityAd {
	private RewardListener listener;

	/**
	 * Starts the SDK with AdConfig.unityId over the given activity.
	 */
	public UnityAd(Activity activity) {
		UnityAds.init(activity, AdConfig.unityId, new IUnityAdsListener() {
			@Override
			public void onVideoCompleted(String rewardItemKey, boolean skipped) {
				// Only a video that was not skipped is reported.
				if (!skipped && listener != null) {
					listener.reward(ActivityHolder.activity);
				}
			}
		});
	}

	/**
	 * Later videos show over this activity.
	 */
	public static void onResume(Activity activity) {
		UnityAds.changeActivity(activity);
	}

	public boolean isReady() {
		return UnityAds.canShow();
	}

	/**
	 * Plays the ready video; the listener is told when it has been watched.
	 */
	public void play(RewardListener listener) {
		this.listener = listener;
		UnityAds.show();
	}

	public void release(Activity activity) {
		listener = null;
	}
}
