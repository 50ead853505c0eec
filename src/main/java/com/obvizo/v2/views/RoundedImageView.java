/*
 * ImageView that clips its drawing to a rounded rectangle whose corner radius scales with the
 * view's size, so one value suits any dimensions.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

	private final Path mClip = new Path();
	private float mImageRadius;

	public RoundedImageView(Context pContext, AttributeSet pAttrs){
		super(pContext, pAttrs);
	}

	/** Corner radius per half the shorter side: 1 is a circle. */
	public void setImageRadius(float pImageRadius){
		mImageRadius = pImageRadius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas pCanvas){
		// A 96 by 96 view with radius 1 gets 48, a circle; 0, the default, gives square corners.
		// The path is rebuilt on each draw, so a size change is picked up.
		float radius = mImageRadius * Math.min(getWidth(), getHeight()) / 2f;
		mClip.reset();
		mClip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
		pCanvas.clipPath(mClip);
		super.onDraw(pCanvas);
	}
}
