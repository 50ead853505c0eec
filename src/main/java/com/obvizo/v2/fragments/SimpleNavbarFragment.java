/*
 * Base fragment that lays out a coloured navigation bar above a content area filling the rest of
 * the screen. The section id travels in the fragment arguments so it survives recreation.
 * getContentView and mNavbar stay null until onCreateView has run.
 */
package com.obvizo.v2.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.obvizo.v2.data.Settings;

public class SimpleNavbarFragment extends Fragment {

	private static final String TAG = SimpleNavbarFragment.class.getSimpleName();

	protected String mSectionId;
	protected Navbar mNavbar;
	private FrameLayout mContentView;

	public SimpleNavbarFragment(){
	}

	public SimpleNavbarFragment(String pSectionId, int pIndex){
		// The id goes into the arguments under the TAG key so the framework can restore it, and
		// recoverBundle sets the field at once for use before onCreateView.
		setArguments(new Bundle());
		getArguments().putString(TAG, pSectionId);
		recoverBundle(getArguments());
	}

	/**
	 * A null bundle leaves the field as it was.
	 */
	protected void recoverBundle(Bundle pBundle){
		if(pBundle != null){
			mSectionId = pBundle.getString(TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle){
		// Recreated, it gets its arguments after construction.
		recoverBundle(getArguments());
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(mNavbar = new Navbar(getActivity(), mSectionId));
		// Height 0 with weight 1 gives the content whatever height the navbar leaves.
		root.addView(mContentView = new FrameLayout(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		return root;
	}

	public ViewGroup getContentView(){
		return mContentView;
	}

	public static class Navbar extends LinearLayout {

		public Navbar(Context pContext, String pSectionId){
			super(pContext);
			setBackgroundColor(Settings.getGbsettingsSectionsNavbarcolor(pSectionId));
			// END gravity pushes added buttons to the right edge.
			setGravity(Gravity.END);
			// Raw pixels, not scaled by density.
			setMinimumHeight(96);
		}

		public void addRightButton(View pButton, View.OnClickListener pListener){
			pButton.setOnClickListener(pListener);
			addView(pButton);
		}

		public void removeRightButtons(){
			removeAllViews();
		}
	}
}
