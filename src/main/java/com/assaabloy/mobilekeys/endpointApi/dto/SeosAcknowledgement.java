package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.List;

/**
 * Data sent as acknowledgement after receiving a command, to confirm that it was executed.
 */
public class SeosAcknowledgement {
    /**
     * Text of the acknowledgement; it is independent of commandStatus and either may be left null.
     */
    private String acknowledgement;
    // Set to OK when command is executed, FAILED otherwise
    private CommandStatus commandStatus;
    // Response to the previous command, one value per individual APDU.
    private List<String> responseApdus;

    public String getAcknowledgement() {
        return acknowledgement;
    }

    public CommandStatus getCommandStatus() {
        return commandStatus;
    }

    /**
     * One entry per executed APDU, so the list is expected to line up with the APDUs of the
     * command being acknowledged.
     */
    public List<String> getResponseApdus() {
        return responseApdus;
    }

    public void setAcknowledgement(String acknowledgement) {
        this.acknowledgement = acknowledgement;
    }

    public void setCommandStatus(CommandStatus commandStatus) {
        this.commandStatus = commandStatus;
    }

    public void setResponseApdus(List<String> responseApdus) {
        this.responseApdus = responseApdus;
    }

    /**
     * Each with-method sets one field and returns this, so a full acknowledgement can be built in
     * one chained expression.
     */
    public SeosAcknowledgement withAcknowledgement(String acknowledgement) {
        this.setAcknowledgement(acknowledgement);
        return this;
    }

    public SeosAcknowledgement withCommandStatus(CommandStatus commandStatus) {
        this.setCommandStatus(commandStatus);
        return this;
    }

    public SeosAcknowledgement withResponseApdus(List<String> responseApdus) {
        this.setResponseApdus(responseApdus);
        return this;
    }
}
