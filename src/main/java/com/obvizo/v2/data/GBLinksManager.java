package com.obvizo.v2.data;

import android.app.Activity;
import android.os.*;

import com.obvizo.v2.activities.MainActivity;

public class GBLinksManager {

	public static final String INTERNAL_LINK = "imarketing://section/";

	private static GBLinksManager sInstance;

	public interface DeepLinkListener {
		void onDeepLinkingFailed(String url);
	}

	public static GBLinksManager instance(){
		if(sInstance == null){
			sInstance = new GBLinksManager();
		}
		return sInstance;
	}

	public boolean launchInternalLinkChecking(Activity pActivity, DeepLinkListener pListener, String pUrl, String pSectionId, boolean pFinishActivity){
		// false tells the caller the URL is not an in-app link and is left to it.
		if(!pUrl.startsWith(INTERNAL_LINK)){
			return false;
		}
		String sectionId = pUrl.substring(INTERNAL_LINK.length());
		if(!Settings.hasSection(sectionId)){
			// Posted, so the listener runs on the main thread after this call returns.
			new Handler(Looper.getMainLooper()).post(() -> pListener.onDeepLinkingFailed(pUrl));
		}else{
			MainActivity.startActivity(pActivity, sectionId);
			if(pFinishActivity){
				pActivity.finish();
			}
		}
		return true;
	}
}
