package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Setup command carrying an SKMS action.
 */
public class SkmsAction extends SetupCommand implements SkmsCommand {
    // The command to be executed in the applet.
    private int command;
    // Identifier of the function call
    private String functionCallId;
    // Identifier of the service
    private String serviceId;

    /**
     * The command type is passed in rather than fixed, so one class serves several SKMS setup
     * types.
     */
    public SkmsAction(SetupCommandType commandType, int command, String functionCallId, String serviceId) {
        super(commandType);
        this.command = command;
        this.functionCallId = functionCallId;
        this.serviceId = serviceId;
    }

    /**
     * These accessors satisfy SkmsCommand; the setters are not part of that interface.
     */
    @Override
    public int getCommand() {
        return command;
    }

    @Override
    public String getFunctionCallId() {
        return functionCallId;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setFunctionCallId(String functionCallId) {
        this.functionCallId = functionCallId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
