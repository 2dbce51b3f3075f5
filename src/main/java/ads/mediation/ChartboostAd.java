package ads.mediation;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class ChartboostAd implements AdProvider {
	private AdEventListener listener = null;

	/**
	 * Starts the SDK with the first two configured ids when at least two exist. Otherwise it uses
	 * the ids from manifest metadata.
	 */
	public ChartboostAd(Activity activity) {
		if (AdConfig.chartboostIds != null
				&& AdConfig.chartboostIds.length >= 2) {
			Chartboost.startWithAppId(activity, AdConfig.chartboostIds[0],
					AdConfig.chartboostIds[1]);
		} else {
			Chartboost.startWithAppId(activity,
					AdUtils.getMetaData("CB_APPID"),
					AdUtils.getMetaData("CB_APPSignature"));
		}

		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(new ChartboostDelegate() {
			@Override
			public boolean shouldRequestInterstitial(java.lang.String location) {
				return true;
			}

			@Override
			public boolean shouldDisplayInterstitial(java.lang.String location) {
				return true;
			}

			public void didCacheInterstitial(String location) {
				if (listener != null) {
					listener.onReceiveAd(ChartboostAd.this);
				}
			};

			// The listener is told first. The catch keeps a null or failing error description from
			// escaping the callback.
			public void didFailToLoadInterstitial(String location,
					CBError.CBImpressionError error) {
				if (listener != null) {
					listener.onFailedToReceiveAd(ChartboostAd.this, null);
				}
				try {
					Logger.log("Chartboost load failed error=" + error.toString(), "GameAd");
				} catch (Exception ex) {

				}
			};

			// Only dismiss, not close, is reported to the listener as onDismissScreen.
			public void didDismissInterstitial(String location) {
				if (listener != null) {
					listener.onDismissScreen(ChartboostAd.this);
				}
				Logger.log("Chartboost close", "GameAd");
			};

			public void didCloseInterstitial(String location) {
			};

			public void didClickInterstitial(String location) {
			};
		});
		Chartboost.onCreate(activity);
	}

	/**
	 * Call this from the main Activity class' onStart() method
	 */
	public static void onStart(Activity activity) {
		Chartboost.onStart(activity);
	}

	/**
	 * Call this from the main Activity class' onStop() method
	 */
	public static void onStop(Activity activity) {
		Chartboost.onStop(activity);
	}

	/**
	 * Call this from the main Activity class' onBackPressed() method
	 * Returns true when Chartboost did not consume the back press
	 */
	public static boolean onBackPressed() {
		// The SDK returns true when it handled the press, so this returns true when the caller
		// should handle it.
		return !Chartboost.onBackPressed();
	}

	protected static void onPause(Activity activity) {
		Chartboost.onPause(activity);
	}

	protected static void onResume(Activity activity) {
		Chartboost.onResume(activity);
	}

	/**
	 * Caching runs at once on the calling thread. Any exception from caching is swallowed.
	 */
	public void loadAd() {
		Logger.log("Chartboost loadAd", "GameAd");
		try {
			Chartboost.cacheInterstitial("Default");
		} catch (Exception e) {
		}
	}

	public void setListener(AdEventListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		// Caching, checking and showing all use the "Default" location and must keep using the
		// same one.
		return Chartboost.hasInterstitial("Default");
	}

	public void show() {
		if (this.isLoaded()) {
			Logger.log("chartboost Show!", "GameAd");
			Chartboost.showInterstitial("Default");
		}
	}

	/**
	 * Call this from the main Activity class' onDestroy() method
	 */
	public void onDestroy(Activity activity) {
		Chartboost.onDestroy(activity);
	}
}
