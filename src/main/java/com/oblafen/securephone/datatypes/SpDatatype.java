/*
 * Base for values read from and written to nested Object arrays; parse returns the number of
 * elements it consumed.
 */
package com.oblafen.securephone.datatypes;

public abstract class SpDatatype
{
	public abstract int parse(Object[] aData, int aOffset);

	public abstract Object[] generate();

	/**
	 * Concatenates the arrays, so {a,b} and {c} give {a,b,c}; with one null argument, the other
	 * array itself comes back.
	 */
	public Object[] merge(Object[] aLeft, Object[] aRight)
	{
		if (aLeft != null) {
			if (aRight == null)
				aRight = aLeft;
			else {
				Object[] lArray = new Object[aLeft.length + aRight.length];

				for (int lPos = 0; lPos < lArray.length; lPos++) {
					if (lPos < aLeft.length)
						lArray[lPos] = aLeft[lPos];
					else
						lArray[lPos] = aRight[lPos - aLeft.length];
				}

				aRight = lArray;
			}
		}

		return aRight;
	}
}
