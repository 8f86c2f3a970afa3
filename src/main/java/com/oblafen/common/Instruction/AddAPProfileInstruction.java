/*
 * Carries a profile id and a replace flag for an ADD_AP_PROFILE instruction, which
 * InstructionParser writes as "type#profileID?" followed by the hex of "1" or "0".
 */
package com.oblafen.common.Instruction;

import com.oblafen.common.definitions.InstructionTypes;

public class AddAPProfileInstruction extends Instruction {
    private long profileID;
    private boolean replace;

    /**
     * Lets a subclass supply its own type number; the public constructor uses ADD_AP_PROFILE.
     */
    protected AddAPProfileInstruction(int instructionType, long profileID, boolean replace) {
        super(instructionType);
        this.profileID = profileID;
        this.replace = replace;
    }

    public AddAPProfileInstruction(long profileID, boolean replace) {
        this(InstructionTypes.BatchJob_Instructions.ADD_AP_PROFILE.getType(), profileID, replace);
    }

    public long getProfileID() {
        return profileID;
    }

    public void setProfileID(long profileID) {
        this.profileID = profileID;
    }

    public boolean isReplace() {
        return replace;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }
}
