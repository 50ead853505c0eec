/*
 * Builds the view for one configured profile field from its type, id and title in the section's
 * "fields" array.
 */
package com.obvizo.v2.utils;

import android.app.Activity;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.ProfileFieldType;
import com.obvizo.v2.views.profile.*;

public class GBProfileUtils {

	public static GBProfileFieldCommon createProfileField(Activity pActivity, String pSectionId, int pIndex){
		// valueOf throws IllegalArgumentException when the configured type is not an exact
		// ProfileFieldType name.
		return new GBProfileFieldBasic(pActivity,
				ProfileFieldType.valueOf(Settings.getGbsettingsSectionsFieldsType(pSectionId, pIndex)),
				Settings.getGbsettingsSectionsFieldsId(pSectionId, pIndex),
				Settings.getGbsettingsSectionsFieldsTitle(pSectionId, pIndex));
	}
}
