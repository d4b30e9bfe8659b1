/*
 * Runs one logical session with a card over an ApduConnection. The select method picks a directory
 * and stores its SelectionResult, then authenticate builds a mutual-authentication template and
 * stores the SessionCrypto it returns. establishSession and reSelect both call select before
 * authenticate, because the template reads the selectionResult that select has just stored.
 * execute turns each Command into APDUs through a fresh SingleCommandResponseParser, sends them,
 * and feeds the replies back through that same parser. The synchronized methods share
 * sessionCrypto, selectionResult and requireSecureMessaging, and isOpen stops execute and reSelect
 * once it is false.
 */
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.auth.MutualAuthenticationFactory;
import com.assaabloy.seos.access.auth.MutualAuthenticationTemplate;
import com.assaabloy.seos.access.commands.AkeInTerminalModeCommand;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.KekProtected;
import com.assaabloy.seos.access.commands.ResetFilesystemCommand;
import com.assaabloy.seos.access.commands.SelectionCommands;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ble.session.SecureChannelFactory;
import app.ble.session.SessionCrypto;

/**
 * Implementation of {@link Session}.
 */
class SessionImpl implements Session {

    private static final Logger LOGGER = LoggerFactory.getLogger(SessionImpl.class);

    /**
     * Never null: the constructor rejects null. Every APDU goes out through sendAndLog on this
     * connection.
     */
    private final ApduConnection connection;

    /**
     * Set from the card-global-key flag of the terminal parameters or from the keyset's
     * isGlobalKeyReference. When true, resetPreviousAuthenticationState keeps the current crypto
     * across a new selection.
     */
    private boolean globalAuthentication;
    // These are not final because they might change during re-selection
    private SessionCrypto sessionCrypto;
    /**
     * Passed to the authentication template and to chainAndSecureCommand on every execute. It is
     * written by select, resumeSession and setSelectionResult.
     */
    private SelectionResult selectionResult;
    /**
     * Recorded only after a selection succeeds, so it is null before the first one. The reset
     * check then treats a null value as not GDF.
     */
    private Select.Type selectionType;

    /**
     * Starts true and is cleared by close, which execute also calls after sending a
     * ResetFilesystemCommand. No method here sets it back to true.
     */
    private boolean isOpen = true;
    /**
     * Handed to each new response parser. reSelect can only turn it off, and resumeSession
     * overwrites it outright.
     */
    private boolean requireSecureMessaging;

    /**
     * Create new Session.
     *
     * @param connection represents physical connection to the SEOS "card"
     * @param requireSecureMessaging true if secure messaging should be enforced, false otherwise
     */
    SessionImpl(ApduConnection connection, boolean requireSecureMessaging) {
        if (connection == null) {
            throw new IllegalArgumentException(
                    "ApduConnection must be specified");
        }

        this.requireSecureMessaging = requireSecureMessaging;
        this.connection = connection;
    }

    // Authenticate with PICC within the current context of GDF/ADF.
    private void authenticate(final SessionParameters sessionParameters, final TerminalAkeParameters terminalAkeParameters) {
        // Terminal parameters take precedence over the keyset. When neither is present,
        // globalAuthentication keeps its previous value and no template is built.
        if (terminalAkeParameters != null) {
            globalAuthentication = terminalAkeParameters.getCardGlobalKey();
        } else if (sessionParameters.getAuthenticationKeyset() != null) {
            globalAuthentication = sessionParameters.getAuthenticationKeyset().isGlobalKeyReference();
        }

        // Must run after select, since the template is given the selectionResult that the
        // selection just stored.
        MutualAuthenticationTemplate template = createAuthenticationTemplate(sessionParameters, terminalAkeParameters, this, selectionResult);
        // A null template leaves sessionCrypto as it was, which is null if the preceding reset
        // cleared it. Later commands then go out without secure messaging, because the parser
        // needs non-null crypto.
        if (template != null) {
            sessionCrypto = template.authenticate();
        }
    }

