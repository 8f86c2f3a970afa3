package com.oblafen.utils;

public abstract class StringUtil {

    /**
     * Encodes the string's bytes in the platform default charset as uppercase hex pairs, e.g. "A"
     * becomes "41"; null stays null.
     */
    public static String toHexString(String aString) {
        String lReturn = null;
        if (aString != null) {
            StringBuilder lString = new StringBuilder("");
            if (aString.length() > 0) {
                byte[] lData = aString.getBytes();
                if (lData != null) {
                    for (int lPos = 0; lPos < lData.length; lPos++) {
                        lString = lString.append(hexPairFromByte(lData[lPos]));
                    }
                }
            }
            lReturn = lString.toString();
        }
        return lReturn;
    }

    public static String fromHexString(String aHexString) {
        String lReturn = null;
        if (aHexString != null) {
            if (aHexString.length() > 0) {
                // Odd-length input gets a leading zero, so "abc" is read as "0a","bc".
                String lHexString = aHexString.length() % 2 == 1 ? "0".concat(aHexString) : aHexString;
                int lSize = lHexString.length() / 2;
                byte[] lData = new byte[lSize];
                for (int lPos = 0; lPos < lSize; lPos++) {
                    lData[lPos] = hexPairToByte(lHexString.substring(lPos * 2, (lPos * 2) + 2));
                }
                // Decoded with the platform default charset, matching toHexString only on the same
                // platform.
                lReturn = new String(lData);
            } else {
                lReturn = "";
            }
        }
        return lReturn;
    }

    /**
     * Null or empty yields 0; non-hex characters throw NumberFormatException from parseInt.
     */
    public static byte hexPairToByte(String aHexPair) throws NumberFormatException {
        byte lReturn = 0;
        if (aHexPair != null) {
            if (aHexPair.length() > 2) {
                throw new NumberFormatException("Only 00..FF supported.");
            } else if (aHexPair.length() != 0) {
                lReturn = (byte) Integer.parseInt(aHexPair.toUpperCase(), 16);
            }
        }
        return lReturn;
    }

    public static String hexPairFromByte(byte aValue) throws NumberFormatException {
        // Masking with 0xFF turns negative bytes into 00..FF, e.g. -1 becomes "FF".
        return String.format("%02X", ((int)aValue) & 0xFF);
    }

    /**
     * Returns the leading integer part of the string, or null if the first character (after an optional minus) is not a digit
     */
    public static String getInteger(String aString) {
        // If every character is a digit (or the string is empty), the whole input is returned
        // unchanged.
        String lInteger = aString;
        boolean lHasMinus = false;
        if (aString != null) {
            for (int lPos = 0; lPos < aString.length(); lPos++) {
                char lChar = aString.charAt(lPos);
                if (lPos == 0 && lChar == '-') {
                    lHasMinus = true;
                } else {
                    // Only ASCII 0-9 count as digits.
                    if (lChar < 0x30 || lChar > 0x39) {
                        if (lPos == 0) {
                            lInteger = null;
                            break;
                        } else if (lPos == 1 && lHasMinus) {
                            lInteger = null;
                            break;
                        } else {
                            lInteger = aString.substring(0, lPos);
                            break;
                        }
                    }
                }
            }
        }
        return lInteger;
    }

}
