/*
 * Shows one Facebook Audience Network native ad in a full-window overlay added to the activity's
 * decor view, with all state held in static fields. initNative turns itself on only when Umeng
 * online config enables "fb_native" and supplies a placement id. It then builds the overlay hidden
 * and requests a batch of 5 ads, and the arrival of the first batch binds an ad. show sizes and
 * reveals the overlay and rebuilds it for a new activity. hide conceals it and binds the next ad,
 * so the following show has new content.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager {
	/**
	 * Cached after the first successful checkConfig, so later calls skip config parsing.
	 */
	private static String nativePlacementId = null;
	private static boolean nativeLoaded = false;
	private static RelativeLayout nativeContainer = null;
	private static RelativeLayout adView = null;
	private static Activity activity;
	private static NativeAdsManager adsManager = null;
	private static NativeAd currentAd = null;
	private static boolean choicesAdded = false;

	private static int containerHeight = 0;
	private static int containerWidth = 0;
	/**
	 * Counts the binds left in the current batch of 5. The value 5 means no ad from that batch has
	 * been bound yet.
	 */
	private static int remainingAds = 5;
	/**
	 * Prevents a second loadAds request while one is pending.
	 */
	private static boolean loadingAds = false;

	private static int getScreenWidth(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	/**
	 * Reads "{key=value}" pairs. For example, "{exe=on}{fb_n=abc}" gives exe→on and fb_n→abc. Each
	 * pass takes the text between the first '{' and the first '}', then drops everything through
	 * that '}'. A pair with no '=' or with '=' first is skipped. Null or blank config gives an
	 * empty map.
	 */
	private static Map<String, String> parseConfig(Context context,
			String subKey) {
		String value = UMGameAgent.getConfigParams(context, subKey);
		Map<String, String> maps = new HashMap<String, String>();

		if (value != null && !"".equals(value.trim())) {
			String str = value.trim();
			while (true) {
				int s = str.indexOf('{');
				if (s < 0) {
					break;
				}

				int t = str.indexOf('}');
				if (t <= 0) {
					break;
				}

				String kvString = str.substring(s + 1, t);
				if (!TextUtils.isEmpty(kvString) && kvString.indexOf("=") > 0) {
					int idx = kvString.indexOf("=");
					maps.put(kvString.substring(0, idx).trim(), kvString
							.substring(idx + 1).trim());
				}

				str = str.substring(t + 1);
			}

		}
		return maps;
	}

	public static void hide() {

		if (nativeContainer != null) {
			nativeContainer.setVisibility(View.GONE);
			// Binding happens while the overlay is hidden, so the next show presents a different
			// ad; the bind is skipped when no container exists.
			bindNextAd();
		}
	}

	private static void layoutNative(int width, int height, int marginLeft,
			int marginBottom) {
		// Sizes the ad view inside its container. updateLayout then resizes the children from
		// containerWidth/containerHeight, which show sets before calling this.
		if (nativeContainer != null) {
			LayoutParams params = adView.getLayoutParams();
			params.width = width;
			params.height = height;
			((RelativeLayout.LayoutParams) params).leftMargin = marginLeft;
			((RelativeLayout.LayoutParams) params).bottomMargin = marginBottom;

			adView.setLayoutParams(params);
			updateLayout();
		}
	}

	/**
	 * The activity is stored first because checkConfig reads config through it. The early returns
	 * make sure the container is added to each activity's decor view only once; a new activity
	 * gets a new container and batch.
	 */
	public static void initNative(Activity activity) {
		NativeAdManager.activity = activity;
		if (!checkConfig()) {
			return;
		}

		// The overlay already exists for this activity, so it is not added a second time.
		if (nativeContainer != null && nativeContainer.getContext() == activity) {
			return;
		}
		choicesAdded = false;
		remainingAds = 5;

		// Starts at full screen size; show replaces these with the requested size.
		int w = getScreenWidth(NativeAdManager.activity);
		int h = getScreenHeight(NativeAdManager.activity);
		containerHeight = h;
		containerWidth = w;

		nativeContainer = new RelativeLayout(NativeAdManager.activity);
		LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ViewGroup rootView = (ViewGroup) NativeAdManager.activity.getWindow()
				.getDecorView();
		rootView.addView(nativeContainer, containerParams);

		LayoutInflater inflater = (LayoutInflater) NativeAdManager.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adView = (RelativeLayout) inflater.inflate(AdUtils.getLayoutId(
				NativeAdManager.activity, "torlaria_native_unit"), null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.width = w;
		lp.height = h;
		lp.bottomMargin = 0;
		lp.leftMargin = 0;
		nativeContainer.addView(adView, lp);

		updateLayout();

		// Stays hidden until show is called.
		nativeContainer.setVisibility(View.GONE);

		// load
		loadingAds = true;
		// loadingAds was set just before this, so show won't request another batch while this one
		// loads.
		adsManager = new NativeAdsManager(NativeAdManager.activity,
				nativePlacementId, 5);
		adsManager.loadAds(NativeAd.MediaCacheFlag.ALL);

		adsManager.setListener(new NativeAdsManager.Listener() {
			@Override
			public void onAdError(AdError error) {
				loadingAds = false;
			}

			@Override
			public void onAdsLoaded() {

				// On the first batch nothing is bound yet (count 5), so an ad is bound at once. On
				// a reload, which starts when the count reached 0, the count is only reset to 5
				// and the next hide does the binding.
				if (remainingAds == 5) {
					bindNextAd();
				} else {
					remainingAds = 5;
				}
				// onAdError leaves nativeLoaded unchanged, so a later show retries loadAds.
				nativeLoaded = true;
				loadingAds = false;
			}
		});
	}

	public static void show(Activity activity, int width, int height,
			int marginLeft, int marginBottom) {
		NativeAdManager.activity = activity;

		// -1 means full screen. A marginLeft of -1 centres the view: a screen 1080 wide with width
		// 720 gives (1080−720)/2 = 180.
		if (width == -1) {
			width = getScreenWidth(activity);
		}

		if (height == -1) {
			height = getScreenHeight(activity);
		}

		if (marginLeft == -1) {
			marginLeft = (getScreenWidth(activity) - width) / 2; // center
		}

		containerWidth = width;
		containerHeight = height;

		// No overlay yet, or the overlay belongs to another activity: initNative builds a new
		// overlay and a new batch.
		if (nativeContainer == null || nativeContainer.getContext() != activity) {
			initNative(activity);
		} else if (!nativeLoaded) {
			if (!loadingAds) {
				adsManager.loadAds();
			}
		}

		// The container is still null when config left native ads off, so nothing is shown.
		if (nativeContainer != null) {
			layoutNative(width, height, marginLeft, marginBottom);
			nativeContainer.setVisibility(View.VISIBLE);
		}
	}

	public static boolean isLoaded() {
		return nativeLoaded;
	}

	private static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static int getScreenHeight(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getHeight();
	}

	/**
	 * Enabled when exe is "true" or "on" in any case, or a positive integer. So "2" enables, while
	 * "0" and "off" do not. The placement id then comes from fb_n under "ad_ids". Once cached, the
	 * id makes every later call return true at once.
	 */
	private static boolean checkConfig() {
		if (!TextUtils.isEmpty(nativePlacementId)) {
			return true;
		}

		Map<String, String> maps = parseConfig(activity, "fb_native");
		if (maps.size() == 0) {
			return false;
		}

		if (TextUtils.isEmpty(maps.get("exe"))) {
			return false;
		}

		boolean enabled = false;
		String exe = maps.get("exe");
		if (exe.equalsIgnoreCase("true") || exe.equalsIgnoreCase("on")
				|| (isInteger(exe) && Integer.parseInt(exe) > 0)) {
			enabled = true;
		}

		if (!enabled) {
			return false;
		}

		// id
		Map<String, String> adMaps = parseConfig(activity, "ad_ids");
		nativePlacementId = adMaps.get("fb_n");
		if (TextUtils.isEmpty(nativePlacementId)) {
			return false;
		}

		return true;
	}

	private static void updateLayout() {
		// The text row and the icon take one fifth of the container height, and lyTx takes three
		// fifths of its width. With integer division, 720×500 gives a 100 px icon and a 432 px
		// lyTx.
		if (nativeContainer != null) {
			LayoutParams params = adView.findViewById(
							AdUtils.getResourceId(activity, "nativeLyTx"))
					.getLayoutParams();
			((LinearLayout.LayoutParams) params).height = containerHeight / 5;
			adView.findViewById(AdUtils.getResourceId(activity, "nativeLyTx"))
					.setLayoutParams(params);

			params = adView.findViewById(
					AdUtils.getResourceId(activity, "nativeAdIcon"))
					.getLayoutParams();
			((LinearLayout.LayoutParams) params).width = containerHeight / 5;
			((LinearLayout.LayoutParams) params).height = containerHeight / 5;
			adView.findViewById(
					AdUtils.getResourceId(activity, "nativeAdIcon"))
					.setLayoutParams(params);

			params = adView.findViewById(
					AdUtils.getResourceId(activity, "lyTx"))
					.getLayoutParams();
			((LinearLayout.LayoutParams) params).width = containerWidth * 3 / 5;
			adView.findViewById(
					AdUtils.getResourceId(activity, "lyTx"))
					.setLayoutParams(params);
		}
	}

	private static void bindNextAd() {
		// nextNativeAd may give null when the manager has no ad ready, and then nothing changes.
		currentAd = adsManager.nextNativeAd();
		if (currentAd != null) {
			// The first bind of a batch leaves 4. The fifth leaves 0 and starts a reload if none
			// is pending.
			remainingAds--;

			if (remainingAds <= 0 && !loadingAds) {
				loadingAds = true;
				adsManager.loadAds();
			}

			// The AdChoices view is added once per container because adView is reused. initNative
			// resets the flag when it builds a new container.
			if (!choicesAdded) {
				AdChoicesView adChoicesView = new AdChoicesView(
						activity, currentAd);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adView.addView(adChoicesView, lp);
				choicesAdded = true;
			}

			ImageView nativeAdIcon = (ImageView) adView
					.findViewById(AdUtils.getResourceId(activity,
							"nativeAdIcon"));
			TextView nativeAdTitle = (TextView) adView
					.findViewById(AdUtils.getResourceId(activity,
							"nativeAdTitle"));
			MediaView mediaView = (MediaView) adView
					.findViewById(AdUtils.getResourceId(activity,
							"nativeAdMedia"));
			Button nativeAdCallToAction = (Button) adView.findViewById(AdUtils
					.getResourceId(activity,
							"nativeAdCallToAction"));
			nativeAdCallToAction.setText(currentAd.getAdCallToAction());

			nativeAdTitle.setText(currentAd.getAdTitle());
			NativeAd.downloadAndDisplayImage(currentAd.getAdIcon(), nativeAdIcon);
			mediaView.setNativeAd(currentAd);
			// Registers the whole ad view, so taps anywhere on it count as interaction with this
			// ad.
			currentAd.registerViewForInteraction(adView);
		}
	}
}
