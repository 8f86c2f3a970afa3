/*
 * Holds one row of a record set: a value per column, with a nested record set kept as a DtDrs. add
 * asks the owning DtDrs for the column of a record type, which may append a column and widen every
 * row, and then stores the value. The array form is an Object[] of the values with nested sets
 * expanded. The stream form writes each value in column order with no count, so a reader takes the
 * column count from the descriptor.
 */
package com.oblafen.securephone.datatypes;

import java.io.ByteArrayOutputStream;

public class DtDrr  extends SpDatatype
{
	private Object[] iColData = null;

	/**
	 * The owning set; it supplies column indexes and the data types used when writing nulls.
	 */
	private DtDrs iRecordSet;

	public DtDrr(DtDrs aRecordSet) {
		if (aRecordSet != null) {
			iRecordSet = aRecordSet;

			int lCount = iRecordSet.colCount();

			if (lCount > 0)
				iColData = new Object[lCount];
		}
	}

	@Override
	public int parse(Object[] aData, int aOffset) {
		int lCount = 0;

		if ((aData == null) || (aOffset < 0) || (aData.length <= aOffset))
			return lCount;

		if (aData[aOffset] instanceof Object[]) {
			Object[] lData = (Object[]) aData[aOffset];

			if (lData != null) {
				int lColCount = lData.length;

				iColData = new Object[lColCount];

				for (int lIndex = 0; lIndex < lColCount; lIndex++) {
					Object lObject = lData[lIndex];

					// A nested array is read as a record set by parsing the row array at this
					// position.
					if (lObject instanceof Object[]) {
						DtDrs lDrs = new DtDrs();
						lDrs.parse(lData, lIndex);
						lObject = lDrs;
					}

					iColData[lIndex] = lObject;
				}
			}

			lCount++;
		}

		return lCount;
	}

	@Override
	public Object[] generate() {
		Object[] lData = null;

		if (iColData != null) {
			int lCount = iColData.length;

			lData = new Object[lCount];

			for (int lIndex = 0; lIndex < lCount; lIndex++) {
				Object lObject = iColData[lIndex];

				if (lObject instanceof DtDrs) {
					DtDrs lDrs = (DtDrs) lObject;
					lObject = lDrs.generate();
				}

				lData[lIndex] = lObject;
			}
		}

		return lData;
	}

	public void generate(ByteArrayOutputStream aStream) {
		if (iColData != null) {
			int lCount = iColData.length;

			for (int lIndex = 0; lIndex < lCount; lIndex++) {
				Object lObject = iColData[lIndex];

				// Only Boolean, Integer, String and DtDrs values are written. Other values write
				// nothing; a null writes the empty value of its column's type, so that the later
				// columns keep their positions.
				if (lObject == null && iRecordSet != null && iRecordSet.dataType(lIndex) == DtDts.DTDRS)
					new DtDrs().generate(aStream);
				else if (lObject == null)
					new DtInt(0).generate(aStream);
				else if (lObject instanceof Boolean)
					new DtBoo(lObject).generate(aStream);
				else if (lObject instanceof Integer)
					new DtInt(lObject).generate(aStream);
				else if (lObject instanceof String)
					new DtStr(lObject).generate(aStream);
				else if (lObject instanceof DtDrs)
					((DtDrs) lObject).generate(aStream);
			}
		}
	}

	public void add(int aRecordType, Object aValue) {
		if (iRecordSet != null) {
			int lIndex = iRecordSet.getColumnIndex(aRecordType, aValue);
			setColumnIndex(lIndex, aValue);
		}
	}

	public void setColumnIndex(int aIndex, Object aValue) {
		touchColumn(aIndex);
		iColData[aIndex] = aValue;
	}

	/**
	 * Grows the row so that aIndex is valid, padding with nulls; for example, length 2 and index 4
	 * append three nulls.
	 */
	public void touchColumn(int aIndex) {
		if (iColData != null) {
			if (aIndex >= iColData.length) {
				Object[] lArray = new Object[(aIndex + 1) - iColData.length];
				iColData = merge(iColData, lArray);
			}
		}
		else
			iColData = new Object[aIndex + 1];
	}

	public boolean hasRecordType(int aRecordType) {
		return (iRecordSet != null) ? iRecordSet.hasRecordType(aRecordType) : false;
	}

	/**
	 * Returns an SpParam holding null, rather than null itself, when the record type or the value
	 * is missing.
	 */
	public SpParam getColumn(int aRecordType) {
		SpParam param = new SpParam();

		if (hasRecordType(aRecordType)) {
			int lIndex = iRecordSet.getColumnIndex(aRecordType);

			if (iColData != null && lIndex < iColData.length)
				param = new SpParam(iColData[lIndex]);
		}

		return param;
	}

	/**
	 * aDataType takes SpParam codes, not DtDts codes. Null comes back when the record type is
	 * absent, the row is too short, or the value has another type.
	 */
	public SpParam getColumn(int aRecordType, int aDataType) {
		if (hasRecordType(aRecordType)) {
			int lIndex = iRecordSet.getColumnIndex(aRecordType);

			if (iColData != null && lIndex < iColData.length) {
				SpParam param = new SpParam(iColData[lIndex]);

				if (param.is(aDataType))
					return param;
			}
		}

		return null;
	}

}
