/*
 * Thin wrappers forwarding debug and error messages to android.util.Log.
 */
package com.obvizo.v2.utils;

import android.util.Log;

public class GBLog {

	public static void d(String pTag, String pMessage){
		Log.d(pTag, pMessage);
	}

	public static void e(String pTag, String pMessage){
		Log.e(pTag, pMessage);
	}
}
