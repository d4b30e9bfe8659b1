/*
 * Setup command of type AKE that holds a list of command strings and a keep-session flag, both
 * replaceable after construction through setters.
 */
package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.List;

/**
 * Setup command carrying AKE commands to be executed by the app.
 */
public class AkeCommand extends SetupCommand {
    private List<String> commands;
    private boolean keepSession;

    public AkeCommand(String commandId, List<String> commands, boolean keepSession) {
        super(SetupCommandType.AKE);
        // The base constructor takes only the type, so the command id is set afterwards through
        // the inherited setter.
        this.setCommandId(commandId);
        this.commands = commands;
        this.keepSession = keepSession;
    }

    public List<String> getCommands() {
        return commands;
    }

    public boolean isKeepSession() {
        return keepSession;
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }

    public void setKeepSession(boolean keepSession) {
        this.keepSession = keepSession;
    }
}
