/*
 * Describes a record set's columns: one record-type number per column and, optionally, a parallel
 * list of DtDts data-type codes. getColumnIndex finds a column or appends one, growing both arrays
 * and taking the data type from the value's class. The array form carries only the record types,
 * so parse restores them and leaves the data types empty. The stream form writes a flag for
 * whether data types are present, then the column count, then each column's numbers.
 */
package com.oblafen.securephone.datatypes;

import java.io.ByteArrayOutputStream;

// data record descriptor
public class DtDrd extends SpDatatype
{
	/**
	 * One record-type number per column; its length is the column count.
	 */
	private int[] iRecordType = null;
	private int[] iDataType = null;

	@Override
	public int parse(Object[] aData, int aOffset) {
		int lCount = 0;

		if ((aData == null) || (aOffset < 0) || (aData.length <= aOffset))
			return lCount;

		Object lDrdObject = aData[aOffset];

		// Anything other than an int[] is not consumed and the method returns 0, which makes
		// DtDrs.parse read no rows.
		if (lDrdObject instanceof int[]) {
			iRecordType = (int[]) lDrdObject;
			lCount++;
		}

		return lCount;
	}

	@Override
	public Object[] generate() {
		Object[] lData = null;

		if (iRecordType != null) {
			lData = new Object[] {
				iRecordType };
		}

		return lData;
	}

	public void generate(ByteArrayOutputStream aStream) {
		if (aStream != null) {
			// Example: record types {7,9} with data types {2,3} write 1, 2, 7, 2, 9, 3; without
			// data types they write 0, 2, 7, 9.
			new DtBoo(iDataType != null).generate(aStream);

			if (iRecordType != null) {
				int lCount = colCount();

				new DtInt(lCount).generate(aStream);
				for (int lIndex = 0; lIndex < lCount; lIndex++) {
					new DtInt(recordType(lIndex)).generate(aStream);
					if (iDataType != null)
						new DtInt(dataType(lIndex)).generate(aStream);
				}
			}
			else {
				new DtInt(0).generate(aStream);
			}
		}
	}

	public int colCount() {
		return (iRecordType != null) ? iRecordType.length : 0;
	}

	public int recordType(int aColumn) {
		return (iRecordType != null && aColumn >= 0 && aColumn < iRecordType.length) ? iRecordType[aColumn] : 0;
	}

	public int dataType(int aColumn) {
		return (iDataType != null && aColumn >= 0 && aColumn < iDataType.length) ? iDataType[aColumn] : 0;
	}

	/**
	 * Returns the first column with this record type; otherwise it appends one and returns its
	 * index, so {4,8} asked for 6 becomes {4,8,6} and returns 2.
	 */
	public int getColumnIndex(int aRecordType, Object aDataType) {
		int lIndex = 0;

		if (iRecordType != null) {
			int lCount = iRecordType.length;

			for (lIndex = 0; lIndex < lCount; lIndex++) {
				if (iRecordType[lIndex] == aRecordType)
					return lIndex;
			}

			int lRecordType[] = new int[lCount + 1];
			int lDataType[] = new int[lCount + 1];

			for (lIndex = 0; lIndex < lCount; lIndex++) {
				lRecordType[lIndex] = iRecordType[lIndex];
				// parsed descriptors carry no data types
				if (iDataType != null)
					lDataType[lIndex] = iDataType[lIndex];
			}

			iRecordType = lRecordType;
			iDataType = lDataType;

			iRecordType[lCount] = aRecordType;
			lIndex = lCount;

			setDataType(lCount, aDataType);
		}
		else {
			iRecordType = new int[1];
			iRecordType[0] = aRecordType;
			iDataType = new int[1];

			setDataType(0, aDataType);
		}

		return lIndex;
	}

	private void setDataType(int aIndex, Object aDataType) {
		if (iDataType != null && aIndex >= 0 && iDataType.length > aIndex) {
			int lType = DtDts.NONE;

			if (aDataType instanceof Boolean)
				lType = DtDts.DTBOO;
			else if (aDataType instanceof Integer)
				lType = DtDts.DTINT;
			else if (aDataType instanceof String)
				lType = DtDts.DTSTR;
			else if (aDataType instanceof DtDrs)
				lType = DtDts.DTDRS;

			iDataType[aIndex] = lType;
		}
	}

	public boolean hasRecordType(int aRecordType) {
		if (iRecordType != null) {
			for (int lRecordType : iRecordType) {
				if (lRecordType == aRecordType)
					return true;
			}
		}

		return false;
	}

}
