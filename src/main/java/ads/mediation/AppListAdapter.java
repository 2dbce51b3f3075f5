/*
 * Supplies ListView rows, one per AppInfo in the list given at construction. When that list is
 * null, getCount reports zero rows and getItem returns null. getView builds each row in code: an
 * icon on the left, a "Free" label at the top right, an arrow at the bottom right, and a title and
 * description block between them. It then fills the icon, title and description from the entry at
 * that position.
 */
package ads.mediation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlaria.lib.ads.AdSize;
import com.torlaria.lib.ads.dialog.widget.AsyncImageView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so the caller and this adapter share one list. A null list gives zero
	 * rows, so ListView never asks getView for a row then.
	 */
	private List<AppInfo> apps;

	private Context context;

	public AppListAdapter(Context context, List<AppInfo> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return (apps == null) ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return (apps == null) ? null : apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RelativeLayout row = new RelativeLayout(context);

		// Sizes are fixed values multiplied by AdSize.getDensity(). With a factor of 2, this
		// padding is 10.8 * 2 = 21.6, cast to 21 px, and the icon below is 98 px square.
		int pad = (int) (10.8 * AdSize.getDensity());
		row.setPadding(pad, pad, pad, pad);

		/* 应用图标 */
		AsyncImageView icon = new AsyncImageView(context);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				(int) (49 * AdSize.getDensity()), (int) (49 * AdSize.getDensity()));
		// The ids must be set before the rules below read getId() for the icon and label.
		icon.setId(1);
		icon.setImageResource(DialogUtil.getDrawableId(context, "torlaria_more_icon"));
		row.addView(icon, iconParams);

		/* 箭头图标 */
		ImageView arrow = new ImageView(context);
		arrow.setImageResource(DialogUtil.getDrawableId(context, "torlaria_more_arrows"));
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the arrow to the right edge, with its bottom level with the icon's bottom.
		arrowParams.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowParams.setMargins(0, 0, (int) (3 * AdSize.getDensity()), 0);

		row.addView(arrow, arrowParams);

		TextView label = new TextView(context);
		label.setText("Free");
		label.setId(2);
		label.setTextColor(0xffededed);
		label.setTextSize(9);
		label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		label.setGravity(Gravity.CENTER);
		label.setBackgroundResource(DialogUtil.getDrawableId(context,
				"torlaria_more_free"));
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With no vertical rule the label stays at the top of the row, above the bottom-aligned
		// arrow on the same right edge.
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		row.addView(label, labelParams);

		/* 应用简介 */
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		// valueOf("END") yields TruncateAt.END, so an overlong single line ends in an ellipsis.
		title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		title.setSingleLine(true);
		title.setTextColor(0xff203752);
		title.setTextSize(16);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, 0, 0, (int) (3 * AdSize.getDensity()));
		contentLayout.addView(title, titleParams);

		TextView description = new TextView(context);
		description.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		description.setSingleLine(true);
		description.setTextColor(0xff8f9092);
		description.setTextSize(12);
		description.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(description, descParams);

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The text block fills the gap between the icon and the label and shares the icon's bottom
		// edge, with 8 scaled units of space after the icon.
		contentParams.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
		contentParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		contentParams.addRule(RelativeLayout.LEFT_OF, label.getId());
		contentParams.setMargins((int) (8 * AdSize.getDensity()), 0, 0, 0);
		row.addView(contentLayout, contentParams);

		// A null entry leaves the placeholder icon set above and an empty title and description.
		AppInfo app = apps.get(position);
		if (app != null) {
			icon.setImageUrl(context, app.iconUrl);
			title.setText(app.title);
			description.setText(app.description);
		}
		return row;
	}
}
