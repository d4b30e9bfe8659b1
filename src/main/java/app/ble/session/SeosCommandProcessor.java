package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.ProgressType;
import com.assaabloy.mobilekeys.api.secureelement.AsynchronousUninstallParameters;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.endpointApi.dto.CommandStatus;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosAcknowledgement;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommandType;
import com.google.gson.Gson;

import java.util.Collections;

public abstract class SeosCommandProcessor extends BaseSessionTask {
    public final String applicationId;
    public final String deviceId;
    private final SeosSecureElement secureElementConnection;
    private final SecureElementStateStore stateStore;
    private final ResultSink taskQueue;

    public SeosCommandProcessor(String applicationId2, String deviceId2, SecureElementStateStore stateStore2, ApiClient connectionContext, SeosSecureElement secureElementConnection2, MobileKeysCallback callback, ResultSink taskQueue2) {
        super(connectionContext, callback);
        this.applicationId = applicationId2;
        this.deviceId = deviceId2;
        this.stateStore = stateStore2;
        this.secureElementConnection = secureElementConnection2;
        this.taskQueue = taskQueue2;
    }

    // Dispatches on the enum's declaration order.
    private void enqueueTaskForCommand(SeosCommandType type) {
        switch (type.ordinal()) {
            case 0:
                this.taskQueue.accept(new IssueEvent());
                return;
            case 1:
                this.taskQueue.accept(new UpdateEvent());
                return;
            case 2:
                this.taskQueue.accept(new RevokeEvent());
                return;
            default:
                return;
        }
    }

    private void pause(long delayMillis) {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
        }
    }

    private String computeCommandToken(String commandId) {
        return MessageFormatter.formatOptionalSuffix(this.applicationId, this.deviceId, commandId, this.stateStore.currentStateToken());
    }

    public String getStateToken() {
        return this.stateStore.currentStateToken();
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public void markCompleted() {
        this.stateStore.recordCompletion(this.deviceId, System.currentTimeMillis());
    }

    @Override
    public BaseSessionTask.ResponsePair parseCommand(String responseData) throws BaseSessionTask.CommandException {
        SeosCommand command = new Gson().fromJson(responseData, SeosCommand.class);
        notifyProgress(ProgressType.fromCommandType(command.getSeosCommandType()));
        String stateToken = computeCommandToken(command.getCommandId());
        if (command.getSeosCommandType() == SeosCommandType.POLL) {
            pause(command.getPollIntervalMillis());
            return new BaseSessionTask.ResponsePair(new Gson().toJson(new SeosAcknowledgement().withCommandStatus(CommandStatus.OK).withResponseApdus(Collections.emptyList())), stateToken);
        }
        CommandList commandList = CommandList.fromHexStrings(command.getSnmpApdus());
        SeosAcknowledgement acknowledgement = new SeosAcknowledgement().withCommandStatus(CommandStatus.OK).withResponseApdus(this.secureElementConnection.executeScript(commandList).getResponseApdus());
        if (command.getSeosCommandType() == SeosCommandType.UNINSTALL) {
            SecureElementConnection.UninstallResult uninstallResult = this.secureElementConnection.uninstallApplet(new AsynchronousUninstallParameters(stateToken, new Gson().toJson(acknowledgement)));
            if (uninstallResult == SecureElementConnection.UninstallResult.ASYNCHRONOUS) {
                throw new BaseSessionTask.CommandException(TextCodec.decodeText("",
        '\u0096', 'w', '\u0002'), null);
            }
            if (uninstallResult != SecureElementConnection.UninstallResult.OK) {
                acknowledgement.setCommandStatus(CommandStatus.FAILED);
            }
        }
        enqueueTaskForCommand(command.getSeosCommandType());
        return new BaseSessionTask.ResponsePair(new Gson().toJson(acknowledgement), stateToken);
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    @Override
    public abstract ApiResponse createSession(ApiClient connectionContext) throws SecureException;
}
