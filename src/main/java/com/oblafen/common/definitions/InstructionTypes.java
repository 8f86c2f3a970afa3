/*
 * Defines integer codes for instruction categories and for batch job instructions. The batch job
 * codes exist twice: as plain int constants and as an enum that maps a code back to its constant.
 * The enum codes 1 to 7 match the int constants declared after it.
 */
package com.oblafen.common.definitions;

import java.util.HashMap;

/**
 * Definitions for supported instruction types.
 *
 */
public class InstructionTypes {
	
	public static final int EXCHANGE = 1;
	public static final int AP = 2;
	public static final int SECTION = 3;
	public static final int TRAVELER = 4;
	public static final int AP_PROFILE = 5;
	public static final int AP_GROUP = 6;
	public static final int AP_WLAN = 7;
	public static final int BATCHJOB = 8;

	public enum BatchJob_Instructions {

		GET_APPLICATIONS(1),
		INSTALL_APPLICATIONS(2),
		GET_ACCESSPOINT(3),
		ADD_ACCESSPOINT(4),
		ADD_AP_PROFILE(5),
		EXCHANGE_SEND_SETTINGS(6),
		DEVICE_LOCK_SETTINGS(7);
		
		private final int type;
		
		BatchJob_Instructions(int t) {
			
			type = t;
		}
		
		/**
		 * Filled in the static block below rather than in the constructor, because enum constants
		 * are built before this field is initialised.
		 */
		private static HashMap<Integer, BatchJob_Instructions> _map = new HashMap<Integer, BatchJob_Instructions>();

		static {
			for (BatchJob_Instructions inst : BatchJob_Instructions.values()) {

				_map.put(inst.type, inst);

			}
		}
		
		public int getType() {
			
			return type;
		}

		/**
		 * Returns null for a code with no constant, e.g. 0 or 8.
		 */
		public static BatchJob_Instructions getBatchJobInstruction(int type)
		{
			return _map.get(type);
		}
	}
	
	public static final int GET_APPLICATIONS = 1;
	public static final int INSTALL_APPLICATIONS = 2;
	public static final int GET_ACCESSPOINT = 3;
	public static final int ADD_ACCESSPOINT = 4;
	public static final int ADD_AP_PROFILE =5;
	public static final int EXCHANGE_SEND_SETTINGS = 6;
	public static final int DEVICE_LOCK_SETTINGS = 7;
}
