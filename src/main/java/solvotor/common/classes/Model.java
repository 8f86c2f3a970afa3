/*
 * Holds one device model: its ID, names, manufacturer ID, an ordered list of typed Config entries
 * and a list of OEM info strings. Every setConfig overload builds one Config and appends it to the
 * list. The lookups (getConfig, checkConfig, hasConfig, containsConfig) all filter that list by
 * type through getConfigs, and some also match a version against each entry's from/to bounds. The
 * platform tests (isWM, isAndroid, isIOS and so on) and the setStandard*Config presets are built
 * on these same calls. Models sort by name.
 */
package solvotor.common.classes;

import java.text.Collator;
import java.util.LinkedList;
import java.util.Vector;

import org.codehaus.jackson.annotate.JsonIgnore;

// Klasse repraesentiert ein einzelnes Gerätemodell, das vom SP-Server unterstützt wird
//
public class Model
    implements Comparable<Model>
{
    /**
     * Status values stored on each Config entry; only STATUS_UNKNOWN and STATUS_OK are used in
     * this class.
     */
    public static final int STATUS_UNKNOWN                 = 0;
    public static final int STATUS_TESTED                  = 1;
    public static final int STATUS_OK                      = 2;

    /**
     * Config type codes. Each entry in mConfig carries one of these, and getConfigs selects
     * entries by exact equality with it.
     */
    public static final int SP_VERSION                     = 30;
    public static final int SP_MESSAGE                     = 31;
    public static final int SP_UNINSTALL                   = 32;
    public static final int SP_IDENTIFIER                  = 33;
    public static final int SP_CLIENT                      = 34;
    public static final int SP_UPGRADE                     = 35;
    public static final int EVENTDATA_GET                  = 300;
    public static final int DEVICEINFO                     = 400;

    public static final int POSITION                       = 50;
    public static final int POSITION_INTERVAL              = 51;
    public static final int LOCK                           = 52;
    public static final int WIPE                           = 53;

    public static final int APPLICATIONS_INSTALL           = 110;
    public static final int APPLICATIONS_GET               = 111;
    public static final int APPLICATIONS_UNINSTALL         = 112;
    public static final int STORE_APPLICATIONS_INSTALL     = 113;

    public static final int EXCHANGE_SET                   = 120;
    public static final int EXCHANGE_GET                   = 121;
    public static final int EXCHANGE_SEND                  = 122;

    public static final int AP_SET                         = 130;
    public static final int AP_SEND                        = 131;
    public static final int AP_GET                         = 132;
    public static final int AP_REMOVE                      = 133;
    public static final int AP_SP                          = 134;

    public static final int BACKUP_SET                     = 140;
    public static final int BACKUP_SEND                    = 141;
    public static final int BACKUP_AUTO                    = 142;
    public static final int BACKUP_APPLICATION             = 143;

    public static final int ENCRYPTION                     = 150;
    public static final int ENCRYPTION_PHONE               = 151;
    public static final int ENCRYPTION_CARD                = 152;
    public static final int ENCRYPTION_UI                  = 153;

    public static final int FSECURE                        = 160;
    public static final int FSECURE_ACTIVATE               = 161;
    public static final int FSECURE_SETTINGS               = 162;

    public static final int TRAVELER_SEND                  = 170;

    public static final int BATCHJOB                       = 180;

    public static final int OS                             = 20;
    public static final int NO_SMS                         = 21;
    public static final int IMAGE                          = 80;

    public static final int DM_VERSION                     = 40;
    public static final int DM_SEND                        = 41;
    public static final int DM_ACTIVATE                    = 42;
    public static final int DM_SETUP                       = 43;
    public static final int DM_REMOVE                      = 44;

    public static final int MANAGED_SETTINGS               = 250;
    public static final int MANAGED_SETTINGS_DATA_ROAMING  = 251;
    public static final int MANAGED_SETTINGS_VOICE_ROAMING = 252;

    public static final int BLOCK_CAMERA                   = 100;
    public static final int BLOCK_WLAN                     = 102;
    public static final int BLOCK_BT                       = 103;
    public static final int BLOCK_INSTALLER                = 104;

    public static final int BLOCK_CALL_O                   = 101;

    public static final int BLOCK_EXPLICIT_CONTENT         = 1005;
    public static final int BLOCK_SCREENSHOT               = 1006;
    public static final int BLOCK_YOUTUBE                  = 1007;
    public static final int BLOCK_ITUNES                   = 1008;
    public static final int BLOCK_BROWSER                  = 1009;
    public static final int BLOCK_CLOUD_BACKUP             = 1010;
    public static final int BLOCK_CLOUD_DOCUMENT_SYNC      = 1011;
    public static final int BLOCK_CLOUD_KEY_VALUE_SYNC     = 1012;
    public static final int BLOCK_PHOTO_STREAM             = 1013;

    public static final int IOS_MDM                        = 200;
    public static final int IOS_VERSION                    = 201;
    public static final int IOS_UNINSTALL                  = 202;
    public static final int IOS_ACTIVATE                   = 203;
    public static final int IOS_IDENTIFIER                 = 204;

    /**
     * Numeric codes declared here but not read anywhere in this class.
     */
    public static final int COMMUNICATION_SMS              = 1;
    public static final int COMMUNICATION_GPRS             = 2;
    public static final int COMMUNICATION_B64              = 2;
    public static final int COMMUNICATION_BINARY           = 12;

    public static final String SP_IOS_MDM                  = "iOS_MDM";

    public static final String SP_VERSION_IOS1             = "1.0.0";
    public static final String SP_VERSION_IOS2             = "2.0.0";
    public static final String SP_VERSION_IOS3             = "3.0.0";
    public static final String SP_VERSION_IOS4             = "4.0.0";
    public static final String SP_VERSION_IOS5             = "5.0.0";
    public static final String SP_VERSION_IOS6             = "6.0.0";

    /**
     * Version markers compared by exact equality in the versioned lookups. At four characters they
     * pass the four-character truncation unchanged.
     */
    public static final String SP_IOS4                     = "IOS4";
    public static final String SP_IOS5                     = "IOS5";

    /**
     * Version marker that the versioned lookups only accept when both bounds of an entry equal it
     * exactly. Its two characters survive truncation.
     */
    public static final String DM                          = "DM";

    public static final String DM_GENERIC                  = "dm_00.xml";

    public static final String DS_01                       = "ds_01.xml";
    public static final String DS_02                       = "ds_02.xml";
    public static final String DS_03                       = "ds_03.xml";
    public static final String DS_04                       = "ds_04.xml";

    public static final String DS_GENERIC                  = "ds_00.xml";

    public static final String SP_VERSION_WM               = "0302341";
    public static final String SP_CLIENT_WM                = "SpCli_WM6_v_3_02_341.cab";
    /**
     * Used with String.matches, which must match the whole string. The trailing ".*" lets any
     * suffix follow, so SP_CLIENT_WM itself matches.
     */
    public static final String SP_CLIENT_WM6_MATCH_REG     = "^SpCli_WM6.*";
    public static final String SP_CLIENT_WM6_PLATFORM      = "spwm6.cab";

    public static final String SP_VERSION_UIQ              = "030000";
    public static final String SP_CLIENT_UIQ               = "SpCli_UIQ_v_3_00_1.SIS";
    public static final String SP_CLIENT_UIQ_MATCH_REG     = "^SpCli_UIQ.*";
    public static final String SP_CLIENT_UIQ_PLATFORM      = "spuiq.sis";

    public static final String SP_VERSION_S60              = "0302342";
    public static final String SP_VERSION_S60_1            = "030109";
    public static final String SP_CLIENT_S60               = "SpCli_S60_v_3_02_342.SIS";
    public static final String SP_CLIENT_S60_1             = "SpCli_S60_v_3_01_9.SIS";
    public static final String SP_CLIENT_S60_MATCH_REG     = "^SpCli_S60.*";
    public static final String SP_CLIENT_S60_PLATFORM      = "sps60.sis";

    public static final String SP_CLIENT_AND               = "SpCli_And_v_3_04_662.apk";
    public static final String SP_VER_ANDROID_LAST_KNOWN   = "0304662";
    public static final String SP_CLIENT_AND_URL           = "market://details?id=com.oblafen.email";
    public static final String SP_CLIENT_AND_PKG           = "com.oblafen.email";
    public static final String SP_CLIENT_AND_MATCH         = "com.oblafen.email";
    public static final String SP_CLIENT_AND_PLATFORM      = "spand.apk";

    public static final String SP_CLIENT_IOS_MDM_MATCH     = "iOS_MDM";
    public static final String SP_CLIENT_IOS_PLATFORM      = "ios";

    public static final String SP_CLIENT_UNKNOWN_PLATFORM  = "i";

    /**
     * Default for both version bounds in the short setConfig overloads. In the general version
     * match it counts as an open bound.
     */
    public static final String SP                          = "SP";

    public static final long SP_ANDROID_GENERIC_MODEL      = 4294848512L;

    /**
     * Short name, used for sorting in compareTo and as the fallback for getFullName.
     */
    private String mName;
    private String mFullName;
    /**
     * Compared with isModel's masked argument.
     */
    private long mID;
    /**
     * Only the ID is kept. getManufacturer resolves it to an object on every call.
     */
    private long mManufacturerId;

    /**
     * Entries in insertion order, and one type may appear several times. Single-value lookups
     * return the first matching entry, so earlier entries take precedence.
     */
    private Vector<Config> mConfig;
    /**
     * Free-form strings appended by addOemInfo and returned as the live list.
     */
    private LinkedList<String> mOemInfo;

    /**
     * Static accessors that return the client constants without needing a model instance.
     */
    public static String getClientWM() {
        return SP_CLIENT_WM;
    }

    public static String getClientUIQ() {
        return SP_CLIENT_UIQ;
    }

    public static String getClientS60() {
        return SP_CLIENT_S60;
    }

    public static String getClientAND() {
        return SP_CLIENT_AND;
    }

    public static String getClientAndroidPackage() {
        return SP_CLIENT_AND_PKG;
    }

    public static String getMdmIos() {
        return SP_CLIENT_IOS_MDM_MATCH;
    }

    public boolean isWM() {
        // Reads the value of the first SP_CLIENT entry. With no such entry getConfig returns "",
        // which fails this and the UIQ and S60 patterns, so all three tests give false.
        return getConfig(SP_CLIENT).matches(SP_CLIENT_WM6_MATCH_REG);
    }

    public boolean isUIQ() {
        return getConfig(SP_CLIENT).matches(SP_CLIENT_UIQ_MATCH_REG);
    }

    public boolean isS60() {
        return getConfig(SP_CLIENT).matches(SP_CLIENT_S60_MATCH_REG);
    }

    public boolean isAndroid() {
        // Unlike the other client tests, this one is an exact string comparison rather than a
        // regex.
        return (getConfig(SP_CLIENT).equals(SP_CLIENT_AND_MATCH));
    }

    /**
     * True when any IOS_MDM entry exists, whatever its value or version bounds.
     */
    public boolean isIOS() {return checkConfig(IOS_MDM);}

    public boolean isiPhone() {
        // Checks the prefix of the first IOS_IDENTIFIER value. A model without that entry yields
        // "", so all three device tests return false.
        return getConfig(IOS_IDENTIFIER).startsWith("iPhone");
    }

    public boolean isiPad() {
        return getConfig(IOS_IDENTIFIER).startsWith("iPad");
    }

    public boolean isiPod() {
        return getConfig(IOS_IDENTIFIER).startsWith("iPod");
    }

    // ----------------------------------------------------------------------
    //  P U B L I C   S E C T I O N   -   C O N S T R U C T O R   A N D   D E S T R U C T O R
    // ----------------------------------------------------------------------

    /**
     * Konstruktor fuer ein neues {@link Model} Objekt
     */

    public Model()  {
        // Starts with empty strings and empty collections so that getFullName and the lookups work
        // before any setter is called.
        mName        = "";
        mFullName    = "";
        mID          = 0;
        mManufacturerId = 0;
        mConfig      = new Vector();
        mOemInfo     = new LinkedList();

    }

    /**
     * Only the manufacturer's ID is copied, so pManufacturer must not be null.
     */
    public Model (long pID, String pName, String pFullName, Manufacturer pManufacturer) {
        mName        = pName;
        mFullName    = pFullName;
        mID          = pID;
        // getID is called on the argument, so a null manufacturer throws a NullPointerException
        // here.
        mManufacturerId = pManufacturer.getID();
        mConfig      = new Vector();
        mOemInfo     = new LinkedList();
    }

    /**
     * Leaves the full name empty, so getFullName returns pName until setFullName is called.
     */
    public Model (long pID, String pName, Manufacturer pManufacturer) {
        mName        = pName;
        mFullName    = "";
        mID          = pID;
        mManufacturerId = pManufacturer.getID();
        mConfig      = new Vector();
        mOemInfo     = new LinkedList();
    }

    /**
     * Allgemeine Funktion, gibt die ID eines Modells zurueck.
     *
     * @return ID des Modells
     *
     */

    public long getID () {
        return mID;
    }

    public void setID (long id) {
        mID = id;
    }

    public boolean isModel (long pID) {
        // Keeps only the low 16 bits of pID before comparing. For example, 0x30007 masks to 7 and
        // matches a model whose mID is 7.
        long lID = pID & 0xffffl;

        return (lID == mID);
    }

    /**
     * Allgemeine Funktion, gibt den Namen des Model zurueck
     *
     * @return Model-Name
     *
     */

    public String getName () {
        return mName;
    }

    public void setName (String name) {
        mName = name;
    }

    /**
     * Allgemeine Funktion, gibt den kompletten Namen des Model zurueck
     *
     * @return Model-Name
     *
     */

    public String getFullName () {
        // An empty full name falls back to the short name. A null full name would throw here
        // instead.
        if (mFullName.length() == 0)
        {
            return getName();
        }

        return mFullName;
    }

    public void setFullName (String fullName) {
        mFullName = fullName;
    }

    // ----------------------------------------------------------------------
    //  P U B L I C   S E C T I O N   -   G E T   /   S E T  -  M E T H O D S
    // ----------------------------------------------------------------------

    /**
     * Allgemeine Funktion, gibt das zum Model passende Manufacturer Objekt zurueck.
     *
     * @return Manufacturer Objekt
     *
     */
    @JsonIgnore
    public Manufacturer getManufacturer()  {
        // Looks the manufacturer up by ID in the Manufacturers registry. Marked JsonIgnore so
        // serialisation keeps only getManufacturerId.
        return Manufacturers.getInstance().getManufacturerFromID(mManufacturerId);
    }

    public long getManufacturerId() {
        return mManufacturerId;
    }

    public void setManufacturerId(long manufacturerId) {
        mManufacturerId = manufacturerId;
    }

    public void setConfig (Vector<Config> pConfig) {
        // Replaces the whole entry list. Later setConfig calls append to the vector that was
        // passed in.
        mConfig = pConfig;
    }

    public Vector<Config> getConfig () {
        // Returns the model's own vector, not a copy, so changes made through it affect every
        // later lookup.
        return mConfig;
    }

    public void setConfig (int pType, String pConfig) {
        // Stores the entry with SP as both bounds. The general version match therefore accepts it
        // for any ordinary version string, but not for DM, IOS4 or IOS5.
        setConfig(pType, SP, SP, pConfig, Model.STATUS_UNKNOWN);
    }

    public void setConfig (int pType, String pConfig, int pStatus) {
        setConfig(pType, SP, SP, pConfig, pStatus);
    }

    public void setConfig (int pType, String pVersionFrom, String pVersionTo, int pStatus) {
        // Stores an empty value. Such entries satisfy checkConfig but not hasConfig, which needs a
        // non-empty value.
        setConfig(pType, pVersionFrom, pVersionTo, "", pStatus);
    }

    public void setConfig (int pType, String pVersionFrom, String pVersionTo, int pConfig, int pStatus) {
        // Turns the int into its decimal string. For example, passing STATUS_OK stores the value
        // "2".
        setConfig(pType, pVersionFrom, pVersionTo, "" + pConfig, pStatus);
    }

    public void setConfig (int pType, String pVersionFrom, String pVersionTo, String pConfig, int pStatus) {
        // All the other setConfig(int, ...) overloads funnel into this one. It never replaces an
        // existing entry, so repeated calls add duplicates.
        Config lConfig = new Config();

        lConfig.setType(pType);
        lConfig.setVersionFrom(pVersionFrom);
        lConfig.setVersionTo(pVersionTo);
        lConfig.setConfig(pConfig);
        lConfig.setStatus(pStatus);

        // Appending, rather than inserting, keeps the first-added entry as the one that
        // getConfig(int) returns.
        mConfig.add(lConfig);
    }

    /**
     * Ignores version bounds. Returns the first entry of the type in insertion order, or "" when
     * there is none.
     */
    public String getConfig(int pType) {
        String lResult;
        Vector<Config> lConfigs = getConfigs(pType);

        if (lConfigs.size() == 0)
            lResult = "";
        else
        {
            Config lConfig = lConfigs.elementAt(0);

            lResult = lConfig.getConfig();
        }

        return lResult;
    }

    /**
     * Builds a new vector that holds the same Config objects, so the caller may change that vector
     * without touching mConfig.
     */
    public Vector<Config> getConfigs(int pType) {
        Vector<Config> lVector = new Vector<Config>();

        for (int i = 0; i < mConfig.size(); i++)
        {
            Config lConfig = mConfig.elementAt(i);
            if (lConfig.getType() == pType)
                lVector.add(lConfig);
        }

        return lVector;
    }

    public String getConfig (int pType, String pVersion) {
        Vector<Config> lConfigs = getConfigs(pType);

        // Only the first four characters take part in matching. For example, "0302341" becomes
        // "0302".
        if (pVersion.length() > 4)
            pVersion = pVersion.substring(0, 4);

        for (int i = 0; i < lConfigs.size(); i++)
        {
            Config lConfig = lConfigs.elementAt(i);

            if (pVersion.equals(DM))
            {
                // The DM case needs both bounds to equal "DM", so an entry with SP/SP bounds does
                // not match it.
                if (lConfig.getVersionFrom().equals(pVersion) && lConfig.getVersionTo().equals(pVersion))
                    return lConfig.getConfig();
            }
            else if ((pVersion.equals(SP_IOS4)) || (pVersion.equals(SP_IOS5)))
            {
                // For IOS4 and IOS5, either bound may match. An IOS4..IOS5 entry matches both
                // markers, while an IOS5..IOS5 entry matches only "IOS5".
                if (lConfig.getVersionFrom().equals(pVersion) || lConfig.getVersionTo().equals(pVersion))
                    return lConfig.getConfig();
            }
            else
            {
                // Plain string comparison, so bounds must have the same digit width as the
                // truncated version. For example, a query of "0303" matches an entry from "0302"
                // to SP, but not one from "0304" to SP.
                if ((pVersion.compareTo(lConfig.getVersionFrom()) >= 0 || lConfig.getVersionFrom().equals(SP)) &&
                    (pVersion.compareTo(lConfig.getVersionTo()) <= 0 || lConfig.getVersionTo().equals(SP)))
                    return lConfig.getConfig();
            }
        }

        // Returned when no entry of the type matches, and also when a matching entry's value is
        // itself empty.
        return "";
    }

    /**
     * True when at least one entry of the type exists, whatever its value or bounds.
     */
    public boolean checkConfig (int pType) {
        Vector<Config> lConfigs = getConfigs(pType);

        if (lConfigs.size() == 0)
            return false;
        else
            return true;
    }

    /**
     * Uses the same matching rules as getConfig(int, String) but reports a match even when the
     * value is empty. This is how entries with only bounds, such as LOCK, are tested.
     */
    public boolean checkConfig (int pType, String pVersion) {
        Vector<Config> lConfigs = getConfigs(pType);

        if (pVersion.length() > 4)
            pVersion = pVersion.substring(0, 4);

        for (int i = 0; i < lConfigs.size(); i++)
        {
            Config lConfig = lConfigs.elementAt(i);

            if (pVersion.equals(DM))
            {
                if (lConfig.getVersionFrom().equals(pVersion) && lConfig.getVersionTo().equals(pVersion))
                    return true;
            }
            else if ((pVersion.equals(SP_IOS4)) || (pVersion.equals(SP_IOS5)))
            {
                if (lConfig.getVersionFrom().equals(pVersion) || lConfig.getVersionTo().equals(pVersion))
                    return true;
            }
            else
            {
                if ((pVersion.compareTo(lConfig.getVersionFrom()) >= 0 || lConfig.getVersionFrom().equals(SP)) &&
                    (pVersion.compareTo(lConfig.getVersionTo()) <= 0 || lConfig.getVersionTo().equals(SP)))
                    return true;
            }
        }

        return false;
    }

    /**
     * Stricter than checkConfig. The first matching entry must also have a non-empty value.
     */
    public boolean hasConfig (int pType, String pVersion) {
        String lConfig = getConfig(pType, pVersion);

        // A match whose value is empty counts the same as no match here.
        if (lConfig.length() == 0)
            return false;
        else
            return true;
    }

    /**
     * Looks only at the first entry of the type. An empty first value gives false even when a
     * later entry of that type has a value.
     */
    public boolean hasConfig (int pType) {
        String lConfig = getConfig(pType);

        if (lConfig.length() == 0)
            return false;
        else
            return true;
    }

    /**
     * Unlike getConfig, this looks at every entry of the type. It is used to ask whether a type
     * holds a particular value among several, such as the IOS_VERSION list.
     */
    public boolean containsConfig (int pType, String pValue) {
        boolean lResult = false;
        Vector<Config> lConfigs = getConfigs(pType);

        for (int i = 0; i < lConfigs.size(); i++)
        {
            Config lConfig = lConfigs.elementAt(i);

            // Calls equals on pValue, so pValue must not be null.
            if (pValue.equals(lConfig.getConfig()))
            {
                lResult = true;
                break;
            }
        }

        return lResult;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addOemInfo(String pOemInfo) {
        mOemInfo.add(pOemInfo);
    }

    public LinkedList<String> getOemInfo() {
        return mOemInfo;
    }

    public int getStatus (int pType) {
        // Returns STATUS_UNKNOWN for every type, without reading the statuses stored on the
        // entries.
        return STATUS_UNKNOWN;
    }

    // ----------------------------------------------------------------------
    //  P U B L I C   S E C T I O N   -
    // ----------------------------------------------------------------------

    /**
     * Vergleich von Modell Objekten - Interface implementation
     */

    @Override
    public int compareTo(Model pModel) {
        // Orders models by mName through the natural-order helper, using the Collator for the
        // default locale. The full name and ID are not used.
        return StringComparator.compareNatural(Collator.getInstance(), mName, pModel.mName);
    }

    public void setStandardAndroidConfig() {
        // The preset only appends. Calling it on a model that already has entries adds duplicates,
        // and any earlier entries keep precedence in getConfig(int).
        setConfig(SP_VERSION, SP_VER_ANDROID_LAST_KNOWN, STATUS_UNKNOWN);
        setConfig(SP_CLIENT, SP_CLIENT_AND_MATCH, STATUS_UNKNOWN);
        // This resolves to the int-value overload, so SP_MESSAGE gets the value "2" for versions
        // from "0300" upward. EXCHANGE_SET and EXCHANGE_GET below get the same value.
        setConfig(SP_MESSAGE, "0300", SP, STATUS_OK, STATUS_UNKNOWN);
        setConfig(SP_UNINSTALL, "0302", SP, STATUS_UNKNOWN);
        setConfig(SP_UPGRADE, "0303", SP, STATUS_UNKNOWN);
        setConfig(BLOCK_INSTALLER, "0302", SP, STATUS_UNKNOWN);
        setConfig(POSITION, "0302", SP, STATUS_UNKNOWN);
        setConfig(APPLICATIONS_INSTALL, "0302", SP, STATUS_UNKNOWN);
        setConfig(STORE_APPLICATIONS_INSTALL, "0304", SP, STATUS_UNKNOWN);
        setConfig(APPLICATIONS_GET, "0302", SP, STATUS_UNKNOWN);
        setConfig(APPLICATIONS_UNINSTALL, "0302", SP, STATUS_UNKNOWN);
        setConfig(EXCHANGE_SET, "0302", SP, STATUS_OK, STATUS_UNKNOWN);
        setConfig(EXCHANGE_GET, "0302", SP, STATUS_OK, STATUS_UNKNOWN);
        // AP_SET stores the value "2" here. The iOS presets store "3" and "4", so the value
        // differs by preset.
        setConfig(AP_SET, "0302", SP, "2", STATUS_UNKNOWN);
        setConfig(AP_GET, "0302", SP, STATUS_UNKNOWN);
        setConfig(AP_REMOVE, "0302", SP, STATUS_UNKNOWN);
        setConfig(LOCK, "0302", SP, STATUS_UNKNOWN);
        setConfig(WIPE, "0302", SP, STATUS_UNKNOWN);
        setConfig(BACKUP_SET, "0304", SP, STATUS_UNKNOWN);
        setConfig(BACKUP_AUTO, "0304", SP, STATUS_UNKNOWN);
        setConfig(BATCHJOB, "0302", SP, STATUS_UNKNOWN);
        setConfig(EVENTDATA_GET, "0303", SP, STATUS_UNKNOWN);
        setConfig(DEVICEINFO, "0302", SP, STATUS_UNKNOWN);
    }

    public void setStandardIosSmsConfig() {
        // Three IOS_VERSION entries with SP/SP bounds. getConfig(IOS_VERSION) returns "4.0.0", the
        // first one, while containsConfig(IOS_VERSION, "6.0.0") finds the third.
        setConfig(IOS_VERSION, SP_VERSION_IOS4, STATUS_UNKNOWN);
        setConfig(IOS_VERSION, SP_VERSION_IOS5, STATUS_UNKNOWN);
        setConfig(IOS_VERSION, SP_VERSION_IOS6, STATUS_UNKNOWN);

        // This entry is what makes isIOS return true for models set up by either iOS preset.
        setConfig(IOS_MDM, SP_CLIENT_IOS_MDM_MATCH, STATUS_UNKNOWN);

        // An IOS4..IOS5 range, so the entry matches version queries "IOS4" and "IOS5" but no
        // numeric version.
        setConfig(IOS_UNINSTALL, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);

        setConfig(DEVICEINFO, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(OS, "iOS 5.x", STATUS_UNKNOWN);
        setConfig(Model.BLOCK_INSTALLER, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_CAMERA, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_EXPLICIT_CONTENT, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_SCREENSHOT, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_YOUTUBE, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_ITUNES, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_BROWSER, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        // An IOS5..IOS5 range, so this and the other cloud and managed-settings entries match only
        // the query "IOS5".
        setConfig(Model.BLOCK_CLOUD_BACKUP, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_CLOUD_DOCUMENT_SYNC, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_CLOUD_KEY_VALUE_SYNC, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_PHOTO_STREAM, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.POSITION, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.APPLICATIONS_GET, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.APPLICATIONS_INSTALL, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.STORE_APPLICATIONS_INSTALL, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.APPLICATIONS_UNINSTALL, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.EXCHANGE_SET, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.AP_SET, SP_IOS4, SP_IOS5, "3", STATUS_UNKNOWN);
        setConfig(Model.LOCK, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.WIPE, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.MANAGED_SETTINGS, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.MANAGED_SETTINGS_DATA_ROAMING, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.MANAGED_SETTINGS_VOICE_ROAMING, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BATCHJOB, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
    }

    public void setStandardIosNoSmsConfig() {
        // Only the "6.0.0" entry is added. For this preset, containsConfig(IOS_VERSION, "4.0.0")
        // is false, whereas the SMS preset would make it true.
        setConfig(IOS_VERSION, SP_VERSION_IOS6, STATUS_UNKNOWN);

        setConfig(IOS_MDM, SP_CLIENT_IOS_MDM_MATCH, STATUS_UNKNOWN);

        setConfig(IOS_UNINSTALL, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);

        setConfig(DEVICEINFO, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        // Of the presets in this class, only this one adds NO_SMS, so checkConfig(NO_SMS) tells
        // this setup apart from the SMS setup.
        setConfig(NO_SMS, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(OS, "iOS 6.x", STATUS_UNKNOWN);
        setConfig(Model.BLOCK_INSTALLER, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_CAMERA, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_EXPLICIT_CONTENT, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_SCREENSHOT, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_YOUTUBE, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_ITUNES, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_BROWSER, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_CLOUD_BACKUP, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_CLOUD_DOCUMENT_SYNC, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_CLOUD_KEY_VALUE_SYNC, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BLOCK_PHOTO_STREAM, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.APPLICATIONS_GET, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        // Narrower than in the SMS preset. Here the entry matches only "IOS5", while the SMS
        // preset also accepts "IOS4".
        setConfig(Model.APPLICATIONS_INSTALL, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.STORE_APPLICATIONS_INSTALL, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.APPLICATIONS_UNINSTALL, SP_IOS5, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.EXCHANGE_SET, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        // AP_SET value "4" for this preset, against "3" for the SMS iOS preset.
        setConfig(Model.AP_SET, SP_IOS4, SP_IOS5, "4", STATUS_UNKNOWN);
        setConfig(Model.LOCK, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.WIPE, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
        setConfig(Model.BATCHJOB, SP_IOS4, SP_IOS5, STATUS_UNKNOWN);
    }

}
