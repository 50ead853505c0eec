/*
 * Row for one linked social account: an on or off background colour, an icon fetched in the
 * background, the service name in white, and a tap that opens the account URL. The context must be
 * an Activity, because the tap handler casts it to one.
 */
package com.obvizo.v2.views.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.*;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.utils.IntentUtils;

public class GBSocialAccountButton extends LinearLayout {

	public GBSocialAccountButton(Context pContext){
		super(pContext);
	}

	/** pIsOff: an account that is off, in pOffColor. */
	public void initUI(String pIconUrl, int pOnColor, int pOffColor, String pAccountUrl, boolean pIsOff, String pSocialService){
		setBackgroundColor(pIsOff ? pOffColor : pOnColor);
		ImageView icon = new ImageView(getContext());
		DataManager.instance().loadItemImage(pIconUrl, icon, null);
		addView(icon);
		TextView name = new TextView(getContext());
		name.setText(pSocialService);
		name.setTextColor(Color.WHITE);
		addView(name);
		setOnClickListener(v -> IntentUtils.doActionView((Activity) getContext(), pAccountUrl));
	}
}
