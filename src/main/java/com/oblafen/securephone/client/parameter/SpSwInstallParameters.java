/*
 * Carries app-install data between the Java side and the native side for three functions. For
 * FUNCTION_LIST, a caller fills list through addAppInfo, and getNativeParams flattens every entry
 * into one array of alternating record type keys and values. For FUNCTION_ADD and FUNCTION_REMOVE,
 * setNativeParams parses a token and a record set and appends one AddItem or RemoveItem per row to
 * iAddList or iRemoveList, which later calls keep adding to. Any other function sends {-1} and
 * reads nothing.
 */
package com.oblafen.securephone.client.parameter;

import com.oblafen.securephone.datatypes.DtDrr;
import com.oblafen.securephone.datatypes.DtDrs;
import com.oblafen.securephone.datatypes.SpParam;
import com.oblafen.securephone.service.Logger;

import java.util.ArrayList;

/*******************************************************************************
 * Class: SpSwInstallParameters
 *******************************************************************************/
public class SpSwInstallParameters extends NativeParameters {

	public class SpAppInfoItem {

		/**
		 * The number of key/value pairs that addParamsToArray writes. getNativeParams sizes its
		 * array from this value, so the two must stay in step.
		 */
		public static final int PARAM_COUNT = 4;

		public String packageName;
		public String applicationName;
		public String version;
		public long apkSize;

		/**
		 * Writes four key/value pairs from aStartIndex and returns the next free slot. Starting at
		 * 8, it fills slots 8 to 15 and returns 16, so the target needs at least eight free slots
		 * from the start index.
		 */
		public int addParamsToArray(Object[] aTarget, int aStartIndex) {
			int lIndex = aStartIndex;

			aTarget[lIndex++] = IRecordTypes.RECTYPE_STR_ID; // PACKAGE_NAME
			aTarget[lIndex++] = packageName;

			aTarget[lIndex++] = IRecordTypes.RECTYPE_STR_NAME; // Application name
			aTarget[lIndex++] = applicationName;

			aTarget[lIndex++] = IRecordTypes.RECTYPE_STR_SPSWINST_VERSION; // Version
			aTarget[lIndex++] = version;

			aTarget[lIndex++] = IRecordTypes.RECTYPE_INT_SIZE; // APK Size
			// The long size is cast to int before boxing, because the native side receives it
			// under an integer record type.
			aTarget[lIndex++] = new Integer((int) apkSize);

			return lIndex;
		}
	}
	
	/**
	 * One row of an install request. iResult stays 0 unless setAddParams marks the row with 88.
	 */
	public class AddItem {
		public int iIndex = 0;
		public String iUrl = null;
		public int iResult = 0;
		public String iPackage = null;
	}
	
	/**
	 * One row of a removal request. iResult stays 0 unless setRemoveParams marks the row with 92.
	 */
	public class RemoveItem {
		public int iIndex = 0;
		public String iPackageName = null;
		public int iResult = 0;
	}	

	/*****************************************************
	 * Public definitions
	 ****************************************************/

	// Function definitions
	public static final int FUNCTION_LIST = 1;
	public static final int FUNCTION_ADD = 2;
	public static final int FUNCTION_REMOVE = 3;

	/*****************************************************
	 * Public data members
	 ****************************************************/
	public ArrayList<SpAppInfoItem> list = new ArrayList<SpAppInfoItem>();
	/**
	 * Null until the first add request is parsed. After that it is never cleared, so rows from
	 * repeated calls accumulate.
	 */
	public ArrayList<AddItem> iAddList = null;
	public ArrayList<RemoveItem> iRemoveList = null;
	public int iToken = 0;
	public int iResult = 0;

	/*****************************************************
	 * Public functions
	 ****************************************************/

	public SpSwInstallParameters(int aFunction) {
		super(aFunction);
	}

	public void addAppInfo(String aPackageName, String aApplicationName,
			String aVersion, long aApkSize) {
		SpAppInfoItem lItem = new SpAppInfoItem();

		lItem.packageName = aPackageName;
		lItem.applicationName = aApplicationName;
		lItem.version = aVersion;
		lItem.apkSize = aApkSize;

		list.add(lItem);
	}

	@Override
	public Object[] getNativeParams() {

		Logger.log("for function " + getFunction());
		Object[] lResult;

		switch (getFunction()) {
		case FUNCTION_LIST: {
			// Have list, ready values
			int lTotalArraySize = list.size() * //
					SpAppInfoItem.PARAM_COUNT * 2; // Key-value pairs

			// Exact size: for example, 3 apps times 4 pairs times 2 slots gives 24, with no spare
			// slots. An empty list gives an empty array.
			lResult = new Object[lTotalArraySize];
			int lIndex = 0;
			for (SpAppInfoItem lItem : list) {
				// Each call returns the start index for the next item, which packs the items back
				// to back.
				lIndex = lItem.addParamsToArray(lResult, lIndex);
			}
			break;
		}
		default:
			// Functions with no list to send answer with a single -1.
			lResult = new Object[]{-1};
			break;
		}

		return lResult;
	}

