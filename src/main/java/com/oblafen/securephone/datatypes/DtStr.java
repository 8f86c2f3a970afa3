/*
 * Wraps a string and writes its byte count in the DtInt encoding, followed by the bytes in the
 * platform's default charset; null writes only a zero, like an empty string.
 */
package com.oblafen.securephone.datatypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DtStr
{
	private String iValue = null;

	public DtStr(Object aValue) {
		iValue = (String) aValue;
	}

	public DtStr(String aValue) {
		iValue = aValue;
	}

	public String value() {
		return iValue;
	}

	public void value(String aValue) {
		iValue = aValue;
	}

	public Object[] generate() {
		return new Object[] { iValue };
	}

	public void generate(ByteArrayOutputStream aStream) {
		if (iValue == null) {
			new DtInt(0).generate(aStream);
		}
		else
		{
			byte[] lString = iValue.getBytes();
			new DtInt(lString.length).generate(aStream);
			// write(byte[]) is inherited from OutputStream, which declares IOException.
			try {
				aStream.write(lString);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
