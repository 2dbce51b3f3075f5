/*
 * Parses a JSON config into two weighted source lists, splash and push, and stores the games-list
 * URL in the shared AdConfig.gameListUrl. Construct, call parse once, then read the getters; after
 * a failure they keep whatever was collected.
 */
package ads.mediation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads config.json of the promo bundle: the "splash" and "push" lists of {"file", "weight",
 * "countries", "exclude"} and the games list "more" (into AdConfig.gameListUrl).
 */
public class SplashListParser {
	private String content;
	private List<AdSource> splashSources = new ArrayList<AdSource>();
	private List<AdSource> pushSources = new ArrayList<AdSource>();

	public SplashListParser(String content) {
		this.content = content;
	}

	public void parse() {
		try {
			JSONObject config = new JSONObject(content);
			read(config.optJSONArray("splash"), splashSources);
			read(config.optJSONArray("push"), pushSources);
			// Reached only if both lists parsed; a missing "more" key sets null.
			AdConfig.gameListUrl = config.optString("more", null);
		} catch (JSONException e) {
			Logger.log("config.json: " + e.getMessage(), "Promo");
		}
	}

	private static void read(JSONArray entries, List<AdSource> sources) throws JSONException {
		// A missing array, null from optJSONArray, adds no entries.
		for (int i = 0; entries != null && i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			AdSource source = new AdSource();
			// A missing "file" throws, ending parse; entries already added stay.
			source.network = entry.getString("file");
			// An absent weight becomes 0.
			source.weight = entry.optInt("weight");
			source.countries = entry.optString("countries");
			source.excludeCountries = entry.optString("exclude");
			sources.add(source);
		}
	}

	public List<AdSource> getSplashSources() {
		return splashSources;
	}

	public List<AdSource> getPushSources() {
		return pushSources;
	}
}
