package ads.mediation;

/**
 * The dialogs' more-games button.
 */
public class MoreFeature {

	/**
	 * True when the games list gave MoreDialog apps to show.
	 */
	public static boolean isEnabled() {
		return MoreDialog.hasAppData();
	}
}
