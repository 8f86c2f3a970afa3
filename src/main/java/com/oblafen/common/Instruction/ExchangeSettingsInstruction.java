package com.oblafen.common.Instruction;

/**
 * Instruction of type 6, which names an exchange settings record by ID.
 */
public class ExchangeSettingsInstruction extends Instruction {
    private long exchangeSettingsID;

    protected ExchangeSettingsInstruction(int instructionType, long exchangeSettingsID) {
        super(instructionType);
        this.exchangeSettingsID = exchangeSettingsID;
    }

    public ExchangeSettingsInstruction(long exchangeSettingsID) {
        // 6 must match the case 6 branches in InstructionParser.
        this(6, exchangeSettingsID);
    }

    public long getExchangeSettingsID() {
        return exchangeSettingsID;
    }

    public void setExchangeSettingsID(long exchangeSettingsID) {
        this.exchangeSettingsID = exchangeSettingsID;
    }
}
