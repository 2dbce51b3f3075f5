package ads.mediation;

/**
 * An app of the games list.
 */
public class AppInfo {
	public String packageName;
	/** The app's name; title is the same, for the list rows. */
	public String name;
	public String title;
	public String description;
	public String iconUrl;
	/** The link a tap opens. */
	public String url;
}
