/*
 * Carries the id of an exchange settings record for an EXCHANGE_SEND_SETTINGS instruction, which
 * InstructionParser writes as "type#id" and reads back with Long.parseLong.
 */
package com.oblafen.common.Instruction;

import com.oblafen.common.definitions.InstructionTypes;

public class ExchangeSettingsInstruction extends Instruction {
    private long exchangeSettingsID;

    /**
     * Lets a subclass pass its own type number to the base; the public constructor fixes
     * EXCHANGE_SEND_SETTINGS.
     */
    protected ExchangeSettingsInstruction(int instructionType, long exchangeSettingsID) {
        super(instructionType);
        this.exchangeSettingsID = exchangeSettingsID;
    }

    public ExchangeSettingsInstruction(long exchangeSettingsID) {
        // EXCHANGE_SEND_SETTINGS must match the case EXCHANGE_SEND_SETTINGS branches in InstructionParser.
        this(InstructionTypes.BatchJob_Instructions.EXCHANGE_SEND_SETTINGS.getType(), exchangeSettingsID);
    }

    public long getExchangeSettingsID() {
        return exchangeSettingsID;
    }

    public void setExchangeSettingsID(long exchangeSettingsID) {
        this.exchangeSettingsID = exchangeSettingsID;
    }
}
