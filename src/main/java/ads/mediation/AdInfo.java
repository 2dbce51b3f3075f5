package ads.mediation;

/**
 * A splash promo of the promo bundle.
 */
public class AdInfo {
	public String packageName;
	/** Further packages whose install also drops the promo. */
	public String[] packages;
	public String title;
	public String message;
	public String url;
	public String imageUrl;
	public String[] tags;
	public int hitCount;
	public String countries;
	public String excludeCountries;
}
