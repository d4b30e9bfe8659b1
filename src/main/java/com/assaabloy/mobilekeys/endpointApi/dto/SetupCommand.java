package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Setup message sent from the server to the app during setup or update operations.
 */
public abstract class SetupCommand {
    /**
     * Identifier of message. Used by the app to identify command and add it to acknowledgement.
     */
    private String commandId;

    /**
     * If true, the response should also include the endpoint properties.
     */
    private boolean shouldIncludeEndpointProperties;

    /**
     * Type of command to be executed.
     */
    private final SetupCommandType commandType;

    /**
     * The command type is final and can only be chosen at construction, so subclasses fix it in
     * their own constructors.
     */
    public SetupCommand(SetupCommandType commandType) {
        this.commandType = commandType;
    }

    public String getCommandId() {
        return commandId;
    }

    public SetupCommandType getCommandType() {
        return commandType;
    }

    public boolean isShouldIncludeEndpointProperties() {
        return shouldIncludeEndpointProperties;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public void setShouldIncludeEndpointProperties(boolean shouldIncludeEndpointProperties) {
        this.shouldIncludeEndpointProperties = shouldIncludeEndpointProperties;
    }

    /**
     * The cast is unchecked: assigning the result to a different subclass type compiles but throws
     * ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends SetupCommand> T withCommandId(String commandId) {
        this.setCommandId(commandId);
        return (T) this;
    }
}
