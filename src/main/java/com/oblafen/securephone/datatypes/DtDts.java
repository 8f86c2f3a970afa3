/*
 * Data-type codes kept in record descriptors; 0 marks a value whose class has no code.
 */
package com.oblafen.securephone.datatypes;

public class DtDts
{
	public static final int NONE = 0;
	public static final int DTBOO = 1;
	public static final int DTINT = 2;
	public static final int DTSTR = 3;
	public static final int DTWST = 4;
	public static final int DTDRS = 5;
}
