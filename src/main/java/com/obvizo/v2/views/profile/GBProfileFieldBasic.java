/*
 * Concrete profile field that adds nothing to GBProfileFieldCommon's title and value layout.
 */
package com.obvizo.v2.views.profile;

import android.content.Context;

import com.obvizo.v2.data.SettingsConstants.ProfileFieldType;

public class GBProfileFieldBasic extends GBProfileFieldCommon {

	public GBProfileFieldBasic(Context pContext, ProfileFieldType pFieldType, String pFieldId, String pTitle){
		super(pContext, pFieldType, pFieldId, pTitle);
	}
}
