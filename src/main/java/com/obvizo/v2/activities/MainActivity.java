/*
 * Entry screen: it readies the shared DataManager, picks a section from the intent extra or else
 * the first configured one, and fills the window with a fragment chosen by that section's type.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvizo.v2.data.*;
import com.obvizo.v2.fragments.profile.ProfileListClassic;
import com.obvizo.v2.fragments.qrcode.QRCodeReaderFragment;

public class MainActivity extends Activity {

	public static final String EXTRA_SECTION_ID = "section_id";

	/**
	 * Puts pSectionId in the extra that onCreate reads; the other screens reuse this key for their
	 * own section.
	 */
	public static void startActivity(Activity pActivity, String pSectionId){
		pActivity.startActivity(new Intent(pActivity, MainActivity.class).putExtra(EXTRA_SECTION_ID, pSectionId));
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState){
		super.onCreate(pSavedInstanceState);
		// Must run before any Settings call, since Settings reads its JSON through the context
		// stored here.
		DataManager.instance().init(this);
		String sectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
		if(sectionId == null){
			sectionId = Settings.getFirstSectionId();
		}
		// Type "profile" gives the profile list; any other type, including a missing one read as
		// "", gives the QR code reader.
		getFragmentManager().beginTransaction().replace(android.R.id.content,
				"profile".equals(Settings.getGbsettingsSectionsType(sectionId))
				? new ProfileListClassic(sectionId) : new QRCodeReaderFragment(sectionId)).commit();
	}
}
