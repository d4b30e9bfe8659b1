package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

import app.ble.session.SessionCrypto;

/**
 * Static factory for selection and authentication commands.
 *
 */
public final class SelectionCommands {
    /**
     * Helper class has no public constructor.
     */
    private SelectionCommands() {
    }

    /**
     * Seos Applet AID (Application Identifier) Selection for Seos Applet
     * see {@link com.assaabloy.seos.access.util.SeosConstants#getSeosAppletAid()}.
     *
     * @return the command
     */
    public static Command<Void> selectSeosByAID() {
        // Each call returns a new command instance; none of the factories here cache commands.
        return new SelectSeosAID();
    }

    /**
     * Execute Global Selection (GDF).
     * @return the command
     */
    public static Command<Void> selectGdf() {
        return new SelectGdf();
    }

    /**
     * Execute a selection of the GDF with response, securing the response
     * with the privacy keyset.
     *
     * @param privacyKeyset includes the key credential
     * @return the command
     */
    public static Command<SelectionResult> selectGdfWithPrivacy(PrivacyKeyset privacyKeyset) {
        return new SelectGdfWithPrivacy(privacyKeyset);
    }

    /**
     * Selection of an ADF with response and privacy.
     *
     * @param privacyKeyset with imported ADF key
     * @param oid requested, in the order you need to ADF to select
     * @param oids requested, in the order you need to ADF to select
     * @return the command
     */
    public static Command<SelectionResult> selectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... oids) {
        // The first OID comes first, followed by the varargs in order, giving at least one OID.
        return new SelectAdfWithPrivacy(privacyKeyset, oid, oids);
    }

    /**
     * Extended selection of an ADF with response and privacy.
     *
     * @param privacyKeyset with imported ADF key
     * @param oid requested, in the order you need to ADF to select
     * @param oids requested, in the order you need to ADF to select
     * @return the command
     */
    public static Command<SelectionResult> extendedSelectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... oids) {
        // Takes the same arguments as selectAdfWithPrivacy but builds AdminSelectAdfWithPrivacy
        // instead.
        return new AdminSelectAdfWithPrivacy(privacyKeyset, oid, oids);
    }

    /**
     * Mutual authentication.
     *
     * @param authenticationKeyset with Authentication key
     * @param randomICC incoming challenge from the other side in an mutual authentication
     *         communications
     * @param selectionResult for creating cryptographic applications with correct algorithm.
     * @param useUncompressedProtocol parameter for setting protocol
     * @return the command
     */
    public static Command<SessionCrypto> generalAuthenticateMutualAuthentication(
            SymmetricAuthenticationKeyset authenticationKeyset, byte[] randomICC,
            SelectionResult selectionResult, boolean useUncompressedProtocol) {
        // Throws SeosException when the keyset or selection result is null or randomICC is null or
        // empty, and draws fresh IFD randoms for each call.
        return new MutualAuthentication(authenticationKeyset, randomICC, selectionResult, useUncompressedProtocol);
    }

    /**
     * Get a GeneralAuthenticate challenge (R.ICC).
     * Take the returned response nonce (R.ICC) as argument to
     * General Authentication with Mutual Authentication.
     *
     * @param authenticationKeyset with Authentication key
     * @return the command
     * @see com.assaabloy.seos.access.commands.SelectionCommands#generalAuthenticateMutualAuthentication
     */
    public static Command<byte[]> generalAuthenticateGetChallenge(SymmetricAuthenticationKeyset authenticationKeyset) {
        // The challenge is returned unverified; use the pseudo-random variant when it has to match
        // a counter.
        return new GetChallenge(authenticationKeyset);
    }

    /**
     * Get a GeneralAuthenticate Pseudo Random Challenge (R.ICC)
     * and verify it against the given counter.
     *
     * @param authenticationKeyset with Authentication key
     * @param counter to be used as input for the challenge
     * @param selectionResult for creating cryptographic applications with correct algorithm.
     * @return the command
     * @see com.assaabloy.seos.access.commands.SelectionCommands#generalAuthenticatePseudoRandomAuthentication
     */
    public static Command<byte[]> generalAuthenticatePseudoRandomGetChallenge(SymmetricAuthenticationKeyset authenticationKeyset,
            short counter, SelectionResult selectionResult) {
        // The response must match the value derived from the counter and keys, otherwise
        // verification fails.
        return new PseudoRandomGetChallenge(authenticationKeyset, counter, selectionResult);
    }

    /**
     * Pseudo random authentication, derives the ICC randoms from the counter
     * and creates the session crypto.
     *
     * @param authenticationKeyset with Authentication key
     * @param counter the counter
     * @param selectionResult for creating cryptographic applications with correct algorithm.
     * @param useUncompressedProtocol parameter for setting protocol
     * @return the command
     */
    public static Command<SessionCrypto> generalAuthenticatePseudoRandomAuthentication(
            SymmetricAuthenticationKeyset authenticationKeyset, int counter, SelectionResult selectionResult,
            boolean useUncompressedProtocol) {
        // The counter is narrowed to a short inside the command, so it must match the short used
        // for the matching get-challenge.
        return new PseudoRandomAuthentication(authenticationKeyset, counter, selectionResult, useUncompressedProtocol);
    }
}
