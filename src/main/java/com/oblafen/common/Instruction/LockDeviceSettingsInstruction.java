/*
 * Describes a device lock command: an Action plus a lock code, code length, max attempts, period
 * and password quality. InstructionParser serializes only what the action needs. UNLOCK_DEVICE and
 * REMOVE_LOCK_REQ get nothing extra, SET_LOCK_REQUIREMENT gets the four numbers, and LOCK_DEVICE
 * gets the Base64 lock code plus the four numbers. Every constructor chains to the protected one,
 * and unset values default to an empty code and zeros.
 */
package com.oblafen.common.Instruction;

import com.oblafen.common.definitions.InstructionTypes;

import java.util.HashMap;

public class LockDeviceSettingsInstruction extends Instruction {
    /**
     * Each action's number is what the string carries after "#". getAction maps it back and
     * returns null for unknown numbers, which the parser treats as invalid.
     */
    public enum Action {
        LOCK_DEVICE(1),
        UNLOCK_DEVICE(2),
        SET_LOCK_REQUIREMENT(3),
        REMOVE_LOCK_REQ(4);

        private final int type;

        Action(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Filled once when the enum class initializes, after all constants exist, so getAction(3)
         * returns SET_LOCK_REQUIREMENT.
         */
        private static HashMap<Integer, LockDeviceSettingsInstruction.Action> _map = new HashMap<Integer, LockDeviceSettingsInstruction.Action>();

        static {
            for (LockDeviceSettingsInstruction.Action inst : LockDeviceSettingsInstruction.Action.values()) {
                _map.put(inst.type, inst);
            }

        }
        public static Action getAction(int type) {
            return _map.get(type);
        }
    }

    /**
     * Holds the Action; InstructionParser reads it to decide which fields to write and read.
     */
    private LockDeviceSettingsInstruction.Action lockLevel;
    private String lockCode = "";
    private int lockPeriod = 0;
    private int lockCodeLength = 0;
    private int lockMaxAttempts = 0;
    private int lockPwdQuality = 0;

    protected LockDeviceSettingsInstruction(int instructionType, LockDeviceSettingsInstruction.Action action,
                                            String lockCode, int lockPeriod, int codeLength,
                                            int maxAttempts, int pwdQuality) {
        // super always receives DEVICE_LOCK_SETTINGS, so getType() has that value whatever
        // instructionType is given.
        super(InstructionTypes.BatchJob_Instructions.DEVICE_LOCK_SETTINGS.getType());
        this.lockLevel = action;
        this.lockCode = lockCode;
        this.lockPeriod = lockPeriod;
        this.lockCodeLength = codeLength;
        this.lockMaxAttempts = maxAttempts;
        this.lockPwdQuality = pwdQuality;
    }

    public LockDeviceSettingsInstruction(LockDeviceSettingsInstruction.Action action, String lockCode, int lockPeriod,
                                         int codeLength, int maxAttempts, int pwdQuality) {
        this(InstructionTypes.BatchJob_Instructions.DEVICE_LOCK_SETTINGS.getType(), action, lockCode,
                lockPeriod, codeLength, maxAttempts, pwdQuality);
    }

    /**
     * Defaults to LOCK_DEVICE with an empty code and zeros, which the parser writes as
     * "T#1?&0&0&0&0" because the Base64 of the empty code is empty.
     */
    public LockDeviceSettingsInstruction() {
        this(LockDeviceSettingsInstruction.Action.LOCK_DEVICE);
    }

    public LockDeviceSettingsInstruction(LockDeviceSettingsInstruction.Action action) {
        this(InstructionTypes.BatchJob_Instructions.DEVICE_LOCK_SETTINGS.getType(), action, "", 0, 0, 0, 0);
    }

    /**
     * Sets the numeric requirements with an empty lock code, which suits SET_LOCK_REQUIREMENT,
     * where no code is written.
     */
    public LockDeviceSettingsInstruction(LockDeviceSettingsInstruction.Action action, int lockPeriod, int codeLength,
                                         int maxAttempts, int pwdQuality) {
        this(InstructionTypes.BatchJob_Instructions.DEVICE_LOCK_SETTINGS.getType(), action, "", lockPeriod, codeLength, maxAttempts, pwdQuality);
    }

    public LockDeviceSettingsInstruction.Action getLockLevel() {
        return lockLevel;
    }

    public void setLockLevel(LockDeviceSettingsInstruction.Action lockLevel) {
        this.lockLevel = lockLevel;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public int getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(int lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public int getLockCodeLength() {
        return lockCodeLength;
    }

    public void setLockCodeLength(int lockCodeLength) {
        this.lockCodeLength = lockCodeLength;
    }

    public int getLockMaxAttempts() {
        return lockMaxAttempts;
    }

    public void setLockMaxAttempts(int lockMaxAttempts) {
        this.lockMaxAttempts = lockMaxAttempts;
    }

    public int getLockPwdQuality() {
        return lockPwdQuality;
    }

    public void setLockPwdQuality(int lockPwdQuality) {
        this.lockPwdQuality = lockPwdQuality;
    }
}
