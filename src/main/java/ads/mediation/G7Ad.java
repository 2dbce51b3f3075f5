/*
 * Presents a CustomAd dialog as an AdProvider. loadAd builds a fresh dialog, and its callbacks are
 * posted as messages to a Handler. The outer listener and the loaded flag are therefore updated on
 * the looper thread of the thread that created this object. show displays the dialog only once it
 * is loaded, and it stamps the show time in AdRegistry.
 */
package ads.mediation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torlaria.lib.ads.dialog.listener.OnMoreListener;

public class G7Ad implements AdProvider {
	private Dialog dialog;
	private AdEventListener listener = null;
	private boolean loaded = false;
	private String adUnitId = "0";
	private Activity activity;
	private OnMoreListener moreListener;
	private String extraId;
	private String extraKey;

	/**
	 * The codes are set in loadAd: 101 means received and sets loaded, 102 means failed, and 103
	 * means dismissed. Messages that arrive with no listener are dropped, and a dropped 101 leaves
	 * loaded false.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (listener != null) {
				switch (msg.what) {
				case 101:
					loaded = true;
					listener.onReceiveAd(G7Ad.this);
					Logger.log("G7 received", "GameAd");
					break;
				case 102:
					listener.onFailedToReceiveAd(G7Ad.this, null);
					Logger.log("G7 receive failed", "GameAd");
					break;
				case 103:
					listener.onDismissScreen(G7Ad.this);
					Logger.log("G7 close", "GameAd");
					break;

				default:
					break;
				}
			}
		}
	};

	public G7Ad(Activity activity, String id, OnMoreListener moreListener,
			String extraId, String extraKey) {
		this.activity = activity;
		this.adUnitId = id;
		this.moreListener = moreListener;
		// An empty extraId clears both values, so extraKey is never passed without an extraId.
		if (TextUtils.isEmpty(extraId)) {
			this.extraId = null;
			this.extraKey = null;
		} else {
			this.extraId = extraId;
			this.extraKey = extraKey;
		}
	}

	/**
	 * Shows an alert built from the given info; OK tracks a click and opens its link.
	 */
	public static void showAlert(final Activity activity, AdInfo info) {
		// The url is read once here, so a click opens the value the info held when the alert was
		// built.
		final String url = info.url;
		new AlertDialog.Builder(activity)
				.setTitle(info.title).setMessage(info.message)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AdUtils.trackEvent(activity, "op_launch0_click");
						AdUtils.openUrl(activity, url);
					}
				})
				.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
	}

	@Override
	public void loadAd() {
		Logger.log("G7 loadAd", "GameAd");
		// The flag is reset so show stays a no-op until the new dialog reports 101.
		this.loaded = false;

		// load
		dialog = new CustomAd(activity, this.adUnitId, moreListener, new AdEventListener() {
			@Override
			public void onDismissScreen(AdProvider ad) {
				handler.sendEmptyMessage(103);
			}

			@Override
			public void onFailedToReceiveAd(AdProvider ad, AdLoadError error) {
				handler.sendEmptyMessage(102);
			}

			@Override
			public void onReceiveAd(AdProvider ad) {
				handler.sendEmptyMessage(101);
			}
		}, this.extraId, this.extraKey);
	}

	public void setListener(AdEventListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	public void show() {
		if (dialog != null && this.isLoaded()) {
			dialog.show();
			// The time is stamped only when the dialog is actually shown.
			AdRegistry.lastShowTime = System.currentTimeMillis();
		}
	}

	/**
	 * Closes and drops the dialog without telling the listener; loadAd is needed before another show.
	 */
	public void release(Activity ac) {
		// With the listener gone, any message still queued on the handler is ignored.
		listener = null;
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
		loaded = false;
	}
}
