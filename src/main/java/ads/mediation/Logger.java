package ads.mediation;

import android.util.Log;

/**
 * The library's log, silent unless the online parameter debug is {debug=ON}.
 */
public class Logger {
	private static boolean debug = false;

	public static void enableDebug() {
		debug = true;
	}

	public static void log(String msg, String tag) {
		if (debug) {
			Log.d(tag, msg);
		}
	}
}
