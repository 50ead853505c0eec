/*
 * Looks up user-facing strings from the app resources through the DataManager context, so
 * DataManager.init must have run first.
 */
package com.obvizo.v2.data;

import com.tcmmobile.imarketing.R;

public class Languages {

	private static String text(int pResId){
		return DataManager.instance().getContext().getString(pResId);
	}

	public static String getEditYourProfile(){ return text(R.string.edit_your_profile); }
	public static String getQRCodeClickToRead(){ return text(R.string.qrcode_click_to_read); }
	public static String getQRCodeStartReading(){ return text(R.string.qrcode_start_reading); }
	public static String getQRCodeNoCamera(){ return text(R.string.qrcode_no_camera); }
	public static String getQRCodeNoCameraAuthorization(){ return text(R.string.qrcode_no_camera_authorization); }
	public static String getQRCodeConfirmOpenURL(){ return text(R.string.qrcode_confirm_open_url); }
}
