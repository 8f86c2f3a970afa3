/*
 * Wraps one untyped value taken from a nested Object array, turning a nested array into a DtDrs
 * and keeping other values as they are. The is and get methods test and cast by Java class, so a
 * getter returns null when the value has another type. The static parse wraps every element of a
 * parameter list, and the static toString formats such a list.
 */
package com.oblafen.securephone.datatypes;

public class SpParam extends SpDatatype
{
	/**
	 * These codes differ from DtDts: 1 means an integer here but a boolean there.
	 */
	public static final int NULL = 0;
	public static final int INTEGER = 1;
	public static final int BOOLEAN = 2;
	public static final int STRING = 3;
	public static final int RECORDSET = 4;

	private Object iData = null;

	public SpParam() {
		iData = null;
	}

	public SpParam(Object aData) {
		iData = aData;
	}

	public SpParam(Object[] aData, int aOffset) {
		iData = null;

		parse(aData, aOffset);
	}

	/**
	 * A code outside 0 to 4 gives false.
	 */
	public boolean is(int aDataType) {
		switch (aDataType) {
			case NULL:
				return this.isNull();
			case INTEGER:
				return this.isInteger();
			case BOOLEAN:
				return this.isBoolean();
			case STRING:
				return this.isString();
			case RECORDSET:
				return this.isRecordSet();
		}

		return false;
	}

	public boolean isNull() {
		return iData == null;
	}

	public boolean isInteger() {
		return (iData != null) ? iData instanceof Integer : false;
	}

	public Integer getInteger() {
		return isInteger() ? (Integer) iData : null;
	}

	public boolean isBoolean() {
		return (iData != null) ? iData instanceof Boolean : false;
	}

	public Boolean getBoolean() {
		return isBoolean() ? (Boolean) iData : null;
	}

	public boolean isString() {
		return (iData != null) ? iData instanceof String : false;
	}

	public String getString() {
		return isString() ? (String) iData : null;
	}

	public boolean isRecordSet() {
		return (iData != null) ? iData instanceof DtDrs : false;
	}

	public DtDrs getRecordSet() {
		return isRecordSet() ? (DtDrs) iData : null;
	}

	@Override
	public int parse(Object[] aData, int aOffset) {
		int lCount = 0;

		if ((aData == null) || (aOffset < 0) || (aData.length <= aOffset))
			return lCount;

		Object lData = aData[aOffset];

		// A nested array becomes a record set, which is stored even if it is empty and so holds no
		// columns.
		if (lData instanceof Object[]) {
			DtDrs lDrs = new DtDrs();
			lDrs.parse(aData, aOffset);

			lData = lDrs;
		}

		iData = lData;

		// Any in-range element, null included, counts as one consumed element.
		return ++lCount;
	}

	@Override
	public Object[] generate() {
		return new Object[]{ iData};
	}

	/**
	 * Returns null, not an empty array, for a null or empty list.
	 */
	public static SpParam[] parse(Object[] aData) {
		SpParam[] params = null;

		if ((aData != null) && (aData.length > 0)) {
			params = new SpParam[aData.length];

			for (int lIndex = 0; lIndex < aData.length; lIndex++) {
				params[lIndex] = new SpParam(aData, lIndex);
			}
		}

		return params;
	}

	public String toString(boolean aClassName) {
		StringBuilder lString = new StringBuilder();

		if (aClassName)
			lString.append("SpParam");
		lString.append("(");

		if (iData != null) {
			lString.append(iData.getClass().getName());
			lString.append(":");
			lString.append(iData.toString());
		}
		else
			lString.append("null");

		lString.append(")");
		return lString.toString();
	}

	@Override
	public String toString() {
		return toString(true);
	}

	/**
	 * Example: [5, null] gives "SpParam[2]{1 = (java.lang.Integer:5), 2 = (null)}"; a null entry
	 * prints as null and a null list prints as "SpParam[0]".
	 */
	public static String toString(SpParam[] aList) {
		StringBuilder lString = new StringBuilder("SpParam[");

		if (aList != null) {
			lString.append(aList.length);
			lString.append("]{");

			int lIndex = 0;

			for (SpParam lParam : aList) {
				lIndex++;

				if (lIndex > 1)
					lString.append(", ");

				lString.append(lIndex);

				lString.append(" = ");

				if (lParam != null)
					lString.append(lParam.toString(false));
				else
					lString.append("null");
			}

			lString.append("}");
		}
		else
			lString.append("0]");

		return lString.toString();
	}

}
