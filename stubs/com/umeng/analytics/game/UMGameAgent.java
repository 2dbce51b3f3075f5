// Stand-in for Umeng's game agent online config: the parameters are read from the properties file
// that the system property umeng.config names (none named or no file: no parameters, as on a first
// launch).
package com.umeng.analytics.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import org.json.JSONObject;

public class UMGameAgent {

	/**
	 * The online parameter key, "" when there is none.
	 */
	public static String getConfigParams(Context context, String key) {
		return load().getProperty(key, "");
	}

	/**
	 * Reads the parameters and hands them to the listener on the main looper.
	 */
	public static void setOnlineConfigureListener(final UmengOnlineConfigureListener listener) {
		final Properties params = load();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onDataReceived(new JSONObject(params));
			}
		});
	}

	private static Properties load() {
		Properties params = new Properties();
		String path = System.getProperty("umeng.config");
		if (path == null || path.length() == 0) {
			return params;
		}
		try {
			Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8");
			try {
				params.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// no file: no parameters
		}
		return params;
	}
}
