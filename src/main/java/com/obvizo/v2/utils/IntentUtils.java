/*
 * Hands a URL to whichever installed app handles ACTION_VIEW for it, such as a browser.
 */
package com.obvizo.v2.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

	public static void doActionView(Activity pActivity, String pUrl){
		pActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
	}
}
