/*
 * Stores the signed-in user's profile as flat string keys in a private SharedPreferences file
 * named after this class, and maps profile field types onto those keys. getRecord and set are
 * package-private so GBApiUserManager can fill and clear the same file.
 */
package com.obvizo.v2.data.social;

import android.content.*;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants.ProfileFieldType;

/** The signed-in user's record, kept: picture, name, description, location, accounts.SERVICE, attributes.ID. */
public class GBAppApiUser {

	private static final String TAG = GBAppApiUser.class.getSimpleName();

	private static GBAppApiUser sInstance;

	public static GBAppApiUser instance(){
		if(sInstance == null){
			sInstance = new GBAppApiUser();
		}
		return sInstance;
	}

	SharedPreferences getRecord(){
		// Fetched on every call, through whatever context DataManager holds at that moment.
		return DataManager.instance().getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}

	void set(String pKey, String pValue){
		// apply updates the in-memory preferences at once and writes to disk later.
		getRecord().edit().putString(pKey, pValue).apply();
	}

	private String get(String pKey){
		// null for a key never stored.
		return getRecord().getString(pKey, null);
	}

	public String getProfilePictureUrl(){ return get("picture"); }
	public String getDisplayName(){ return get("name"); }
	public String getDescription(){ return get("description"); }
	public String getLocation(){ return get("location"); }
	public String getAccountUrlWithSocialService(String pSocialService){ return get("accounts." + pSocialService); }
	public String getInternAttribWithId(String pId){ return get("attributes." + pId); }

	private static String key(ProfileFieldType pFieldType, String pFieldId){
		// TEXT fields use attributes.<id>; the other types use their lowercase enum name, so NAME
		// maps to "name", the key getDisplayName reads, and LOCATION to "location". Locale.ROOT
		// keeps that lowercasing the same under any device locale.
		return pFieldType == ProfileFieldType.TEXT ? "attributes." + pFieldId : pFieldType.name().toLowerCase(java.util.Locale.ROOT);
	}

	public String getFieldValue(ProfileFieldType pFieldType, String pFieldId){ return get(key(pFieldType, pFieldId)); }
	public void setFieldValue(ProfileFieldType pFieldType, String pFieldId, String pValue){ set(key(pFieldType, pFieldId), pValue); }
}
