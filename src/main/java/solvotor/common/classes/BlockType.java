/*
 * Enumerates the kinds of device feature blocks, each with a fixed integer id, and maps an id or
 * its decimal string back to a constant through a static lookup map.
 */
package solvotor.common.classes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BlockType
{
	UNSPECIFIED(0),
	CAMERA(1),
	WLAN(2),
	BLUETOOTH(3),
	CALL_OUT(4),
	INSTALLER(5);
		
	public final int id;

	private static final Map<Integer, BlockType> lookup = new HashMap<Integer, BlockType>();

	static {
		for (BlockType lType : EnumSet.allOf(BlockType.class)){
			lookup.put(lType.id, lType);
		}
	}

	private BlockType(int nID) {
		id = nID;
	}

	/**
	 * Unparseable text, null included, and unknown numbers both yield UNSPECIFIED.
	 */
	public static BlockType get(String pBlockType)
	{
		BlockType lType;

		try {
			lType = BlockType.get(Integer.parseInt(pBlockType));
		}
		catch (NumberFormatException e) {
			lType = BlockType.UNSPECIFIED;
		}

		return lType;
	}

	public static BlockType get(int pBlockType)
	{
		BlockType lType = lookup.get(pBlockType);
		if (lType == null)
			lType = UNSPECIFIED;
		
		return lType;
	}
}
