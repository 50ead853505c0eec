package com.obvizo.v2.utils;

public class UiUtils {

	/** pColor with its alpha set to pOpacity, from 0 (transparent) to 1 (opaque). */
	public static int addOpacity(int pColor, float pOpacity){
		return (Math.round(pOpacity * 255) << 24) | (pColor & 0x00FFFFFF);
	}
}
