package com.oblafen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oblafen.common.Instruction.AddAPInstruction;
import com.oblafen.common.Instruction.AddAPProfileInstruction;
import com.oblafen.common.Instruction.ExchangeSettingsInstruction;
import com.oblafen.common.Instruction.InstallAppInstruction;
import com.oblafen.common.Instruction.Instruction;
import com.oblafen.common.Instruction.InstructionParser;
import com.oblafen.common.Instruction.LockDeviceSettingsInstruction;
import com.oblafen.common.Instruction.SimpleInstruction;
import com.oblafen.common.batchjob.BatchTask;
import com.oblafen.common.batchjob.Batchjob;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

/**
 * Instruction strings (InstructionParser) and batch jobs (Batchjob) written and read back.
 */
public class InstructionTest
{
	private static Instruction roundTrip(Instruction pInstruction, String pExpected)
	{
		String lString = InstructionParser.generateInstructionString(pInstruction);
		assertEquals(pExpected, lString);
		Instruction lParsed = InstructionParser.parseInstructionString(lString);
		assertEquals(pInstruction.getClass(), lParsed.getClass());
		assertEquals(pInstruction.getType(), lParsed.getType());
		return lParsed;
	}

	@Test
	public void everyInstructionTypeEncodesAndParsesBack()
	{
		roundTrip(new SimpleInstruction(1), "1");
		assertEquals(4711, ((InstallAppInstruction) roundTrip(new InstallAppInstruction(4711), "2#4711")).getAppId());

		// operator access point: hex after "=", the name only with destination 0
		AddAPInstruction lAp = (AddAPInstruction) roundTrip(new AddAPInstruction("o_23201", null, 0, "Web"),
				"4=3233323031?30&576562");
		assertEquals("o_23201", lAp.getAccessPointID());
		assertEquals("23201", lAp.getCountryID());
		assertEquals(0, lAp.getDestination());
		assertEquals("Web", lAp.getDestinationName());
		// a Latin-1 letter and a control char: two digits each
		lAp = (AddAPInstruction) roundTrip(new AddAPInstruction("o_23201", null, 0, "Caf\u00e9\t1"),
				"4=3233323031?30&436166e90931");
		assertEquals("Caf\u00e9\t1", lAp.getDestinationName());

		// user-added access point: id raw after "#", no country
		lAp = (AddAPInstruction) roundTrip(new AddAPInstruction("i_17", null, 3, null), "4#17?33");
		assertEquals("i_17", lAp.getAccessPointID());
		assertNull(lAp.getCountryID());
		assertEquals(3, lAp.getDestination());

		AddAPProfileInstruction lProfile = (AddAPProfileInstruction) roundTrip(new AddAPProfileInstruction(77, true), "5#77?31");
		assertEquals(77, lProfile.getProfileID());
		assertTrue(lProfile.isReplace());

		assertEquals(9, ((ExchangeSettingsInstruction) roundTrip(new ExchangeSettingsInstruction(9), "6#9")).getExchangeSettingsID());

		LockDeviceSettingsInstruction lLock = (LockDeviceSettingsInstruction) roundTrip(
				new LockDeviceSettingsInstruction(LockDeviceSettingsInstruction.Action.LOCK_DEVICE, "12ä4", 5, 4, 3, 2),
				"7#1?MTLkNA==&4&3&5&2");
		assertEquals("12ä4", lLock.getLockCode());
		assertEquals(5, lLock.getLockPeriod());
		assertEquals(4, lLock.getLockCodeLength());
		assertEquals(3, lLock.getLockMaxAttempts());
		assertEquals(2, lLock.getLockPwdQuality());

		lLock = (LockDeviceSettingsInstruction) roundTrip(
				new LockDeviceSettingsInstruction(LockDeviceSettingsInstruction.Action.UNLOCK_DEVICE), "7#2");
		assertEquals(LockDeviceSettingsInstruction.Action.UNLOCK_DEVICE, lLock.getLockLevel());
	}

	@Test
	public void batchJobIsOrderedWrittenAndParsedBack()
	{
		List<BatchTask> lTasks = new ArrayList<BatchTask>();
		lTasks.add(new BatchTask(1, new ExchangeSettingsInstruction(9), false, 2, "exchange"));
		lTasks.add(new BatchTask(2, new InstallAppInstruction(4711), true, 1, "install"));
		lTasks.add(new BatchTask(3, new SimpleInstruction(1), false, 3, "applications"));

		String lJob = new Batchjob("setup", lTasks).toString();
		assertEquals("2#4711>11;6#9;1", lJob);

		LinkedList<BatchTask> lParsed = Batchjob.parseBatchTasksFromString(lJob);
		assertEquals(3, lParsed.size());
		assertTrue(lParsed.get(0).HaltOnError());
		assertFalse(lParsed.get(1).HaltOnError());
		assertEquals(4711, ((InstallAppInstruction) lParsed.get(0).getInstruction()).getAppId());
		assertEquals(9, ((ExchangeSettingsInstruction) lParsed.get(1).getInstruction()).getExchangeSettingsID());
		assertEquals(1, lParsed.get(2).getInstruction().getType());
		assertEquals(2, lParsed.get(2).getID());
	}

	// ---- faults and error paths ----

	@Test
	public void malformedInstructionStringsGiveNull()
	{
		assertNull(InstructionParser.parseInstructionString("x#1"));       // type not a number
		assertNull(InstructionParser.parseInstructionString("9#1"));       // unknown type
		assertNull(InstructionParser.parseInstructionString("2#12ab"));    // app id not a number
		assertNull(InstructionParser.parseInstructionString("4=3233?39")); // destination 9 out of range
		assertNull(InstructionParser.parseInstructionString("5#77"));      // profile without flag
		assertNull(InstructionParser.parseInstructionString("6#abc"));     // exchange id not a number
		assertNull(InstructionParser.parseInstructionString("7#9"));       // unknown lock action
	}

	@Test
	public void batchJobDropsUnparsableTasksAndRefusesUnknownInstructions()
	{
		LinkedList<BatchTask> lParsed = Batchjob.parseBatchTasksFromString("1;2#x;6#9>11");
		assertEquals(2, lParsed.size());
		assertEquals(0, lParsed.get(0).getID());
		assertEquals(2, lParsed.get(1).getID());
		assertTrue(lParsed.get(1).HaltOnError());
		assertNull(Batchjob.parseBatchTasksFromString(""));

		List<BatchTask> lTasks = new ArrayList<BatchTask>();
		lTasks.add(new BatchTask(1, new SimpleInstruction(1), false, "applications"));
		lTasks.add(new BatchTask(2, new Instruction(9) {}, false, "unknown"));
		assertNull(Batchjob.generateBatchjob(new Batchjob("broken", lTasks)));
		assertNull(Batchjob.generateBatchjob(new Batchjob("empty", new ArrayList<BatchTask>())));
	}
}
