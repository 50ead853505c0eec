/*
 * Robolectric tests that drive the app as a user would. A stack of activity controllers stands in
 * for the back stack, tap acts on views by id or text and reports any activity, toast or dialog
 * that followed, and screen prints the visible views for regex checks. Each test begins with
 * start, which resets the stack; the cached Settings sections are static and shared by every
 * start.
 */
package com.obvizo.v2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.obvizo.v2.activities.*;
import com.obvizo.v2.data.*;
import com.obvizo.v2.data.social.GBApiUserManager;

import java.nio.file.*;
import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

	/**
	 * The top is the screen in front; tap pushes started activities and pops finished ones.
	 */
	private static final Deque<ActivityController<? extends Activity>> sScreens = new ArrayDeque<>();

	/** Signs in the user file pUser, gives a camera seeing the image pCamera (if not null), shows pSection. */
	static void start(String pSection, String pUser, String pCamera) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataManager.instance().init(app);
		// signIn clears the previous record first, so only this file's keys remain.
		if(pUser != null) GBApiUserManager.instance().signIn(new String(Files.readAllBytes(Paths.get(pUser))));
		if(pCamera != null){
			// Sets QRCodeReaderView.CAMERA_PROPERTY to the image path, then reports a camera
			// feature and grants the camera permission, without which the reader shows its
			// no-camera or no-permission text instead.
			System.setProperty(QRCodeReaderView.CAMERA_PROPERTY, pCamera);
			shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
			shadowOf(app).grantPermissions("android.permission.CAMERA");
		}
		sScreens.clear();
		// A null pSection leaves the extra unset, so MainActivity falls back to the first
		// configured section.
		sScreens.push(Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_SECTION_ID, pSection)).setup());
		// An empty tap only waits, letting the first screen's images load and posted work run.
		tap("");
	}

	private static Activity top(){
		return sScreens.peek().get();
	}

	/** Taps the view of id or text pName (yes, no: the dialog's) or types "pName=text", waits, tells what opened or showed. */
	static String tap(String pName) throws Exception {
		// The latest dialog and toast are noted before acting, so only ones that appear afterwards
		// are reported.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Toast toast = ShadowToast.getLatestToast();
		// "123=456" splits into the current text 123 and the new text 456.
		String[] typed = pName.split("=");
		if(pName.matches("yes|no")){
			dialog.getButton(pName.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		}else if(typed.length > 1){
			((TextView) find(typed[0])).setText(typed[1]);
		}else if(!pName.isEmpty()){
			find(pName).performClick();
		}
		// 25 rounds of a 20 ms sleep and a main-looper idle, about half a second, give background
		// image threads time to finish and run what they post.
		for(int i = 0; i < 25; i++){
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		var opened = shadowOf(top()).getNextStartedActivityForResult();
		// A finished screen is popped and the one below resumed; otherwise an explicit started
		// intent is built and pushed over the paused top. Implicit intents, such as ACTION_VIEW
		// for a web link, have no component and are only reported.
		if(top().isFinishing()){
			sScreens.pop();
			sScreens.peek().resume();
		}else if(opened != null && opened.intent.getComponent() != null){
			sScreens.peek().pause();
			sScreens.push(Robolectric.buildActivity(Class.forName(opened.intent.getComponent().getClassName()).asSubclass(Activity.class), opened.intent).setup());
		}
		return (opened == null ? "" : "opened " + opened.intent.toUri(0) + " " + opened.options + "\n")
				+ (ShadowToast.getLatestToast() == toast ? "" : "toast: " + ShadowToast.getTextOfLatestToast() + "\n")
				+ (ShadowAlertDialog.getLatestAlertDialog() == dialog ? "" : "dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "\n");
	}

	static View find(String pName){
		// Searched depth-first from the decor view, so the first match in that order wins; null
		// when nothing matches.
		for(View view : views(top().getWindow().getDecorView())){
			if(pName.equals(name(view)) || view instanceof TextView && pName.equals(((TextView) view).getText().toString())) return view;
		}
		return null;
	}

	private static List<View> views(View pView){
		List<View> views = new ArrayList<>(List.of(pView));
		// Pre-order: each view comes before its children.
		for(int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) views.addAll(views(((ViewGroup) pView).getChildAt(i)));
		return views;
	}

	private static String name(View pView){
		// App resource ids sit above 0x7f000000; framework and generated ids give an empty name.
		return pView.getId() > 0x7f000000 ? pView.getResources().getResourceEntryName(pView.getId()) : "";
	}

	/** The shown views on top, a line each: class, id, background colour, text, image width. */
	static String screen(){
		String screen = "";
		// Only the content area is listed, so window decor doesn't appear; a line looks like View
		// background_overlay bg=#4DFFFFFF.
		for(View view : views(top().findViewById(android.R.id.content))){
			if(view.isShown()) screen += view.getClass().getSimpleName() + " " + name(view)
					+ (view.getBackground() instanceof ColorDrawable ? String.format(" bg=#%08X", ((ColorDrawable) view.getBackground()).getColor()) : "")
					+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
					+ (view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " image " + ((ImageView) view).getDrawable().getIntrinsicWidth() : "") + "\n";
		}
		return screen;
	}

	private static boolean shows(String pViews){
		// (?s) lets . cross lines, so pViews can span several views' lines; pViews is itself a
		// regex, so its special characters take effect.
		return screen().matches("(?s).*" + pViews + ".*");
	}

	/** Scans the QR code in test image qr-pImage, answers the dialog, tells what followed. */
	private static String scan(String pImage, String pAnswer) throws Exception {
		// The image is qr-pImage.png under the test resources.
		start("qrcode", null, "src/test/resources/qr-" + pImage + ".png");
		// One tap on the reader button must bring both the scanning toast and the link
		// confirmation dialog.
		assertTrue(tap("qr_code_reader_fragment_layout_button").startsWith("toast: Scanning…\ndialog: Open this link : "));
		assertTrue(shows("camera_view bg=#FF000000"));
		return tap(pAnswer);
	}

	@Test
	public void signedInShowsUserAndOpensPicture() throws Exception {
		// No section is given, so the first configured one shows, here the signed-in profile.
		start(null, "stubs/user.json", null);
		assertTrue(shows("Navbar  bg=#FF1565C0\n.*\"Settings\".*profile_background image 120\nView background_overlay bg=#4DFFFFFF\n.*profile_name \"Ada Example\".*profile_description \"Likes QR codes\".*\"twitter\".*\"Phone\".*\"123\""));
		// Drawing the picture into a 96 by 96 bitmap checks the round clip: a corner pixel stays
		// transparent while the centre is black.
		Bitmap avatar = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		View picture = find("profile_picture");
		picture.draw(new Canvas(avatar));
		assertEquals(0, avatar.getPixel(2, 2));
		assertEquals(Color.BLACK, avatar.getPixel(50, 50));
		int[] place = new int[2];
		picture.getLocationOnScreen(place);
		// The scale-up animation must start at the picture's place on screen.
		assertTrue(tap("profile_picture").matches("opened .*PictureDetailWithAnimationActivity;S.url=file%3Astubs%2Fexample-org-qr.png.*animStartX=" + place[0] + ", .*animStartY=" + place[1] + ",.*\n"));
	}

	@Test
	public void profileHidesWhatIsMissingOrNotAllowed() throws Exception {
		start(null, "src/test/resources/user-bare.json", null);
		// A bare user still gets a picture view with a 48-wide image, but no social or info
		// containers.
		assertTrue(shows("profile_picture image 48\n"));
		assertFalse(shows("social_accounts_container|profile_infos_container"));
		// Edits the cached sections in place, which later starts reuse; finally puts the flag back
		// so other tests see the usual settings.
		JSONObject profile = ReflectionHelpers.<JSONObject>getStaticField(Settings.class, "sSections").getJSONObject("profile").put("allowavatar", false);
		try{
			start(null, "stubs/user.json", null);
			assertFalse(shows("profile_picture|profile_background|background_overlay"));
		}finally{
			profile.put("allowavatar", true);
		}
	}

	@Test
	public void editSavesValuesAndLogOutSignsOut() throws Exception {
		start(null, "stubs/user.json", null);
		// Edit fields are found by their current text and retyped; Save closes the edit screen,
		// and the profile below must show the new values.
		assertTrue(tap("profile_picture_change_button").contains("ProfileListEditActivity"));
		tap("Ada Example=Zoe");
		tap("123=456");
		tap("Save");
		assertTrue(shows("profile_name \"Zoe\".*\"456\""));
		assertTrue(tap("Settings").contains("ProfileListSettingsClassicActivity"));
		// After signing out the profile no longer shows its Settings button.
		tap("Log out");
		assertFalse(shows("Settings"));
	}

	@Test
	public void readerTextSaysWhatIsMissing() throws Exception {
		// Without pCamera no camera feature is set and no permission granted, so first the
		// no-camera text shows; adding the feature alone gives the permission text.
		start("qrcode", null, null);
		assertTrue(shows("\"This device has no camera\""));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
		start("qrcode", null, null);
		assertTrue(shows("\"The app is not allowed to use the camera\""));
	}

	@Test
	public void readerAnswersOpenLinks() throws Exception {
		assertEquals("opened http://example.org null\n", scan("example", "yes"));
		assertEquals("opened https://example.org/a null\n", scan("https", "yes"));
		assertTrue(scan("profile", "yes").contains("MainActivity;S.section_id=profile;end"));
		assertEquals("toast: Could not establish link\n", scan("none", "yes"));
		assertEquals("", scan("example", "no"));
	}

	@Test
	public void readerButtonIsRoundedAndPreviewStops() throws Exception {
		start("qrcode", null, "stubs/example-org-qr.png");
		// The reader button's background has rounded corners.
		assertTrue(((GradientDrawable) find("qr_code_reader_fragment_layout_button").getBackground()).getCornerRadius() > 0);
		find("qr_code_reader_fragment_layout_button").performClick();
		// After a scan is started and the screen pauses and resumes, nothing further appears: no
		// activity, toast or dialog.
		sScreens.peek().pause().resume();
		assertEquals("", tap(""));
	}
}
