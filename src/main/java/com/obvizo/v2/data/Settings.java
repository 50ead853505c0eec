/*
 * Read-only access to the per-section configuration in assets/settings.json. The file is parsed on
 * first use and only its gbsettings.sections object is cached; each getter finds a section by id
 * and reads one key, and the private helpers decide what a missing key yields. Because the cache
 * is a static field, a change made to the cached object is seen by every later call.
 */
package com.obvizo.v2.data;

import android.graphics.Color;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class Settings {

	/**
	 * Keys are section ids, each mapping to that section's settings object; null until the first
	 * lookup succeeds.
	 */
	private static JSONObject sSections;

	private static JSONObject sections(){
		if(sSections == null){
			try(InputStream in = DataManager.instance().getContext().getAssets().open("settings.json")){
				// The \A delimiter makes the Scanner return the whole stream as one token, so the
				// full file is parsed at once.
				sSections = new JSONObject(new Scanner(in).useDelimiter("\\A").next()).getJSONObject("gbsettings").getJSONObject("sections");
			}catch(Exception e){
				// Any read or parse failure becomes an unchecked exception; the field stays null,
				// so the next call tries again.
				throw new IllegalStateException(e);
			}
		}
		return sSections;
	}

	/**
	 * null for an unknown section id, after which the helpers below throw NullPointerException.
	 */
	private static JSONObject section(String pSectionId){ return sections().optJSONObject(pSectionId); }
	/**
	 * pList names an array in the section, "social" or "fields"; an index past its end yields
	 * null.
	 */
	private static JSONObject item(String pSectionId, String pList, int pIndex){ return section(pSectionId).optJSONArray(pList).optJSONObject(pIndex); }
	/**
	 * A missing key gives "" rather than null.
	 */
	private static String text(String pSectionId, String pKey){ return section(pSectionId).optString(pKey); }
	/**
	 * A missing or non-numeric key gives 0.
	 */
	private static int number(String pSectionId, String pKey){ return section(pSectionId).optInt(pKey); }
	/**
	 * A missing key gives false.
	 */
	private static boolean flag(String pSectionId, String pKey){ return section(pSectionId).optBoolean(pKey); }
	/**
	 * Color.parseColor takes forms such as #RRGGBB or #AARRGGBB; a missing key reaches it as ""
	 * and throws IllegalArgumentException.
	 */
	private static int color(String pSectionId, String pKey){ return Color.parseColor(text(pSectionId, pKey)); }

	/**
	 * The first key the sections iterator yields; an empty sections object throws
	 * NoSuchElementException.
	 */
	public static String getFirstSectionId(){ return sections().keys().next(); }
	public static boolean hasSection(String pSectionId){ return sections().has(pSectionId); }
	/**
	 * Decides which fragment MainActivity shows; "profile" selects the profile list.
	 */
	public static String getGbsettingsSectionsType(String pSectionId){ return text(pSectionId, "type"); }
	public static int getGbsettingsSectionsNavbarcolor(String pSectionId){ return color(pSectionId, "navbarcolor"); }
	public static int getGbsettingsSectionsNavbartextcolor(String pSectionId){ return color(pSectionId, "navbartextcolor"); }

	public static int getGbsettingsSectionsTitlefontColor(String pSectionId){ return color(pSectionId, "titlefontcolor"); }
	public static int getGbsettingsSectionsTitlefontSize(String pSectionId){ return number(pSectionId, "titlefontsize"); }
	public static String getGbsettingsSectionsTitlefontUrl(String pSectionId){ return text(pSectionId, "titlefonturl"); }
	public static int getGbsettingsSectionsSubtitlefontColor(String pSectionId){ return color(pSectionId, "subtitlefontcolor"); }
	public static int getGbsettingsSectionsSubtitlefontSize(String pSectionId){ return number(pSectionId, "subtitlefontsize"); }
	public static String getGbsettingsSectionsSubtitlefontUrl(String pSectionId){ return text(pSectionId, "subtitlefonturl"); }
	public static int getGbsettingsSectionsBackgroundcolor(String pSectionId){ return color(pSectionId, "backgroundcolor"); }
	public static int getGbsettingsSectionsEditbuttontextcolor(String pSectionId){ return color(pSectionId, "editbuttontextcolor"); }
	public static int getGbsettingsSectionsEditbuttonbackgroundcolor(String pSectionId){ return color(pSectionId, "editbuttonbackgroundcolor"); }
	public static int getGbsettingsSectionsListbackgroundcolor(String pSectionId){ return color(pSectionId, "listbackgroundcolor"); }
	/**
	 * A missing key gives NaN, as optDouble does.
	 */
	public static float getGbsettingsSectionsListbackgroundopacity(String pSectionId){ return (float) section(pSectionId).optDouble("listbackgroundopacity"); }
	public static boolean getGbsettingsSectionsAllowavatar(String pSectionId){ return flag(pSectionId, "allowavatar"); }
	public static boolean getGbsettingsSectionsProfilephotoasbanner(String pSectionId){ return flag(pSectionId, "profilephotoasbanner"); }

	/**
	 * optJSONArray returns null when the section has no "social" array, so this then throws
	 * NullPointerException; the same holds for "fields" below.
	 */
	public static int getGbsettingsSectionsSocialCount(String pSectionId){ return section(pSectionId).optJSONArray("social").length(); }
	public static String getGbsettingsSectionsSocialType(String pSectionId, int pIndex){ return item(pSectionId, "social", pIndex).optString("type"); }
	public static String getGbsettingsSectionsSocialIconImageurl(String pSectionId, int pIndex){ return item(pSectionId, "social", pIndex).optString("iconimageurl"); }
	/**
	 * Same colour rules as color(), read from one social entry.
	 */
	public static int getGbsettingsSectionsSocialOncolor(String pSectionId, int pIndex){ return Color.parseColor(item(pSectionId, "social", pIndex).optString("oncolor")); }
	public static int getGbsettingsSectionsFieldsCount(String pSectionId){ return section(pSectionId).optJSONArray("fields").length(); }
	/**
	 * Must equal a ProfileFieldType name exactly, such as "TEXT", because GBProfileUtils passes it
	 * to valueOf.
	 */
	public static String getGbsettingsSectionsFieldsType(String pSectionId, int pIndex){ return item(pSectionId, "fields", pIndex).optString("type"); }
	/**
	 * For TEXT fields this id picks the stored key attributes.ID.
	 */
	public static String getGbsettingsSectionsFieldsId(String pSectionId, int pIndex){ return item(pSectionId, "fields", pIndex).optString("id"); }
	public static String getGbsettingsSectionsFieldsTitle(String pSectionId, int pIndex){ return item(pSectionId, "fields", pIndex).optString("title"); }

	public static boolean getGbsettingsSectionsButtonrounded(String pSectionId){ return flag(pSectionId, "buttonrounded"); }
	public static int getGbsettingsSectionsButtontitlefontColor(String pSectionId){ return color(pSectionId, "buttontitlefontcolor"); }
	public static String getGbsettingsSectionsButtontitlefontUrlfont(String pSectionId){ return text(pSectionId, "buttontitlefonturlfont"); }
	public static int getGbsettingsSectionsButtontitlefontSize(String pSectionId){ return number(pSectionId, "buttontitlefontsize"); }
	public static int getGbsettingsSectionsButtonbackgroundcolor(String pSectionId){ return color(pSectionId, "buttonbackgroundcolor"); }
}
