/*
 * Shows the logged-in user's profile for one app section. onCreateView inflates the layout once
 * and styles the name, description, edit button and backgrounds from that section's Settings.
 * refreshUI fills in the data from GBAppApiUser. It runs at the end of onCreateView when a user is
 * logged in, and again on every onResume. Each refresh rebuilds the navbar settings button, the
 * avatar and banner, the social account buttons and the info fields. Both containers are cleared
 * before being refilled, so repeated refreshes replace their rows instead of adding to them.
 */
package com.obvizo.v2.fragments.profile;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.activities.PictureDetailWithAnimationActivity;
import com.obvizo.v2.activities.ProfileListEditActivity;
import com.obvizo.v2.activities.ProfileListSettingsClassicActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.social.GBApiUserManager;
import com.obvizo.v2.data.social.GBAppApiUser;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.GBProfileUtils;
import com.obvizo.v2.utils.LoginUtils;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.RoundedImageView;
import com.obvizo.v2.views.profile.GBProfileFieldBasic;
import com.obvizo.v2.views.profile.GBProfileFieldCommon;
import com.obvizo.v2.views.profile.GBSocialAccountButton;
import com.tcmmobile.imarketing.R;

public class ProfileListClassic extends SimpleNavbarFragment {

	private static final String TAG = ProfileListClassic.class.getSimpleName();

	private RoundedImageView mProfilePicture;

	private ImageView mProfilePictureBackground;
	private View mProfilePictureBackgroundOverlay;

	private LinearLayout mSocialContainer;
	private LinearLayout mInfosContainer;
	//intern constructors
	@SuppressWarnings("unused")
	public ProfileListClassic(){
		// The no-argument constructor is the one the framework uses when it recreates the
		// fragment, so state is taken back from the arguments through recoverBundle.
		super();  //nécessaire
		recoverBundle(getArguments());
	}
	//extern constructor
	public ProfileListClassic(String pSectionId){
		super(pSectionId, -1);
	}

