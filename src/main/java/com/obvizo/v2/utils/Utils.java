/*
 * Small checks: whether a string has any non-whitespace text, and whether the device runs at least
 * API 16 or API 11.
 */
package com.obvizo.v2.utils;

import android.os.Build;

public class Utils {

	public static boolean isStringValid(String pString){
		return pString != null && pString.trim().length() > 0;
	}

	public static boolean hasJellyBean_API16(){
		return Build.VERSION.SDK_INT >= 16;
	}

	public static boolean hasHoneycomb_API11(){
		return Build.VERSION.SDK_INT >= 11;
	}
}
