/*
 * Presents the category lists as a dialog in the dialog_splash style. onCreate builds the content
 * in code: a white vertical layout with an image title bar, and beneath it a CategoryView that
 * loadCategories fills at once. hasAppData lets callers test, before showing the dialog, whether
 * GameApplication holds app data and categories.
 */
package ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlaria.lib.GameApplication;
import com.torlaria.lib.ads.AdSize;

import java.util.List;
import java.util.Map;

/**
 * <More Games Ad> 更多应用页面。 更多应用页面以splash dialog的形式弹出
 * 
 */
public class MoreDialog extends Dialog {

	/** 父级窗口context */
	private Context context;

	/** 分类信息是否已加载 */
	private boolean categoriesLoaded = false;

	/**
	 * 构造函数。
	 */
	public MoreDialog(Context context) {
		super(context, DialogUtil.getStyleId(context, "dialog_splash"));
		this.context = context;
	}

	/**
	 * 检查是否有应用广告数据
	 */
	public static boolean hasAppData() {
		// 读取应用广告数据，以及分类信息
		try {
			// Runs the same test that loadCategories starts with, but installed apps are not
			// filtered here. So this can return true while the view later reports onEmpty. Any
			// exception, such as toArray on a null category list, also gives false.
			Map<String, List<AppInfo>> apps = GameApplication.getInstance()
					.getAppData();
			String[] categories = GameApplication.getInstance()
					.getAppCategoryList().toArray(new String[] {});
			if (apps == null || apps.size() == 0 || categories == null
					|| categories.length == 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 构造窗体布局
	 */
	public LinearLayout buildLayout() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		// 本页面的标题栏
		RelativeLayout layout_title = new RelativeLayout(context);
		layout.addView(layout_title, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		layout_title.setBackgroundResource(DialogUtil.getDrawableId(context,
				"torlaria_more_title"));

		ImageView title = new ImageView(context);
		RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Title image gets 12 scaled units of left margin and is centred vertically in the bar.
		title_params.setMargins((int) (12 * AdSize.getDensity()), 0, 0, 0);
		title_params.addRule(RelativeLayout.CENTER_VERTICAL);

		title.setBackgroundResource(DialogUtil.getDrawableId(context, "torlaria_more_text"));
		layout_title.addView(title, title_params);

		CategoryView cv = new CategoryView(getContext(),
				new CategoryView.CategoryListener() {
					// loadCategories calls this listener before it returns, so categoriesLoaded
					// already holds the outcome when buildLayout goes on.
					@Override
					public void onLoaded() {
						categoriesLoaded = true;
					}

					@Override
					public void onEmpty() {
						categoriesLoaded = false;
					}
				});
		cv.loadCategories();

		layout.addView(cv, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		return layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// buildLayout runs on each onCreate, so every content build makes a new CategoryView that
		// reads the app data again.
		setContentView(buildLayout(), params);
	}
}
