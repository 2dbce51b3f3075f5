/*
 * Downloads one URL into a local file over HTTP and reports success as a boolean, logging any
 * non-200 status or I/O error instead of throwing. Callers share the single instance, and download
 * keeps no state between calls.
 */
package ads.mediation;

import com.torlaria.lib.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches files over HTTP.
 */
public class Downloader {
	private static final Downloader instance = new Downloader();

	public static Downloader getInstance() {
		return instance;
	}

	/**
	 * Fetches url into the file path (null: zipdata.zip in the app's files dir). True when a
	 * non-empty file arrived.
	 */
	public boolean download(String url, String path) {
		File target = path == null ? BaseApplication.getInstance().getFileStreamPath("zipdata.zip") : new File(path);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200 is a failure, and nothing is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.log("HTTP " + conn.getResponseCode() + " " + url, "Downloader");
				return false;
			}
			target.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				AdUtils.copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			// A 200 with an empty body counts as failure, though the empty file stays.
			return target.length() > 0;
		} catch (IOException e) {
			Logger.log(url + ": " + e, "Downloader");
			return false;
		} finally {
			// Runs on every exit path, including the early non-200 return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
