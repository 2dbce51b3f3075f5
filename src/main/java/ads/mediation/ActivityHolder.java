package ads.mediation;

import android.app.Activity;

/**
 * The game's activity, set by the SDK in onCreate and onResume, for views that need one.
 */
public class ActivityHolder {
	public static Activity activity;
}
