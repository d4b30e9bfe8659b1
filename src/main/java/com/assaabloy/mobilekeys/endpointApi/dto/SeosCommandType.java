package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Type of a SNMP command sent from the server. The first three (ISSUE, UPDATE, REVOKE) are the
 * mobile key changes that are reported after they ran.
 */
public enum SeosCommandType {
    ISSUE,
    UPDATE,
    REVOKE,
    POLL,
    UNINSTALL,
    MIGRATE
}
