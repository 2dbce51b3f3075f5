/*
 * Routes the host activity's lifecycle, store and native-ad calls to the mediation classes.
 * Lifecycle hooks reach a network only when AdUtils.isEnabled reports it on, and reach an
 * AdRegistry slot only when that slot is non-null. onDestroy releases each registered ad and then
 * empties every slot. Store and native calls pass straight through to StoreLauncher and
 * NativeAdManager.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

public class AdFacade {
    /**
     * Must run before openStore, which does nothing until a dev_ctrl check has chosen a package.
     */
    public static boolean checkDevControl(Context context) {
        return StoreLauncher.checkDevControl(context);
    }

    public static void initNative(final Activity activity) {
        NativeAdManager.initNative(activity);
    }

    public static void hideNative() {
        NativeAdManager.hide();
    }
    public static void showNative(final Activity activity, final int width, final int height, final int leftMargin, final int bottomMargin){
        NativeAdManager.show(activity,width,height,leftMargin,bottomMargin);
    }
    public static void openStore(Context context) {
        StoreLauncher.openStore(context);
    }
    public static boolean onBackPressed() {
        if (AdUtils.isEnabled("chartboost")) {
            return ads.mediation.ChartboostAd.onBackPressed();
        }
        // With Chartboost off nothing can take the back press, so true is returned.
        return true;
    }
    public static void onPause(Activity activity) {
        if (AdRegistry.mainAd != null) {
            AdRegistry.mainAd.onPause();
        }

        if (AdUtils.isEnabled("chartboost")) {
            ChartboostAd.onPause(activity);
        }
    }

    /**
     * Like openStore, this needs checkProControl to have run first and found a package.
     */
    public static void openProStore(Context context) {
        StoreLauncher.openProStore(context);
    }
    public static void onResume(Activity activity) {
        if (AdUtils.isEnabled("vungle")) {
            VungleAd.getInstance().onResume();
        }
        if (AdUtils.isEnabled("unity")) {
            UnityAd.onResume(activity);
        }

        // The main ad is resumed only while a slot holds one, so resuming after onDestroy skips
        // it.
        if (AdRegistry.mainAd != null) {
            AdRegistry.mainAd.onResume();
        }

        if (AdUtils.isEnabled("chartboost")) {
            ChartboostAd.onResume(activity);
        }
    }
    public static boolean checkProControl(final Context context) {
        return StoreLauncher.checkProControl(context);
    }
    public static boolean isNativeLoaded(){
        return NativeAdManager.isLoaded();
    }

    public static void onStart(Activity activity) {
        if (AdUtils.isEnabled("chartboost")) {
            ChartboostAd.onStart(activity);
        }
    }

    public static void onStop(Activity activity) {
        if (AdUtils.isEnabled("chartboost")) {
            ChartboostAd.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        if (AdRegistry.mainAd != null) {
            AdRegistry.mainAd.release(activity);
        }
        if (AdRegistry.promoAd != null) {
            AdRegistry.promoAd.release(activity);
        }
        // The InMobi slots are released only while that network is enabled, but they are nulled
        // below in every case.
        if (AdUtils.isEnabled("inmobi")) {
            if (AdRegistry.inmobiBannerAd != null) {
                AdRegistry.inmobiBannerAd.release(activity);
            }
            if (AdRegistry.inmobiInterstitialAd != null) {
                AdRegistry.inmobiInterstitialAd.release(activity);
            }
        }
        if (AdRegistry.videoAd != null) {
            AdRegistry.videoAd.release(activity);
        }

        if (AdRegistry.rewardAd != null) {
            AdRegistry.rewardAd.release(activity);
        }

        if (AdRegistry.splashAd != null) {
            AdRegistry.splashAd.release(activity);
        }
        // The Chartboost slot is closed through onDestroy rather than release.
        if (AdRegistry.chartboostAd != null) {
            AdRegistry.chartboostAd.onDestroy(activity);
        }
        if (AdRegistry.fullscreenAd != null) {
            AdRegistry.fullscreenAd.release(activity);
        }
        if (AdRegistry.bannerAd != null) {
            AdRegistry.bannerAd.release(activity);
        }

        // Every slot is cleared even when its release was skipped, so later pause, resume and
        // destroy calls find nothing to touch.
        AdRegistry.mainAd = null;
        AdRegistry.bannerAd = null;
        AdRegistry.videoAd = null;
        AdRegistry.inmobiBannerAd = null;
        AdRegistry.splashAd = null;
        AdRegistry.promoAd = null;
        AdRegistry.inmobiInterstitialAd = null;
        AdRegistry.rewardAd = null;
        AdRegistry.chartboostAd = null;
        AdRegistry.fullscreenAd = null;
    }
}
