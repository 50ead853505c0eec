/*
 * Each startPreview posts one decode of the image file named by CAMERA_PROPERTY to the main
 * looper, skipped if start or stop runs again first; the listener gets the QR text or a failure.
 */
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.*;
import android.os.*;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;

/** Stand-in for the QR code library's camera view: its camera sees the image file that CAMERA_PROPERTY names. */
public class QRCodeReaderView extends View {

	public static final String CAMERA_PROPERTY = "qrcodereaderview.camera";

	public interface OnQRCodeReadListener {
		void onQRCodeRead(String text, PointF[] points);
		void cameraNotFound();
		void QRCodeNotFoundOnCamImage();
	}

	private final CameraManager mCameraManager = new CameraManager();
	private OnQRCodeReadListener mListener;

	public QRCodeReaderView(Context pContext, AttributeSet pAttrs){
		super(pContext, pAttrs);
	}

	public void setOnQRCodeReadListener(OnQRCodeReadListener pListener){
		mListener = pListener;
	}

	public CameraManager getCameraManager(){
		return mCameraManager;
	}

	public class CameraManager {

		private int mPreview;

		public void startPreview(){
			int preview = ++mPreview;
			new Handler(Looper.getMainLooper()).post(() -> {
				if(preview == mPreview){
					read(BitmapFactory.decodeFile(System.getProperty(CAMERA_PROPERTY)));
				}
			});
		}

		public void stopPreview(){
			mPreview++;
		}
	}

	private void read(Bitmap pImage){
		if(pImage == null){
			mListener.cameraNotFound();
			return;
		}
		int width = pImage.getWidth(), height = pImage.getHeight();
		int[] pixels = new int[width * height];
		pImage.getPixels(pixels, 0, width, 0, 0, width, height);
		try{
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			mListener.onQRCodeRead(result.getText(), Arrays.stream(result.getResultPoints()).map(point -> new PointF(point.getX(), point.getY())).toArray(PointF[]::new));
		}catch(ReaderException e){
			mListener.QRCodeNotFoundOnCamImage();
		}
	}
}
