/*
 * Image view that takes exactly the size its parent offers, whatever the drawable's own size.
 */
package com.gallatro.player;

import android.content.Context;
import android.widget.ImageView;

public class FixedSizeImageView extends ImageView {
	public FixedSizeImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the spec sizes whatever their mode, so AT_MOST is treated like EXACTLY.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
}
