package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * A command for an applet, identified by its service and function call.
 */
public interface SkmsCommand {
    int getCommand();

    String getFunctionCallId();

    String getServiceId();
}
