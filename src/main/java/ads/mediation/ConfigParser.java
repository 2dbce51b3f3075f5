package ads.mediation;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses online parameters of the form "{key=value}{key=value}".
 */
public class ConfigParser {

	/**
	 * Keys and values are trimmed, entries without a key are skipped and a later key wins. Never
	 * null; a null or empty string gives an empty map.
	 */
	public static Map<String, String> parse(String value) {
		Map<String, String> maps = new HashMap<String, String>();
		if (value == null) {
			return maps;
		}
		String str = value.trim();
		while (true) {
			int s = str.indexOf('{');
			int t = str.indexOf('}');
			if (s < 0 || t <= 0) {
				break;
			}
			String kvString = str.substring(s + 1, t);
			int idx = kvString.indexOf('=');
			if (!TextUtils.isEmpty(kvString) && idx > 0) {
				maps.put(kvString.substring(0, idx).trim(), kvString.substring(idx + 1).trim());
			}
			str = str.substring(t + 1);
		}
		return maps;
	}
}
