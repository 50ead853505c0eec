/*
 * Holds the kinds of profile field a section may configure, matched by exact name.
 */
package com.obvizo.v2.data;

public class SettingsConstants {

	public enum ProfileFieldType { NAME, LOCATION, DESCRIPTION, TEXT }
}
