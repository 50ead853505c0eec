/*
 * Builds the navbar's Settings button: plain text in the section's navbar text colour on a
 * transparent background, so the navbar colour shows through.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import com.obvizo.v2.data.Settings;

public class CommonNavbarButton {

	public static Button createSettingsButton(Context pContext, String pSectionId){
		Button button = new Button(pContext);
		button.setText("Settings");
		button.setTextColor(Settings.getGbsettingsSectionsNavbartextcolor(pSectionId));
		button.setBackgroundColor(Color.TRANSPARENT);
		return button;
	}
}
