/*
 * Helpers shared by the ad library. They check which networks have ids in AdConfig, look up app
 * resources by type and name, read manifest meta-data, log analytics events, open urls and unpack
 * the promo zip. isEnabled reads only the static AdConfig fields, so its answer can change once
 * the online config fills them. extractZip hands each entry to copy, which reads only to the end
 * of that entry.
 */
package ads.mediation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torlaria.lib.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AdUtils {

	/**
	 * Whether the network's ids are configured.
	 */
	public static boolean isEnabled(String network) {
		// A network counts as enabled when either its banner id or its full-screen id is
		// non-empty. Any name not listed here, null included, gives false.
		if ("admob".equals(network)) {
			return !TextUtils.isEmpty(AdConfig.admobId) || !TextUtils.isEmpty(AdConfig.admobFullId);
		} else if ("facebook".equals(network)) {
			return !TextUtils.isEmpty(AdConfig.facebookId) || !TextUtils.isEmpty(AdConfig.facebookFullId);
		} else if ("inmobi".equals(network)) {
			return !TextUtils.isEmpty(AdConfig.inmobiId) || !TextUtils.isEmpty(AdConfig.inmobiFullId);
		} else if ("mq".equals(network)) {
			return !TextUtils.isEmpty(AdConfig.mqId) || !TextUtils.isEmpty(AdConfig.mqFullId);
		} else if ("chartboost".equals(network)) {
			// Chartboost needs an app id and a signature, so the array must hold at least two
			// entries; otherwise the CB_APPID manifest value alone is enough.
			return (AdConfig.chartboostIds != null && AdConfig.chartboostIds.length >= 2)
					|| !TextUtils.isEmpty(getMetaData("CB_APPID"));
		} else if ("vungle".equals(network)) {
			return !TextUtils.isEmpty(AdConfig.vungleId);
		} else if ("unity".equals(network)) {
			return !TextUtils.isEmpty(AdConfig.unityId);
		} else if ("self".equals(network)) {
			return AdConfig.selfEnabled;
		}
		return false;
	}

	/**
	 * Whether this library has a provider for the network of an ad list.
	 */
	public static boolean isValidNetwork(String network) {
		return "admob".equals(network) || "chartboost".equals(network) || "self".equals(network);
	}

	public static int getLayoutId(Context context, String name) {
		return lookup(context, "layout", name);
	}

	/**
	 * The view id of the name.
	 */
	public static int getResourceId(Context context, String name) {
		return lookup(context, "id", name);
	}

	/**
	 * A resource of the app by type and name; 0 when there is none.
	 */
	static int lookup(Context context, String type, String name) {
		// getIdentifier gives 0 for a name the app does not have, so callers must check for 0
		// before using the id.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * The manifest's application meta-data value of key, or null.
	 */
	public static String getMetaData(String key) {
		Context context = BaseApplication.getInstance();
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares none; a number value such as 5 comes
			// back as the text "5".
			Object value = data == null ? null : data.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void trackEvent(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}

	/**
	 * Opens the url in whatever app views it.
	 */
	public static void openUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-activity context, such as the application, start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.log("no app for " + url, "AdUtils");
		}
	}

	/**
	 * Unpacks the zip's files straight into dir (folders in the zip are dropped) and returns their
	 * names, comma-joined.
	 */
	public static String extractZip(File zip, File dir) throws IOException {
		StringBuilder names = new StringBuilder();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				// Only the last part of the entry path is kept, so "img/a.png" is written as
				// dir/a.png, and a later entry with the same file name replaces the earlier file.
				String name = new File(entry.getName()).getName();
				if (entry.isDirectory() || name.length() == 0) {
					continue;
				}
				OutputStream out = new FileOutputStream(new File(dir, name));
				try {
					copy(in, out);
				} finally {
					out.close();
				}
				// The comma goes before every name but the first, so entries a.png and b.json give
				// "a.png,b.json", and a zip with no files gives "".
				if (names.length() > 0) {
					names.append(',');
				}
				names.append(name);
			}
		} finally {
			in.close();
		}
		return names.toString();
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// On a ZipInputStream, read returns -1 at the end of the current entry, so the loop stops
		// there and getNextEntry moves on to the next one.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}
}
