package ads.mediation;

/**
 * Hears how a provider's load and show end.
 */
public interface AdEventListener {
	void onReceiveAd(AdProvider ad);

	/** The error may be null when the network gives no reason. */
	void onFailedToReceiveAd(AdProvider ad, AdLoadError error);

	void onDismissScreen(AdProvider ad);
}
