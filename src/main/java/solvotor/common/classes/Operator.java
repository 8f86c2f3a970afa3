package solvotor.common.classes;

import java.util.HashMap;
import java.util.Map;

// Klasse zum repraesentieren eines Netzbetreibers
//
public class Operator
{
    public static final int  GPRS                          = 1;
    public static final int  MMS                           = 2;


    private boolean   mVisible;
    private String    mCountry;
    private String    mCode;
    private String    mName;
    private String    mReference;
    private int       mType;

    private Map       mConfig;


    // ----------------------------------------------------------------------
    //  P U B L I C   S E C T I O N   -   C O N S T R U C T O R   A N D   D E S T R U C T O R
    // ----------------------------------------------------------------------

    /**
     * Konstruktor fuer ein neues {@link Operator} Objekt
     */


    public Operator (boolean pVisible, String pCountry, String pCode, int pType, String pName) {
        // These defaults are overwritten right below. They only matter if an argument is left out,
        // as with mType in the four-argument constructor.
        mConfig = new HashMap();
        mCountry = "";
        mCode = "";
        mName = "";
        mReference = "";
        mType = 0;
        mVisible = false;

        mVisible = pVisible;
        mCountry = pCountry;
        mCode    = pCode;
        mName    = pName;
        mType    = pType;
    }

    public Operator (boolean pVisible, String pCountry, String pCode, int pType, String pName, String pReference) {
        mConfig = new HashMap();
        mCountry = "";
        mCode = "";
        mName = "";
        mReference = "";
        mType = 0;
        mVisible = false;

        mVisible = pVisible;
        mCountry = pCountry;
        mCode    = pCode;
        mName    = pName;
        mType    = pType;
        mReference = pReference;
    }

    /**
     * mType stays 0, which matches neither GPRS nor MMS, and mReference stays "".
     */
    public Operator (boolean pVisible, String pCountry, String pCode, String pName) {
        mConfig = new HashMap();
        mCountry = "";
        mCode = "";
        mName = "";
        mReference = "";
        mType = 0;
        mVisible = false;

        mVisible = pVisible;
        mCountry = pCountry;
        mCode    = pCode;
        mName    = pName;
    }

    // ----------------------------------------------------------------------
    //  P U B L I C   S E C T I O N   -   G E T   /   S E T  -  M E T H O D S
    // ----------------------------------------------------------------------

    /**
     * Allgemeine Funktion, gibt das Land zurueck, das zum Netzbetreiber passt.
     *
     * @return Land
     *
     */
    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String pCountry) {
        mCountry = pCountry;
    }

    /**
     * Allgemeine Funktion, gibt den Code zurueck, der zum Netzbetreiber passt.
     *
     * @return Code
     *
     */
    public String getCode() {
        return mCode;
    }

    public void setCode(String pCode) {
        mCode = pCode;
    }

    /**
     * Allgemeine Funktion, gibt den Namen des Netzbetreibers zurueck
     *
     * @return Name des Netzbetreibers
     *
     */
    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }

    /**
     * Allgemeine Funktion, gibt die Sichtbarkeit des Netzbetreibers zurueck
     *
     * @return Sichtbarkeit
     *
     */
    public boolean getVisible()
    {
        return mVisible;
    }

    public void setConfig(String pName, String pConfig) {
        mConfig.put(pName, pConfig);
    }

    /**
     * The type is stored under its decimal text. setConfig(5, x) and setConfig("5", x) therefore
     * write the same key.
     */
    public void setConfig(int pType, String pConfig) {
        mConfig.put("" + pType, pConfig);
    }

    /**
     * Replaces the map without copying it. A map holding non-String values will make the getters
     * below throw ClassCastException.
     */
    public void setConfig(Map pConfig) {
        mConfig = pConfig;
    }

    public Map getConfig() {
        return mConfig;
    }

    /**
     * Returns "" for an absent key. A key present with a null value returns null.
     */
    public String getConfig(int pType) {
        if (mConfig.containsKey("" + pType) == false)
            return "";
        else
            return (String) mConfig.get("" + pType);
    }

    public String getConfig(String pName) {
        if (mConfig.containsKey(pName) == false)
            return "";
        else
            return (String) mConfig.get(pName);
    }

    /**
     * Returns false both for an absent key and for an empty stored value. A null stored value
     * throws here.
     */
    public boolean hasConfig(int pType) {
        String lConfig = getConfig(pType);

        if (lConfig.length() == 0)
            return false;
        else
            return true;
    }


}
