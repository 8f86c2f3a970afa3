/*
 * Enumerates access point set types with fixed integer ids and resolves an id, or its decimal
 * string, back to a constant through a static map filled from every constant.
 */
package solvotor.common.classes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ApSetType
{
	UNSPECIFIED(0),
	IAP(1),
	PROFILE(2),
	IAP_WLAN(3),
	WLAN(4);
		
	public final int id;

	private static final Map<Integer, ApSetType> lookup = new HashMap<Integer, ApSetType>();

	static {
		for (ApSetType lType : EnumSet.allOf(ApSetType.class)) {
			lookup.put(lType.id, lType);
		}
	}

	ApSetType(int nID) {
		id = nID;
	}

	/**
	 * Text that parseInt rejects, including null or "abc", yields UNSPECIFIED, and an unlisted
	 * number such as "7" also ends as UNSPECIFIED through get(int).
	 */
	public static ApSetType get(String pApSetType)
	{
		ApSetType lType;

		try {
			lType = ApSetType.get(Integer.parseInt(pApSetType));
		}
		catch (NumberFormatException e) {
			lType = ApSetType.UNSPECIFIED;
		}

		return lType;
	}

	public static ApSetType get(int pApSetType)
	{
		ApSetType lType = lookup.get(pApSetType);
		if (lType == null)
			lType = UNSPECIFIED;

		return lType;
	}
}