	@Override
	public void setNativeParams(Object[] aParams) {

		switch (getFunction()){
		case FUNCTION_LIST:
			setListParams(aParams);
			break;
		case FUNCTION_ADD:
			setAddParams(aParams);
			break;
		case FUNCTION_REMOVE:
			setRemoveParams(aParams);
			break;	
		default:
			break;
		}
		
	}
	public void setListParams(Object[] aParams){
		// Not used
	}
	
	public void setAddParams(Object[] aParams){
//	 Structure:
//
//	 0			| int				| Session token
//	 1			| DtRowSet  		| Matrix
//
//	 // for each subset
//	 0			| DtString			| Url 
//	 1			| int				| AppType
//	 2			| int				| AppIndex
//	 3 			| DtString			| PackageName 
		
		SpParam[] lParams = SpParam.parse(aParams);

		if (lParams == null || lParams.length < 2) {
			return;
		}
		
		// The token is stored even if the record set that follows turns out to be null.
		iToken = lParams[0].getInteger();
		
		
		DtDrs lDrs = lParams[1].getRecordSet();
		if (lDrs == null) {
			return;
		}
		
		// The list is created lazily and then reused, so entries from earlier calls are kept.
		if (iAddList == null) {
			iAddList = new ArrayList<AddItem>();
		}
		
		for (int lRowIndex = 0; lRowIndex < lDrs.rowCount(); lRowIndex++) {
			DtDrr lRow = lDrs.row(lRowIndex);
			if (lRow == null) {
				continue;
			}
			
			SpParam lAppUrl = lRow.getColumn(IRecordTypes.RECTYPE_STR_URL, SpParam.STRING);
			SpParam lAppType = lRow.getColumn(IRecordTypes.RECTYPE_INT_SPSWINST_TYPE, SpParam.INTEGER);
			SpParam lAppIndex = lRow.getColumn(IRecordTypes.RECTYPE_INT_INDEX, SpParam.INTEGER);
			SpParam lAppPackage = lRow.getColumn(IRecordTypes.RECTYPE_STR_SPSWINST_PACKAGE_NAME, SpParam.STRING);
			
			// A missing type or index defaults to 0. The type is only used in the log lines.
			int lType = 0;
			if (lAppType != null) {
				lType = lAppType.getInteger();
			}
			
			int lIndex = 0;
			if (lAppIndex != null) {
				lIndex = lAppIndex.getInteger();
			}
			
			String lUrl = null;
			if (lAppUrl != null) {
				lUrl = lAppUrl.getString();
			}
			
			String lPackage = null;
			if (lAppPackage != null) {
				lPackage = lAppPackage.getString();
			}
			
			AddItem lItem = new AddItem();
			
			lItem.iIndex = lIndex;
			
			// A non-empty URL takes precedence over a package name. An empty URL falls through to
			// the package branch.
			if (lUrl != null && lUrl.length() > 0) {
				lItem.iUrl = lUrl;
				Logger.log("Install URL: "+lIndex+", "+lUrl+", "+lType);
			} else if (lAppPackage != null) {
				lItem.iPackage = lPackage;
				Logger.log("Install Market: "+lIndex+", "+lPackage+", "+lType);
			} else {
				// A row with neither a URL nor a package column is still added, marked with result
				// code 88 and index as read.
				lItem.iResult = 88;
			}
			
			iAddList.add(lItem);
		
		}           
	}
	
	public void setRemoveParams(Object[] aParams){
//	 Structure:
//
//	 0			| int				| Session token
//	 1			| DtRowSet  		| Matrix
//
//	 // for each subset
//	 0			| DtString			| ApplicationId 
//	 1			| int				| RemoveIndex
		
		SpParam[] lParams = SpParam.parse(aParams);

		if (lParams == null || lParams.length < 2) {
			return;
		}
		
		iToken = lParams[0].getInteger();
		
		
		DtDrs lDrs = lParams[1].getRecordSet();
		if (lDrs == null) {
			return;
		}
		
		// The list is created lazily and never cleared, so removals from repeated calls
		// accumulate.
		if (iRemoveList == null) {
			iRemoveList = new ArrayList<RemoveItem>();
		}
		
		for (int lRowIndex = 0; lRowIndex < lDrs.rowCount(); lRowIndex++) {
			DtDrr lRow = lDrs.row(lRowIndex);
			if (lRow == null) {
				continue;
			}
			
			SpParam lAppId = lRow.getColumn(IRecordTypes.RECTYPE_STR_ID, SpParam.STRING);
			SpParam lAppIndex = lRow.getColumn(IRecordTypes.RECTYPE_INT_INDEX, SpParam.INTEGER);
			
			int lIndex = 0;
			if (lAppIndex != null) {
				lIndex = lAppIndex.getInteger();
			}
			
			String lId = null;
			if (lAppId != null) {
				lId = lAppId.getString();
			}				
			
			RemoveItem lItem = new RemoveItem();
			
			lItem.iIndex = lIndex;
			
			// A row without an id column is still added, marked with result code 92, so every row
			// has a matching item.
			if (lId != null) {
				lItem.iPackageName = lId;
			} else {
				lItem.iResult = 92;
			}
			
			iRemoveList.add(lItem);
		
		}           		
		
	}

}
