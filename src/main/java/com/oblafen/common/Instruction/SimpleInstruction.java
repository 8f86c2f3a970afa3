package com.oblafen.common.Instruction;

/**
 * Simple instruction type used for instructions that have no additional parameters assigned
 *
 */
public class SimpleInstruction extends Instruction {
    /**
     * The parser only creates these for types 1 and 3.
     */
    public SimpleInstruction(int instructionType) {
        super(instructionType);
    }
}
