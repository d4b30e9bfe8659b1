package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Type of a setup command sent from the server; the command JSON carries it by name.
 */
public enum SetupCommandType {
    AKE,
    POLL,
    PERSONALIZE,
    CDM
}