    /**
     * Returns a terminal-mode template when terminal parameters are given, a keyset template when
     * only a keyset is given, and null when neither is.
     */
    private static MutualAuthenticationTemplate createAuthenticationTemplate(final SessionParameters sessionParameters,
                                                                             final TerminalAkeParameters terminalAkeParameters,
                                                                             final Session localSession,
                                                                             final SelectionResult selectionResult) {
        MutualAuthenticationTemplate template = null;

        if (terminalAkeParameters != null) {
            template = MutualAuthenticationFactory.createTerminalAuthentication(terminalAkeParameters.getTerminalSession(),
                                                                                sessionParameters.getKekKeyPair(),
                                                                                localSession,
                                                                                terminalAkeParameters);
        } else if (sessionParameters.getAuthenticationKeyset() != null) {
            // The first argument is the negation of isUseAkeAuthentication, which is true only for
            // an AsymmetricAuthenticationKeyset. A symmetric keyset therefore passes true.
            template = MutualAuthenticationFactory.createTemplate(!sessionParameters.isUseAkeAuthentication(),
                                                                  localSession,
                                                                  sessionParameters.getKekKeyPair(),
                                                                  sessionParameters.getAuthenticationKeyset(),
                                                                  selectionResult,
                                                                  sessionParameters.isUseTestVectors(),
                                                                  sessionParameters.isTerminalPrivacyDisabled(),
                                                                  sessionParameters.isUseDynamicKek());
        }
        return template;
    }

    @SuppressWarnings("squid:S1166")
    private <T> CommandResult<T> doTerminalAuthentication(final Command<T> command) {
        // The cast holds because execute calls this method only for an AkeInTerminalModeCommand.
        final AkeInTerminalModeCommand cmd = (AkeInTerminalModeCommand) command;
        final TerminalAkeParameters parameters = cmd.getParameters();
        final SeosConnection cardSeosConnection = parameters.getCardSeosConnection();

        try {
            // The terminal session must be stored before the card session is established.
            // createAuthenticationTemplate reads it back through getTerminalSession.
            parameters.setTerminalSession(this);
            final Session cardSession = cardSeosConnection.establishCardSession(parameters);
            // No APDU is sent by this session here. The card Session itself becomes the response
            // data, cast to T.
            return new CommandResult<>(StatusWord.NO_ERROR, (T) cardSession);
        } catch (final SessionException ex) {
            // The checked SessionException is rewrapped as a SeosException, which execute lets
            // propagate to its caller.
            throw new SeosException("Failed to perform terminal connection", ex);
        }
    }

    /**
     * Feeds the responses to the parser in order; only the last may complete the result and no
     * earlier one may. For example, a command chained into 2 APDUs sets the parser's count to 2:
     * the first valid reply leaves 1 and is partial, and the second reaches 0 and returns the full
     * result. An error reply is reported as full at once, and sendCommands stops after it, so no
     * extra reply follows.
     */
    private <T> CommandResult<T> processResponses(final SingleCommandResponseParser<T> responseParser, final Command<T> command,
                                                  final List<ApduResult> responses) {


        PartialCommandResult<T> cmdResponse = null;
        final Iterator<ApduResult> it = responses.iterator();

        while (it.hasNext()) {
            final ApduResult apduResponse = it.next();
            cmdResponse = responseParser.appendAndDecryptResponse(command, apduResponse);
            if (cmdResponse.isPartial() && !it.hasNext()) {
                throw new SeosException("Command expected more APDU responses, but none were available");
            }
            if (!cmdResponse.isPartial() && it.hasNext()) {
                throw new SeosException("Command does not expect more APDU responses, but there are more responses available");
            }
        }

        // An empty response list, as from an empty command list, yields a result with UNKNOWN
        // status.
        return cmdResponse != null ? cmdResponse.result() : new CommandResult<>(StatusWord.UNKNOWN);
    }

