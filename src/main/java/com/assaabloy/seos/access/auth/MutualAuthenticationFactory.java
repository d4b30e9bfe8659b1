/*
 * Chooses the authentication strategy. When isSymmetric is true, SymmetricAuthentication receives
 * the selection result and chaining flag; otherwise AsymmetricAuthentication receives the
 * terminal-privacy and dynamic-KEK flags, so each flag matters only in its own branch. The
 * two-session terminal variant is built separately from a local session, a remote session and
 * TerminalAkeParameters.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.TerminalAkeParameters;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;

public class MutualAuthenticationFactory {

    public static MutualAuthenticationTemplate createTemplate(boolean isSymmetric, Session session, SymmetricKeyPair kekKeyPair, AuthenticationKeyset authenticationKeyset, SelectionResult selectionResult, boolean disableChaining,
            boolean isTerminalPrivacyDisabled, boolean isUseDynamicKek) {
        if (isSymmetric) {
            return new SymmetricAuthentication(session, kekKeyPair, authenticationKeyset, selectionResult, disableChaining);
        }
        return new AsymmetricAuthentication(session, kekKeyPair, authenticationKeyset, isTerminalPrivacyDisabled, isUseDynamicKek);
    }

    public static MutualAuthenticationTemplate createTerminalAuthentication(Session localSession, SymmetricKeyPair kekKeyPair, Session remoteSession, TerminalAkeParameters terminalAkeParameters) {
        return new TerminalAsymmetricAuthentication(localSession, kekKeyPair, remoteSession, terminalAkeParameters);
    }

}
