package com.obvizo.v2.utils;

public class UiUtils {

	/** pColor with the alpha pOpacity, 0 to 1. */
	public static int addOpacity(int pColor, float pOpacity){
		return (Math.round(pOpacity * 255) << 24) | (pColor & 0x00FFFFFF);
	}
}
