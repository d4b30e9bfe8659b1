/*
 * Two-valued outcome of an executed command, reported back in acknowledgements.
 */
package com.assaabloy.mobilekeys.endpointApi.dto;

public enum CommandStatus {
    OK,
    FAILED
}
