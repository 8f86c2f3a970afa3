/*
 * Wraps one boolean and writes it as a single byte, 1 for true and 0 for false; the Object
 * constructor leaves null as false and casts anything else to Boolean.
 */
package com.oblafen.securephone.datatypes;

import java.io.ByteArrayOutputStream;

public class DtBoo
{
	private boolean iValue = false;

	public DtBoo(Object aValue) {
		if (aValue != null)
			iValue = (Boolean) aValue;
	}

	public DtBoo(boolean aValue) {
		iValue = aValue;
	}

	public boolean value() {
		return iValue;
	}

	public void value(boolean aValue) {
		iValue = aValue;
	}

	public Object[] generate() {
		return new Object[] {
			iValue };
	}

	public void generate(ByteArrayOutputStream aStream) {
		if (iValue == true)
			aStream.write(1);
		else
			aStream.write(0);
	}

}
