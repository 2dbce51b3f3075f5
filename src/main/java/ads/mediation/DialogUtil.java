package ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torlaria.lib.GameApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the exit and more-games dialogs.
 */
public class DialogUtil {

	public static int getStyleId(Context context, String name) {
		return AdUtils.lookup(context, "style", name);
	}

	/**
	 * The drawable of the name.
	 */
	public static int getResId(Context context, String name) {
		return AdUtils.lookup(context, "drawable", name);
	}

	public static int getDrawableId(Context context, String name) {
		return getResId(context, name);
	}

	/**
	 * Where the image of url is cached: "img-" and the hash of the url's last part, as
	 * BaseApplication.downloadResources names it.
	 */
	public static String getCachePath(String url) {
		int pos = url.lastIndexOf('/');
		String name = pos > 0 ? url.substring(pos + 1) : url;
		return GameApplication.BITMAPCACHE + File.separator + "img-" + name.hashCode();
	}

	/**
	 * The cached image of the key, or null.
	 */
	public static Bitmap loadCachedBitmap(String key) {
		return BitmapFactory.decodeFile(GameApplication.BITMAPCACHE + File.separator + key);
	}

	public static void logEvent(Context context, String event) {
		AdUtils.trackEvent(context, event);
	}

	/**
	 * Opens the store page of the package.
	 */
	public static void openApp(Context context, String pkg) {
		AdUtils.openUrl(context, "market://details?id=" + pkg);
	}

	public static void openLink(Context context, String link, String appName) {
		Logger.log("open " + appName + ": " + link, "Promo");
		AdUtils.openUrl(context, link);
	}

	/**
	 * count distinct numbers of min..max in random order (fewer when the range is smaller).
	 */
	public static int[] pickRandomIndexes(int min, int max, int count) {
		List<Integer> all = new ArrayList<Integer>();
		for (int i = min; i <= max; i++) {
			all.add(i);
		}
		Collections.shuffle(all);
		int[] picked = new int[Math.min(count, all.size())];
		for (int i = 0; i < picked.length; i++) {
			picked[i] = all.get(i);
		}
		return picked;
	}
}
