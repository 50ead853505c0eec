/*
 * Vertical pair of title and value for one profile field, remembering the field's type and id so
 * its value can be stored under the matching user key. initFieldWithData must run before
 * getFieldValue, which otherwise finds no value view.
 */
package com.obvizo.v2.views.profile;

import android.content.Context;
import android.widget.*;

import com.obvizo.v2.data.SettingsConstants.ProfileFieldType;

public class GBProfileFieldCommon extends LinearLayout {

	private final ProfileFieldType mFieldType;
	private final String mFieldId;
	private TextView mValue;

	public GBProfileFieldCommon(Context pContext, ProfileFieldType pFieldType, String pFieldId, String pTitle){
		super(pContext);
		mFieldType = pFieldType;
		mFieldId = pFieldId;
		setOrientation(VERTICAL);
		TextView title = new TextView(pContext);
		title.setText(pTitle);
		addView(title);
	}

	public ProfileFieldType getFieldType(){
		return mFieldType;
	}

	public String getFieldId(){
		return mFieldId;
	}

	public void initFieldWithData(String pValue, boolean pEditable){
		// pEditable picks an EditText for the edit screen or a plain TextView; a null value shows
		// empty text.
		addView(mValue = pEditable ? new EditText(getContext()) : new TextView(getContext()));
		mValue.setText(pValue);
	}

	public String getFieldValue(){
		return mValue.getText().toString();
	}
}
