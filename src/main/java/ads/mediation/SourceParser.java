/*
 * Parses a configuration string into a list of weighted ad networks for one of two modes, exe or
 * auto, and writes extra settings into static AdConfig fields along the way. Both parsers pass the
 * string to ConfigParser.parse and need a non-empty map whose "exe" value reads as on, true or 1
 * (ignoring case); otherwise they return null. Each network key with a non-empty value becomes an
 * AdSource weighted by its parsed integer, and a weight of exactly -1 drops it. AdConfig is
 * changed as a side effect, so callers should parse before reading those fields.
 */
package ads.mediation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SourceParser {

	private List<AdSource> parseAutoSources(String str) {
		List<AdSource> sources = new ArrayList<AdSource>();

		Map<String, String> map = ConfigParser.parse(str);
		// When exe is off or missing, this returns null without touching AdConfig.
		if ( (map != null)
				&& (map.size() > 0) 
				&& !TextUtils.isEmpty(map.get("exe"))
				&& (map.get("exe").equalsIgnoreCase("on")
						|| map.get("exe").equalsIgnoreCase("true") || map.get(
						"exe").equalsIgnoreCase("1")) ) {
			// A missing or empty "auto" leaves autoEnabled as it was, while any value other than
			// on, true or 1, such as "off", sets it to false.
			if (!TextUtils.isEmpty(map.get("auto"))) {
				if (map.get("auto").equalsIgnoreCase("on")
						|| map.get("auto").equalsIgnoreCase("true")
						|| map.get("auto").equalsIgnoreCase("1")) {
					AdConfig.autoEnabled = true;
				} else {
					AdConfig.autoEnabled = false;
				}
			}
			
			// Clamp the delay into 30..60; non-positive values leave it unchanged.
			if (!TextUtils.isEmpty(map.get("mq_delay"))) {
				// A non-numeric value makes Integer.parseInt throw NumberFormatException out of
				// the method. For example, "90" gives 60, "10" gives 30, "45" stays 45, and "0" or
				// "-5" leave mqDelay unchanged.
				int delay = Integer.parseInt(map.get("mq_delay"));
				if(delay > 60){
					AdConfig.mqDelay = 60;
				}else if(delay < 30 && delay > 0){
					AdConfig.mqDelay = 30;
				}else if(delay >= 30 && delay <= 60){
					AdConfig.mqDelay = delay;
				}
			}

			// The order of these blocks sets the list order: admob, facebook, mq, inmobi, self.
			// Only -1 excludes a source, so a weight such as -2 is still added.
			if (!TextUtils.isEmpty(map.get("admob"))) {
				AdSource source = new AdSource();
				source.network = "admob";
				if (!TextUtils.isEmpty(map.get("admob"))) {
					source.weight = Integer.parseInt(map.get("admob"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}
			
			if (!TextUtils.isEmpty(map.get("facebook"))) {
				AdSource source = new AdSource();
				source.network = "facebook";
				if (!TextUtils.isEmpty(map.get("facebook"))) {
					source.weight = Integer.parseInt(map.get("facebook"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

			if (!TextUtils.isEmpty(map.get("mq"))) {
				AdSource source = new AdSource();
				source.network = "mq";
				if (!TextUtils.isEmpty(map.get("mq"))) {
					source.weight = Integer.parseInt(map.get("mq"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

			if (!TextUtils.isEmpty(map.get("inmobi"))) {
				AdSource source = new AdSource();
				source.network = "inmobi";
				if (!TextUtils.isEmpty(map.get("inmobi"))) {
					source.weight = Integer.parseInt(map.get("inmobi"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

			if (!TextUtils.isEmpty(map.get("self"))) {
				AdSource source = new AdSource();
				source.network = "self";
				if (!TextUtils.isEmpty(map.get("self"))) {
					source.weight = Integer.parseInt(map.get("self"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

		} else {
			return null;
		}

		return sources;
	}

	/**
	 * If "exe" is present but not on, true or 1, exeEnabled is set to false and null is returned;
	 * if "exe" is absent, null is returned and exeEnabled is left unchanged.
	 */
	private List<AdSource> parseExeSources(String str) {
		List<AdSource> sources = new ArrayList<AdSource>();

		Map<String, String> map = ConfigParser.parse(str);
		if ((map != null) && (map.size() > 0)
				&& !TextUtils.isEmpty(map.get("exe"))) {
			if (map.get("exe").equalsIgnoreCase("on")
					|| map.get("exe").equalsIgnoreCase("true") || map.get("exe").equalsIgnoreCase("1")) {
				AdConfig.exeEnabled = true;
			} else {
				AdConfig.exeEnabled = false;
				return null;
			}

			// In exe mode the list order is admob, mq, chartboost, facebook, inmobi, self, and
			// chartboost appears only in this mode.
			if (!TextUtils.isEmpty(map.get("admob"))) {
				AdSource source = new AdSource();
				source.network = "admob";
				if (!TextUtils.isEmpty(map.get("admob"))) {
					source.weight = Integer.parseInt(map.get("admob"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

			if (!TextUtils.isEmpty(map.get("mq"))) {
				AdSource source = new AdSource();
				source.network = "mq";
				if (!TextUtils.isEmpty(map.get("mq"))) {
					source.weight = Integer.parseInt(map.get("mq"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

			if (!TextUtils.isEmpty(map.get("chartboost"))) {
				AdSource source = new AdSource();
				source.network = "chartboost";
				if (!TextUtils.isEmpty(map.get("chartboost"))) {
					source.weight = Integer.parseInt(map.get("chartboost"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

			if (!TextUtils.isEmpty(map.get("facebook"))) {
				AdSource source = new AdSource();
				source.network = "facebook";
				if (!TextUtils.isEmpty(map.get("facebook"))) {
					source.weight = Integer.parseInt(map.get("facebook"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

			// "vungle" holds a '|'-separated list of positive ids.
			if (!TextUtils.isEmpty(map.get("vungle"))) {
				String ids = map.get("vungle");
				String[] arr = ids.split("\\|");
				// A part that fails to parse keeps the id at -1 and is skipped, so "3|x|0|7" adds
				// ids 3 and 7. This method only adds entries and never clears vungleIds.
				for (String part : arr) {
					int id = -1;
					try {
						id = Integer.parseInt(part);
					} catch (Exception e) {

					}
					if (id > 0) {
						AdConfig.vungleIds.put(id, "vungle");
					}
				}
			}

			if (!TextUtils.isEmpty(map.get("inmobi"))) {
				AdSource source = new AdSource();
				source.network = "inmobi";
				if (!TextUtils.isEmpty(map.get("inmobi"))) {
					source.weight = Integer.parseInt(map.get("inmobi"));
				} else {
					source.weight = 0;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

			if (!TextUtils.isEmpty(map.get("self"))) {
				AdSource source = new AdSource();
				source.network = "self";
				if (!TextUtils.isEmpty(map.get("self"))) {
					source.weight = Integer.parseInt(map.get("self"));
					// A weight of 0 or more enables self, and any negative weight disables it.
					// With -1 the source is also left out, but with -2 it is still added while
					// selfEnabled stays false.
					if (source.weight >= 0) {
						AdConfig.selfEnabled = true;
					} else {
						AdConfig.selfEnabled = false;
					}
				} else {
					source.weight = 0;
					AdConfig.selfEnabled = false;
				}
				if (source.weight != -1) {
					sources.add(source);
				}
			}

		} else {
			return null;
		}

		return sources;
	}

	/**
	 * Both public methods delegate straight to the private parsers and return their result
	 * unchanged, including null.
	 */
	public List<AdSource> getExeSources(String str) {
		return parseExeSources(str);
	}

	public List<AdSource> getAutoSources(String str) {
		return parseAutoSources(str);
	}
}
