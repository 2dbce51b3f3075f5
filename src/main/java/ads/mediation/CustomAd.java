package ads.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlaria.lib.BaseApplication;
import com.torlaria.lib.ads.AdSize;
import com.torlaria.lib.ads.dialog.listener.OnMoreListener;

/**
 * The own-promo ("self") interstitial: a dialog with the image of a splash promo of the promo
 * bundle. The promo is the one whose package is adUnitId, else extraId, else one drawn by weight;
 * it loads only when its image is in the bitmap cache. Tapping the image opens the promo's url
 * (and logs extraKey when set); closing the dialog reports onDismissScreen. The listener is told
 * of the load before the constructor returns, with null for the provider.
 */
public class CustomAd extends Dialog {

	public CustomAd(final Activity activity, String adUnitId, final OnMoreListener moreListener,
			final AdEventListener listener, String extraId, final String extraKey) {
		super(activity, DialogUtil.getStyleId(activity, "dialog_splash"));
		final AdInfo info = findPromo(adUnitId, extraId);
		Bitmap image = null;
		if (info != null && !TextUtils.isEmpty(info.imageUrl)) {
			image = BitmapFactory.decodeFile(DialogUtil.getCachePath(info.imageUrl));
		}
		if (image == null) {
			listener.onFailedToReceiveAd(null, new AdLoadError("no cached promo", 0));
			return;
		}

		RelativeLayout root = new RelativeLayout(activity);
		root.setBackgroundColor(0xaa000000);
		int margin = (int) (30 * AdSize.getScale());

		ImageView banner = new ImageView(activity);
		banner.setImageBitmap(image);
		banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams bannerParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bannerParam.setMargins(margin, margin, margin, margin);
		root.addView(banner, bannerParam);
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(extraKey)) {
					AdUtils.trackEvent(activity, extraKey);
				}
				AdUtils.openUrl(activity, info.url);
				dismiss();
			}
		});

		// Close, and more games when there are any, along the top right.
		LinearLayout buttons = new LinearLayout(activity);
		RelativeLayout.LayoutParams buttonsParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonsParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		root.addView(buttons, buttonsParam);
		if (moreListener != null && MoreFeature.isEnabled()) {
			ImageButton more = new ImageButton(activity);
			more.setImageResource(DialogUtil.getResId(activity, "torlaria_btns_more"));
			more.setBackgroundColor(Color.TRANSPARENT);
			buttons.addView(more);
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moreListener.onMoreClick();
				}
			});
		}
		ImageButton close = new ImageButton(activity);
		close.setImageResource(DialogUtil.getResId(activity, "torlaria_btns_cancel"));
		close.setBackgroundColor(Color.TRANSPARENT);
		buttons.addView(close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(root);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onDismissScreen(null);
			}
		});
		listener.onReceiveAd(null);
	}

	/**
	 * The promo named by id, else by extraId, else one drawn by weight; null when there is none
	 * (for example before the promo bundle is read).
	 */
	private static AdInfo findPromo(String id, String extraId) {
		BaseApplication app = BaseApplication.getInstance();
		AdInfo info = TextUtils.isEmpty(id) ? null : app.getSplash(id);
		if (info == null && !TextUtils.isEmpty(extraId)) {
			info = app.getSplash(extraId);
		}
		return info != null ? info : app.currentSplash();
	}
}
