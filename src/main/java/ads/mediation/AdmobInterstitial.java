/*
 * Wraps an AdMob interstitial as an AdProvider and turns its load, failure and close callbacks
 * into AdEventListener calls. The AdMob object exists only when the configured version is at least
 * Gingerbread. Otherwise loading reports an immediate failure and isLoaded stays false. Call
 * setListener before loadAd, because the AdMob callbacks are attached in setListener.
 */
package ads.mediation;

import android.app.Activity;

import com.torlaria.lib.BaseApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial implements AdProvider {
	private InterstitialAd interstitialAd = null;
	private AdEventListener listener = null;

	public AdmobInterstitial(Activity activity) {
		if (BaseApplication.getInstance().getConfiguration().getVersion() >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			interstitialAd = new InterstitialAd(activity);
			interstitialAd.setAdUnitId(AdConfig.admobFullId);
		}
	}

	@Override
	public void loadAd() {
		Logger.log("Admob loadAd", "GameAd");
		if (interstitialAd != null) {
			interstitialAd.loadAd(new AdRequest.Builder().build());
		} else if (listener != null) {
			// No AdMob error code exists on this path, so the error is null.
			listener.onFailedToReceiveAd(this, null);
		}
	}

	@Override
	public void setListener(final AdEventListener listener) {
		// A null listener is ignored, and the earlier listener and its callbacks stay in place.
		if (listener != null) {
			this.listener = listener;
			if (interstitialAd != null) {
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Logger.log("Admob ad closed", "GameAd");
						listener.onDismissScreen(AdmobInterstitial.this);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Logger.log("Admob Error Code=" + errorCode, "GameAd");
						listener.onFailedToReceiveAd(AdmobInterstitial.this,
								new AdLoadError(null, errorCode));
					}

					@Override
					public void onAdLoaded() {
						Logger.log("Admob ad loaded", "GameAd");
						listener.onReceiveAd(AdmobInterstitial.this);
					}
				});
			}
		}
	}

	@Override
	public boolean isLoaded() {
		return interstitialAd == null ? false : interstitialAd.isLoaded();
	}

	public void show() {
		if (this.isLoaded()) {
			Logger.log("Admob Show!", "GameAd");
			interstitialAd.show();
		}
	}

	public void release(Activity ac) {
		// After this, isLoaded is false and show does nothing; loadAd reports a failure if a
		// listener was set.
		interstitialAd = null;
	}
}
