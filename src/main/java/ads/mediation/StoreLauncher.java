/*
 * Uses Umeng online config to decide whether to promote another app, and opens that app's Play
 * Store page. checkDevControl and checkProControl each reparse their config key, clear and then
 * set a static package id, and report whether an id was set. openStore and openProStore do nothing
 * until the matching check has set an id. A page opens in the Play Store app when that app is
 * installed, and otherwise through a web URL.
 */
package ads.mediation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class StoreLauncher {
    /**
     * Set only by checkDevControl; null means there is nothing to promote.
     */
    private static String storeAppId = null;

    public static boolean checkDevControl(Context context) {
        // Cleared first, so a check that is disabled or fails also disables openStore.
        storeAppId = null;

        String configStr = UMGameAgent.getConfigParams(context, "dev_ctrl");

        Map<String, String> maps = new HashMap<String, String>();

        // Uses the same "{key=value}" format as the native config. For example,
        // "{exe=1}{dev=a.b,c.d}" gives exe→1 and dev→a.b,c.d.
        if (configStr != null && !"".equals(configStr.trim())) {
            String str = configStr.trim();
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
                    maps.put(kvString.substring(0, idx).trim(),
                            kvString.substring(idx + 1).trim());
                }
                str = str.substring(t + 1);
            }
        }

        // Both exe and dev must be present and non-empty.
        if (maps.size() > 0 && !TextUtils.isEmpty(maps.get("exe"))
                && !TextUtils.isEmpty(maps.get("dev"))) {
            boolean enabled = false;
            String exe = maps.get("exe");
            // "true" or "on" in any case, or a positive integer, enables this. "0", "-1" and "no"
            // do not.
            if (exe.equalsIgnoreCase("true") || exe.equalsIgnoreCase("on")
                    || (isInteger(exe) && Integer.parseInt(exe) > 0)) {
                enabled = true;
            }

            if (enabled) {
                String devList = maps.get("dev");
                // The list is split on bare commas, and the entries are not trimmed.
                String[] packages = devList.split(",");
                // pick the first listed package that is not installed
                for (String pkg : packages) {
                    try {
                        // Any exception from the lookup counts as not installed. With dev=a,b
                        // where a is installed and b is not, the result is b. If every entry is
                        // installed, the id stays null and false is returned.
                        context.getPackageManager().getPackageInfo(pkg, 0);
                    } catch (Exception ex) {
                        storeAppId = pkg;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(storeAppId)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return false;
        }

        return true;
    }

    /**
     * Lookup failures are printed and treated as not installed.
     */
    private static boolean isVendingInstalled(Context context) {
        PackageInfo info = null;
        try {
            String pkg = "com.android.vending";
            info = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return info != null;
    }

    public static void openStore(Context context) {
        if (TextUtils.isEmpty(storeAppId)) {
            return;
        }

        try {
            if (isVendingInstalled(context)) {
                Uri uri = Uri.parse("market://details?id=" + storeAppId);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Targets the Play Store app's launch component, so the market URI opens in that
                // app directly.
                intent.setComponent(context.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            } else {
                // Without the Play Store app, the page opens through the https store URL.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + storeAppId);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }
        } catch (Exception ex) {
            // Launch failures are printed and otherwise ignored.
            ex.printStackTrace();
        }
    }

    /**
     * Set only by checkProControl; it holds a single package, not a list.
     */
    private static String proStoreAppId = null;

    public static void openProStore(Context context) {
        if (TextUtils.isEmpty(proStoreAppId)) {
            return;
        }

        try {
            if (isVendingInstalled(context)) {
                Uri uri = Uri.parse("market://details?id=" + proStoreAppId);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setComponent(context.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            } else {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + proStoreAppId);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when enabled and dev_pro names a package that is not installed.
     */
    public static boolean checkProControl(final Context context) {
        proStoreAppId = null;

        String configStr = UMGameAgent.getConfigParams(context, "dev_pro_ctrl");

        Map<String, String> maps = new HashMap<String, String>();

        if (configStr != null && !"".equals(configStr.trim())) {
            String str = configStr.trim();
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
                    maps.put(kvString.substring(0, idx).trim(),
                            kvString.substring(idx + 1).trim());
                }
                str = str.substring(t + 1);
            }
        }

        if (maps.size() > 0 && !TextUtils.isEmpty(maps.get("exe"))
                && !TextUtils.isEmpty(maps.get("dev_pro"))) {
            boolean enabled = false;
            String exe = maps.get("exe");
            if (exe.equalsIgnoreCase("true") || exe.equalsIgnoreCase("on")
                    || (isInteger(exe) && Integer.parseInt(exe) > 0)) {
                enabled = true;
            }

            if (enabled) {
                proStoreAppId = maps.get("dev_pro");

                // an installed pro package is not offered
                try {
                    // A successful lookup means the package is installed, so the id is cleared.
                    context.getPackageManager().getPackageInfo(proStoreAppId, 0);
                    proStoreAppId = null;
                } catch (Exception ex) {

                }

                if (!TextUtils.isEmpty(proStoreAppId)) {
                    return true;
                }
            }
        }

        return false;
    }
}
