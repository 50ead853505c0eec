/*
 * Signs the user in and out by filling or clearing the record kept by GBAppApiUser; being signed
 * in means that record has at least one key.
 */
package com.obvizo.v2.data.social;

import org.json.*;

import java.util.Iterator;

public class GBApiUserManager {

	private static GBApiUserManager sInstance;

	public static GBApiUserManager instance(){
		if(sInstance == null){
			sInstance = new GBApiUserManager();
		}
		return sInstance;
	}

	public boolean isLoggedIn(){
		return !GBAppApiUser.instance().getRecord().getAll().isEmpty();
	}

	public void signIn(String pRecord) throws JSONException {
		// Clearing first means no key from an earlier user survives, and a record that fails to
		// parse leaves the user signed out.
		signOut();
		JSONObject record = new JSONObject(pRecord);
		for(Iterator<String> keys = record.keys(); keys.hasNext();){
			String key = keys.next();
			GBAppApiUser.instance().set(key, record.getString(key));
		}
	}

	public void signOut(){
		GBAppApiUser.instance().getRecord().edit().clear().apply();
	}
}