    /**
     * Crypto is dropped only when a non-global key was used and the previous selection was not
     * GDF. Crypto from a global key or a GDF selection carries over into the next selection.
     */
    private void resetPreviousAuthenticationState() {
        if (sessionCrypto != null && !globalAuthentication && selectionType != Select.Type.GDF) {
            sessionCrypto = null;
            globalAuthentication = false;
        }
    }

    @SuppressWarnings("squid:S1166")
    @SneakyThrows
    // Select and authenticate.
    private void select(final SessionParameters parameters) {
        try {
            // Runs before the selection commands, so a failed select still leaves the crypto
            // cleared. The selection commands go through execute, so any crypto that survives the
            // reset is applied to them.
            resetPreviousAuthenticationState();
            final CommandResult<SelectionResult> adfSelect;
            switch(parameters.getSelect().type()) {
                case ADF:
                    // Select ADF
                    adfSelect = execute(SelectionCommands.selectAdfWithPrivacy(parameters.getPrivacyKeyset(), parameters.getSelect().adfOid(), parameters.getSelect().additionalAdfOids()));
                    verifyCommandResult(adfSelect, SessionException.Phase.SELECT_DF, "Failed to select ADF");
                    selectionResult = adfSelect.responseData();
                    break;
                case GDF:
                    // Select GDF
                    final CommandResult<SelectionResult> gdfSelect = execute(SelectionCommands.selectGdfWithPrivacy(parameters.getPrivacyKeyset()));
                    verifyCommandResult(gdfSelect, SessionException.Phase.SELECT_DF, "Failed to select GDF");
                    selectionResult = gdfSelect.responseData();
                    break;
                case GDF_ADF_FL:
                    // Select GDF
                    final CommandResult<SelectionResult> gdfSelectWithFileList = execute(SelectionCommands.selectGdfWithPrivacy(parameters.getPrivacyKeyset()));
                    verifyCommandResult(gdfSelectWithFileList, SessionException.Phase.SELECT_DF, "Failed to select GDF");

                    // Select GDF again
                    verifyCommandResult(execute(SelectionCommands.selectGdf()), SessionException.Phase.SELECT_DF, "Failed to select GDF");
                    selectionResult = gdfSelectWithFileList.responseData();
                    break;
                case EXTENDED_ADF:
                    // Select ADF
                    adfSelect = execute(SelectionCommands.extendedSelectAdfWithPrivacy(parameters.getPrivacyKeyset(), parameters.getSelect().adfOid(), parameters.getSelect().additionalAdfOids()));
                    verifyCommandResult(adfSelect, SessionException.Phase.SELECT_DF, "Failed to select ADF");
                    selectionResult = adfSelect.responseData();
                    break;
                default:
                    throw new IllegalStateException("Unknown selection type");
            }

            // Reached only when the selection succeeded. On failure the previous type stays in
            // place.
            selectionType = parameters.getSelect().type();
        } catch (final SeosException ex) {
            // Only SeosException is converted here. A SessionException from verifyCommandResult
            // propagates unchanged through @SneakyThrows.
            throw new SessionException(SessionException.Phase.SELECT_DF, "Failed to select " + parameters.getSelect().type(), ex);
        }
    }

    /**
     * Fails with a SeosException carrying the command's hex form when the connection returns null,
     * so callers never see a null result.
     */
    private ApduResult sendAndLog(final ApduCommand cmd) {
        final long t1 = System.currentTimeMillis();
        final ApduResult result = connection.send(cmd);
        final long t2 = System.currentTimeMillis();
        final Long elapsed = t2 - t1;

        if (result == null) {
            throw new SeosException("ApduConnection returned null while sending command" + cmd.toHexString());
        }

        return result;
    }

