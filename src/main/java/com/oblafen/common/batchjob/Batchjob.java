/*
 * Holds a named batch of tasks and turns it into text and back. In the text, each task is its
 * instruction string, optionally followed by ">" and BatchTask.errorFlag, and tasks are joined by
 * ";". InstructionParser produces and parses the instruction text itself.
 */
package com.oblafen.common.batchjob;

import com.oblafen.common.Instruction.Instruction;
import com.oblafen.common.Instruction.InstructionParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Batchjob {
	private static Logger mLog = LoggerFactory.getLogger(Batchjob.class);
	
	private long id;
	private String name;
	
	private List<BatchTask> tasks;
	
	public Batchjob(long id, String name, List<BatchTask> tasks) {
		setId(id);
		this.name = name;
		this.tasks = tasks;
	}
	
	public Batchjob(String name, List<BatchTask> tasks) {
		this(-1, name, tasks);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BatchTask> getTasks() {
		return tasks;
	}

	public void setTasks(List<BatchTask> tasks) {
		this.tasks = tasks;
	}

	public String toString() {
		return generateBatchjob(this);
	}

	/**
	 * Sorts the batch's own task list in place by order number before writing, so calling this or
	 * toString reorders getTasks(). Returns null if any instruction cannot be generated or the
	 * batch has no tasks. Example: task "A" with halt, then "B" without, gives "A>11;B".
	 */
	public static String generateBatchjob(Batchjob batch) {
		
		mLog.trace("generateBatchjob");
		
		StringBuilder sb = new StringBuilder();
		
		Collections.sort(batch.getTasks());
		
		for(BatchTask task : batch.getTasks()) {
			String instructionString = InstructionParser.generateInstructionString(task.getInstruction());
			if(instructionString==null) {
				mLog.debug("Error generating instruction string, task: " + task.getID());
				return null;
			}
			sb.append(instructionString);
			
			if(task.HaltOnError()) {
				sb.append(">").append(BatchTask.errorFlag);
			}
			
			sb.append(";");
		}
		// Delete last ";" (only if anything was appended)
		if(sb.length() > 0) {
			sb.deleteCharAt(sb.length()-1);
			return sb.toString();
		}
		return null;

	}

	/**
	 * Reverses generateBatchjob: each ";"-separated element becomes a task whose id and order
	 * number are its position. Returns null for an empty string and throws for null input.
	 * Unparsable elements are logged and skipped but still use up a position, so "A>11;X;B" with X
	 * unparsable gives tasks 0 (halting) and 2.
	 */
	public static LinkedList<BatchTask> parseBatchTasksFromString(String instructionString) {
		
		mLog.trace("parseBatchjobFromString");
		
		LinkedList<BatchTask> tasks = null;
		
		// An empty string yields no task list
		if(instructionString.length()!=0) {
			tasks = new LinkedList<BatchTask>();
			
			
			// String.split drops trailing empty elements, so a trailing ";" adds no task.
			String[] elements = instructionString.split(";");
			
			if(mLog.isDebugEnabled())
				mLog.debug("Tasks found: " + elements.length);
			
			for (int index = 0; index < elements.length; index++) {
				String task = elements[index];
				
				BatchTask tsk = new BatchTask(index, null, false, null);
				
				String[] elems = task.split(">");
				
				// Halting is set only when the text after the first ">" equals errorFlag; anything
				// after a second ">" is ignored.
				if(elems.length>1)
					tsk.setHaltOnError(BatchTask.errorFlag.equals(elems[1]));
				
				Instruction instr = InstructionParser.parseInstructionString(elems[0]);
				if(instr==null)
					mLog.debug("Unparsable string: " + elems[0]);
				else {
					tsk.setInstruction(instr);
					tasks.add(tsk);
				}
			}
		}
		return tasks;
	}
}
