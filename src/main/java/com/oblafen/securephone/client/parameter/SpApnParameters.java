/*
 * Converts access-point settings between this client's Java objects and the flat Object arrays
 * exchanged with native code, choosing behaviour from the function code given to the constructor.
 * For the set function, setNativeParams walks a parsed record set and turns each row into a
 * cellular APN entry (SpApnInfo) or a WLAN entry (SpWlanInfo), mapping the numeric WLAN security
 * mode onto Android WifiConfiguration bit sets and WEP or pre-shared keys. For the list function,
 * getNativeParams reads the two shared lists and emits normal APN, MMS APN and WLAN records as
 * three sections, each followed by a 0 marker. The lists are filled through addApnInfo and
 * addWlanInfo, so they must be populated before a list call.
 */
package com.oblafen.securephone.client.parameter;

import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.oblafen.securephone.datatypes.DtDrr;
import com.oblafen.securephone.datatypes.DtDrs;
import com.oblafen.securephone.datatypes.SpParam;
import com.oblafen.securephone.service.Logger;

import java.util.ArrayList;
import java.util.BitSet;

public class SpApnParameters
	extends NativeParameters
{	
	public final static int RESULT_ADDED = 65;
	/**
	 * Function codes compared against getFunction(); a code with no case makes getNativeParams
	 * send {-1} and makes setNativeParams change nothing.
	 */
	public final static int FUNCTION_REMOVE = 1;
	public final static int FUNCTION_LIST = 2;
	public final static int FUNCTION_GET = 3;
	public final static int FUNCTION_SET = 4;
	public final static int FUNCTION_GETDEF = 5;
	
	/**
	 * Both stay -1 until a remove call parses them; a set call overwrites iType with each row's
	 * record type, so afterwards it holds the type of the last row that had one.
	 */
	public int iId;
	public int iType;
	public boolean iDisconnect;
	/**
	 * Sent back unchanged by the remove and set functions; this class never assigns them after
	 * construction.
	 */
	public int iResult;
	/**
	 * Null until the first add; getApnParams treats a null list as empty.
	 */
	public ArrayList<SpApnInfo> iIapList;
	public ArrayList<SpWlanInfo> iWlanList;

	public SpApnParameters(int aFunction)
	{
		super(aFunction);
		this.iId = -1;
		this.iType = -1;
		this.iDisconnect = false;
		this.iResult = 0;
		this.iIapList = null;
		this.iWlanList = null;
	}
	
	/**
	 * Remove and set reply with the same two values; get, get-default and unknown codes all reply
	 * with a single -1.
	 */
	@Override
	public Object [] getNativeParams()
	{
		Object [] lParam;
		Logger.log("RUNNING FUNCTION=" + getFunction());
		switch (getFunction())
		{
			case FUNCTION_REMOVE:
			{
				lParam = new Object [] {this.iResult, this.iDisconnect};
				break;
			}
			case FUNCTION_LIST:
			{
				lParam = getApnParams();
				break;
			}
			case FUNCTION_GET:
			{
				lParam = new Object [] {-1};
				break;
			}
			case FUNCTION_SET:
			{
				Log.i("SpClient", "Result = " + this.iResult + "  Disconnect = " + this.iDisconnect);
				lParam = new Object [] {this.iResult, this.iDisconnect};
				break;
			}
			case FUNCTION_GETDEF:
			{
				lParam = new Object [] {-1};
				break;
			}
			default:
			{
				lParam = new Object [] {-1};
				break;
			}
		}
		return lParam;
	}

	/**
	 * Only remove and set read input; for the other codes the call is ignored.
	 */
	@Override
	public void setNativeParams(Object [] aParams)
	{
		switch (getFunction())
		{
			case FUNCTION_REMOVE:
			{
				// Reset first so a short or malformed input leaves both at -1 rather than at
				// values from an earlier call.
				this.iId = -1;
				this.iType = -1;
				try
				{
					if (aParams.length >= 2)
					{
						// Expects a String id then an Integer type; a non-numeric id or a wrong
						// type is swallowed by the catch. Because iId is assigned first, a bad
						// second element leaves iId set but iType at -1.
						this.iId = Integer.parseInt((String) aParams[0]);
						this.iType = ((Integer) aParams[1]).intValue();
					}
				}
				catch (Exception e)
				{
				}
				break;
			}
			case FUNCTION_SET:
			{
				try
				{
					// Only the first parsed parameter's record set is read. An exception stops the
					// remaining rows, but entries already added stay in the lists.
					SpParam [] lParams = SpParam.parse(aParams);
					if (lParams != null)
					{
						DtDrs lDrs = lParams[0].getRecordSet();
						DtDrr lRow;
						if (lDrs != null)
						{
							for (int lRowIndex = 0; lRowIndex < lDrs.rowCount(); lRowIndex++)
							{
								lRow = lDrs.row(lRowIndex);
								if (lRow != null)
								{
									// Column ids and their value types (1 = integer, 3 = string, 4 = record set)
									SpParam lApName = lRow.getColumn(IRecordTypes.RECTYPE_STR_NAME, SpParam.STRING);
									SpParam lApUsername = lRow.getColumn(IRecordTypes.RECTYPE_STR_USERNAME, SpParam.STRING);
									SpParam lApPassword = lRow.getColumn(IRecordTypes.RECTYPE_STR_PASSWORD, SpParam.STRING);
									SpParam lApApn = lRow.getColumn(34, SpParam.STRING);
									SpParam lApProxy = lRow.getColumn(IRecordTypes.RECTYPE_DRS_PROXY, SpParam.RECORDSET);
									SpParam lApUrl = lRow.getColumn(IRecordTypes.RECTYPE_STR_URL, SpParam.STRING);
									SpParam lApRecordType = lRow.getColumn(IRecordTypes.RECTYPE_INT_SPAPN_RECORDTYPE, SpParam.INTEGER);
                                    SpParam lApDestinationType = lRow.getColumn(IRecordTypes.RECTYPE_INT_SPAPN_DESTINATIONTYPE, SpParam.INTEGER);
									SpParam lApWlanSecurity = lRow.getColumn(IRecordTypes.RECTYPE_INT_SPAPN_WLANSECURITY, SpParam.INTEGER);
									SpParam lApWlanFlags = lRow.getColumn(IRecordTypes.RECTYPE_INT_SPAPN_WLANFLAGS, SpParam.INTEGER);
									SpParam lApWlanNetworkKey = lRow.getColumn(IRecordTypes.RECTYPE_DRS_SPAPN_WLANKEY, SpParam.RECORDSET);
									SpParam lApWlanDefaultKey = lRow.getColumn(IRecordTypes.RECTYPE_INT_SPAPN_WLANDEFAULTKEYINDEX, SpParam.INTEGER);
									
									// Rows without a record-type column add nothing, as do types
									// other than 0, 1 and 2.
									if (lApRecordType != null)
									{
										this.iType = lApRecordType.getInteger();
										// Internet or MMS access point
										if ((this.iType == 0) || (this.iType == 1))
										{
											SpApnInfo lIapInfo = new SpApnInfo();
											lIapInfo.iCurrent = 1;
	
											if (lApName != null)
											{
												lIapInfo.iName = lApName.getString();
											}
	
											if (lApApn != null)
											{
												lIapInfo.iApn = lApApn.getString();
											}
	
											if (lApUsername != null)
											{
												lIapInfo.iUser = lApUsername.getString();
											}
	
											if (lApPassword != null)
											{
												lIapInfo.iPassword = lApPassword.getString();
											}
	
											// Proxy values come only from the first row of the
											// nested record set; the integer port becomes a
											// string, e.g. 8080 gives "8080".
											String lProxyAddress = null;
											String lProxyPort = null;
	
											if (lApProxy != null)
											{
												DtDrs lProxyDrs = lApProxy.getRecordSet();
												if ((lProxyDrs != null) && (lProxyDrs.rowCount() > 0))
												{
													if (lProxyDrs.row(0) != null)
													{
														SpParam lApProxyAddress = lProxyDrs.row(0).getColumn(IRecordTypes.RECTYPE_STR_HOSTNAME, SpParam.STRING);
														SpParam lApProxyPort = lProxyDrs.row(0).getColumn(IRecordTypes.RECTYPE_INT_PORT, SpParam.INTEGER);
	
														if (lApProxyAddress != null)
														{
															lProxyAddress = lApProxyAddress.getString();
														}
	
														if (lApProxyPort != null)
														{
															lProxyPort = lApProxyPort.getInteger().toString();
														}
													}
												}
											}
											
											String lUrl = null;
                                            if (lApUrl != null) {
                                                lUrl = lApUrl.getString();
                                            }
											
											// A missing destination column counts as 0, so such
											// rows follow the non-MMS path.
											int lDestination = 0;
                                            if (lApDestinationType != null)
											{
                                                lDestination = lApDestinationType.getInteger();
                                            }
											
                                            // Destination 5 marks an MMS access point
                                            if (lDestination != 5)
											{
                                                // The empty type makes SpApnInfo.getObjects list
                                                // this entry in the normal section only; the URL
                                                // column is ignored and a fixed default MMSC string
                                                // is used.
                                                lIapInfo.iType = "";
                                                lIapInfo.iProxy = lProxyAddress;
                                                lIapInfo.iPort = lProxyPort;
                                                lIapInfo.iMmsC = "http://www.mmsc.example/"; // Set as default
                                            }
                                            else
                                            {
                                                // The type "mms" contains no "default", so
                                                // getObjects lists the entry only in the MMS
                                                // section; without a URL iMmsC stays null until tidy
                                                // turns it into "".
                                                lIapInfo.iType = "mms";
                                                lIapInfo.iMmsProxy = lProxyAddress;
                                                lIapInfo.iMmsPort = lProxyPort;
                                                if (lUrl != null) {
                                                    lIapInfo.iMmsC = lUrl;
                                                }
                                            }
                                            addApnInfo(lIapInfo);
										}

										// WLAN access point
										if (this.iType == 2)
										{
											SpWlanInfo lWlanInfo = new SpWlanInfo();
											if (lApApn != null)
											{
												// WifiConfiguration expects a plain-text SSID in
												// double quotes, e.g. MyNet becomes "MyNet" with the
												// quotes included.
												lWlanInfo.iSsid = "\"" + lApApn.getString() + "\"";
											}
	
											// Any nonzero flags value marks the SSID hidden;
											// individual bits are not inspected.
											if ((lApWlanFlags != null) && (lApWlanFlags.isInteger()) && (lApWlanFlags.getInteger().intValue() != 0))
											{
												lWlanInfo.iHiddenSSID = true;
											}
	
											// A missing security column counts as open (0); a
											// value outside 0..4 leaves every bit set empty.
											int lWlanSecurity = 0;
											if (lApWlanSecurity != null)
											{
												lWlanSecurity = lApWlanSecurity.getInteger();
											}
	
											// Open/No security
											if (lWlanSecurity == 0)
											{
												lWlanInfo.iKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
												lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.RSN);
												lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.WPA);
												// Leaving no auth algorithm set is what
												// SpWlanInfo.getObjects later reads back as mode 0.
												lWlanInfo.iAuthAlgorithms.clear();
												lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
												lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
												lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
												lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
												lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
												lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
											}
	
											// WEP with open authentication
											if (lWlanSecurity == 1)
											{
												lWlanInfo.iKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
												lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.RSN);
												lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.WPA);
												lWlanInfo.iAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
												lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
												lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
												lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
												lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
	
												if (lApWlanNetworkKey != null)
												{
													String [] lTempKeys = getKeys(lApWlanNetworkKey);
													if (lTempKeys != null)
													{
														lWlanInfo.iWepKeys = lTempKeys;

														// Index columns 1..4 become array slots 0..3, e.g. 2
														// gives 1; 0 and other values outside 1..4 are kept
														// as given.
														int lDefaultKeyIndex = 0;
														if (lApWlanDefaultKey != null)
														{
															lDefaultKeyIndex = lApWlanDefaultKey.getInteger();
															if ((lDefaultKeyIndex > 0) && (lDefaultKeyIndex <= 4))
															{
																lDefaultKeyIndex--;
															}
														}
														lWlanInfo.iWepKeyIndex = lDefaultKeyIndex;
													}
												}
											}
	
											// WEP with shared key authentication
											if (lWlanSecurity == 2)
											{
												lWlanInfo.iKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
												lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.RSN);
												lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.WPA);
												// Differs from the open-WEP branch only in the
												// SHARED auth bit, which getObjects uses to report
												// mode 2 instead of 1.
												lWlanInfo.iAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
												lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
												lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
												lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
												lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
	
												if (lApWlanNetworkKey != null)
												{
													String [] lTempKeys = getKeys(lApWlanNetworkKey);
													if (lTempKeys != null)
													{
														lWlanInfo.iWepKeys = lTempKeys;
														
														int lDefaultKeyIndex = 0;
														if (lApWlanDefaultKey != null)
														{
															lDefaultKeyIndex = lApWlanDefaultKey.getInteger();
															if ((lDefaultKeyIndex > 0) && (lDefaultKeyIndex <= 4))
															{
																lDefaultKeyIndex--;
															}
														}
														lWlanInfo.iWepKeyIndex = lDefaultKeyIndex;
													}
												}
											}
	
											// WPA2 (4) / WPA (3) pre-shared key
											if ((lWlanSecurity == 4) ||
												(lWlanSecurity == 3))
											{
												// Only WPA2 sets the RSN protocol bit, and
												// getObjects relies on that bit to report 4 rather
												// than 3.
												if (lWlanSecurity == 4)
												{
													lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.RSN);
													lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.WPA);
													lWlanInfo.iKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
													lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
													lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
													lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
													lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
													lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
													lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
												}
	
												if (lWlanSecurity == 3)
												{
													lWlanInfo.iProtocols.set(WifiConfiguration.Protocol.WPA);
													lWlanInfo.iKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
													lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
													lWlanInfo.iPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
													lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
													lWlanInfo.iGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
												}

												if (lApWlanNetworkKey != null)
												{
													String [] lTempKeys = getKeys(lApWlanNetworkKey);
													if (lTempKeys != null)
													{
														// Only the key with index 1 is used; if no row
														// carried index 1 the key stays null. Keys that are
														// not hex were already quoted by getKeys, so only
														// hex-looking keys reach the next test, e.g. an
														// 8-digit hex key gets quotes while a 64-digit one
														// stays bare.
														lWlanInfo.iPreSharedKey = lTempKeys[0];
														// A bare key is a raw PSK only at 64 hex digits;
														// any shorter hex-looking key is a passphrase.
														if ((lWlanInfo.iPreSharedKey != null) && (lWlanInfo.iPreSharedKey.length() != 64) && isHexString(lWlanInfo.iPreSharedKey))
														{
															lWlanInfo.iPreSharedKey = "\"" + lWlanInfo.iPreSharedKey + "\"";
														}
													}
												}
											}

											addWlanInfo(lWlanInfo);
										}
									}
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					// Failures are printed and not rethrown, so the caller cannot tell a partial
					// parse from a complete one.
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Builds a four-slot key array from rows that have both an index column in 1..4 and a password
	 * column. Hex passwords are stored bare and others in double quotes, e.g. index 3 with secret
	 * fills slot 2 with "secret" quoted. A later row with the same index overwrites an earlier
	 * one, and slots with no row stay null. Returns null when the parameter is missing, is not a
	 * record set, or has no rows.
	 */
	private String [] getKeys(SpParam aKeys)
	{
		String [] lTempKeys = null;
		if ((aKeys != null) && (aKeys.isRecordSet()))
		{
			DtDrs lWepKeys = aKeys.getRecordSet();
			int lRows = lWepKeys.rowCount();
			if (lRows > 0)
			{
				// One slot per key index 1..4
				lTempKeys = new String [4];
				for (int lWepKeyRow = 0; lWepKeyRow < lRows; lWepKeyRow++)
				{
					DtDrr lWepKey = lWepKeys.row(lWepKeyRow);
					if (lWepKey != null)
					{
						int lTempIndex;
						SpParam lWepKeyIndex = lWepKey.getColumn(IRecordTypes.RECTYPE_INT_INDEX, SpParam.INTEGER);
						SpParam lWepKeyPwd = lWepKey.getColumn(IRecordTypes.RECTYPE_STR_PASSWORD, SpParam.STRING);
						if ((lWepKeyIndex != null) && (lWepKeyPwd != null))
						{
							lTempIndex = lWepKeyIndex.getInteger();
							if ((lTempIndex >= 1) && (lTempIndex <= 4))
							{
								String lPassword = lWepKeyPwd.getString();
								if (isHexString(lPassword))
								{
									lTempKeys[lTempIndex - 1] = lPassword;
								}
								else
								{
									lTempKeys[lTempIndex - 1] = "\"" + lPassword + "\"";
								}
							}
						}
					}
				}
			}
		}
		return lTempKeys;
	}
	
	/**
	 * True only for a non-null string of even length made entirely of 0-9, a-f or A-F; for example
	 * "0A1b" passes, while "ABC" fails on odd length and "0G" fails on the G.
	 */
	private boolean isHexString(String aString)
	{
		boolean lReturn = false;
		if (aString != null)
		{
			int lLength = aString.length();
			if ((lLength % 2) == 0)
			{
				lReturn = true;
				char lChar;
				for (int lPos = 0; lPos < lLength; lPos++)
				{
					lChar = aString.charAt(lPos);
					if (!((lChar >= '0') && (lChar <= '9')) &&
						!((lChar >= 'a') && (lChar <= 'f')) &&
						!((lChar >= 'A') && (lChar <= 'F')))
					{
						lReturn = false;
						break;
					}
				}
			}
		}
		return lReturn;
	}
	
	/**
	 * Passes the pieces to mergeArrays in a fixed order: normal APN records, a 0, MMS APN records,
	 * a 0, WLAN records, a 0. The 0 markers are added even when a section is empty, so the reader
	 * can always find three sections. An SpApnInfo whose type is "*" contributes one record to
	 * each of the first two sections.
	 */
	private Object [] getApnParams()
	{
		Logger.trace();
		
		Object [] lParams = null;

		int lIapCount = 0;
		int lMmsCount = 0;
		int lWlanCount = 0;
		
		Object [] lIap = null;
		Object [] lMms = null;
		Object [] lWlan = null;

		Object [] lTempIap;
		Object [] lTempMms;
		Object [] lTempWlan;
		
		if (this.iIapList != null)
		{
			Logger.log("iIapList");
			for (SpApnInfo lApn : this.iIapList)
			{
				// getObjects returns null when the entry does not belong to the requested section,
				// which is how entries are sorted into sections.
				lTempIap = lApn.getObjects(SpApnInfo.APNTYPE_NORMAL);
				if (lTempIap != null)
				{
					lIapCount++;
					lIap = mergeArrays(lIap, lTempIap);					
				}
				lTempMms = lApn.getObjects(SpApnInfo.APNTYPE_MMS);
				if (lTempMms != null)
				{
					lMmsCount++;
					lMms = mergeArrays(lMms, lTempMms);					
				}
			}
		}
		if (this.iWlanList != null)
		{
			Logger.log("iWlanList");
			for (SpWlanInfo lWlanInfo : this.iWlanList)
			{
				// Null WLAN entries are skipped without a count.
				if (lWlanInfo != null)
				{
					lTempWlan = lWlanInfo.getObjects();
					if (lTempWlan != null)
					{
						lWlanCount++;
						lWlan = mergeArrays(lWlan, lTempWlan);					
					}
					else
					{
						Logger.log("Warning: lTempWlan was null");
					}
				}
			}
		}
		if (lIapCount > 0)
		{
			lParams = mergeArrays(lParams, lIap);
		}
		lParams = mergeArrays(lParams, new Object [] {0});
		if (lMmsCount > 0)
		{
			lParams = mergeArrays(lParams, lMms);
		}
		lParams = mergeArrays(lParams, new Object [] {0});
		if (lWlanCount > 0)
		{
			lParams = mergeArrays(lParams, lWlan);
		}
		lParams = mergeArrays(lParams, new Object [] {0});

		Logger.log("lParam.length=" + lParams.length);
		return lParams;
	}

	/**
	 * A null argument is ignored; duplicates are kept, and the list is created on first use.
	 */
	public void addApnInfo(SpApnInfo aInfo)
	{
		if (aInfo != null)
		{
			if (this.iIapList == null)
			{
				this.iIapList = new ArrayList<SpApnInfo>();
			}
			this.iIapList.add(aInfo);
		}
	}
	
	public void addWlanInfo(SpWlanInfo aInfo)
	{
		if (aInfo != null)
		{
			if (this.iWlanList == null)
			{
				this.iWlanList = new ArrayList<SpWlanInfo>();
			}
			this.iWlanList.add(aInfo);
		}
	}

	/**
	 * Holds one WLAN network in WifiConfiguration form; the bit sets start empty and the four WEP
	 * key slots start null.
	 */
	public class SpWlanInfo
	{
		public static final int APNTYPE_NORMAL = 1;
		public static final int APNTYPE_MMS = 2;
		
		public String iId;
		public String iBssid;
		public String iSsid;
		public BitSet iAuthAlgorithms;
		public BitSet iGroupCiphers;
		public BitSet iKeyManagement;
		public BitSet iPairwiseCiphers;
		public BitSet iProtocols;
		public String iPreSharedKey; 
		public String [] iWepKeys;
		public int iWepKeyIndex;
		public boolean iHiddenSSID;
		
		public SpWlanInfo()
		{
			this.iAuthAlgorithms = new BitSet();
			this.iGroupCiphers = new BitSet();
			this.iKeyManagement = new BitSet();
			this.iPairwiseCiphers = new BitSet();
			this.iProtocols = new BitSet();
			this.iWepKeys = new String [] {null, null, null, null};
			this.iHiddenSSID = false;
		}
		
		/**
		 * Replaces null strings with "" and fills missing WEP slots so that getObjects never emits
		 * null; it changes this object in place.
		 */
		public void tidy()
		{
			if (this.iId == null)
				this.iId = "";
			if (this.iBssid == null)
				this.iBssid = "";
			if (this.iSsid == null)
				this.iSsid = "";
			if (this.iPreSharedKey == null)
				this.iPreSharedKey = "";
			if (this.iWepKeys != null)
			{
				for (int lIndex = 0; lIndex < this.iWepKeys.length; lIndex++)
				{
					if (this.iWepKeys[lIndex] == null)
						this.iWepKeys[lIndex] = "";
				}
			}
			else
			{
				this.iWepKeys = new String [] {"", "", "", ""};
			}
		}
		
		/**
		 * Emits id and name pairs plus a security mode rebuilt from the bit sets, which must stay
		 * the inverse of the mapping in setNativeParams. For example NONE key management with the
		 * OPEN auth bit gives 1, and WPA_PSK with the RSN bit gives 4. The trailing 0 ends the
		 * record inside its section.
		 */
		public Object [] getObjects()
		{
			tidy();
			ArrayList<Object> lList = new ArrayList<Object>();
			
			// Record id
			lList.add(IRecordTypes.RECTYPE_STR_ID);
			lList.add(this.iId);
			// Name
			lList.add(IRecordTypes.RECTYPE_STR_NAME);
			lList.add(this.iSsid);

			// Security mode: 0 open, 1 WEP, 2 WEP shared, 3 WPA, 4 WPA2
			lList.add(IRecordTypes.RECTYPE_INT_SPAPN_WLANSECURITY);
			if (this.iKeyManagement.get(WifiConfiguration.KeyMgmt.NONE))
			{
				if (this.iAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.OPEN))
				{
					lList.add(1);
				}
				else if (this.iAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED))
				{
					lList.add(2);
				}
				else
				{
					lList.add(0);
				}
			}
			else
			{
				if (this.iProtocols.get(WifiConfiguration.Protocol.RSN))
				{
					lList.add(4);
				}
				else
				{
					lList.add(3);
				}
			}
			
			// End of record
			lList.add(0);
			
			return lList.toArray();
		}
		
		public void print()
		{
			System.out.println("SpClient" + ": SpWlanInfo: " + this.iId + ", " + this.iBssid + ", " + this.iSsid);
		}

		@Override
		public String toString()
		{
			return "SpClient" + ": SpWlanInfo: " + this.iId + ", " + this.iBssid + ", " + this.iSsid;
		}

		/**
		 * Does not call tidy, so unset strings stay null. The bit sets and the WEP key array are
		 * assigned by reference, so later changes to this object also change the returned
		 * configuration.
		 */
		public WifiConfiguration getWifiConfig()
		{
			WifiConfiguration lNetwork = new WifiConfiguration();
			lNetwork.status = WifiConfiguration.Status.ENABLED;
			lNetwork.priority = 40;
			lNetwork.SSID = this.iSsid;
			lNetwork.allowedAuthAlgorithms = this.iAuthAlgorithms;
		    lNetwork.allowedGroupCiphers = this.iGroupCiphers;
		    lNetwork.allowedKeyManagement = this.iKeyManagement;
		    lNetwork.allowedPairwiseCiphers = this.iPairwiseCiphers;
		    lNetwork.allowedProtocols = this.iProtocols;
		    
		    lNetwork.preSharedKey = this.iPreSharedKey;
		    lNetwork.wepKeys = this.iWepKeys;
		    lNetwork.wepTxKeyIndex = this.iWepKeyIndex;
		    lNetwork.hiddenSSID = this.iHiddenSSID;
		    return lNetwork;
		}
	}
	
	/**
	 * One cellular access point; iType is a type string that getObjects matches by substring.
	 */
	public class SpApnInfo
	{
		public static final int APNTYPE_NORMAL = 1;
		public static final int APNTYPE_MMS = 2;
		
		public long iId;
		public String iName;
		public String iNumeric;
		public String iMcc;
		public String iMnc;
		public String iApn;
		public String iUser;
		public String iServer;
		public String iPassword;
		public String iProxy;
		public String iPort;
		public String iMmsProxy;
		public String iMmsPort;
		public String iMmsC;
		public String iType;
		public int iCurrent;

		public SpApnInfo()
		{
		}
		
		/**
		 * getObjects depends on this to make iType non-null before calling indexOf on it.
		 */
		public void tidy()
		{
			if (this.iName == null)
				this.iName = "";
			if (this.iNumeric == null)
				this.iNumeric = "";
			if (this.iMcc == null)
				this.iMcc = "";
			if (this.iMnc == null)
				this.iMnc = "";
			if (this.iApn == null)
				this.iApn = "";
			if (this.iUser == null)
				this.iUser = "";
			if (this.iServer == null)
				this.iServer = "";
			if (this.iPassword == null)
				this.iPassword = "";
			if (this.iProxy == null)
				this.iProxy = "";
			if (this.iPort == null)
				this.iPort = "";
			if (this.iMmsProxy == null)
				this.iMmsProxy = "";
			if (this.iMmsPort == null)
				this.iMmsPort = "";
			if (this.iMmsC == null)
				this.iMmsC = "";
			if (this.iType == null)
				this.iType = "";
		}
		
		/**
		 * A type of "*" matches both sections; "" or any type containing "default" is normal; any
		 * type containing "mms" is MMS. For example "default,mms" is listed in both sections.
		 * Returns null when the requested section does not match. The long id is sent as a string,
		 * and proxy and MMS fields are not emitted.
		 */
		public Object [] getObjects(int aApnType)
		{
			tidy();
			Object [] lParams = null;
	
			boolean lIsNormal = false;
			boolean lIsMms = false;

			if (("*".equals(this.iType)) || ("".equalsIgnoreCase(this.iType)) || (this.iType.indexOf("default") != -1))
			{
				lIsNormal = true;
			}
			if (("*".equals(this.iType)) || (this.iType.indexOf("mms") != -1))
			{
				lIsMms = true;
			}

			if (((aApnType == APNTYPE_NORMAL) && (lIsNormal)) ||
				((aApnType == APNTYPE_MMS) && (lIsMms)))
			{
				ArrayList<Object> lList = new ArrayList<Object>();
					
				// Record id
				lList.add(IRecordTypes.RECTYPE_STR_ID);
				lList.add("" + this.iId);
				// Name
				lList.add(IRecordTypes.RECTYPE_STR_NAME);
				lList.add(this.iName);
			
				// APN
				lList.add(34);
				lList.add(this.iApn);
			
				// User name
				lList.add(IRecordTypes.RECTYPE_STR_USERNAME);
				lList.add(this.iUser);
			
				// Password
				lList.add(IRecordTypes.RECTYPE_STR_PASSWORD);
				lList.add(this.iPassword);
				
				// End of record
				lList.add(0);
					
				lParams = lList.toArray();
			}
			return lParams;
		}
	
		public void print()
		{
			System.out.println("SpClient" + ": SpApnInfo: " + this.iId + ", " + this.iName + ", " + this.iNumeric + ", " + this.iMcc + ", " + this.iMnc + ", " + this.iApn + ", " + this.iUser + ", " + this.iServer + ", " + "****" + ", " + this.iProxy + ", " + this.iPort + ", " + this.iMmsProxy + ", " + this.iMmsPort + ", " + this.iMmsC + ", " + this.iType + ", " + this.iCurrent);
		}

		@Override
		public String toString()
		{
			return "SpClient" + ": SpApnInfo: " + this.iId + ", " + this.iName + ", " + this.iNumeric + ", " + this.iMcc + ", " + this.iMnc + ", " + this.iApn + ", " + this.iUser + ", " + this.iServer + ", " + this.iPassword + ", " + this.iProxy + ", " + this.iPort + ", " + this.iMmsProxy + ", " + this.iMmsPort + ", " + this.iMmsC + ", " + this.iType + ", " + this.iCurrent;
		}
	}
}
