/*
 * Shows app categories as a tab bar above a ListPager, with one tab and one list page per
 * category. Listeners keep the two in step: choosing a tab moves the pager, and a page change
 * moves the tab highlight. loadCategories reads the app data and category order from
 * GameApplication, drops apps already installed, and adds a list for each category that still has
 * apps. It then reports onLoaded or onEmpty. Tapping a row opens that app's URL with an
 * ACTION_VIEW intent.
 */
package ads.mediation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torlaria.lib.GameApplication;

import java.util.List;
import java.util.Map;

public class CategoryView extends LinearLayout {

	private TabBar tabBar;//上面那栏

	private ListPager pager;//下边内容

	private CategoryListener listener;

	/**
	 * Number of categories added so far, which is also the index the next tab receives.
	 */
	private int tabCount = 0;

	public static interface CategoryListener {
		/**
		 * 当更多应用窗口的分类信息，读取取完毕
		 */
		void onLoaded();

		/**
		 * 当更多应用窗口内没有任何分类信息
		 */
		void onEmpty();
	}

	public CategoryView(Context context, CategoryListener listener) {
		super(context);
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		this.listener = listener;

		tabBar = new TabBar(context);
		pager = new ListPager(context);

		addView(tabBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(pager, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		tabBar.setOnTabSelectedListener(new TabBar.TabListener() {

			@Override
			public void onTabSelected(int index) {
				pager.setCurrentPage(index);
			}
		});

		pager.setOnPageChangeListener(new ListPager.PagerListener() {

			@Override
			public void onPageChanged(int index) {
				tabBar.setCurrentIndex(index);
			}
		});
	}


	public void loadCategories() {
		final Map<String, List<AppInfo>> allApps = GameApplication
				.getInstance().getAppData();
		final String[] categories = GameApplication
				.getInstance()
				.getAppCategoryList()
				.toArray(new String[]{});
		// If either source is empty the load ends at once with onEmpty and adds no tabs.
		if (allApps == null || allApps.size() == 0 || categories == null
				|| categories.length == 0) {
			listener.onEmpty();
			return;
		}

		for (int i = 0; i < categories.length; i++) {
			List<AppInfo> apps = GameApplication.getInstance().getAppData()
					.get(categories[i]);

			// 去掉已安装的应用
			for (int j = 0; apps != null && j < apps.size(); j++) {
				// getPackageInfo throws when the package is not installed, and the empty catch
				// keeps that entry. A lookup that succeeds removes the entry from the list the map
				// holds, and j-- stops the next entry being skipped. For [A installed, B], A is
				// removed at 0, j goes to -1 then 0, and B is checked.
				try {
					this.getContext().getPackageManager().getPackageInfo(apps.get(j).packageName,0);
					apps.remove(j);
					j--;
				} catch (Exception e) {
				}
			}

			if (apps != null && apps.size() != 0) {
				// The click handler indexes apps, the same list the adapter displays, so a position
				// maps straight to its entry.
				ListView list = new ListView(getContext());
				list.setDivider(new ColorDrawable(0xffc0c0c0));
				list.setDividerHeight(1);
				list.setCacheColorHint(Color.TRANSPARENT);

				addCategory(list, categories[i]);
				list.setAdapter(new AppListAdapter(this.getContext(), apps));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							Uri uri = Uri.parse(apps.get(position).url);
							Intent installIntent = new Intent(
									Intent.ACTION_VIEW, uri);

							GameApplication app = GameApplication
									.getInstance();

							if (PromoConfig.getInstance().isMarketPreferred()
									&& apps.get(position).url
											.startsWith("market://")) {
								Intent storeIntent = app
										.getPackageManager()
										.getLaunchIntentForPackage(
												"com.android.vending");
								installIntent.setComponent(storeIntent
										.getComponent());
							}
							// NEW_TASK lets startActivity run from a context that is not an
							// Activity.
							installIntent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getContext().startActivity(installIntent);
						} catch (ActivityNotFoundException e) {
							// 没有可打开此链接的应用时，不处理
						}
					}
				});
			}
		}
		// tabCount is still zero when every category was missing or held only installed apps, so
		// onEmpty fires even though data existed.
		if (tabCount != 0) {
			listener.onLoaded();
		} else {
			listener.onEmpty();
		}

	}

	/**
	 * 添加分类。
	 */
	public void addCategory(View v, CharSequence title) {
		// Giving the tab the index tabCount and adding the page in the same call keeps tab i
		// matched with page i.
		tabBar.addTab(title, tabCount);
		pager.addView(v);
		this.tabCount++;
	}
	
}
