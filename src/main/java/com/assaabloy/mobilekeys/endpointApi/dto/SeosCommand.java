package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.List;

/**
 * Data sent from an endpoint whenever a SNMP command needs to be executed.
 */
public class SeosCommand {
    // Identifies the specific command type so that the mobile app knows how to deal with it.
    private SeosCommandType seosCommandType;
    // Identifier of this command to be provided back with the next call.
    private String commandId;
    // Identifier of the credential (or CSK in case of provisioning) that is to be used with these APDUs.
    private String credentialOid;
    // A list of SNMP instructions that must be executed on the Secure Element.
    private List<String> snmpApdus;
    // Sub command identifier for this command.
    private String subCommand;
    // Time to wait before polling for more data
    private long pollIntervalMillis;

    public String getCommandId() {
        return commandId;
    }

    public String getCredentialOid() {
        return credentialOid;
    }

    /**
     * Defaults to 0 when the server leaves it unset.
     */
    public long getPollIntervalMillis() {
        return pollIntervalMillis;
    }

    /**
     * Unlike SetupCommand, this class holds its type in a mutable field, so it stays null until it
     * is set.
     */
    public SeosCommandType getSeosCommandType() {
        return seosCommandType;
    }

    public List<String> getSnmpApdus() {
        return snmpApdus;
    }

    public String getSubCommand() {
        return subCommand;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public void setCredentialOid(String credentialOid) {
        this.credentialOid = credentialOid;
    }

    public void setPollIntervalMillis(long pollIntervalMillis) {
        this.pollIntervalMillis = pollIntervalMillis;
    }

    public void setSeosCommandType(SeosCommandType seosCommandType) {
        this.seosCommandType = seosCommandType;
    }

    /**
     * The list is stored by reference without a copy; null stays null.
     */
    public void setSnmpApdus(List<String> snmpApdus) {
        this.snmpApdus = snmpApdus;
    }

    public void setSubCommand(String subCommand) {
        this.subCommand = subCommand;
    }

    /**
     * Every with-method mutates this instance and returns it rather than a copy, so a shared
     * SeosCommand changes for all holders.
     */
    public SeosCommand withCommandId(String commandId) {
        this.setCommandId(commandId);
        return this;
    }

    public SeosCommand withCredentialOid(String credentialOid) {
        this.setCredentialOid(credentialOid);
        return this;
    }

    public SeosCommand withPollIntervalMillis(long pollIntervalMillis) {
        this.setPollIntervalMillis(pollIntervalMillis);
        return this;
    }

    public SeosCommand withSeosCommandType(SeosCommandType seosCommandType) {
        this.setSeosCommandType(seosCommandType);
        return this;
    }

    public SeosCommand withSnmpApdus(List<String> snmpApdus) {
        this.setSnmpApdus(snmpApdus);
        return this;
    }

    public SeosCommand withSubCommand(String subCommand) {
        this.setSubCommand(subCommand);
        return this;
    }
}
