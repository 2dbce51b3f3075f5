package ads.mediation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pages shown one at a time, page i being the i-th added view. A horizontal swipe of a fifth of
 * the width turns to the next or previous page and tells the listener; setCurrentPage does not.
 */
public class ListPager extends FrameLayout {

	public static interface PagerListener {
		void onPageChanged(int index);
	}

	private PagerListener listener;
	private int currentPage = 0;
	private final int touchSlop;
	private float downX;
	private float downY;

	public ListPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void addView(View child) {
		child.setVisibility(getChildCount() == currentPage ? VISIBLE : GONE);
		super.addView(child);
	}

	public void setCurrentPage(int index) {
		currentPage = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
		}
	}

	public void setOnPageChangeListener(PagerListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes the touch from the list once it moves more sideways than up or down.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			int page = dx < 0 ? currentPage + 1 : currentPage - 1;
			if (Math.abs(dx) > getWidth() / 5 && page >= 0 && page < getChildCount()) {
				setCurrentPage(page);
				if (listener != null) {
					listener.onPageChanged(page);
				}
			}
		}
		return true;
	}
}