	private TextView mName;
	private TextView mDescription;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {

		//on inflate de la super class AVEC le navbar
		final View v = super.onCreateView(inflater, parent, bundle);

		// With attachToRoot true, inflate returns the content view root rather than the inflated
		// child, so both layout and v can find views from profile_classic.
		final View layout = inflater.inflate(R.layout.profile_classic, getContentView(), true);

		mProfilePicture = v.findViewById(R.id.profile_picture);
		mProfilePicture.setImageRadius(1.0f);

		mName = layout.findViewById(R.id.profile_name);
		mName.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
		mName.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(mSectionId));
		mName.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)));

		mDescription = layout.findViewById(R.id.profile_description);
		mDescription.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));
		mDescription.setTextSize(Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId));
		mDescription.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId)));

		mProfilePictureBackground = v.findViewById(R.id.profile_background);
		mProfilePictureBackgroundOverlay = v.findViewById(R.id.background_overlay);
		// The overlay uses the section background colour at 30% opacity and is laid over the
		// banner image.
		mProfilePictureBackgroundOverlay.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId), 0.3f));

		v.findViewById(R.id.profile_scrollview).setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));

		final RelativeLayout profileTopContainer = v.findViewById(R.id.profile_top_container);

		// The top container has no measured height until a layout pass has run. Posting delays the
		// resize until then, so the banner and overlay get its real height instead of 0.
		profileTopContainer.post(new Runnable() {
			public void run() {
				// Each view gets a new LayoutParams object, which replaces any RelativeLayout
				// rules the XML gave it.
				mProfilePictureBackground.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, profileTopContainer.getMeasuredHeight()));
				mProfilePictureBackgroundOverlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, profileTopContainer.getMeasuredHeight()));
			}
		});


		final Button editProfile = layout.findViewById(R.id.profile_picture_change_button);
		editProfile.setText(Languages.getEditYourProfile());
		editProfile.setTextColor(Settings.getGbsettingsSectionsEditbuttontextcolor(mSectionId));

		// setBackground only exists from API 16; older devices fall back to setBackgroundDrawable,
		// and @TargetApi on the method keeps lint quiet about the newer call.
		if(Utils.hasJellyBean_API16()){
			editProfile.setBackground(LoginUtils.createButtonBackgroundWithPressedState(getActivity(), 
					Settings.getGbsettingsSectionsEditbuttonbackgroundcolor(mSectionId), true));
		}else{
			editProfile.setBackgroundDrawable(LoginUtils.createButtonBackgroundWithPressedState(getActivity(), 
					Settings.getGbsettingsSectionsEditbuttonbackgroundcolor(mSectionId), true));
		}

		editProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileListEditActivity.startActivity(getActivity(), mSectionId);
			}
		});

		mSocialContainer = layout.findViewById(R.id.social_accounts_container);
		mInfosContainer = layout.findViewById(R.id.profile_infos_container);

		// The info list background uses the section's own opacity setting, which is separate from
		// the 0.3 used for the overlay.
		mInfosContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId),
				Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId)));


		// A logged-out user gets an empty, styled profile here. onResume calls refreshUI again
		// right after, so when a user is logged in the data is loaded twice on first display.
		if(GBApiUserManager.instance().isLoggedIn()){
			refreshUI();
		}

		return v;
	}

	/**
	 * Rebuilds every data-dependent part of the screen. The order matters little, except that
	 * refreshProfileInfos may set the header name and description that onCreateView left empty.
	 */
	private void refreshUI(){
		GBLog.d(TAG, "refreshing profile");
		if(GBApiUserManager.instance().isLoggedIn()){
			addSettingsButton();
			refreshProfile();
			refreshSocialInfos();
			refreshProfileInfos();
		}else{
			// When logged out, only the navbar buttons are removed. Profile views filled by an
			// earlier refresh keep their content.
			mNavbar.removeRightButtons();
		}
	}

	/**
	 * Handles three states: avatars disabled (all picture views hidden), no picture URL
	 * (placeholder shown, banner cleared), or a picture URL (loaded into the avatar, and into the
	 * banner if the section asks for it).
	 */
	private void refreshProfile(){
		if(Settings.getGbsettingsSectionsAllowavatar(mSectionId)){
			mProfilePicture.setVisibility(View.VISIBLE);

			if(Utils.isStringValid(GBAppApiUser.instance().getProfilePictureUrl())){	
				//profile pic présente

				DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(), mProfilePicture, 
						DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));

				// The banner is filled only when a picture URL exists and the section's
				// photo-as-banner setting is true. Otherwise it keeps whatever visibility it
				// already had.
				if(Settings.getGbsettingsSectionsProfilephotoasbanner(mSectionId)){
					mProfilePictureBackground.setVisibility(View.VISIBLE);

					DataManager.instance().loadItemImage(GBAppApiUser.instance().getProfilePictureUrl(), 
							mProfilePictureBackground, null, true, true, true);

					mProfilePictureBackgroundOverlay.setVisibility(View.VISIBLE);
				}

				// Tapping the avatar passes its on-screen position and size to the detail
				// activity. screenLocation holds x at index 0 and y at index 1, and y is passed
				// first.
				mProfilePicture.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int[] screenLocation = new int[2];
						v.getLocationOnScreen(screenLocation);

						PictureDetailWithAnimationActivity.startActivity(getActivity(), mSectionId,
								screenLocation[1], screenLocation[0], v.getWidth(), v.getHeight(), 
								GBAppApiUser.instance().getProfilePictureUrl());
					}
				});

			}else{
				//pas de profile pic
				mProfilePicture.setImageBitmap(DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder));
				// The banner image is cleared but its visibility is left unchanged. Only the
				// overlay is hidden.
				mProfilePictureBackground.setImageBitmap(null);
				mProfilePictureBackgroundOverlay.setVisibility(View.GONE);
			}
		}else{
			//allowAvatar est à false
			mProfilePicture.setVisibility(View.GONE);
			mProfilePictureBackground.setVisibility(View.GONE);
			mProfilePictureBackgroundOverlay.setVisibility(View.GONE);
		}
	}

	//ajoute les réseaux actifs du compte utilisateur
	private void refreshSocialInfos(){
		// Walks the section's configured social services in order. The same index i is used to
		// read each service's type, icon URL and active colour.
		int nbSocialAccounts = Settings.getGbsettingsSectionsSocialCount(mSectionId);
		int buttonsMargin = getResources().getDimensionPixelOffset(R.dimen.userprofile_socialbutton_margins);

		//clean du container
		mSocialContainer.removeAllViews();

		//remplissage avec les réseaux actifs de l'utilisateur
		for(int i=0; i<nbSocialAccounts; i++){
			String socialService = Settings.getGbsettingsSectionsSocialType(mSectionId, i);

			//seul les socialAccounts actifs s'affichent dans la profileList
			String accountUrl = GBAppApiUser.instance().getAccountUrlWithSocialService(socialService);
			// A service only gets a button when the user has a valid account URL for it. With
			// three configured services and one linked account, exactly one button is added.
			if(Utils.isStringValid(accountUrl)){

				GBSocialAccountButton accountButton = new GBSocialAccountButton(getActivity());
				accountButton.initUI(Settings.getGbsettingsSectionsSocialIconImageurl(mSectionId, i), 
						Settings.getGbsettingsSectionsSocialOncolor(mSectionId, i), 
						Color.GRAY,
						accountUrl,
						false,
						socialService);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = buttonsMargin;
				params.rightMargin = buttonsMargin;
				accountButton.setLayoutParams(params);

				mSocialContainer.addView(accountButton);
			}
		}

		// INVISIBLE rather than GONE keeps the row's space in the layout when no accounts are
		// shown.
		if(mSocialContainer.getChildCount() > 0){
			mSocialContainer.setVisibility(View.VISIBLE);
		}else{
			mSocialContainer.setVisibility(View.INVISIBLE);
		}
	}

	private void refreshProfileInfos(){
		mInfosContainer.removeAllViews();
		int fieldCount = Settings.getGbsettingsSectionsFieldsCount(mSectionId);

		for(int i=0; i<fieldCount; i++){
			final GBProfileFieldCommon field = GBProfileUtils.createProfileField(getActivity(), mSectionId, i);

			// Basic fields of type DESCRIPTION or NAME fill the header text views instead of the
			// list. Any other basic field, and every non-basic field, goes through fillInfosField.
			if(field instanceof GBProfileFieldBasic){
				if(field.getFieldType() == SettingsConstants.ProfileFieldType.DESCRIPTION){
					mDescription.setText(GBAppApiUser.instance().getDescription());
				}else if(field.getFieldType() == SettingsConstants.ProfileFieldType.NAME){
                    mName.setText(GBAppApiUser.instance().getDisplayName());
                }else{
					fillInfosField(field);
				}
			}else{
				fillInfosField(field);
			}
		}

		if(mInfosContainer.getChildCount() > 0){
			mInfosContainer.setVisibility(View.VISIBLE);
		}else{
			mInfosContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Chooses the user value for the field's type. Any type other than NAME, LOCATION or
	 * DESCRIPTION is looked up by the field id. The field is added to the list only when that
	 * value is a valid string, so empty fields leave no row.
	 */
	private void fillInfosField(GBProfileFieldCommon fieldCommon){
		String infoValue;

		switch (fieldCommon.getFieldType()) {
		case NAME:
			infoValue = GBAppApiUser.instance().getDisplayName();
			break;

		case LOCATION:
			infoValue = GBAppApiUser.instance().getLocation();
			break;

		case DESCRIPTION:
			infoValue = GBAppApiUser.instance().getDescription();
			break;

		default:
			infoValue = GBAppApiUser.instance().getInternAttribWithId(fieldCommon.getFieldId());
			break;
		}

		if(Utils.isStringValid(infoValue)){
			fieldCommon.initFieldWithData(infoValue, false);
			mInfosContainer.addView(fieldCommon);
		}
	}

	public void addSettingsButton(){
		// Existing right buttons are removed first, so calling this on each resume does not stack
		// settings buttons.
		mNavbar.removeRightButtons();
		mNavbar.addRightButton(CommonNavbarButton.createSettingsButton(getActivity(), mSectionId), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileListSettingsClassicActivity.startActivity(getActivity(), mSectionId);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshing on every resume brings back edits made in the edit or settings activities
		// started from this screen.
		refreshUI();
	}

}
