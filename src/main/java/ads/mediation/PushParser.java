package ads.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one push file of the promo bundle: "package", "image" and "tags" (comma-separated).
 */
public class PushParser {
	private String content;
	private PushMessage message;

	public PushParser(String content) {
		this.content = content;
	}

	public void parse() {
		try {
			JSONObject json = new JSONObject(content);
			PushMessage msg = new PushMessage();
			msg.packageName = json.getString("package");
			msg.imageUrl = json.optString("image");
			msg.tags = SplashParser.split(json.optString("tags"));
			message = msg;
		} catch (JSONException e) {
			Logger.log("push: " + e.getMessage(), "Promo");
		}
	}

	/**
	 * The message, or null when the file did not parse.
	 */
	public PushMessage getPushMessage() {
		return message;
	}
}
