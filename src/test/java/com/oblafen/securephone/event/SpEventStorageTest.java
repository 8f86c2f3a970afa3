package com.oblafen.securephone.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The SPEVENT storage facade over the call and data transmission tables.
 */
@RunWith(RobolectricTestRunner.class)
public class SpEventStorageTest {
	
	private static SpEvent outgoingCall(String number, int length) {
		HashMap<Integer, Object> data = new HashMap<Integer, Object>();
		data.put(17, number);
		data.put(70, length);
		return new SpEvent(4, 259, data);
	}
	
	private static SpEvent transfer(int bytes, int iface) {
		HashMap<Integer, Object> data = new HashMap<Integer, Object>();
		data.put(73, bytes);
		data.put(80, iface);
		return new SpEvent(1, 258, data);
	}
	
	/**
	 * The SpDB helper is one per process, so rows stored by earlier tests in this JVM are still
	 * there: mark them synced so that every test starts with no events handed out.
	 */
	@Before
	public void markEarlierEventsSynced() {
		SpEventStorage.markSynced(SpEventStorage.getEvents());
	}
	
	@Test
	public void storedEventsAreHandedOutUntilMarkedSynced() {
		SpEventStorage.add(outgoingCall("+4512345678", 42));
		SpEventStorage.add(transfer(1000, 2));
		
		ArrayList<SpEvent> events = SpEventStorage.getEvents();
		assertEquals(2, events.size());
		SpEvent call = events.get(0);
		assertEquals(259, call.getMeterType());
		assertEquals(4, call.getEventType());
		assertEquals("+4512345678", call.getDataAsHashMap().get(17));
		assertEquals(42L, call.getDataAsHashMap().get(70));
		SpEvent transfer = events.get(1);
		assertEquals(258, transfer.getMeterType());
		assertEquals(1, transfer.getEventType());
		assertEquals(1000L, transfer.getDataAsHashMap().get(73));
		assertEquals(2, transfer.getDataAsHashMap().get(80));
		
		SpEventStorage.markSynced(events);
		assertTrue(SpEventStorage.getEvents().isEmpty());
	}
	
	@Test
	public void markingACallSyncedLeavesTheTransferWithTheSameRowId() {
		SpEventStorage.add(outgoingCall("+4512345678", 42));
		SpEventStorage.add(transfer(1000, 2));
		ArrayList<SpEvent> events = SpEventStorage.getEvents();
		assertEquals(events.get(0).getId(), events.get(1).getId());
		
		SpEventStorage.markSynced(events.subList(0, 1));
		
		ArrayList<SpEvent> left = SpEventStorage.getEvents();
		assertEquals(1, left.size());
		assertEquals(258, left.get(0).getMeterType());
	}
	
	@Test
	public void eventWithoutTableIsNotStored() {
		SpEventStorage.add(new SpEvent(1, 300, new HashMap<Integer, Object>()));
		
		assertTrue(SpEventStorage.getEvents().isEmpty());
	}
	
	@Test
	public void cleanupRemovesRowsOlderThanSevenDays() {
		SpEvent old = outgoingCall("+4511111111", 10);
		old.setTimestamp(new Date(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000));
		SpEventStorage.add(old);
		SpEventStorage.add(outgoingCall("+4522222222", 20));
		
		SpEventStorage.cleanup();
		
		ArrayList<SpEvent> left = SpEventStorage.getEvents();
		assertEquals(1, left.size());
		assertEquals("+4522222222", left.get(0).getDataAsHashMap().get(17));
	}
}
