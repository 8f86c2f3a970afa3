/*
 * Describes one step of a batch job: an instruction, whether the batch halts if it fails, a sort
 * position and an operation name key. Tasks order by orderNum ascending, which is how Batchjob
 * sorts them before writing them out.
 */
package com.oblafen.common.batchjob;

import com.oblafen.common.Instruction.Instruction;

public class BatchTask implements Comparable<BatchTask> {
	/**
	 * Written after ">" for tasks that halt on error, and the only value read back as halting.
	 */
	public static final String errorFlag = "11";
	
	private int ID;
	private Instruction instruction;
	private boolean haltOnError;
	private int orderNum;
	private String operationNameKey;
	
	public BatchTask(int id, Instruction instr, boolean halt, int order, String operationNameKey) {
		ID = id;
		this.instruction=instr;
		this.haltOnError = halt;
		this.orderNum = order;
		this.operationNameKey = operationNameKey;
	}
	
	/**
	 * Uses the id as the order number, so tasks built this way sort by id.
	 */
	public BatchTask(int id, Instruction instr, boolean halt,String operationNameKey) {
		this(id, instr, halt, id, operationNameKey);
	}

	@Override
	public int compareTo(BatchTask arg0) {
		// Negative when this task comes first; equal order numbers compare as zero whatever the
		// ids.
		return orderNum-arg0.getOrderNum();
	}
	
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public Instruction getInstruction() {
		return instruction;
	}

	public void setInstruction(Instruction instruction) {
		this.instruction = instruction;
	}

	public boolean HaltOnError() {
		return haltOnError;
	}

	public void setHaltOnError(boolean haltOnError) {
		this.haltOnError = haltOnError;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getOperationNameKey() {
		return operationNameKey;
	}

	public void setOperationNameKey(String operationNameKey) {
		this.operationNameKey = operationNameKey;
	}
}
