package ads.mediation;

import com.torlaria.lib.BaseApplication;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Locale;

/**
 * Which online parameters and stores the promotion uses.
 */
public class PromoConfig {
	private static final PromoConfig instance = new PromoConfig();

	public static PromoConfig getInstance() {
		return instance;
	}

	/**
	 * A device in the China locale takes the cn_ parameters.
	 */
	public boolean isChina() {
		return Locale.CHINA.equals(Locale.getDefault());
	}

	/**
	 * ad_ctrl {global=on}: the global ad lists even in China.
	 */
	public boolean isGlobalConfigured() {
		String global = ConfigParser.parse(UMGameAgent.getConfigParams(BaseApplication.getInstance(), "ad_ctrl")).get("global");
		return "on".equalsIgnoreCase(global) || "true".equalsIgnoreCase(global) || "1".equals(global);
	}

	/**
	 * market:// links go to the Play Store app, when it is installed.
	 */
	public boolean isMarketPreferred() {
		return BaseApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.android.vending") != null;
	}
}
