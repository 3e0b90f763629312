/*
 * Shows a vertical window of rows around the current item and rebuilds all of its child views
 * whenever the adapter, the window size or the current item changes. Drags are turned into
 * whole-row steps that go through setCurrentItem. setCurrentItem clamps the index, rebuilds the
 * rows and then tells every registered listener the old and new index. Rows outside the adapter's
 * range are filled with the adapter's empty item, so the current row always stays in the middle.
 */
package com.belretra.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示当前项及上下各visibleItems/2项，中间一项为当前项；上下拖动切换当前项。
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	/**
	 * The loop in updateItems covers currentItem ± visibleItems/2, so an even count such as 4
	 * still shows 5 rows (current ± 2).
	 */
	private int visibleItems = 5;
	/**
	 * Finger position at which the current item was last in step; the leftover movement after each
	 * step is carried over in it.
	 */
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 换数据后当前项回到第一项 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = 0;
		updateItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		updateItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Clamps to the adapter's range, so with 10 items an index of 12 becomes 9 and -3 becomes
		// 0; a clamped index equal to the current one fires no listeners.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		updateItems();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void updateItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// With currentItem 0 and visibleItems 5, i runs from -2 to 2, so the first two rows are
		// empty items and row 3 is item 0.
		for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
			View item = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this)
					: viewAdapter.getEmptyItem(null, this);
			// 当前项加浅色底
			item.setBackgroundColor(i == currentItem ? 0x22000000 : 0);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** 手指每拖过一项的高度，当前项移动一项 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Row height is the view's height split evenly across its rows; both max calls keep it
			// at least 1 so the division below never divides by zero.
			int itemHeight = Math.max(1, getHeight() / Math.max(1, getChildCount()));
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				// Only whole rows are taken off lastY, so the remainder counts toward the next
				// step; for example, with 50-pixel rows a 120-pixel drag up gives 2 steps and
				// leaves 20 pixels.
				lastY -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
			break;
		}
		return true;
	}
}
