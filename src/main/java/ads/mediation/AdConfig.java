package ads.mediation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad settings shared by the library, most of them from the online parameters (see
 * BaseApplication.initUmeng and SourceParser).
 */
public class AdConfig {
	/** ad_ctrl: milliseconds between two interstitials (ad_delay is in seconds). */
	public static int adDelay = 30 * 1000;
	/** ad_ctrl: tags that raise the weight of matching splash promos. */
	public static String[] tags;
	public static boolean stickeezEnabled;

	/** Ad unit ids from ad_ids (or cn_ad_ids). */
	public static String admobId;
	public static String admobFullId;
	public static String facebookId;
	public static String facebookFullId;
	public static String inmobiId;
	public static String inmobiFullId;
	/** App id and signature. */
	public static String[] chartboostIds;
	public static String mqAppId;
	public static String mqId;
	public static String mqFullId;
	public static String vungleId;
	public static String unityId;

	/** op_ctrl: the package of the splash promo to show at launch, on exit, as own banner. */
	public static String launchId;
	public static String exitId;
	public static String myBannerId;

	/** cn_b_ctrl / cn_ngs_ctrl "set": 0 global list, 2 by region, else as PromoConfig says. */
	public static String bannerCtrl = "1";
	public static String gameCtrl = "1";

	/** Switches and values from the banner (auto) and game ad (exe) lists. */
	public static boolean autoEnabled;
	public static boolean exeEnabled;
	public static boolean selfEnabled;
	public static int mqDelay;
	public static Map<Integer, String> vungleIds = new HashMap<Integer, String>();

	/** Game ad sources by weight, built once by BaseApplication.currentGameAd. */
	public static List<AdSource> adSources;
	public static List<AdSource> lastSources;

	/** 1 when the Facebook app is installed or its check is off. */
	public static int facebookInstalled;

	/** The games list of the promo bundle (config.json "more"). */
	public static String gameListUrl;

	public static boolean splashParsed;
	public static boolean umengInitialized;
	public static boolean configReady;
	/** When set, the arrival of the online config is passed to AdRegistry.handler (121). */
	public static boolean configListening;
}
