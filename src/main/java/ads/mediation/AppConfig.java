package ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Device facts and the promo bundle's state, kept in preferences.
 */
public class AppConfig {
	private SharedPreferences prefs;

	public AppConfig(Context context) {
		prefs = context.getSharedPreferences("ads_config", Context.MODE_PRIVATE);
	}

	/**
	 * The device's API level.
	 */
	public int getVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * The unpacked bundle's version, "0.0" before the first bundle.
	 */
	public String getZipVersion() {
		return prefs.getString("zip_version", "0.0");
	}

	public void setZipVersion(String version) {
		prefs.edit().putString("zip_version", version).apply();
	}

	/**
	 * The unpacked bundle's file names, comma-joined; null before the first bundle.
	 */
	public String getZipFiles() {
		return prefs.getString("zip_files", null);
	}

	public void setZipFiles(String names) {
		prefs.edit().putString("zip_files", names).apply();
	}
}
