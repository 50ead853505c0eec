/*
 * Settings screen holding a single Log out button, which clears the stored user record and closes,
 * returning to the screen below.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.obvizo.v2.data.social.GBApiUserManager;

public class ProfileListSettingsClassicActivity extends Activity {

	public static void startActivity(Activity pActivity, String pSectionId){
		pActivity.startActivity(new Intent(pActivity, ProfileListSettingsClassicActivity.class).putExtra(MainActivity.EXTRA_SECTION_ID, pSectionId));
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState){
		super.onCreate(pSavedInstanceState);
		Button logOut = new Button(this);
		logOut.setText("Log out");
		logOut.setOnClickListener(v -> {
			// Clears every stored key, after which GBApiUserManager.isLoggedIn reports false.
			GBApiUserManager.instance().signOut();
			finish();
		});
		setContentView(logOut);
	}
}
