/*
 * Integer codes naming the fields of key/value records passed to native code; SPExchangeParameters
 * and SPLockParameters use them as HashMap keys, which convertToValuePairs flattens into
 * alternating key and value entries and convertPairsToHashMap reads back. The section comments
 * group codes by module, and groups such as SpLock, SpEvent, SpSWinv, SpExchange and SpAPN reuse
 * values from 64 upward, so one number can name different fields in different groups. Within one
 * parameter class, two fields with the same number would collapse into a single map entry, the
 * later put winning.
 */
package com.oblafen.securephone.client.parameter;

/**
 * List of constants for record type values.
 */
public interface IRecordTypes {

    // *******
    // default values
    // int
    public static final int RECTYPE_INT_INDEX = 3;

    // string
    public static final int RECTYPE_STR_ID = 1;
    /**
     * Shares the value 2 with RECTYPE_STR_SPDS_NAME below, so either name produces the same key.
     */
    public static final int RECTYPE_STR_NAME = 2;

    // *******
    public static final int RECTYPE_INT_DRIVE = 8;

    public static final int RECTYPE_INT_RESULTCODE = 4;
    public static final int RECTYPE_INT_RESULTVALUE = 5;
    /**
     * SPLockParameters sends the password length under this code, outside the SpLock block of 64
     * to 67.
     */
    public static final int RECTYPE_INT_SIZE = 6;
    public static final int RECTYPE_STR_DATETIME = 7;
    // int
    public static final int RECTYPE_INT_OFFSET = 11;
    public static final int RECTYPE_INT_PRIORITY = 12;
    public static final int RECTYPE_INT_TEMPORARY = 15;
    // string
    public static final int RECTYPE_STR_MIMETYPE = 9;
    public static final int RECTYPE_STR_DATA = 10;

    // string
    public static final int RECTYPE_STR_PASSWORD = 17;
    public static final int RECTYPE_STR_EMAIL = 18;
    public static final int RECTYPE_STR_SIGNATURE = 19;

    // misc
    public static final int RECTYPE_INT_KEY = 24;
    /**
     * Codes 24 to 29 form one run: key, the WST key at 25, value index, int value, the WST value
     * at 28 and string value.
     */
    public static final int RECTYPE_INT_VALUEINDEX = 26;
    public static final int RECTYPE_INT_VALUE = 27;
    // string
    public static final int RECTYPE_STR_USERNAME = 16;
    // use with VALUEINDEX above
    public static final int RECTYPE_STR_VALUE = 29;

    // *******
    // SpEvent
    // int
    public static final int RECTYPE_INT_SPEVENT_METER = 64;
    /**
     * SpEvent codes 64 and 65 repeat the SpLock idle time and lock flag values below; nothing in
     * the number itself tells them apart.
     */
    public static final int RECTYPE_INT_SPEVENT_EVENT = 65;

    // *******
    // SpLock
    public static final int RECTYPE_INT_SPLOCK_IDLETIME = 64;
    /**
     * SPLockParameters puts a Boolean, not an Integer, under the lock flag code and casts it back
     * to Boolean on read, so the prefix does not fix the value type.
     */
    public static final int RECTYPE_INT_SPLOCK_LOCKFLAG = 65;
    public static final int RECTYPE_INT_SPLOCK_MAXATTEMPTS = 66;
    public static final int RECTYPE_INT_SPLOCK_PWDQUALITY = 67;

    // *******
    // SpSWinv
    // string
    public static final int RECTYPE_STR_SPSWINST_VERSION = 65;
    /**
     * Package name 69 is listed after type 66; 69 also names the Exchange off-peak interval, the
     * SpDs bookmarks database and the SpAPN protection code.
     */
    public static final int RECTYPE_STR_SPSWINST_PACKAGE_NAME = 69;
    // int
    public static final int RECTYPE_INT_SPSWINST_TYPE = 66;

    // *******
    // SpDs
    // string
    public static final int RECTYPE_STR_SPDS_NAME = 2;
    /**
     * The SpDs user name and password reuse the shared codes 16 and 17, and the server code equals
     * RECTYPE_STR_URL at 41.
     */
    public static final int RECTYPE_STR_SPDS_USERNAME = 16;
    public static final int RECTYPE_STR_SPDS_PASSWORD = 17;
    public static final int RECTYPE_STR_SPDS_AP = 32;
    public static final int RECTYPE_STR_SPDS_SERVER = 41;
    public static final int RECTYPE_STR_SPDS_CALENDAR_DB = 66;
    public static final int RECTYPE_STR_SPDS_TASKS_DB = 67;
    public static final int RECTYPE_STR_SPDS_CONTACTS_DB = 68;
    public static final int RECTYPE_STR_SPDS_BOOKMARKS_DB = 69;
    public static final int RECTYPE_STR_SPDS_NOTES_DB = 70;
    public static final int RECTYPE_STR_SPDS_APPOINTMENTS_DB = 71;
    public static final int RECTYPE_STR_SPDS_EMAIL_DB = 72;
    public static final int RECTYPE_STR_SPDS_SMS_DB = 73;
    public static final int RECTYPE_STR_SPDS_MMS_DB = 74;
    public static final int RECTYPE_STR_SPDS_CONTACTS_GROUP_DB = 75;
    public static final int RECTYPE_STR_SPDS_LIFEBLOG_DB = 76;
    public static final int RECTYPE_STR_SPDS_BRIEFCASE_DB = 77;

