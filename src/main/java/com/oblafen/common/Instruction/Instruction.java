/*
 * Base of every instruction: an int type, fixed at construction, that InstructionParser switches
 * on.
 */
package com.oblafen.common.Instruction;

public abstract class Instruction {
    private int type;

    protected Instruction(int instructionType) {
        type = instructionType;
    }

    public int getType() {
        return type;
    }
}
