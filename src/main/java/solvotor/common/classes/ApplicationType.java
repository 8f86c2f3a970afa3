/*
 * Enumerates app platforms with a numeric id and the file endings each accepts.
 */
package solvotor.common.classes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ApplicationType
{
	UNSPECIFIED(0, new String[] {}),
	DM(1, new String[] {}),
	/**
	 * DM, SYMBIAN_UIQ and SYMBIAN_S60 share id 1; the static map is filled in declaration order,
	 * so get(1) returns SYMBIAN_S60.
	 */
	SYMBIAN_UIQ(1, new String[] {"sis", "sisx", "jar", "jad"}),
	SYMBIAN_S60(1, new String[] {"sis", "sisx", "jar", "jad", "wgz"}),
	WINDOWS_MOBILE(2, new String[] {"cab"}),
	ANDROID(3, new String[] {"apk"}),
	IPHONE(4, new String[] {"ipa"});
		
	private static final Map<Integer, ApplicationType> lookup = new HashMap<Integer, ApplicationType>();

	static {
		for (ApplicationType lType : EnumSet.allOf(ApplicationType.class)) {
			lookup.put(lType.id, lType);
		}
	}

	public final int id;
	public final String[] fileEndings;

	ApplicationType(int nID, String[] pFileEndings) {
		id = nID;
		fileEndings = pFileEndings;
	}
	
	/**
	 * Lowercases the argument and checks each listed ending as a plain suffix, so "Game.APK"
	 * matches ANDROID; UNSPECIFIED and DM list no endings and always return false.
	 */
	public boolean supports(String pFileEnding) 
	{
		for (String lEnding : fileEndings) {
			if (pFileEnding.toLowerCase().endsWith(lEnding))
				return true;
		}
		
		return false;
	}

	public static ApplicationType get(int pApplicationType)
	{
		ApplicationType lType = lookup.get(pApplicationType);
		if (lType == null)
			lType = UNSPECIFIED;

		return lType;
	}
}