    // *******
    // SpExchange
    // boolean
    public static final int RECTYPE_BOO_SPDS_SYNC_NOTIFICATION = 0x40;
    // int
    public static final int RECTYPE_INT_SPDS_SYNC_INTERVAL = 65;
    // string
    public static final int RECTYPE_STR_SPEXCH_PEAK_START = 70;
    /**
     * SPExchangeParameters always sends peak start 70 as "00:00", peak end 71 as "23:59" and every
     * weekday flag from 72 to 78 as true, so the whole week counts as peak.
     */
    public static final int RECTYPE_STR_SPEXCH_PEAK_END = 71;
    // boolean
    public static final int RECTYPE_BOO_SPEXCH_USE_SSL = 64;
    /**
     * Always sent as true by SPExchangeParameters, together with a ping value of 480 under code
     * 79.
     */
    public static final int RECTYPE_BOO_SPEXCH_USE_DEFAULT_PORT = 66;
    public static final int RECTYPE_BOO_SPEXCH_SYNC_CONTACTS = 86;
    public static final int RECTYPE_BOO_SPEXCH_SYNC_CALENDAR = 80;
    public static final int RECTYPE_BOO_SPEXCH_PEAK_MONDAY = 72;
    public static final int RECTYPE_BOO_SPEXCH_PEAK_TUESDAY = 73;
    public static final int RECTYPE_BOO_SPEXCH_PEAK_WEDNESDAY = 74;
    public static final int RECTYPE_BOO_SPEXCH_PEAK_THURSDAY = 75;
    public static final int RECTYPE_BOO_SPEXCH_PEAK_FRIDAY = 76;
    public static final int RECTYPE_BOO_SPEXCH_PEAK_SATURDAY = 77;
    public static final int RECTYPE_BOO_SPEXCH_PEAK_SUNDAY = 78;
    public static final int RECTYPE_BOO_SPEXCH_SYNC_EMAIL = 88;
    // integer
    public static final int RECTYPE_INT_SPEXCH_SYNC_PEAK = 68;
    /**
     * SPExchangeParameters writes its single syncInterval under both peak 68 and off-peak 69, and
     * on read prefers 68, falling back to 69.
     */
    public static final int RECTYPE_INT_SPEXCH_SYNC_OFFPEAK = 69;
    public static final int RECTYPE_INT_SPEXCH_PING = 79;
    /**
     * A look-back of 6 on the Java side travels as 0 under this code, and a 0 read back becomes 6.
     */
    public static final int RECTYPE_INT_SPEXCH_SYNC_LOOKBACK = 91;

    // *******
    // Addresses
    // string
    public static final int RECTYPE_STR_ADDRESS = 43;
    public static final int RECTYPE_STR_GATEWAY = 45;
    public static final int RECTYPE_STR_NETMASK = 44;
    public static final int RECTYPE_STR_URL = 41;
    // int
    public static final int RECTYPE_INT_ADDRESSTYPE = 42;

    // *******
    // Network Proxy
    // string
    public static final int RECTYPE_STR_DOMAIN = 33;
    public static final int RECTYPE_STR_HOSTNAME = 34;
    // int
    public static final int RECTYPE_INT_PORT = 35;
    public static final int RECTYPE_STR_IPV4ADDRESS = 36;
    public static final int RECTYPE_STR_IPV6ADDRESS = 37;

    // *******
    // SpAPN
    // string
    public static final int RECTYPE_STR_SPAPN_DESTINATIONID = 66;
    public static final int RECTYPE_STR_SPAPN_DESTINATIONNAME = 67;

    // int
    public static final int RECTYPE_INT_SPAPN_RECORDTYPE = 64;
    public static final int RECTYPE_INT_SPAPN_DESTINATIONTYPE = 65;
    public static final int RECTYPE_INT_SPAPN_DEFAULT = 68;
    public static final int RECTYPE_INT_SPAPN_PROTECTION = 69;

    // *******
    // string
    public static final int RECTYPE_WST_KEY = 25;
    public static final int RECTYPE_WST_VALUE = 28;
    public static final int RECTYPE_WST_ADDRESS = 43;
    public static final int RECTYPE_WST_NETMASK = 44;
    public static final int RECTYPE_WST_GATEWAY = 45;

    // *******
    // SpApn
    // integer
    public static final int RECTYPE_INT_SPAPN_WLANDEFAULTKEYINDEX = 81;
    // string
    public static final int RECTYPE_DRS_SPAPN_WLANKEY = 82;
    /**
     * The WLAN codes fill 80 to 83, with the key index at 81 listed first and the key at 82
     * carrying the DRS prefix.
     */
    public static final int RECTYPE_INT_SPAPN_WLANSECURITY = 80;
    public static final int RECTYPE_INT_SPAPN_WLANFLAGS = 83;

    // *******
    // AccessPoint
    // integer
    public static final int RECTYPE_DRS_ACCESSPOINT = 0x20;
    /**
     * 0x1f is 31 and 0x20 is 32, so the access point code matches RECTYPE_STR_SPDS_AP.
     */
    public static final int RECTYPE_DRS_KEYVALUELIST = 0x1f;

    // *******
    // DNS
    // string
    public static final int RECTYPE_DRS_HOSTLIST = 0x26;
    // integer
    public static final int RECTYPE_DRS_DNS = 0x27;
    /**
     * 0x26 to 0x28 are 38 to 40, filling the space between the IPv6 address at 37 and the URL at
     * 41.
     */
    public static final int RECTYPE_DRS_PROXY = 0x28;
}
