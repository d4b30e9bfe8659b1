package app.ble.session;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.endpointApi.dto.AkeCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.CommandStatus;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.assaabloy.mobilekeys.endpointApi.dto.PollForMoreData;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupAcknowledge;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommand;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.util.SeosConstants;
import com.common.text.util.StringConcat;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetupSession implements SessionProvider {

    private static final Logger log = LoggerFactory.getLogger(SetupSession.class);
    private final ApplicationProperty[] applicationProperties;
    private final ResultEventLogger eventLogger;
    private final SecureElementStateStore settingsStore;
    private final ConnectionContext readerContext;
    private final MobileKeysCallback callback;
    private final ApiClient apiClient;
    private final String invitationCode;
    private final Environment environment;
    private final Queue<PendingCommand> pendingCommands;
    private ReaderSession session;


    public SetupSession(Queue<PendingCommand> pendingCmds, Environment environment, ApiClient apiClient, String code,
                        MobileKeysCallback callback, ConnectionContext readerContext,  ResultSink resultSink,
                        SecureElementStateStore settingsStore, ApplicationProperty... applicationProperties) {
        this.pendingCommands = pendingCmds;
        this.environment = environment;
        this.apiClient = apiClient;
        this.callback = callback;
        this.invitationCode = code;
        this.readerContext = readerContext;
        this.settingsStore = settingsStore;
        this.applicationProperties = applicationProperties;
        this.eventLogger = new ResultEventLogger(resultSink);
    }

    private ApiResponse requestInvitation() throws SetupException {
        if (readerContext.getSession().getSeosId() == null) {
            readerContext.getSession().initSeosId();
        }
        Map<EndpointApiProperty, String> params = EndpointProperties.buildPropertiesFrom(readerContext, applicationProperties);
        ApiResponse response = apiClient.post(buildInvitationUrl(invitationCode),
                new Gson().toJson(params), ApiClient.ConnectionMode.INVITATION);
        eventLogger.logStatusCode(response.getStatusCode());
        if (response.getStatusCode() == 404 || response.getStatusCode() == 400) {
            throw new SetupException(TextCodec.decodeSimple("", '$', '\0'),
                    InternalErrorCode.UNKNOWN_INVITATION_CODE);
        }
        return response;
    }

    private ApiResponse sendQueuedCommand() {
        PendingCommand pendingCommand = pendingCommands.poll();
        return postCommand(pendingCommand.getUrl(), pendingCommand.getBody(), pendingCommand.getMode());
    }

    private String buildInvitationUrl(String invitationCode) {
        return MessageFormatter.formatTwoArgs(getBaseUrl(), invitationCode);
    }

    private void waitPollInterval(SetupCommand setupCommand) {
        try {
            Thread.sleep(((PollForMoreData) setupCommand).getPollIntervalMillis());
        } catch (InterruptedException e) {}
    }

    private TransactionResultNotifier errorResult(InternalErrorCode internalErrorCode, Exception e, int cmdSeq) {
        ApiException exception = new ApiException(internalErrorCode, e);
        eventLogger.logException(exception, cmdSeq);
        return new TransactionResultNotifier(callback, exception);
    }

    private SetupAcknowledge executeCommand(SetupCommand setupCommand, int cmdSeq) {
        switch (setupCommand.getCommandType()) {
            case POLL:
                waitPollInterval(setupCommand);
                return new SetupAcknowledge().withCommandStatus(CommandStatus.OK);

            case AKE:
                return processAkeCommand((AkeCommand) setupCommand, cmdSeq);

            default:
                throw new IllegalArgumentException(StringConcat.newBuilder(TextCodec.decodeSimple("", '\u00ab', '\u0005')).append(setupCommand.getCommandType()).toString());
        }
    }

    private void closeSession(int cmdSeq) {
        try {
            if (session != null && session.isSessionOpen()) {
                session.close();
            }
        } catch (Exception e) {
            ApiException exception = new ApiException(InternalErrorCode.UNKNOWN_ERROR, e);
            eventLogger.logException(exception, cmdSeq);
        }
    }

    @Override
    public Controllable getSessionConfig() {
        int cmdSeq = 0;
        try {
            ApiResponse response = fetchNextResponse();
            cmdSeq = 1;
            while (response.isSuccess() && response.hasReasonPhrase()) {
                response = processResponse(response, cmdSeq);
                cmdSeq++;
            }
            if (response.isSuccess()) {
                EndpointInfo endpointInfo = parseEndpointInfo(readerContext.getConnectionHandler());
                if (endpointInfo != null) {
                    eventLogger.logServer(endpointInfo.getServer());
                    settingsStore.saveSeosIdAt(endpointInfo.getSeosId(), System.currentTimeMillis());
                    settingsStore.saveDirectDownloadUrl(endpointInfo.getDirectDownloadURL());
                }
                settingsStore.setPendingUrl(null);
                eventLogger.logCompleted();
                return new TransactionResultNotifier(callback);
            }
            ApiException exception = new ApiException(InternalErrorCode.fromStatusCode(response.getStatusCode()),
                    TextCodec.decodeSimple("", (char) 163, '\u0001') + response.getStatusCode() + TextCodec.decodeSimple("", ',', '\0')
                            + response.getReasonPhrase());
            eventLogger.logException(exception, cmdSeq);
            return new TransactionResultNotifier(callback, exception);
        } catch (SetupException setupException) {
            return errorResult(SetupException.errorCodeOf(setupException), setupException, cmdSeq);
        } catch (Exception e2) {
            // SecureException reaches here undeclared from the API client
            InternalErrorCode code = e2 instanceof SecureException
                    ? InternalErrorCode.SERVER_COMMUNICATION_FAILED : InternalErrorCode.UNKNOWN_ERROR;
            return errorResult(code, e2, cmdSeq);
        } finally {
            closeSession(cmdSeq);
        }
    }

    private ApiResponse fetchNextResponse() throws SetupException {
        if (pendingCommands.isEmpty()) {
            return requestInvitation();
        }
        return sendQueuedCommand();
    }

    private ApiResponse processResponse(ApiResponse response, int cmdSeq) throws SetupException {
        SetupCommand command = SetupCommandJson.parse(response.getReasonPhrase());
        try {
            SetupAcknowledge ack = executeCommand(command, cmdSeq);
            ApiResponse nextResponse = postCommand(buildCommandUrl(
                    invitationCode, command.getCommandId()), new Gson().toJson(ack),
                    ApiClient.ConnectionMode.RESPONSE);
            eventLogger.logCommand(command, nextResponse.getStatusCode());
            return nextResponse;
        } catch (ApiException e) {
            ApiResponse nextResponse = postCommand(buildCommandUrl(invitationCode, command.getCommandId()),
                    new Gson().toJson(new SetupAcknowledge().withCommandStatus(CommandStatus.FAILED)),
                    ApiClient.ConnectionMode.RESPONSE);
            eventLogger.logCommandError(command, e.getErrorCode(), nextResponse.getStatusCode());
            throw new SetupException(e.getMessage(), e.getErrorCode());
        }
    }

    private EndpointInfo parseEndpointInfo(SeosSecureElement seosSecureElement) {
        try {
            return new EndpointInfoFactory(seosSecureElement, settingsStore, environment).fetchEndpointInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private String buildCommandUrl(String invitationCode, String commandId) {
        return MessageFormatter.formatOptionalTag(getBaseUrl(), invitationCode, commandId,
                readerContext.getSession().getSeosId());
    }

    private ApiResponse postCommand(String url, String body, ApiClient.ConnectionMode connectionMode) {
        // Stays queued until the call returns, so a failed request is resent on the next run
        pendingCommands.add(new PendingCommand(url, body, connectionMode));
        ApiResponse post = apiClient.post(url, body, connectionMode);
        pendingCommands.clear();
        return post;
    }

    private String getBaseUrl() {
        return environment.url();
    }

    private SetupAcknowledge processAkeCommand(AkeCommand akeCommand, int cmdSeq) {
        if (session == null || !session.isSessionOpen()) {
            session = readerContext.getConnectionHandler().openReaderSession(SeosConstants.getSeosAppletAid(), false);
        }
        List<String> arrayList = new ArrayList<>();
        for (String apduString : akeCommand.getCommands()) {
            ApduResult process = session.process(ApduCommand.parseHexString(apduString));
            if (!process.isValidStatus()) {
                throw new ApiException(InternalErrorCode.SECURE_ELEMENT_ERROR);
            }
            arrayList.add(process.toHexString());
        }
        if (!akeCommand.isKeepSession()) {
            closeSession(cmdSeq);
        }
        SetupAcknowledge acknowledge = new SetupAcknowledge();
        acknowledge.setCommandStatus(CommandStatus.OK);
        acknowledge.setResponseApdus(arrayList);
        return acknowledge;
    }

    private static class SetupException extends Exception {
        private final InternalErrorCode errorCode;

        public SetupException(String message, InternalErrorCode errorCode) {
            super(message);
            this.errorCode = errorCode;
        }

        public static InternalErrorCode errorCodeOf(SetupException setupException) {
            return setupException.errorCode;
        }
    }
}
