package com.torlaria.lib;

import ads.mediation.AppInfo;
import ads.mediation.GameListParser;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application: the promo image cache and the more-games data of the promo bundle.
 */
public class GameApplication extends BaseApplication {
	/** The folder of cached promo images. */
	public static String BITMAPCACHE;

	private volatile Map<String, List<AppInfo>> appData = new LinkedHashMap<String, List<AppInfo>>();

	public static GameApplication getInstance() {
		return (GameApplication) BaseApplication.getInstance();
	}

	@Override
	public void onCreate() {
		File cache = new File(getCacheDir(), "bitmaps");
		cache.mkdirs();
		BITMAPCACHE = cache.getPath();
		super.onCreate();
	}

	/**
	 * The games list's apps by category.
	 */
	public Map<String, List<AppInfo>> getAppData() {
		return appData;
	}

	/**
	 * The games list's categories, in its order.
	 */
	public List<String> getAppCategoryList() {
		return new ArrayList<String>(appData.keySet());
	}

	/**
	 * Takes the games list of the promo bundle (see GameListParser).
	 */
	public void initAppData(String json) {
		GameListParser parser = new GameListParser(json);
		parser.parse();
		appData = parser.getAppData();
	}
}
