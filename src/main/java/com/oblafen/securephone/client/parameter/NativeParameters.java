package com.oblafen.securephone.client.parameter;

import java.util.HashMap;
import java.util.Set;

/**
 * Abstract class for all parameter objects that are made available to the application
 */
public abstract class NativeParameters {

    /**
     * Set if the function hasn't been set yet (-1).
     */
    public static final int FUNCTION_NOT_SPECIFIED = -1;

    /**
     * Generic int value indicating that the value has not been set.
     */
    public static final int INT_NOT_SET = -1;

    /**
     * Generic value for RESULTCODE being OK
     */
    public static final int RESULT_GENERIC_RESULT_OK = 0;

    /**
     * Generic value for RESULTCODE being ERROR
     */
    public static final int RESULT_GENERIC_RESULT_ERROR = 1;

    /**
     * Contains the number representing the function to run
     */
    private int iFunction;

    /**
     * Constructor for all descendant classes
     * @param aFunction
     */
    public NativeParameters(int aFunction) {
        // Subclasses must pass one of their own FUNCTION_ constants; the number is not checked
        // here.
        setFunction(aFunction);
    }

    /**
     * Leaves the function as FUNCTION_NOT_SPECIFIED until setFunction is called.
     */
    public NativeParameters() {
        iFunction = FUNCTION_NOT_SPECIFIED;
    }

    /**
     * Set the function number
     * @param aFuntion
     */
    public void setFunction(int aFuntion) {
        iFunction = aFuntion;
    }

    /**
     * @return iFunction field
     */
    public int getFunction() {
        return iFunction;
    }

    /**
     * Return the native parameters in an object array, to be passed to the native method, potentially with convertToValuePairs()
     * @return an object array with the values already ordered according to each function of the Native Parameters
     */
    public abstract Object[] getNativeParams();

    /**
     * Set the native parameter field from the object array retrieved from the native method
     * @param aParams an object array as returned from the native method (C)
     */
    public abstract void setNativeParams(Object[] aParams);

    /**
     * Convert a hash to an object array of key-value pair items to pass to native code
     * @param aHash the hash to convert to the object array
     * @return the object array
     */
    public static Object[] convertToValuePairs(HashMap<Integer, Object> aHash) {
        // Pairs come out in HashMap iteration order, which is not insertion order, so the native
        // side must not depend on position.
        Set<Integer> lKeys = aHash.keySet();
        int lCount = lKeys.size();
        // Each entry takes two slots, key then value; for example, three entries give
        // [k1,v1,k2,v2,k3,v3].
        Object[] lResult = new Object[lCount * 2];
        int i = 0;
        for (Integer lKey : lKeys) {
            lResult[i] = lKey;
            i++;
            lResult[i] = aHash.get(lKey);
            i++;
        }
        return lResult;
    }

    /**
     * Convert an object array of key-value pair items retrieved from native code to a hash map
     * @param aParams the object array to convert to the hash
     * @return the hash
     */
    public static HashMap<Integer, Object> convertPairsToHashMap(Object[] aParams) {
        return convertPairsToHashMap(aParams, 0);
    }

    /**
     * Convert an object array of key-value pair items retrieved from native code to a hash map
     * @param aParams the object array to convert to the hash
     * @param aOffset offset to start from
     * @return the hash
     */
    public static HashMap<Integer, Object> convertPairsToHashMap(Object[] aParams, int aOffset) {
        HashMap<Integer, Object> lHash = new HashMap<Integer, Object>();
        // Reads key/value pairs starting at aOffset. An odd count of remaining elements throws
        // ArrayIndexOutOfBoundsException, and a non-Integer key throws ClassCastException.
        for (int i = aOffset, lLength = aParams.length; i < lLength;) {
            Object lKey = aParams[i++];
            Object lValue = aParams[i++];
            // A null value is stored as an empty string, so callers never get null for a key that
            // is present. A String field can then read "", but a Boolean or Integer cast would
            // throw.
            if (lValue == null)
                lValue = "";
            // A duplicate key keeps the last value.
            lHash.put((Integer) lKey, lValue);
        }
        return lHash;
    }

    /**
     * Merge two object arrays. Will preserve the order of the two arrays.
     * If the first array is null, the second one is returned unchanged.
     * @param aArray1
     * @param aArray2
     * @return merged array
     */
    public static Object[] mergeArrays(Object[] aArray1, Object[] aArray2) {
        // If either array is null, the other is returned as is and no copy is made.
        Object[] lResult = aArray2;
        if (aArray1 == null)
            return lResult;
        if (aArray2 == null) {
            lResult = aArray1;
            return lResult;
        }
        // For example, [a,b] with [c] gives [a,b,c].
        lResult = new Object[aArray1.length + aArray2.length];
        for (int lPos = 0; lPos < lResult.length; lPos++) {
            if (lPos < aArray1.length)
                lResult[lPos] = aArray1[lPos];
            else
                lResult[lPos] = aArray2[lPos - aArray1.length];
        }
        return lResult;
    }
}
