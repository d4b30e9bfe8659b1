package com.assaabloy.mobilekeys.common.invitation;

/**
 * Checks on an invitation code, the one-time code an endpoint is set up with.
 * <p>
 * The code is sent to the server as a part of the setup URL, and it names the server environment it belongs to
 * (an environment code 0-15, see ExtendedEnvironment.fromCode). Where in the code the environment code stands is not
 * known from the code that uses this class, so {@link #environmentFromCode(String)} cannot read it: it throws, and a
 * setup without a configured environment stops there (ExtendedEnvironment.fromInvitationCode turns this into
 * UNKNOWN_INVITATION_CODE).
 */
public final class InvitationCode {

    private InvitationCode() {
    }

    /**
     * @return true when the code can be used for a setup: it is there and has characters. (No finer format rule is
     * known from the code that uses this class.)
     */
    public static boolean validateCodeFormat(String invitationCode) {
        return invitationCode != null && !invitationCode.isEmpty();
    }

    /**
     * @return the code of the environment the invitation code belongs to
     * @throws IllegalArgumentException if the code is not a valid invitation code or names no environment
     */
    public static int environmentFromCode(String invitationCode) {
        if (!validateCodeFormat(invitationCode)) {
            throw new IllegalArgumentException("Invalid invitation code");
        }
        throw new IllegalArgumentException("The environment of the invitation code is not known");
    }
}
