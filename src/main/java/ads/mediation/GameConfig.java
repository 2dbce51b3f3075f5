package ads.mediation;

import android.text.TextUtils;

import com.torlaria.lib.BaseApplication;
import com.torlaria.lib.GameApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the exit dialog promotes: the games list's apps (102) or one splash promo (103).
 */
public class GameConfig {
	/** The cached promo image. */
	public String imagePath;
	public String link;
	public String appName;
	public String title;

	private static GameConfig config;

	/**
	 * The apps of the games list that are not installed; empty when there are none.
	 */
	public static List<AppInfo> getAppList() {
		List<AppInfo> list = new ArrayList<AppInfo>();
		GameApplication app = GameApplication.getInstance();
		for (List<AppInfo> apps : app.getAppData().values()) {
			for (AppInfo info : apps) {
				try {
					app.getPackageManager().getPackageInfo(info.packageName, 0);
				} catch (Exception e) {
					list.add(info);
				}
			}
		}
		return list;
	}

	/**
	 * The splash promo of op_ctrl's exit package, else one picked by weight; null while there is
	 * none or its image is not cached. Once found it is kept, so the dialog and its clicks agree.
	 */
	public static GameConfig getConfig() {
		if (config == null) {
			BaseApplication app = BaseApplication.getInstance();
			AdInfo info = TextUtils.isEmpty(AdConfig.exitId) ? app.currentSplash() : app.getSplash(AdConfig.exitId);
			if (info != null && !TextUtils.isEmpty(info.imageUrl)
					&& new File(DialogUtil.getCachePath(info.imageUrl)).exists()) {
				GameConfig promo = new GameConfig();
				promo.imagePath = DialogUtil.getCachePath(info.imageUrl);
				promo.link = info.url;
				promo.appName = info.title;
				promo.title = info.title;
				config = promo;
			}
		}
		return config;
	}
}
