package ads.mediation;

import android.app.Activity;

import com.torlaria.lib.RewardListener;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

/**
 * Rewarded video from Vungle, one for the app. The SDK fetches its videos itself once started.
 */
public class VungleAd {
	private static VungleAd instance;
	private RewardListener listener;

	public static VungleAd getInstance() {
		if (instance == null) {
			instance = new VungleAd();
		}
		return instance;
	}

	/**
	 * Starts the SDK with AdConfig.vungleId over the given activity.
	 */
	public void init(Activity activity) {
		VunglePub.getInstance().init(activity, AdConfig.vungleId);
		VunglePub.getInstance().setEventListeners(new EventListener() {
			@Override
			public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
				// Only a video watched to the end is reported.
				if (wasSuccessfulView && listener != null) {
					listener.reward(ActivityHolder.activity);
				}
			}
		});
	}

	public void onResume() {
		VunglePub.getInstance().onResume();
	}

	public boolean isReady() {
		return VunglePub.getInstance().isAdPlayable();
	}

	/**
	 * Plays the ready video; the listener is told when it has been watched.
	 */
	public void play(RewardListener listener) {
		this.listener = listener;
		VunglePub.getInstance().playAd();
	}

	public void release(Activity activity) {
		listener = null;
	}
}
