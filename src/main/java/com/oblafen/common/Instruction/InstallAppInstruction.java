/*
 * Carries the application id of an INSTALL_APPLICATIONS instruction, which InstructionParser
 * writes as "type#appId".
 */
package com.oblafen.common.Instruction;

import com.oblafen.common.definitions.InstructionTypes;

public class InstallAppInstruction extends Instruction {
    private long appId;

    /**
     * Lets a subclass supply its own type number; the public constructor fixes
     * INSTALL_APPLICATIONS.
     */
    protected InstallAppInstruction(int instructionType, long appId) {
        super(instructionType);
        setAppId(appId);
    }

    public InstallAppInstruction(long appId) {
        // INSTALL_APPLICATIONS must match the case INSTALL_APPLICATIONS branches in InstructionParser.
        this(InstructionTypes.BatchJob_Instructions.INSTALL_APPLICATIONS.getType(), appId);
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }
}
