package com.oblafen.utils;

import java.util.Random;

public class PhoneNumberUtil {

    /**
     * Keeps the leading part and replaces up to aCutLength trailing characters with aCutLength
     * random digits, never cutting into the first aMinKeep. Example: "0123456789", keep 6, cut 3
     * gives "0123456" plus three random digits.
     */
    public static String Anonymise(String aPhoneNumber, int aMinKeep, int aCutLength) {
        String lNumber = null;
        // Returns null for a null number or a non-positive cut length.
        if (aPhoneNumber != null && aCutLength > 0 && aPhoneNumber != null) {
            if (aPhoneNumber.length() > aMinKeep) {
                // Cut is limited so at least aMinKeep characters remain.
                int lCut = aPhoneNumber.length() - aMinKeep < aCutLength ? aPhoneNumber.length() - aMinKeep : aCutLength;
                int lMax = 1;
                for (int lIter = 0; lIter < aCutLength; lIter++) {
                    lMax *= 10;
                }
                // Padding uses aCutLength, so the result can be longer than the input when lCut is
                // smaller.
                lNumber = aPhoneNumber.substring(0, aPhoneNumber.length() - lCut) + String.format("%0" + aCutLength + "d", new Random().nextInt(lMax));
            } else {
                lNumber = aPhoneNumber;
            }
        }
        return lNumber;
    }
}
