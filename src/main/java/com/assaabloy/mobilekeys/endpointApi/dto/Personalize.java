package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.List;

/**
 * Data sent from an endpoint during setup to be committed into its SEOS.
 */
public class Personalize extends SetupCommand {
    // Personalization applet update instructions, one instruction per list item.
    private List<String> snmpApdus;

    /**
     * The command type is fixed to PERSONALIZE; only the APDU list varies.
     */
    public Personalize() {
        super(SetupCommandType.PERSONALIZE);
    }

    public List<String> getSnmpApdus() {
        return snmpApdus;
    }

    public void setSnmpApdus(List<String> snmpApdus) {
        this.snmpApdus = snmpApdus;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through this
     * object.
     */
    public Personalize withSnmpApdus(List<String> snmpApdus) {
        this.setSnmpApdus(snmpApdus);
        return this;
    }
}
