/*
 * Builds the native byte payload for event queries and turns raw native parameters into SpEvent
 * objects. For FUNCTION_GET, a caller first hands over a list with setEventList, and
 * getNativeParams then serialises it through transformEventsToNative into a ByteArray. Incoming
 * events do not pass through setNativeParams, which only logs for FUNCTION_ADD. The static
 * getEvent builds an SpEvent directly from the raw array instead.
 */
package com.oblafen.securephone.client.parameter;

import com.oblafen.securephone.datatypes.DtDrr;
import com.oblafen.securephone.datatypes.DtDrs;
import com.oblafen.securephone.datatypes.DtInt;
import com.oblafen.securephone.datatypes.wrapper.ByteArray;
import com.oblafen.securephone.event.SpEvent;
import com.oblafen.securephone.service.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/*******************************************************************************
 * Class: SpEventParameters
 *******************************************************************************/
public class SpEventParameters extends NativeParameters {

	/*****************************************************
	 * Public definitions
	 ****************************************************/

	// Function definitions
	public static final int FUNCTION_GET = 1;
	public static final int FUNCTION_ADD = 2;
	public static final int FUNCTION_RESET = 3;
	
	// Rowset keys
	public static final int KEY_METER = 1;
	public static final int KEY_EVENT = 2;

	/*****************************************************
	 * Private data members
	 ****************************************************/
	// List storage for events
	private ArrayList<SpEvent> 	iEventList = null;
	
	// Single event 
	private SpEvent iEvent = null;
	
	/*****************************************************
	 * Public functions
	 ****************************************************/

	public SpEventParameters(int aFunction) {
		super(aFunction);
	}	
	
	@Override
	public Object[] getNativeParams() {
		Logger.trace();
		Object[] lResult = null;
		
		// Only FUNCTION_GET produces a payload. Each other function gets a one-element array
		// holding null.
		switch (getFunction()) {
		case FUNCTION_GET:
			// This can be null when no list has been set, in which case the returned array holds a
			// single null.
			ByteArray lResp = transformEventsToNative();
			lResult = new Object[] {lResp};
			break;
		default:
			lResult = new Object[] {null};
			break;
		}
		
		return lResult;
	}

	

	@Override
	public void setNativeParams(Object[] aParams) {
		
		// For FUNCTION_ADD this only logs a message. Nothing is parsed and no state changes for
		// any function.
		switch (getFunction()) {
		case FUNCTION_ADD:
			Logger.log("FUNCTION_ADD NOT USED, use getEvent instead");
			break;
		default:
			break;
		}

	}

	// Function: Get event from params
	public static SpEvent getEvent(Object[] aParams) {
		
		// Expects a boxed Integer meter type at index 0, an event type at index 1, and key/value
		// pairs from index 2 on. A shorter array or a non-Integer there throws. The SpEvent
		// constructor takes the event type before the meter type.
		int lMeter = (Integer) aParams[0];
		int lEvent = (Integer) aParams[1];
		
		HashMap<Integer, Object> lData = convertPairsToHashMap(aParams, 2);
		
		SpEvent lSpEvent = new SpEvent(lEvent, lMeter, lData);
		
		return lSpEvent;
	}
	
	// Function: Set events to send (FUNCTION_GET)
	public void  setEventList(ArrayList<SpEvent> aList) {
		// Only the reference is stored, so later changes the caller makes to the list show up in
		// the next serialisation.
		iEventList = aList;	
	}
	
	/*****************************************************
	 * Private functions
	 ****************************************************/
	
	// Function: Serialize events to native format
	private ByteArray transformEventsToNative() {
		//  Structure:
//		 0			| DtInt				| 1
//		 1			| DtInt				| 5
//		 2			| DtRowSet  		| One row per event
//
//		 // for each event row
//		 64        	| int	 			| Meter type
//		 65        	| int	 			| Event type
//		 7         	| string 			| Created
//		 31		 	| DtRowSet  		| Data rows (24 = key, 29 = value)
		
		ByteArray lResp = null;
		ByteArrayOutputStream lMpl = new ByteArrayOutputStream();
		
		// Without a list, null is returned and nothing is written, even though the stream was
		// already created.
		if (iEventList == null) {
			Logger.trace();
			Logger.log("Error-> Eventlist was null");
			return lResp;
		}
		
		DtDrs lResultSet = new DtDrs();	
		
		// Response: Each event as row
		for (SpEvent lEvent : iEventList) {

			// Each event becomes one row with meter, event type, creation time and a nested
			// key/value row set.
			DtDrr lResultRow = lResultSet.newRow();
			
			lResultRow.add(IRecordTypes.RECTYPE_INT_SPEVENT_METER, lEvent.getMeterType());
			lResultRow.add(IRecordTypes.RECTYPE_INT_SPEVENT_EVENT, lEvent.getEventType());
			lResultRow.add(IRecordTypes.RECTYPE_STR_DATETIME, lEvent.getCreatedAsString());
			
			// Extract data to hash map
			HashMap<Integer, Object> lData = lEvent.getDataAsHashMap();
			
			// Create storage for data rowset
			DtDrs lPayload = new DtDrs();
			
			// Create each data row
			for (Integer lKey : lData.keySet()) {
				
				// The order of the data rows follows the HashMap's key iteration order, not
				// insertion order.
				Object lRawValue = lData.get(lKey);
				String lValue = lRawValue != null ? lRawValue.toString() : null;
				
				DtDrr lPayloadRow = lPayload.newRow();
				lPayloadRow.add(IRecordTypes.RECTYPE_INT_KEY, lKey);
				// Null data values are sent as empty strings, so the value column is present in
				// every data row.
				if (lValue == null) {
					lValue = "";
				}
				lPayloadRow.add(IRecordTypes.RECTYPE_STR_VALUE, lValue);
			
			}
			lResultRow.add(IRecordTypes.RECTYPE_DRS_KEYVALUELIST, lPayload);
		}
		
		// The two integer headers, 1 and then 5, are written into the stream ahead of the row set,
		// in the order the structure comment gives.
		DtInt count = new DtInt(1);
        count.generate(lMpl);		
        
        DtInt pcount = new DtInt(5);
        pcount.generate(lMpl);
        
        lResultSet.generate(lMpl);

        lResp = new ByteArray(lMpl.toByteArray());
		
	return lResp;
	}

}
