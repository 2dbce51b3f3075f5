package ads.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torlaria.lib.BaseApplication;
import com.torlaria.lib.ads.AdBannerType;
import com.torlaria.lib.ads.dialog.listener.OnMoreListener;

/**
 * The providers in use, one slot each. setUp fills the slots of the networks the online config
 * switches on; AdFacade pauses, resumes and releases them with the activity.
 */
public class AdRegistry {
	/** The banner, once the game has asked for one and banner_ctrl picks AdMob. */
	public static AdmobBanner mainAd;
	/** Interstitials of the networks "admob", "self" and "chartboost". */
	public static AdmobInterstitial fullscreenAd;
	public static G7Ad promoAd;
	public static ChartboostAd chartboostAd;
	/** Rewarded videos. */
	public static VungleAd videoAd;
	public static UnityAd rewardAd;
	/** Left empty here: a second banner, a splash provider, and InMobi, which has no provider. */
	public static AdmobBanner bannerAd;
	public static G7Ad splashAd;
	public static AdmobBanner inmobiBannerAd;
	public static AdmobInterstitial inmobiInterstitialAd;

	/** When the last interstitial was shown (System.currentTimeMillis). */
	public static long lastShowTime;

	/** Where the game wants the banner, null until it asks; small picks the 320x50 size. */
	public static AdBannerType bannerType;
	public static boolean smallBanner;

	/** The interstitial to show as soon as it has loaded, or null. */
	public static AdProvider pending;

	/**
	 * 121: the online config arrived, so the slots are set up again for ActivityHolder.activity.
	 */
	public static final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 121 && ActivityHolder.activity != null) {
				setUp(ActivityHolder.activity);
			}
		}
	};

	/**
	 * Shows the pending interstitial once it loads, and loads the next one after each is closed.
	 */
	private static final AdEventListener listener = new AdEventListener() {
		@Override
		public void onReceiveAd(AdProvider ad) {
			if (ad == pending) {
				pending = null;
				show(ad);
			}
		}

		@Override
		public void onFailedToReceiveAd(AdProvider ad, AdLoadError error) {
			if (ad == pending) {
				pending = null;
			}
		}

		@Override
		public void onDismissScreen(AdProvider ad) {
			ad.loadAd();
		}
	};

	/**
	 * Shows a loaded interstitial and notes the time.
	 */
	public static void show(AdProvider ad) {
		ad.show();
		lastShowTime = System.currentTimeMillis();
	}

	/**
	 * The interstitial of a network named in the ad lists; null when it has none here.
	 */
	public static AdProvider get(String network) {
		if ("admob".equalsIgnoreCase(network)) {
			return fullscreenAd;
		} else if ("chartboost".equalsIgnoreCase(network)) {
			return chartboostAd;
		} else if ("self".equalsIgnoreCase(network)) {
			return promoAd;
		}
		return null;
	}

	/**
	 * Reads the ad ids of the online config as it stands now, then fills each empty slot whose
	 * network is enabled; new interstitials start loading. Sets up the native ad and, once the game
	 * has asked for it, the banner. Runs on the main thread; filled slots are kept.
	 */
	public static void setUp(final Activity activity) {
		BaseApplication app = BaseApplication.getInstance();
		app.initUmeng(app);
		if (fullscreenAd == null && AdUtils.isEnabled("admob") && !TextUtils.isEmpty(AdConfig.admobFullId)) {
			fullscreenAd = new AdmobInterstitial(activity);
			fullscreenAd.setListener(listener);
			fullscreenAd.loadAd();
		}
		if (chartboostAd == null && AdUtils.isEnabled("chartboost")) {
			chartboostAd = new ChartboostAd(activity);
			chartboostAd.setListener(listener);
			chartboostAd.loadAd();
		}
		if (promoAd == null && AdUtils.isEnabled("self")) {
			promoAd = new G7Ad(activity, null, new OnMoreListener() {
				@Override
				public void onMoreClick() {
					new MoreDialog(activity).show();
				}
			}, null, null);
			promoAd.setListener(listener);
			promoAd.loadAd();
		}
		if (videoAd == null && AdUtils.isEnabled("vungle")) {
			videoAd = VungleAd.getInstance();
			videoAd.init(activity);
		}
		if (rewardAd == null && AdUtils.isEnabled("unity")) {
			rewardAd = new UnityAd(activity);
		}
		AdFacade.initNative(activity);
		if (mainAd == null && bannerType != null && !TextUtils.isEmpty(AdConfig.admobId)
				&& "admob".equalsIgnoreCase(app.currentBannerAd())) {
			mainAd = new AdmobBanner(activity, smallBanner, bannerType.gravity);
		}
	}
}
