/*
 * Holds the descriptive state of one device as a bean whose properties Jackson maps to and from
 * JSON. The three nested enums pair each constant with a fixed int code. Dates are kept as Date
 * objects, but JSON sees them as epoch milliseconds through the *Epoch accessors, because the Date
 * accessors and the Etag are marked @JsonIgnore. Most fields start at a placeholder rather than
 * null, such as an empty string, -1 or a default enum constant.
 */
package com.oblafen.common.rest.packages;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class Device {
    /**
     * Each constant carries an int code read by getValue(). Codes 0 to 2 follow declaration order,
     * so ordinal() agrees with them now, but only getValue() is tied to the declared numbers.
     */
    public enum Ownership {
	UNSPECIFIED(0), COMPANY(1), PRIVATE(2);

	private int value;

	private Ownership(int value) {
	    this.value = value;
	}

	public int getValue() {
	    return this.value;
	}
    }

    /**
     * Same pattern as Ownership: UNKNOWN 0, ANDROID 1 and IOS 2, read through getValue().
     */
    public enum Platform {
	UNKNOWN(0), ANDROID(1), IOS(2);

	private int value;

	private Platform(int value) {
	    this.value = value;
	}

	public int getValue() {
	    return this.value;
	}
    }

    /**
     * Codes run 0 to 4 in declaration order, and a new Device starts at DEFAULT_BLOCKED (0).
     */
    public enum Status {
	DEFAULT_BLOCKED(0), MANUAL_BLOCKED(1), POLICY_BLOCKED(2), POLICY_ALLOWED(
		3), MANUAL_ALLOWED(4);

	private int value;

	private Status(int value) {
	    this.value = value;
	}

	public int getValue() {
	    return this.value;
	}
    }

    private String imei = "";
    /**
     * Starts at -1 until a model id is set, so an unset id shows as -1 rather than null.
     */
    private Long modelId = -1L;
    private String securephoneAppVersion = "";
    private Status ActiveSyncStatus = Status.DEFAULT_BLOCKED;
    private Boolean spInstalled = false;
    private String serialnumber = "";
    private Ownership owner = Ownership.UNSPECIFIED;
    private String notes = "";
    private String osVersion = "";
    /**
     * Both space values start at -1 until a setter stores a reading. The setters apply no range
     * check.
     */
    private float availableSpace = -1;
    private float totalSpace = -1;
    private String name = "";
    private String bluetoothMac = "";
    private String wifiMac = "";
    private String modemFirmwareVersion = "";
    private String oemInfo = "";
    /**
     * The roaming flags start null, not false, so a value that was never reported can be told
     * apart from a reported false.
     */
    private Boolean dataroamingEnabled = null;
    private Boolean voiceroamingEnabled = null;
    private String activesyncDeviceId = "";
    private String pushToken = "";
    private String pushService = "";
    private String sdkVersion = "";

    /**
     * These fields start null. While a date is null, its epoch getter reports 0.
     */
    private Long id;
    private Long accountId;
    private boolean safe;
    private Date addedDate;
    private Date purchaseDate;
    private Date deliveredDate;

    private Platform platform = Platform.UNKNOWN;

    /**
     * Kept only for code that calls getEtag and setEtag. Jackson leaves it out of JSON both ways.
     */
    @JsonIgnore
    private String Etag = null;

    public Device() {
	super();
    }

    /**
     * The primitive argument is boxed into the Long id, so this constructor never leaves id null.
     */
    public Device(long id) {
	super();
	this.id = id;
    }

    public String getImei() {
	return this.imei;
    }

    public void setImei(String imei) {
	this.imei = imei;
    }

    public Long getModelId() {
	return modelId;
    }

    public void setModelId(Long modelId) {
	this.modelId = modelId;
    }

    public String getSecurephoneAppVersion() {
	return securephoneAppVersion;
    }

    public void setSecurephoneAppVersion(String securephoneAppVersion) {
	this.securephoneAppVersion = securephoneAppVersion;
    }

    public Boolean isSpInstalled() {
	return spInstalled;
    }

    public void setSpInstalled(Boolean spInstalled) {
	this.spInstalled = spInstalled;
    }

    public Long getId() {
	return id;
    }

    public void setId(Long id) {
	this.id = id;
    }

    public Long getAccountId() {
	return accountId;
    }

    public void setAccountId(Long accountId) {
	this.accountId = accountId;
    }

    public boolean isSafe() {
	return safe;
    }

    public void setSafe(boolean safe) {
	this.safe = safe;
    }

    /**
     * Returns milliseconds since the epoch, or 0 when no date is set, so JSON output never holds
     * null here. For example, a date at 1500 ms gives 1500.
     */
    public Long getAddedDateEpoch() {
	return addedDate != null ? addedDate.getTime() : 0;
    }

    @JsonIgnore
    public Date getAddedDate() {
	return addedDate;
    }

    /**
     * Negative values are clamped to Date(0), so both -5 and 0 give the epoch start, while 1500
     * gives Date(1500). The argument must be non-null because it is unboxed for the comparison.
     */
    public void setAddedDateEpoch(Long epoch) {
	if (epoch < 0) {
	    this.addedDate = new Date(0);
	} else {
	    this.addedDate = new Date(epoch);
	}
    }

    /**
     * Ignored by Jackson so that JSON sets the date only through the epoch setter. This setter
     * stores the Date as given, null included.
     */
    @JsonIgnore
    public void setAddedDate(Date added) {
	this.addedDate = added;
    }

    /**
     * Same rule as getAddedDateEpoch: 0 when the purchase date is null.
     */
    public Long getPurchaseDateEpoch() {
	return purchaseDate != null ? purchaseDate.getTime() : 0;
    }

    @JsonIgnore
    public Date getPurchaseDate() {
	return this.purchaseDate;
    }

    /**
     * Same clamping as setAddedDateEpoch: negative input becomes Date(0), and null input cannot be
     * unboxed.
     */
    public void setPurchaseDateEpoch(Long epoch) {
	if (epoch < 0) {
	    this.purchaseDate = new Date(0);
	} else {
	    this.purchaseDate = new Date(epoch);
	}
    }

    @JsonIgnore
    public void setPurchaseDate(Date purchaseDate) {
	this.purchaseDate = purchaseDate;
    }

    /**
     * Same rule as getAddedDateEpoch: 0 when the delivered date is null.
     */
    public Long getDeliveredDateEpoch() {
	return deliveredDate != null ? deliveredDate.getTime() : 0;
    }

    @JsonIgnore
    public Date getDeliveredDate() {
	return deliveredDate;
    }

    /**
     * Same clamping as setAddedDateEpoch: negative input becomes Date(0).
     */
    public void setDeliveredDateEpoch(Long epoch) {
	if (epoch < 0) {
	    this.deliveredDate = new Date(0);
	} else {
	    this.deliveredDate = new Date(epoch);
	}
    }

    @JsonIgnore
    public void setDeliveredDate(Date deliveredDate) {
	this.deliveredDate = deliveredDate;
    }

    public String getSerialnumber() {
	return this.serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
	this.serialnumber = serialnumber;
    }

    public Ownership getOwner() {
	return this.owner;
    }

    public void setOwner(Ownership owner) {
	this.owner = owner;
    }

    public String getNotes() {
	return this.notes;
    }

    public void setNotes(String notes) {
	this.notes = notes;
    }

    public String getOsVersion() {
	return osVersion;
    }

    public void setOsVersion(String osVersion) {
	this.osVersion = osVersion;
    }

    public float getAvailableSpace() {
	return availableSpace;
    }

    public void setAvailableSpace(float availableSpace) {
	this.availableSpace = availableSpace;
    }

    public float getTotalSpace() {
	return totalSpace;
    }

    public void setTotalSpace(float totalSpace) {
	this.totalSpace = totalSpace;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getBluetoothMac() {
	return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
	this.bluetoothMac = bluetoothMac;
    }

    public String getWifiMac() {
	return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
	this.wifiMac = wifiMac;
    }

    public String getModemFirmwareVersion() {
	return modemFirmwareVersion;
    }

    public void setModemFirmwareVersion(String modemFirmwareVersion) {
	this.modemFirmwareVersion = modemFirmwareVersion;
    }

    public String getOemInfo() {
	return oemInfo;
    }

    public void setOemInfo(String oemInfo) {
	this.oemInfo = oemInfo;
    }

    public Boolean isDataroamingEnabled() {
	return dataroamingEnabled;
    }

    public void setDataroamingEnabled(Boolean dataroamingEnabled) {
	this.dataroamingEnabled = dataroamingEnabled;
    }

    public Boolean isVoiceroamingEnabled() {
	return voiceroamingEnabled;
    }

    public void setVoiceroamingEnabled(Boolean voiceroamingEnabled) {
	this.voiceroamingEnabled = voiceroamingEnabled;
    }

    public String getActivesyncDeviceId() {
	return activesyncDeviceId;
    }

    public void setActivesyncDeviceId(String activesyncDeviceId) {
	this.activesyncDeviceId = activesyncDeviceId;
    }

    public String getPushToken() {
	return pushToken;
    }

    public void setPushToken(String pushToken) {
	this.pushToken = pushToken;
    }

    public String getPushService() {
	return pushService;
    }

    public void setPushService(String pushService) {
	this.pushService = pushService;
    }

    /**
     * The field is spelled ActiveSyncStatus, with a capital A, but the accessors use the usual
     * bean spelling.
     */
    public Status getActiveSyncStatus() {
	return ActiveSyncStatus;
    }

    public void setActiveSyncStatus(Status activeSyncStatus) {
	this.ActiveSyncStatus = activeSyncStatus;
    }

    @JsonIgnore
    public String getEtag() {
	return this.Etag;
    }

    @JsonIgnore
    public void setEtag(String etag) {
	this.Etag = etag;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Defaults to Platform.UNKNOWN, and the setter accepts null without a check.
     */
    public Platform getPlatform() {
	return this.platform;
    }

    public void setPlatform(Platform platform) {
	this.platform = platform;
    }
}
