/*
 * Reply to a setup command carrying its status, one response per APDU, and a map of endpoint
 * properties keyed by EndpointApiProperty. Only the status has a chaining with-method; the map and
 * response list are set through plain setters.
 */
package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.List;
import java.util.Map;

public class SetupAcknowledge {
    private CommandStatus commandStatus;

    /**
     * Keys are enum constants; a raw property name maps to one through
     * EndpointApiProperty.fromValue.
     */
    private Map<EndpointApiProperty, String> propertyMap;

    // Response to the previous command, one value per individual APDU.
    private List<String> responseApdus;

    public CommandStatus getCommandStatus() {
        return commandStatus;
    }

    public Map<EndpointApiProperty, String> getPropertyMap() {
        return propertyMap;
    }

    public List<String> getResponseApdus() {
        return responseApdus;
    }

    public void setCommandStatus(CommandStatus commandStatus) {
        this.commandStatus = commandStatus;
    }

    public void setPropertyMap(Map<EndpointApiProperty, String> propertyMap) {
        this.propertyMap = propertyMap;
    }

    public void setResponseApdus(List<String> responseApdus) {
        this.responseApdus = responseApdus;
    }

    public SetupAcknowledge withCommandStatus(CommandStatus commandStatus) {
        this.setCommandStatus(commandStatus);
        return this;
    }
}
