package com.oblafen.securephone.datatypes;

import java.io.ByteArrayOutputStream;

/**
 * Writes an int as base-128 bytes, most significant group first, with the high bit set on every
 * byte except the last.
 */
public class DtInt
{
	private int iValue = 0;

	public DtInt(int aValue) {
		iValue = aValue;
	}

	public DtInt(Object aValue) {
		if (aValue != null)
			iValue = (Integer) aValue;
	}

	public int value() {
		return iValue;
	}

	public void value(int aValue) {
		iValue = aValue;
	}

	public Object[] generate() {
		return new Object[] {
			iValue };
	}

	public void generate(ByteArrayOutputStream aStream) {
		int lLength = 1;
		int lTempValue = iValue;

		// Zero keeps a length of 1, so one byte is written; negative values are written as
		// unsigned 32-bit values. For example, 300 needs two groups.
		if (lTempValue != 0) {
			lLength = 0;
			while (lTempValue != 0) {
				lTempValue >>>= 7;
				lLength++;
			}
		}

		int lData[] = new int[lLength];

		for (int i = lLength - 1; i >= 0; i--) {
			// For 300 this writes 0x82 and then 0x2C.
			int lByte = (iValue >>> (i * 7)) & 0x7F;
			if (i == 0)
				lByte |= 0x00;
			else
				lByte |= 0x80;
			lData[lLength - 1 - i] = lByte;
		}

		for (int lPos = 0; lPos < lData.length; lPos++)
			aStream.write(lData[lPos] & 0xFF);
	}
}
