/*
 * Supplies the command creators that the base template runs for an asymmetric key exchange that
 * uses both a control session and a terminal session. The local chain requests the terminal
 * ephemeral exchange and then the terminal certificate exchange. The remote chain forwards the
 * card's ephemeral and certificate data. The final creator yields the SessionCrypto. Every command
 * takes its key number and global flag from the one shared parameters object: terminal values for
 * the local chain and final step, card values for the remote chain.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.TerminalAkeParameters;
import com.assaabloy.seos.access.commands.AuthenticatedKeyExchangeCommands;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.util.CommandCreator;

import java.util.Arrays;
import java.util.List;

import app.ble.session.SessionCrypto;

class TerminalAsymmetricAuthentication extends MultipleSessionMutualAuthenticationTemplate {
    /**
     * Holds the terminal and card key numbers and global-key flags that every step reads.
     */
    private final TerminalAkeParameters parameters;

    TerminalAsymmetricAuthentication(Session controlSession, SymmetricKeyPair sessionKeys, Session terminalSession, TerminalAkeParameters parameters) {
        super(controlSession, sessionKeys, terminalSession);
        this.parameters = parameters;
    }

    @Override
    List<CommandCreator<byte[], byte[]>> authenticationChain() {
        // List order is step order, so the ephemeral exchange must come before the certificate
        // exchange.
        return Arrays.asList(
                new CommandCreator<byte[], byte[]>() {
                    @Override
                    public Command<byte[]> create(byte[] ignored) {
                        // This step ignores its input, so it can open the chain with no earlier
                        // response.
                        return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.terminalEphemeralExchangeRequest(parameters.getTerminalKeyNumber(), parameters.getTerminalGlobalKey());
                    }
                },
                new CommandCreator<byte[], byte[]>() {
                    @Override
                    public Command<byte[]> create(byte[] eon) {
                        return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.terminalCertificateExchangeRequest(eon, parameters.getTerminalKeyNumber(), parameters.getTerminalGlobalKey());
                    }
                });
    }

    @Override
    CommandCreator<SessionCrypto, byte[]> finalCreator() {
        return new CommandCreator<SessionCrypto, byte[]>() {
            @Override
            public Command<SessionCrypto> create(byte[] gon) {
                // The bytes handed in by the template become the input of the request whose result
                // is the session crypto.
                return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.terminalSessionCryptoRequest(gon, parameters.getTerminalKeyNumber(), parameters.getTerminalGlobalKey());
            }
        };
    }

    @Override
    List<CommandCreator<byte[], byte[]>> remoteChain() {
        return Arrays.asList(
                new CommandCreator<byte[], byte[]>() {
                    @Override
                    public Command<byte[]> create(byte[] eph) {
                        // Remote steps use the card key number and flag, not the terminal ones.
                        return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.cardEphemeralExchangeForward(eph, parameters.getCardKeyNumber(), parameters.getCardGlobalKey());
                    }
                },
                new CommandCreator<byte[], byte[]>() {
                    @Override
                    public Command<byte[]> create(byte[] tckcb) {
                        return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.cardCertificateExchangeForward(tckcb, parameters.getCardKeyNumber(), parameters.getCardGlobalKey());
                    }
                });
    }
}
