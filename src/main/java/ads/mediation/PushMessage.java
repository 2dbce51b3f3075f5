package ads.mediation;

/**
 * A push promo of the promo bundle.
 */
public class PushMessage {
	public String packageName;
	public String imageUrl;
	public String[] tags;
	public String countries;
	public String excludeCountries;
}
