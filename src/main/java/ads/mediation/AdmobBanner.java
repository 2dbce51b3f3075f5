package ads.mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The AdMob banner (AdConfig.admobId) laid over the activity's window at the given gravity: 320x50
 * dp when small, else 468x60 dp.
 */
public class AdmobBanner {
	private AdView view;

	public AdmobBanner(Activity activity, boolean small, int gravity) {
		view = new AdView(activity);
		view.setAdUnitId(AdConfig.admobId);
		float density = activity.getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) ((small ? 320 : 468) * density),
				(int) ((small ? 50 : 60) * density), gravity);
		((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
		view.loadAd(new AdRequest.Builder().build());
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	public void hide() {
		view.setVisibility(View.GONE);
	}

	public void onPause() {
		view.pause();
	}

	public void onResume() {
		view.resume();
	}

	/**
	 * Takes the banner off the window.
	 */
	public void release(Activity activity) {
		view.destroy();
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
