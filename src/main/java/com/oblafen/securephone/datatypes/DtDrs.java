/*
 * Holds a table: a DtDrd descriptor of columns plus an array of DtDrr rows that refer back to this
 * set. Adding a column through getColumnIndex widens every existing row, so the rows and the
 * descriptor stay aligned. The array form is the descriptor's int[] followed by one Object[] per
 * row, and parse reads that form back. The stream form writes the descriptor, then the row count,
 * then each row.
 */
package com.oblafen.securephone.datatypes;

import java.io.ByteArrayOutputStream;

public class DtDrs extends SpDatatype
{
	private DtDrd  iRecordType = null;
	private DtDrr[] iRowData = null;

	public DtDrs() {
		iRecordType = new DtDrd();
	}

	public DtDrs(DtDrd aRecordType) {
		if (aRecordType != null)
			iRecordType = aRecordType;
		else
			iRecordType = new DtDrd();
	}

	@Override
	public int parse(Object[] aData, int aOffset) {
		int lCount = 0;

		if ((aData == null) || (aOffset < 0))
			return lCount;

		Object lTempObject = aData[aOffset];

		if (lTempObject instanceof Object[]) {
			Object[] lData = (Object[]) lTempObject;

			if (lData != null) {
				int lRowCount = lData.length;

				if (lRowCount > 0) {
					{
						iRecordType = new DtDrd();
						// The descriptor must parse from the first element. A zero result stops
						// the loop before any row is read, and after that rows are read until one
						// fails to parse.
						int lTemp = iRecordType.parse(lData, 0);

						for (int lPos = 1; (lPos < lRowCount) && (lTemp > 0); lPos++) {

							DtDrr lDrr = new DtDrr(this);
							lTemp = lDrr.parse(lData, lPos);

							if (lTemp > 0)
								add(lDrr);
						}
					}

					// Any non-empty array counts as consumed, even when no descriptor or row was
					// read.
					lCount = 1;
				}
			}

		}

		return lCount;
	}

	@Override
	public Object[] generate() {
		Object[] lData = null;

		if (iRecordType != null) {
			lData = iRecordType.generate();

			if (iRowData != null) {
				for (DtDrr lRow : iRowData) {
					// Each row is wrapped so that it stays one element instead of having its
					// values spliced in.
					lData = merge(lData, new Object[]{lRow.generate()});
				}
			}
		}

		return lData;
	}

	public void generate(ByteArrayOutputStream aStream) {
		if (aStream != null) {
			if (iRecordType != null) {
				iRecordType.generate(aStream);

				if (iRowData != null) {
					new DtInt(iRowData.length).generate(aStream);

					for (DtDrr lRow : iRowData) {
						if (lRow != null)
							lRow.generate(aStream);
					}
				}
				else {
					new DtInt(0).generate(aStream);
				}
			}
		}
	}

	public int colCount() {
		return (iRecordType != null) ? iRecordType.colCount() : 0;
	}

	public int rowCount() {
		return (iRowData != null) ? iRowData.length : 0;
	}

	public int dataType(int aColumn) {
		return (iRecordType != null) ? iRecordType.dataType(aColumn) : DtDts.NONE;
	}

	public DtDrr row(int aIndex) {
		return (iRowData != null && aIndex >= 0 && aIndex < iRowData.length) ? iRowData[aIndex] : null;
	}

	/**
	 * Appends the given row by copying into an array one longer; newRow does the same with a fresh
	 * row bound to this set.
	 */
	public void add(DtDrr aRow) {
		int lIndex = 0;

		if (iRowData != null) {
			lIndex = iRowData.length;

			DtDrr[] lRows = new DtDrr[lIndex + 1];

			for (int lIter = 0; lIter < lIndex; lIter++)
				lRows[lIter] = iRowData[lIter];

			iRowData = lRows;
		}
		else
			iRowData = new DtDrr[1];

		iRowData[lIndex] = aRow;
	}

	public DtDrr newRow() {
		DtDrr lRow = new DtDrr(this);

		int lIndex = 0;

		if (iRowData != null) {
			lIndex = iRowData.length;

			DtDrr[] lRows = new DtDrr[lIndex + 1];

			for (int lIter = 0; lIter < lIndex; lIter++)
				lRows[lIter] = iRowData[lIter];

			iRowData = lRows;
		}
		else
			iRowData = new DtDrr[1];

		iRowData[lIndex] = lRow;

		return lRow;
	}

	public int getColumnIndex(int aRecordType, Object aDataType)
	{
		int lIndex = 0;

		if (iRecordType != null) {
			int lCount = iRecordType.colCount();

			// The descriptor reports an appended column only through its count, so comparing the
			// count before and after tells whether the rows must grow.
			lIndex = iRecordType.getColumnIndex(aRecordType, aDataType);

			if (lCount < iRecordType.colCount())
				appendColumnToRows(lIndex);
		}
		else
		{
			iRecordType = new DtDrd();
			iRecordType.getColumnIndex(aRecordType, aDataType);
			appendColumnToRows(0);
		}

		return lIndex;
	}

	public int getColumnIndex(int aRecordType) {
		return getColumnIndex(aRecordType, null);
	}

	public boolean hasRecordType(int aRecordType) {
		return (iRecordType != null) ? iRecordType.hasRecordType(aRecordType) : false;
	}

	/**
	 * Each row pads itself with nulls up to aIndex and leaves its existing values untouched.
	 */
	private void appendColumnToRows(int aIndex) {
		if (iRowData != null) {
			for (DtDrr lRow : iRowData)
				lRow.touchColumn(aIndex);
		}
	}

	/**
	 * Example: three rows and two columns give "DtDrs(3 rows  2 cols)", or "(3 rows  2 cols)"
	 * without the class name.
	 */
	public String toString(boolean aClassName) {
		StringBuilder lString = new StringBuilder();
		if (aClassName)
			lString.append("DtDrs");
		lString.append("(");

		int lRows = 0;
		int lCols = 0;

		if (iRowData != null)
			lRows = iRowData.length;
		if (iRecordType != null)
			lCols = iRecordType.colCount();

		lString.append(lRows);
		lString.append(" rows  ");
		lString.append(lCols);
		lString.append(" cols");

		lString.append(")");
		return lString.toString();
	}

	@Override
	public String toString() {
		return toString(true);
	}
}
