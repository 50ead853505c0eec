/*
 * Full-screen picture screen opened with a scale-up animation from a given rectangle; it shows the
 * image at the "url" extra over the section's background colour and closes on any tap.
 */
package com.obvizo.v2.activities;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.obvizo.v2.data.*;

public class PictureDetailWithAnimationActivity extends Activity {

	public static void startActivity(Activity pActivity, String pSectionId, int pTop, int pLeft, int pWidth, int pHeight, String pUrl){
		// The animation grows from pLeft, pTop with size pWidth by pHeight, measured against the
		// caller's decor view.
		pActivity.startActivity(new Intent(pActivity, PictureDetailWithAnimationActivity.class).putExtra(MainActivity.EXTRA_SECTION_ID, pSectionId).putExtra("url", pUrl),
				ActivityOptions.makeScaleUpAnimation(pActivity.getWindow().getDecorView(), pLeft, pTop, pWidth, pHeight).toBundle());
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState){
		super.onCreate(pSavedInstanceState);
		ImageView picture = new ImageView(this);
		picture.setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(getIntent().getStringExtra(MainActivity.EXTRA_SECTION_ID)));
		// With no placeholder the view shows only its background until the background download
		// finishes, and keeps doing so if it fails.
		DataManager.instance().loadItemImage(getIntent().getStringExtra("url"), picture, null);
		picture.setOnClickListener(v -> finish());
		setContentView(picture);
	}
}
