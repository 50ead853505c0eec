/*
 * Builds a flat button background in one colour that darkens while pressed, with optional rounded
 * corners.
 */
package com.obvizo.v2.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.*;

public class LoginUtils {

	public static Drawable createButtonBackgroundWithPressedState(Context pContext, int pColor, boolean pRounded){
		// The pressed state is listed first because the first matching state set wins; the empty
		// set is the default. Example: 0xFF1565C0 shifted right becomes 0xFF8AB2E0, the mask drops
		// the bit each channel took from the one above, giving 0x0A3260, and the kept alpha makes
		// 0xFF0A3260.
		GradientDrawable background = new GradientDrawable();
		// Pressed: red, green, blue halved.
		background.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pColor & 0xFF000000 | pColor >> 1 & 0x7F7F7F, pColor}));
		// 8 dp in pixels: 16 px at density 2.
		background.setCornerRadius(pRounded ? 8 * pContext.getResources().getDisplayMetrics().density : 0);
		return background;
	}
}