    // Send a sequence of commands and handle possible chaining and more data messages
    private List<ApduResult> sendCommands(final List<ApduCommand> commands) {
        final List<ApduResult> results = new ArrayList<>();

        for (final ApduCommand cmd : commands) {
            ApduCommand currentCmd = cmd;

            // Write command and get response, repeat as long as more data is available in the response
            ApduResult response;
            boolean moreData;
            do {
                response = sendAndLog(currentCmd);
                results.add(response);
                if (!response.isMoreDataStatus()) {
                    moreData = false;
                } else {
                    moreData = true;
                    currentCmd = SeosApduFactory.getResponseCommand(response.status());
                }
            } while (moreData);

            // Only the last reply of a follow-up chain decides whether the remaining commands are
            // skipped.
            if (response.isErrorStatus()) {
                break;
            }
        }
        return results;
    }

    private void verifyCommandResult(final CommandResult<?> result, final SessionException.Phase phase, final String msg) throws SessionException {
        // Any status other than SUCCESS fails, tagged with the caller's phase.
        if (result.status() != CommandResult.Status.SUCCESS) {
            throw new SessionException(phase, msg);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        // Only clears the flag. No APDU is sent and the connection is not touched.
        isOpen = false;
    }

    /**
     * Establishes LOGICAL connection to PICC.
     *
     * @param parameters parameters necessary for session establishment, cannot be null
     */
    synchronized void establishSession(final SessionParameters parameters, final TerminalAkeParameters terminalAkeParameters) {
        // Selection must come first, because authentication uses the selectionResult it stores.
        select(parameters);
        authenticate(parameters, terminalAkeParameters);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("squid:S1166")
    public synchronized <T> CommandResult<T> execute(final Command<T> command) {
        if (!isOpen) {
            throw new IllegalStateException("Session is closed");
        }

        try {
            // Terminal-mode commands are handled before any KEK or secure messaging is applied,
            // and they send nothing on this connection.
            if (command instanceof AkeInTerminalModeCommand) {
                return doTerminalAuthentication(command);
            }

            // The KEK is applied only once authentication has produced crypto.
            if (command instanceof KekProtected && sessionCrypto != null) {
                sessionCrypto.applyKek((KekProtected) command);
            }

            // A fresh parser per command means the read buffer and expected-reply count of one
            // command never leak into the next.
            final SingleCommandResponseParser<T> responseParser = new SingleCommandResponseParser<>(sessionCrypto, requireSecureMessaging);
            final List<ApduResult> apduResponses = sendCommands(responseParser.chainAndSecureCommand(command, selectionResult));

            if (command instanceof ResetFilesystemCommand) {
                // The session closes after the reset command is sent but before its replies are
                // parsed, so this call still returns a result while later calls fail.
                close();
            }

            return processResponses(responseParser, command, apduResponses);
        } catch (final IOException ex) {
            throw new SeosException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void reSelect(final SessionParameters parameters) {
        if (!isOpen) {
            throw new IllegalStateException("Session is closed");
        }

        select(parameters);
        // With no terminal parameters, re-authentication can only take the keyset route.
        authenticate(parameters, null);

        // Re-selection to a less secure environment
        requireSecureMessaging = requireSecureMessaging && !parameters.isSecureMessagingDisabled();
    }

    /**
     * Installs selection and crypto from an earlier establishment without sending any APDU.
     * selectionType and globalAuthentication are left as they were.
     */
    synchronized void resumeSession(final SelectionResult selectionResult, final SessionEstablishmentResult result, final boolean requireSecureMessaging) {
        this.selectionResult = selectionResult;
        this.sessionCrypto = SecureChannelFactory.fromResult(result);
        this.requireSecureMessaging = requireSecureMessaging;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized SelectionResult selectionResult() {
        return selectionResult;
    }

    /**
     * Overwrites the selection without sending any command or re-authenticating.
     */
    synchronized void setSelectionResult(final SelectionResult selectionResult) {
        this.selectionResult = selectionResult;
    }

    /**
     * Replaces the crypto used for KEK application and secure messaging on later commands.
     */
    synchronized void setSessionCrypto(final SessionCrypto sessionCrypto) {
        this.sessionCrypto = sessionCrypto;
    }
}
