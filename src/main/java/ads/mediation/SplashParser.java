package ads.mediation;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one splash file of the promo bundle: "package", "title", "message", "url", "image",
 * "tags" and "packages" (comma-separated).
 */
public class SplashParser {
	private String content;
	private AdInfo info;

	public SplashParser(String content) {
		this.content = content;
	}

	public void parse() {
		try {
			JSONObject json = new JSONObject(content);
			AdInfo ad = new AdInfo();
			ad.packageName = json.getString("package");
			ad.title = json.optString("title");
			ad.message = json.optString("message");
			ad.url = json.optString("url");
			ad.imageUrl = json.optString("image");
			ad.tags = split(json.optString("tags"));
			ad.packages = split(json.optString("packages"));
			info = ad;
		} catch (JSONException e) {
			Logger.log("splash: " + e.getMessage(), "Promo");
		}
	}

	/**
	 * The promo, or null when the file did not parse.
	 */
	public AdInfo getAdInfo() {
		return info;
	}

	static String[] split(String list) {
		return TextUtils.isEmpty(list) ? null : list.split(",");
	}
}
