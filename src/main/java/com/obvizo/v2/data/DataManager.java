/*
 * Process-wide holder of the application context, plus helpers for fonts, resource bitmaps and
 * images fetched from URLs on a background thread. init must run before getContext or
 * getBitmapFromResources, and reading settings, strings or the user record goes through this
 * context.
 */
package com.obvizo.v2.data;

import android.content.Context;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DataManager {

	private static DataManager sInstance;

	private Context mContext;

	public static DataManager instance(){
		if(sInstance == null){
			sInstance = new DataManager();
		}
		return sInstance;
	}

	public void init(Context pContext){
		// Keeps the application context rather than the caller, so an activity passed in is not
		// held after it is destroyed.
		mContext = pContext.getApplicationContext();
	}

	public Context getContext(){
		return mContext;
	}

	public Typeface getTypeface(String pUrl){
		try{
			return Typeface.createFromFile(Uri.parse(pUrl).getPath());
		}catch(RuntimeException e){
			return Typeface.DEFAULT;
		}
	}

	public Bitmap getBitmapFromResources(int pResId){
		return BitmapFactory.decodeResource(mContext.getResources(), pResId);
	}

	public void loadItemImage(String pUrl, ImageView pView, Bitmap pPlaceholder){
		loadItemImage(pUrl, pView, pPlaceholder, false, false, false);
	}

	public void loadItemImage(String pUrl, ImageView pView, Bitmap pPlaceholder, boolean pBlurred, boolean pCenterCrop, boolean pFadeIn){
		// The placeholder shows at once; null clears any earlier image.
		pView.setImageBitmap(pPlaceholder);
		if(pCenterCrop){
			pView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		new Thread(() -> {
			// URL.openStream also reads file: URLs, such as file:stubs/example-org-qr.png in the
			// tests.
			try(InputStream in = new URL(pUrl).openStream()){
				// decodeStream gives null for data that isn't an image; the exception that follows
				// is caught below.
				Bitmap image = BitmapFactory.decodeStream(in);
				int width = image.getWidth(), height = image.getHeight();
				// Blurs by shrinking to an eighth and scaling back: 120 wide goes to 16 and back
				// to 120; the +1 keeps each side at least 1 for images under 8 pixels.
				Bitmap loaded = pBlurred ? Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(image, width / 8 + 1, height / 8 + 1, true), width, height, true) : image;
				// Views may only be touched on the main thread, so the result is posted there.
				new Handler(Looper.getMainLooper()).post(() -> {
					pView.setImageBitmap(loaded);
					if(pFadeIn){
						pView.setAlpha(0f);
						pView.animate().alpha(1f);
					}
				});
			}catch(Exception e){
				// The placeholder stays.
			}
		}).start();
	}
}
