package ads.mediation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the games list of the promo bundle: an array of categories {"name", "apps"}, each app
 * {"package", "name", "description", "icon", "url"}. Categories keep their order; empty ones are
 * left out.
 */
public class GameListParser {
	private String content;
	private Map<String, List<AppInfo>> appData = new LinkedHashMap<String, List<AppInfo>>();
	private List<GameItem> gameItems = new ArrayList<GameItem>();

	public GameListParser(String content) {
		this.content = content;
	}

	public void parse() {
		try {
			JSONArray categories = new JSONArray(content);
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				JSONArray apps = category.getJSONArray("apps");
				List<AppInfo> list = new ArrayList<AppInfo>();
				for (int j = 0; j < apps.length(); j++) {
					JSONObject json = apps.getJSONObject(j);
					AppInfo app = new AppInfo();
					app.packageName = json.getString("package");
					app.name = json.optString("name");
					app.title = app.name;
					app.description = json.optString("description");
					app.iconUrl = json.optString("icon");
					app.url = json.optString("url");
					list.add(app);
					GameItem item = new GameItem();
					item.imageUrl = app.iconUrl;
					gameItems.add(item);
				}
				if (!list.isEmpty()) {
					appData.put(category.getString("name"), list);
				}
			}
		} catch (JSONException e) {
			Logger.log("games list: " + e.getMessage(), "Promo");
		}
	}

	/**
	 * The app icons to cache.
	 */
	public List<GameItem> getGameItems() {
		return gameItems;
	}

	/**
	 * The apps by category name.
	 */
	public Map<String, List<AppInfo>> getAppData() {
		return appData;
	}
}
