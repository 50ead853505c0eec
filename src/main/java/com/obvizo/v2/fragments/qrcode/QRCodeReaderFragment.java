/*
 * Scans QR codes with the camera for a section and opens the decoded text. When the device has a
 * camera and CAMERA permission is granted, it inflates a scanner layout with a scan button.
 * Otherwise it shows a text explaining which of the two is missing. The preview runs only after
 * the button is tapped. The disabled state of the button marks that a scan is in progress:
 * onQRCodeRead acts only then, stops the preview, covers the view in black and re-enables the
 * button. The confirmed text goes to GBLinksManager first and is opened as a URL only if
 * GBLinksManager does not take it.
 */
package com.obvizo.v2.fragments.qrcode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.GBLinksManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.IntentUtils;
import com.obvizo.v2.utils.LoginUtils;
import com.obvizo.v2.utils.Utils;
import com.nineoldandroids.view.ViewHelper;
import com.tcmmobile.imarketing.R;

public class QRCodeReaderFragment extends SimpleNavbarFragment implements QRCodeReaderView.OnQRCodeReadListener, GBLinksManager.DeepLinkListener {


	private static final String TAG = QRCodeReaderFragment.class.getSimpleName();

	private QRCodeReaderView mydecoderview;
	private TextView myTextView;

	private Button mScanButton;

	private Boolean mButtonRounded = true;
	private int mButtonTitleColor;
	private Typeface mButtonTitleFont;
	private int mButtonTitleSize;
	private int mButtonBackgroundColor;

	public QRCodeReaderFragment(){
		super();  //nécessaire
		recoverBundle(getArguments());
	}

	public QRCodeReaderFragment(String pSectionId){
		super(pSectionId, -1);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {

		// Button styling is read once per view creation from the section's Settings and shared by
		// both layouts. The no-preview text reuses the button background colour.
		mButtonRounded  		=	Settings.getGbsettingsSectionsButtonrounded(mSectionId);
		mButtonTitleColor		=	Settings.getGbsettingsSectionsButtontitlefontColor(mSectionId);
		mButtonTitleFont		=	DataManager.instance().getTypeface(Settings.getGbsettingsSectionsButtontitlefontUrlfont(mSectionId));
		mButtonTitleSize		=	Settings.getGbsettingsSectionsButtontitlefontSize(mSectionId);
		mButtonBackgroundColor	=	Settings.getGbsettingsSectionsButtonbackgroundcolor(mSectionId);
		
		final View v = super.onCreateView(inflater, parent, bundle);    

		// Both the camera feature and a granted CAMERA permission are required for the scanner
		// layout. If either check fails, the fallback layout is used.
		if (getActivity().getPackageManager().hasSystemFeature("android.hardware.camera") && getActivity().getApplicationContext().checkCallingOrSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED){
			final View layout = inflater.inflate(R.layout.qr_code_reader_fragment_layout, getContentView(), true);

			mScanButton = layout.findViewById(R.id.qr_code_reader_fragment_layout_button);
			mScanButton.setEnabled(true);
			mScanButton.setText(Languages.getQRCodeClickToRead());
			mScanButton.setTextColor(mButtonTitleColor);
			mScanButton.setTypeface(mButtonTitleFont);
			mScanButton.setBackgroundColor(mButtonBackgroundColor);
			mScanButton.setTextSize(mButtonTitleSize);
			// For rounded buttons, the pressed-state background replaces the flat colour set just
			// above.
			if (mButtonRounded){
				mScanButton.setBackground(LoginUtils.createButtonBackgroundWithPressedState(getActivity(), mButtonBackgroundColor, true));
			}
			mScanButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Toast.makeText(v.getContext(), Languages.getQRCodeStartReading(), Toast.LENGTH_SHORT).show();

					// Disabling the button is what lets onQRCodeRead accept results, and it also
					// blocks a second start while a scan is running.
					mScanButton.setEnabled(false);
					// Removes the black cover set whenever the preview is stopped.
					mydecoderview.setBackgroundColor(Color.TRANSPARENT);
					mydecoderview.getCameraManager().startPreview();
				}
			});

			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
			float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

			// Horizontal scale is fixed at 0.66, and vertical scale is 0.66 times the
			// width-to-height ratio in dp. On a 360x640 dp screen, yScale = 0.66 × 0.5625 ≈ 0.371.
			double yScale =  0.66*(dpWidth/dpHeight);

