package ads.mediation;

/**
 * An interstitial of one network. loadAd answers through the listener; show does nothing until
 * isLoaded is true.
 */
public interface AdProvider {
	void loadAd();

	void setListener(AdEventListener listener);

	boolean isLoaded();

	void show();
}
