/*
 * Maps between integer version codes and display labels for the Android releases from Froyo to
 * KitKat, in both directions. versionToString turns a code into its label and stringToVersion
 * turns a label back into its code, so the twelve known pairs round-trip; anything outside them
 * falls to INT_UNKNOWN or STRING_UNKNOWN.
 */
package solvotor.common.classes;

public class AndroidVersion {
	public static final int INT_FROYO = 8;
	public static final int INT_GINGERBREAD = 9;
	public static final int INT_GINGERBREAD_MR1 = 10;
	public static final int INT_HONEYCOMB = 11;
	public static final int INT_HONEYCOMB_MR1 = 12;
	public static final int INT_HONEYCOMB_MR2 = 13;
	public static final int INT_ICS = 14;
	public static final int INT_ICS_MR1 = 15;
	public static final int INT_JELLYBEAN = 16;
	public static final int INT_JELLYBEAN_MR1 = 17;
	public static final int INT_JELLYBEAN_MR2 = 18;
	public static final int INT_KITKAT = 19;
	/**
	 * Zero is the fallback code that stringToVersion returns for any label it does not recognise,
	 * including STRING_UNKNOWN itself.
	 */
	public static final int INT_UNKNOWN = 0;

	public static final String STRING_FROYO = "2.2 (Froyo)";
	public static final String STRING_GINGERBREAD = "2.3 (Gingerbread)";
	public static final String STRING_GINGERBREAD_MR1 = "2.3.3 (Gingerbread MR1)";
	public static final String STRING_HONEYCOMB = "3.0 (Honeycomb)";
	public static final String STRING_HONEYCOMB_MR1 = "3.1 (Honeycomb MR1)";
	public static final String STRING_HONEYCOMB_MR2 = "3.2 (Honeycomb MR2)";
	public static final String STRING_ICS = "4.0 (Ice Cream Sandwich)";
	public static final String STRING_ICS_MR1 = "4.0.3 (Ice Cream Sandwich MR1)";
	public static final String STRING_JELLYBEAN = "4.1 (Jelly Bean)";
	public static final String STRING_JELLYBEAN_MR1 = "4.2 (Jelly Bean MR1)";
	public static final String STRING_JELLYBEAN_MR2 = "4.3 (Jelly Bean MR2)";
	public static final String STRING_KITKAT = "4.4 (KitKat)";
	public static final String STRING_UNKNOWN = "Unknown";

	/**
	 * Looks the code up in a switch over the twelve known constants; for example 17 gives "4.2
	 * (Jelly Bean MR1)", while 7, 20 or INT_UNKNOWN all give "Unknown".
	 */
	public static String versionToString(int version) {
		switch (version) {
		case INT_FROYO:
			return STRING_FROYO;
		case INT_GINGERBREAD:
			return STRING_GINGERBREAD;
		case INT_GINGERBREAD_MR1:
			return STRING_GINGERBREAD_MR1;
		case INT_HONEYCOMB:
			return STRING_HONEYCOMB;
		case INT_HONEYCOMB_MR1:
			return STRING_HONEYCOMB_MR1;
		case INT_HONEYCOMB_MR2:
			return STRING_HONEYCOMB_MR2;
		case INT_ICS:
			return STRING_ICS;
		case INT_ICS_MR1:
			return STRING_ICS_MR1;
		case INT_JELLYBEAN:
			return STRING_JELLYBEAN;
		case INT_JELLYBEAN_MR1:
			return STRING_JELLYBEAN_MR1;
		case INT_JELLYBEAN_MR2:
			return STRING_JELLYBEAN_MR2;
		case INT_KITKAT:
			return STRING_KITKAT;
		}

		return STRING_UNKNOWN;
	}

	/**
	 * Compares the label with each known string in turn using exact, case-sensitive equality, so
	 * "4.4 (kitkat)" or a label with extra spaces yields INT_UNKNOWN; a null argument throws
	 * NullPointerException on the first equals call.
	 */
	public static int stringToVersion(String versionInfo) {
		if (versionInfo.equals(STRING_FROYO)) {
			return INT_FROYO;
		} else if (versionInfo.equals(STRING_GINGERBREAD)) {
			return INT_GINGERBREAD;
		} else if (versionInfo.equals(STRING_GINGERBREAD_MR1)) {
			return INT_GINGERBREAD_MR1;
		} else if (versionInfo.equals(STRING_HONEYCOMB)) {
			return INT_HONEYCOMB;
		} else if (versionInfo.equals(STRING_HONEYCOMB_MR1)) {
			return INT_HONEYCOMB_MR1;
		} else if (versionInfo.equals(STRING_HONEYCOMB_MR2)) {
			return INT_HONEYCOMB_MR2;
		} else if (versionInfo.equals(STRING_ICS)) {
			return INT_ICS;
		} else if (versionInfo.equals(STRING_ICS_MR1)) {
			return INT_ICS_MR1;
		} else if (versionInfo.equals(STRING_JELLYBEAN)) {
			return INT_JELLYBEAN;
		} else if (versionInfo.equals(STRING_JELLYBEAN_MR1)) {
			return INT_JELLYBEAN_MR1;
		} else if (versionInfo.equals(STRING_JELLYBEAN_MR2)) {
			return INT_JELLYBEAN_MR2;
		} else {
			// The last known label is tested in its own nested if, and a miss here drops through
			// to the INT_UNKNOWN return below.
			if (versionInfo.equals(STRING_KITKAT)) {
				return INT_KITKAT;
			}
		}

		return INT_UNKNOWN;
	}
}
