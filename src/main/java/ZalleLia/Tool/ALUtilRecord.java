package ZalleLia.Tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlaria.sharkfever.MyActivity;

/**
 * Saved game values in the SharedPreferences named MyData.gamestore_str. A key never saved reads
 * as 0 or false.
 */
public class ALUtilRecord {

	private static SharedPreferences store() {
		return MyActivity.am.getSharedPreferences(MyData.gamestore_str, Context.MODE_PRIVATE);
	}

	public static int getPreferencesInt(String key) {
		return store().getInt(key, 0);
	}

	public static boolean getPreferencesBoolean(String key) {
		return store().getBoolean(key, false);
	}

	public static void setPreferences(String key, int v) {
		store().edit().putInt(key, v).apply();
	}

	/**
	 * The boolean form takes the value first, the key second.
	 */
	public static void setPreferences(boolean v, String key) {
		store().edit().putBoolean(key, v).apply();
	}
}
