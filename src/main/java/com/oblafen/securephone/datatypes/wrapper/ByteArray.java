/*
 * Holds a byte array in a public field and prints it to standard output as hex: first the length
 * line, then rows of space-separated two-digit byte values.
 */
package com.oblafen.securephone.datatypes.wrapper;

/**
 * This class wrappes a ByteArray. 
 */
public class ByteArray
{
	// ****************
	// * Fields
	// ****************
	public byte[] iValue = null; 
	
	// ****************
	// * Methods
	// ****************
	
	/**
	 * Constructor
	 * @param aValue
	 */
	public ByteArray(byte[] aValue)
	{
		iValue = aValue;
	}
	
	/**
	 * print the current ByteArray
	 */
	public void print()
	{
		if(iValue == null)
		{
			System.out.println("ByteArray: null");
		}
		else
		{
			System.out.println("ByteArray: " + iValue.length);
			String lTempString = "";
			for(int lPos = 0; lPos < iValue.length; lPos++)
			{
				lTempString += String.format("%02X ", iValue[lPos]);
				// Each byte adds three characters, so a row is flushed at 192 characters, which is
				// 64 bytes; 100 bytes print as a row of 64, then 36.
				if(lTempString.length() >= 24*8)
				{
					System.out.println(lTempString);
					lTempString = "";
				}
			}
			if(lTempString.length() > 0)
			{
				System.out.println(lTempString);
			}
		}
	}
}
