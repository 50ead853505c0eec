/*
 * Profile editing screen with one editable field per entry in the section's "fields" array, each
 * pre-filled from the stored user record. A Save button writes every field back to that record and
 * closes the screen.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.*;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.social.GBAppApiUser;
import com.obvizo.v2.utils.GBProfileUtils;
import com.obvizo.v2.views.profile.GBProfileFieldCommon;

public class ProfileListEditActivity extends Activity {

	public static void startActivity(Activity pActivity, String pSectionId){
		pActivity.startActivity(new Intent(pActivity, ProfileListEditActivity.class).putExtra(MainActivity.EXTRA_SECTION_ID, pSectionId));
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState){
		super.onCreate(pSavedInstanceState);
		String sectionId = getIntent().getStringExtra(MainActivity.EXTRA_SECTION_ID);
		LinearLayout fields = new LinearLayout(this);
		fields.setOrientation(LinearLayout.VERTICAL);
		// Index i is passed so each field reads its own type, id and title, in the order of the
		// "fields" array.
		for(int i=0; i<Settings.getGbsettingsSectionsFieldsCount(sectionId); i++){
			GBProfileFieldCommon field = GBProfileUtils.createProfileField(this, sectionId, i);
			field.initFieldWithData(GBAppApiUser.instance().getFieldValue(field.getFieldType(), field.getFieldId()), true);
			fields.addView(field);
		}
		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(v -> {
			// Stops one short of the child count because the Save button is added last and is not
			// a profile field; any other view added after the fields would fail the cast below.
			for(int i=0; i<fields.getChildCount() - 1; i++){
				GBProfileFieldCommon field = (GBProfileFieldCommon) fields.getChildAt(i);
				GBAppApiUser.instance().setFieldValue(field.getFieldType(), field.getFieldId(), field.getFieldValue());
			}
			finish();
		});
		fields.addView(save);
		setContentView(fields);
	}
}
