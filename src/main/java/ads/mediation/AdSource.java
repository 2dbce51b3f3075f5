package ads.mediation;

/**
 * One weighted entry of an ad list: an ad network, or a splash/push file of the promo bundle.
 */
public class AdSource {
	/** The network name, or for splash and push entries the file name. */
	public String network;
	public int weight;
	public int baseWeight;
	public int hitCount;
	public String packageName;
	public String[] tags;
	/** Comma-separated locales (as Locale.toString()) the entry is limited to or excluded from. */
	public String countries;
	public String excludeCountries;
}
