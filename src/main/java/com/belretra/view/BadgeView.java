package com.belretra.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标控件上的角标：把目标控件换成一个FrameLayout（放在原来的位置），目标和角标都放进去。
 */
public class BadgeView extends TextView {

	// 位置：1 左上，2 右上，3 左下，4 右下，5 居中
	private static final int[] GRAVITY = { 0, Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };

	private int badgePosition = 2;
	private int badgeMargin;

	public BadgeView(Context context, View target) {
		super(context);
		int padding = (int) (5 * getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(12);
		setVisibility(GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(this);
		applyLayoutParams();
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
		applyLayoutParams();
	}

	public void setBadgeMargin(int margin) {
		badgeMargin = margin;
		applyLayoutParams();
	}

	/** 圆角背景色 */
	public void setBadgeBackgroundColor(int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
		setBackgroundDrawable(bg);
	}

	/** 隐藏时用in动画显示，显示时用out动画隐藏，动画可为null */
	public void toggle(Animation in, Animation out) {
		if (isShown()) {
			if (out != null) {
				startAnimation(out);
			}
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			if (in != null) {
				startAnimation(in);
			}
		}
	}

	/** 角标是否显示 */
	@Override
	public boolean isShown() {
		return getVisibility() == VISIBLE;
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, GRAVITY[badgePosition]);
		lp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
		setLayoutParams(lp);
	}
}
