package com.oblafen.common.Instruction;

public class InstallAppInstruction extends Instruction {
    private long appId;

    protected InstallAppInstruction(int instructionType, long appId) {
        super(instructionType);
        setAppId(appId);
    }

    public InstallAppInstruction(long appId) {
        // 2 must match the case 2 branches in InstructionParser.
        this(2, appId);
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }
}
