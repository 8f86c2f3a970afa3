/*
 * Holds the parameters of an ADD_ACCESSPOINT instruction, which InstructionParser turns into a
 * string and back. The accessPointID prefix "o_" or "i_" decides which of the two string forms the
 * parser writes, and the parser restores that prefix when reading. countryID is never written: the
 * parser derives it for "o_" ids and leaves it null for "i_" ids.
 */
package com.oblafen.common.Instruction;

import com.oblafen.common.definitions.InstructionTypes;

public class AddAPInstruction extends Instruction {
    /**
     * Destination codes. The parser accepts only 0..4, and only destination_new (0) carries
     * destinationName into the string.
     */
    public static final int accesspoint_destination_new = 0;
    public static final int accesspoint_destination_internet = 1;
    public static final int accesspoint_destination_WAP = 2;
    public static final int accesspoint_destination_MMS = 3;
    public static final int accesspoint_destination_intranet = 4;

    private String accessPointID;
    private String countryID;

    private int destination;
    private String destinationName;

    /**
     * The id passed here becomes getType() in the base class; the public constructor fixes it to
     * ADD_ACCESSPOINT.
     */
    private AddAPInstruction(int instructionID, String accessPointID,
                             String countryID, int destination, String destinationName) {
        super(instructionID);
        this.accessPointID = accessPointID;
        this.countryID = countryID;

        this.destination = destination;
        this.destinationName = destinationName;
    }

    public AddAPInstruction(String accessPointID, String countryID,
                            int destination, String destinationName) {
        this(InstructionTypes.BatchJob_Instructions.ADD_ACCESSPOINT.getType(), accessPointID,
                countryID, destination, destinationName);
    }

    public String getAccessPointID() {
        return accessPointID;
    }

    public void setAccessPointID(String accessPointID) {
        this.accessPointID = accessPointID;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public int getDestination() {
        return destination;
    }

    public void setDestination(int destination) {
        this.destination = destination;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

}