			// Find the view by its id
			mydecoderview = layout.findViewById(R.id.qr_code_reader_fragment_layout_camera_view);
			// From API 11, View.setScaleX and setScaleY exist. Older devices use the
			// nineoldandroids ViewHelper to get the same scale.
			if (Utils.hasHoneycomb_API11()) {
				mydecoderview.setScaleX(0.66f);
				mydecoderview.setScaleY((float) yScale);
			}else{
				ViewHelper.setScaleX(mydecoderview,0.66f);
				ViewHelper.setScaleY(mydecoderview, (float) yScale);
							}

			// Set the QR Code Listener
			mydecoderview.setOnQRCodeReadListener(this);

		}
		else
		{
			final View layout = inflater.inflate(R.layout.qr_code_reader_fragment_no_preview_layout, getContentView(), true);

			myTextView = layout.findViewById(R.id.qr_code_reader_fragment_layout_text);
			myTextView.setTextColor(mButtonBackgroundColor);
			if (!getActivity().getPackageManager().hasSystemFeature("android.hardware.camera"))
				myTextView.setText(Languages.getQRCodeNoCamera());
			else
				myTextView.setText(Languages.getQRCodeNoCameraAuthorization());

			// A null decoder view marks the no-preview mode, and onResume and onPause check for
			// it.
			mydecoderview = null;
		}

		return v;
	}

	@Override
	public void onQRCodeRead(final String text, PointF[] points) {
		// Reads that arrive while the button is enabled, meaning no scan was started, are ignored.
		if (!mScanButton.isEnabled()){
			new AlertDialog.Builder(getActivity())
			.setTitle("New window :")
			.setMessage(Languages.getQRCodeConfirmOpenURL()+" : "+text)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{

					try {
						// The internal link check runs first, with this fragment passed as the
						// deep-link listener. A true result means the link was taken internally,
						// and only a loading toast is shown.
						boolean isLinkProcessed = GBLinksManager.instance().launchInternalLinkChecking(getActivity(), QRCodeReaderFragment.this, text, mSectionId, false);
						if(isLinkProcessed){
							//TODO add loading popup
							Toast.makeText(getActivity().getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
						}else if (!text.startsWith("http://") && !text.startsWith("https://")){
							IntentUtils.doActionView(getActivity(), "http://"+text);
						}
						else{
							IntentUtils.doActionView(getActivity(), text);
						}
					}
					catch (Exception c)
					{
						// Any exception while opening the link is reported with a toast and
						// logged, so the dialog does not crash the screen.
						Toast.makeText(getActivity().getApplicationContext(), "Could not establish link", Toast.LENGTH_SHORT).show();
						GBLog.e(TAG, c.toString());
					}
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				/* User clicked Cancel */
				}
			})
			.setIcon(android.R.drawable.ic_dialog_alert)

			.show();
			// This runs as soon as the dialog is shown, without waiting for the user's answer.
			// Stopping the preview there prevents further reads and dialogs while the first one is
			// open.
			mydecoderview.getCameraManager().stopPreview();
			mydecoderview.setBackgroundColor(Color.BLACK);
			mScanButton.setEnabled(true);
		}
	}


	@Override
	public void cameraNotFound() {
		if (!getActivity().getPackageManager().hasSystemFeature("android.hardware.camera"))
			Toast.makeText(getActivity(), Languages.getQRCodeNoCamera(), Toast.LENGTH_LONG).show();
		else
			Toast.makeText(getActivity(), Languages.getQRCodeNoCameraAuthorization(), Toast.LENGTH_LONG).show();
		// The button is left disabled after a camera failure, so no new scan can be started.
		mScanButton.setEnabled(false);

	}

	/**
	 * Frames without a QR code are ignored, and the preview keeps running.
	 */
	@Override
	public void QRCodeNotFoundOnCamImage() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume and on pause, the preview is stopped and covered in black, so the camera only
		// runs after an explicit tap on the scan button.
		if (mydecoderview != null){
			mydecoderview.getCameraManager().stopPreview();
			mydecoderview.setBackgroundColor(Color.BLACK);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mydecoderview != null){
			mydecoderview.getCameraManager().stopPreview();
			mydecoderview.setBackgroundColor(Color.BLACK);
		}

	}

	@Override
	public void onDeepLinkingFailed(String url) {
		GBLog.e(TAG, "FAILED CALLBACK : "+url);
		Toast.makeText(getActivity(), "Could not establish link", Toast.LENGTH_SHORT).show();
	}
}
