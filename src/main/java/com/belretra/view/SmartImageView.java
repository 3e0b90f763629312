/*
 * Sets the view's height from its measured width and the ratio held in radio, and falls back to
 * ImageView's own measuring while radio is zero or negative.
 */
package com.belretra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比决定高度的ImageView：高 = 宽 / radio。
 */
public class SmartImageView extends ImageView {

	/**
	 * Zero until setRadio is called, so the view measures as a plain ImageView until then.
	 */
	private float radio;

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** radio = 宽 / 高 */
	public void setRadio(float radio) {
		this.radio = radio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (radio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Only the width spec's size is used and the height spec is ignored; for example,
			// width 300 with radio 1.5 gives height (int) 200.0 = 200.
			setMeasuredDimension(width, (int) (width / radio));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
