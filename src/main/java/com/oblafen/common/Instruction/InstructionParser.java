/*
 * Converts Instruction objects to and from compact strings. generateInstructionString picks a
 * writer by getType() and parseInstructionString picks a reader by the leading number, so each
 * writer and reader pair must agree on separators and field order. Most forms are the type, "#",
 * then parameters, with "?" and "&" splitting the parameters further. An access point id with the
 * "o_" prefix is instead written hex-encoded after "=", and any string without "#" but with "="
 * goes straight to that reader. Free text is hex-encoded by toHex and fromHex, and a lock code is
 * Base64-encoded.
 */
package com.oblafen.common.Instruction;

import com.oblafen.common.definitions.InstructionTypes;

import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstructionParser {
    private static Logger mLog = LoggerFactory.getLogger(InstructionParser.class);

    /**
     * The instruction's class must match its type because each case casts to a class; a
     * SimpleInstruction built with the INSTALL_APPLICATIONS type would throw ClassCastException.
     * An unknown type gives null.
     */
    public static String generateInstructionString(Instruction instruction) {
        String instructionString;
        switch (instruction.getType()) {
            case InstructionTypes.GET_APPLICATIONS:
                instructionString = generateSimpleInstruction((SimpleInstruction) instruction);
                break;
            case InstructionTypes.INSTALL_APPLICATIONS:
                instructionString = generateInstallAppInstruction((InstallAppInstruction) instruction);
                break;
            case InstructionTypes.GET_ACCESSPOINT:
                instructionString = generateSimpleInstruction((SimpleInstruction) instruction);
                break;
            case InstructionTypes.ADD_ACCESSPOINT:
                instructionString = generateAddAccessPointInstruction((AddAPInstruction) instruction);
                break;
            case InstructionTypes.ADD_AP_PROFILE:
                instructionString = generateAddAPProfileInstruction((AddAPProfileInstruction) instruction);
                break;
            case InstructionTypes.EXCHANGE_SEND_SETTINGS:
                instructionString = generateExchangeSettingsInstruction((ExchangeSettingsInstruction) instruction);
                break;
            case InstructionTypes.DEVICE_LOCK_SETTINGS:
                instructionString = generateDeviceLockSettingsInstruction((LockDeviceSettingsInstruction) instruction);
                break;
            default:
                mLog.debug("Invalid Instruction ID");
                instructionString = null;

        }
        return instructionString;
    }

    public static Instruction parseInstructionString(String instrString) {
        Instruction instruction;
        String[] split;
        // The '#' test comes first, so a lock string whose Base64 ends in '=' padding still takes
        // the '#' path.
        if (instrString.contains("#")) {
            split = instrString.split("#");
        } else if (instrString.contains("=")) {
            split = instrString.split("=");
            // The part before '=' is not checked as a type; every string in the '=' form is read
            // as an "o_" access point.
            return (parseAddAccessPointInstruction(split[1]));
        } else{
            // With neither separator the array holds only the whole string, e.g. "5" gives ["5"].
            // That is enough for types without parameters, but a parameter type would read a
            // missing split[1] and throw ArrayIndexOutOfBoundsException.
            split = instrString.split("#");
        }
        // If the number cannot be parsed, type stays 0 and the switch below handles 0 like any
        // other value.
        int type = 0;
        try {
            type = Integer.parseInt(split[0]);
            if( mLog.isDebugEnabled() ) {
                mLog.debug("Instr type= " + type);
            }
        } catch (Exception e) {
            mLog.debug("Invalid instruction type");
        }

        switch (type) {
            case InstructionTypes.GET_APPLICATIONS:
                instruction = parseSimpleInstruction(type);
                break;
            case InstructionTypes.INSTALL_APPLICATIONS:
                instruction = parseInstallAppInstruction(split[1]);
                break;
            case InstructionTypes.GET_ACCESSPOINT:
                instruction = parseSimpleInstruction(type);
                break;
            case InstructionTypes.ADD_ACCESSPOINT:
                instruction = parseAddAccessPointInstructionUserAdded(split[1]);
                break;
            case InstructionTypes.ADD_AP_PROFILE:
                instruction = parseAddAPProfileInstruction(split[1]);
                break;
            case InstructionTypes.EXCHANGE_SEND_SETTINGS:
                instruction = parseExchangeSettingsInstruction(split[1]);
                break;
            case InstructionTypes.DEVICE_LOCK_SETTINGS:
                instruction = parseDeviceLockSettingsInstruction(split[1]);
                break;
            default:
                instruction = null;
        }

        return instruction;
    }

    /**
     * Writes "type#appId", e.g. app 42 gives "T#42", where T is the type number.
     */
    private static String generateInstallAppInstruction(InstallAppInstruction instruction) {
        StringBuilder generator = new StringBuilder();
        generator.append(instruction.getType()).append("#").append(instruction.getAppId());

        return generator.toString();
    }

    private static Instruction parseInstallAppInstruction(String params) {
        InstallAppInstruction instr = null;

        try {
            // The id is parsed as an int, so an id outside the int range fails here and null is
            // returned.
            int app = Integer.parseInt(params);
            instr = new InstallAppInstruction(app);
        } catch (Exception e) {
            mLog.debug("Invalid App ID");
        }

        return instr;
    }

    /**
     * Writes the type, then the id part, then "?" and the hex of the destination digits; id "i_5"
     * with destination 1 gives "T#5?31". An "o_" id is hex-encoded after "=" instead, and an id
     * with neither prefix gets no separator and no id part.
     */
    private static String generateAddAccessPointInstruction(AddAPInstruction instruction) {
        StringBuilder generator = new StringBuilder();
        generator.append(instruction.getType());
        if (instruction.getAccessPointID().startsWith("o_")) {
            generator.append("=");
            generator.append(toHex(instruction.getAccessPointID().substring(2)));
        } else if (instruction.getAccessPointID().startsWith("i_")) {
            generator.append("#");
            generator.append(instruction.getAccessPointID().substring(2));
        }

        generator.append("?");
        generator.append(toHex(Integer.toString(instruction.getDestination())));
        // Only destination_new carries a name; e.g. name "ab" appends "&6162".
        if (instruction.getDestination() == AddAPInstruction.accesspoint_destination_new) {
            generator.append("&").append(toHex(instruction.getDestinationName()));
        }

        return generator.toString();
    }

    /**
     * Each char becomes two hex digits of its ISO-8859-1 byte, e.g. "12" gives "3132", so fromHex
     * can round-trip it; a char outside ISO-8859-1 becomes "?".
     */
    private static String toHex(String pString) {
        StringBuffer lStringBuffer = new StringBuffer();
        byte[] lBytes = pString.getBytes(Charset.forName("ISO-8859-1"));
        for (int i = 0; i < lBytes.length; i++) {
            // & 0xFF turns the signed byte into 0..255, so %02x always prints exactly two digits.
            lStringBuffer.append(String.format("%02x", lBytes[i] & 0xFF));
        }
        return lStringBuffer.toString();
    }

    /**
     * Reverses toHex: each pair of hex digits becomes one char from 0 to 255, e.g. "3132" gives
     * "12". The division length / 2 drops an odd trailing digit, and a non-hex pair throws
     * NumberFormatException.
     */
    private static String fromHex(String pString) {
        StringBuffer lStringBuffer = new StringBuffer();

        for (int i = 0; i < pString.length() / 2; i++) {
            char lChar = (char) Integer.parseInt(pString.substring(i * 2, (i * 2) + 2), 16);
            lStringBuffer.append(lChar);
        }

        return lStringBuffer.toString();
    }

    /**
     * Reads the "=" form: a hex id, "?", a hex destination and an optional "&" hex name, restoring
     * the "o_" prefix.
     */
    private static Instruction parseAddAccessPointInstruction(String params) {
        AddAPInstruction instruction = null;
        String accessPointID;
        String countryID;
        int destination;
        String destinationName = "";

        String[] split = params.split("\\?");
        accessPointID = "o_" + fromHex(split[0]);
        // An empty id is only logged here, and parsing continues.
        if( accessPointID.length() == 2 ){
            mLog.debug( "Invalid AccessPoint instruction: AP contains nothing") ;
        }
        // countryID is the text between "o_" and the next "_" of the decoded id, e.g. "o_de_x"
        // gives "de"; if there is no further "_", it is the whole decoded id.
        countryID = accessPointID.split("_")[1];

        split = split[1].split("&");
        try {
            // E.g. "31" decodes to "1", which is destination_internet. Only 0..4 are accepted, and
            // anything else or a non-number returns null.
            destination = Integer.parseInt(fromHex(split[0]));
            if (destination < AddAPInstruction.accesspoint_destination_new || destination > AddAPInstruction.accesspoint_destination_intranet) {
                mLog.debug("Invalid AccessPoint instruction: destination=" + split[0]);
                return instruction;
            }
        } catch (NumberFormatException e) {
            mLog.debug("Invalid AccessPoint instruction: destination=" + split[0]);
            return instruction;
        }

        // The name is read whenever it is present, whatever the destination, although the writer
        // only emits it for destination_new.
        if (split.length == 2) {
            destinationName = fromHex(split[1]);
        }
        instruction = new AddAPInstruction(accessPointID, countryID, destination, destinationName);
        return instruction;
    }

        /**
         * Reads the "#" form of ADD_ACCESSPOINT. The id is kept raw with "i_" restored, and
         * countryID stays null because this form never carries it.
         */
        private static Instruction parseAddAccessPointInstructionUserAdded(String params) {
        AddAPInstruction instruction = null;
        String accessPointID;
        String countryID = null;
        int destination;
        String destinationName = "";

        String[] split = params.split("\\?");
            accessPointID = "i_" + split[0];
            // Unlike the "=" reader, this one returns null for an empty id.
            if( accessPointID.length() == 2 ){
                mLog.error( "Invalid AccessPoint instruction: AP contains nothing") ;
                return instruction;
            }

        // A params string without "?" leaves split with one element, so split[1] throws
        // ArrayIndexOutOfBoundsException.
        split = split[1].split("&");
        try {
            destination = Integer.parseInt(fromHex(split[0]));
            if (destination < AddAPInstruction.accesspoint_destination_new || destination > AddAPInstruction.accesspoint_destination_intranet) {
                mLog.debug("Invalid AccessPoint instruction: destination=" + split[0]);
                return instruction;
            }
        } catch (NumberFormatException e) {
            mLog.debug("Invalid AccessPoint instruction: destination=" + split[0]);
            return instruction;
        }

        if (split.length == 2) {
            destinationName = fromHex(split[1]);
        }
        instruction = new AddAPInstruction(accessPointID, countryID, destination, destinationName);
        return instruction;
    }

    /**
     * Reads the id after "#" as a long; non-numeric text is logged and gives null.
     */
    private static Instruction parseExchangeSettingsInstruction(String params) {
        long id;
        try {
            id = Long.parseLong(params);
        } catch (NumberFormatException e) {
            mLog.error("Invalid ExchangeSettings instruction: " + params);
            return null;
        }
        ExchangeSettingsInstruction instruction = new ExchangeSettingsInstruction(id);

        return instruction;
    }

    private static String generateExchangeSettingsInstruction(ExchangeSettingsInstruction instruction) {
        return instruction.getType() + "#" + instruction.getExchangeSettingsID();
    }

    private static Instruction parseSimpleInstruction(int type) {
        SimpleInstruction instr = new SimpleInstruction(type);

        return instr;
    }

    /**
     * Writes only the type number; parseSimpleInstruction rebuilds the instruction from that
     * number.
     */
    private static String generateSimpleInstruction(SimpleInstruction instruction) {
        return "" + instruction.getType();

    }

    /**
     * Writes "type#action". Except for REMOVE_LOCK_REQ and UNLOCK_DEVICE, it then adds "?" and the
     * fields joined by "&" in this order: lock code (LOCK_DEVICE only), code length, max attempts,
     * period, password quality. The reader expects the same order. E.g. SET_LOCK_REQUIREMENT with
     * length 4, attempts 5, period 30 and quality 0 gives "T#3?4&5&30&0".
     */
    private static String generateDeviceLockSettingsInstruction(LockDeviceSettingsInstruction instruction) {
        StringBuilder generator = new StringBuilder();
        generator.append(instruction.getType());
        generator.append("#");
        generator.append(instruction.getLockLevel().getType());
        if (instruction.getLockLevel() == LockDeviceSettingsInstruction.Action.REMOVE_LOCK_REQ || instruction.getLockLevel() == LockDeviceSettingsInstruction.Action.UNLOCK_DEVICE) {
            return generator.toString();
        } else {
            generator.append("?");
            // A line length of 0 produces unbroken Base64, so no line separator lands inside the
            // instruction string.
            Base64 encoder = new Base64(0);
            if (instruction.getLockLevel() == LockDeviceSettingsInstruction.Action.LOCK_DEVICE) {
                // Base64 output contains no "&", "?" or "#", so the encoded code cannot collide
                // with the separators.
                generator.append(encoder.encodeToString(instruction.getLockCode().getBytes(Charset.forName("ISO-8859-1"))));
                generator.append("&");
            }
            generator.append(instruction.getLockCodeLength()).append("&");
            generator.append(instruction.getLockMaxAttempts()).append("&");
            generator.append(instruction.getLockPeriod()).append("&");
            generator.append(instruction.getLockPwdQuality());
        }

        return generator.toString();
    }

    private static Instruction parseDeviceLockSettingsInstruction(String params) {
        LockDeviceSettingsInstruction lock = null;
        String[] split = params.split("\\?");

        LockDeviceSettingsInstruction.Action action;
        try {
            action = LockDeviceSettingsInstruction.Action.getAction(Integer.parseInt(split[0]));
        } catch (NumberFormatException e) {
            // only the type part is logged, the rest may carry the lock code
            mLog.error("Invalid Lock Instruction, not a number: " + split[0]);
            return lock;
        }

        // getAction returns null for any number other than 1..4, e.g. "9".
        if (action == null) {
            mLog.error("Invalid Instruction, Lock type == " + split[0]);
            return lock;
        } else {
            lock = new LockDeviceSettingsInstruction(action);
        }
        // These two actions carry no parameters, so nothing after "?" is read.
        if (lock.getLockLevel() == LockDeviceSettingsInstruction.Action.REMOVE_LOCK_REQ || lock.getLockLevel() == LockDeviceSettingsInstruction.Action.UNLOCK_DEVICE) {
            return lock;
        } else {
            int paramIndex = 0;
            // Neither failure is caught here: a missing "?" part throws
            // ArrayIndexOutOfBoundsException, and a non-numeric field below throws
            // NumberFormatException out of parseInstructionString.
            String[] parameters = split[1].split("&");
            if (lock.getLockLevel() == LockDeviceSettingsInstruction.Action.LOCK_DEVICE) {
                Base64 decoder = new Base64();
                // paramIndex moves past the code, so the four numbers start at index 1 for
                // LOCK_DEVICE and at index 0 otherwise.
                String pass = new String(decoder.decode(parameters[paramIndex++]), Charset.forName("ISO-8859-1"));
                lock.setLockCode(pass);
            }
            lock.setLockCodeLength(Integer.parseInt(parameters[paramIndex++]));
            lock.setLockMaxAttempts(Integer.parseInt(parameters[paramIndex++]));
            lock.setLockPeriod(Integer.parseInt(parameters[paramIndex++]));
            lock.setLockPwdQuality(Integer.parseInt(parameters[paramIndex++]));
        }

        return lock;
    }

    /**
     * Writes "type#profileID?" plus the hex of "1" or "0", e.g. profile 7 with replace gives
     * "T#7?31".
     */
    private static String generateAddAPProfileInstruction(AddAPProfileInstruction instruction) {
        StringBuilder generator = new StringBuilder();
        generator.append(instruction.getType());
        generator.append("#");
        generator.append(instruction.getProfileID());
        generator.append("?");
        generator.append(toHex(instruction.isReplace() ? ("1") : ("0")));
        return generator.toString();
    }

    private static Instruction parseAddAPProfileInstruction(String instruction) {
        AddAPProfileInstruction instruction1 = null;
        String[] params = instruction.split("\\?");
        // Exactly one "?" is required; more or fewer parts give null.
        if (params.length != 2) {
            mLog.debug("APProfile, Invalid parameter count: " + params.length);
            return instruction1;
        }
        try {
            long ID = Long.parseLong(params[0]);
            boolean replace = false;
            // Only a decoded "1" means replace; any other value, e.g. "30" decoding to "0", means
            // false.
            if (fromHex(params[1]).equals("1")) {
                replace = true;
            }
            instruction1 = new AddAPProfileInstruction(ID, replace);
        } catch (NumberFormatException ex) {
            mLog.error("APprofile, Invalid ID string " + params[0]);
        }
        return instruction1;
    }

}
