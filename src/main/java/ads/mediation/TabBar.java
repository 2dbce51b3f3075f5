/*
 * Horizontal row of equally wide text tabs, each keeping the index it was given in addTab. A click
 * notifies the TabListener only when the clicked index differs from the current one, then marks
 * that tab selected. setCurrentIndex also accepts outside calls, so the selection can follow
 * another view without raising the listener.
 */
package ads.mediation;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabBar extends LinearLayout {

	private TabListener listener;

	public TabBar(Context context) {
		super(context);
		this.setOrientation(HORIZONTAL);
	}

	private final OnClickListener tabClickListener = new OnClickListener() {
		public void onClick(View view) {
			int index = ((Tab) view).getIndex();
			// Clicking the current tab again skips the listener but still reapplies the selected
			// states.
			if (getCurrentIndex() != index) {
				if (listener != null) {
					listener.onTabSelected(index);
				}
			}
			setCurrentIndex(index);
		}
	};

	private int currentIndex = 0;

	/**
	 * 获得当前选的tab在整个tabbar中的下标。
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 设置当前选择tab的下标值。
	 */
	public void setCurrentIndex(int currentIndex) {
		// Selection shows only through each child's selected state. An index with no child, such
		// as -1, leaves every tab unselected.
		this.currentIndex = currentIndex;
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = this.getChildAt(i);
			if (i == currentIndex) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}
	}

	/**
	 * 设置选项被选择的监听器。
	 */
	public void setOnTabSelectedListener(TabListener listener) {
		this.listener = listener;
	}

	/**
	 * 添加一个tab到当前tabbar中
	 */
	public void addTab(CharSequence title, int index) {
		Tab tab = new Tab(getContext());
		tab.index = index;
		tab.setFocusable(true);
		tab.setOnClickListener(tabClickListener);
		tab.setText(title);

		// Zero width with weight 1 gives every tab an equal share of the bar's width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		this.addView(tab, params);
		// Each added tab moves the selection back to the first tab.
		setCurrentIndex(0);
	}

	class Tab extends TextView {

		private int index;

		public Tab(Context context) {
			super(context);
			this.setGravity(Gravity.CENTER);
			this.setBackgroundResource(DialogUtil.getDrawableId(context,
					"torlaria_tab_indicator"));
			this.setTextSize(12);
			this.setTextColor(0xff555555);
			this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			this.setMaxLines(1);

			// Padding is in density units: at density 1.5 the sides get 33 px and the top and
			// bottom 18 px.
			float scale = context.getResources().getDisplayMetrics().density;
			this.setPadding((int) (22 * scale), (int) (12 * scale),
					(int) (22 * scale), (int) (12 * scale));
		}

		public int getIndex() {
			return index;
		}
	}

	public static interface TabListener {
		void onTabSelected(int index);
	}
}
