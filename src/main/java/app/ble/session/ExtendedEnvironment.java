package app.ble.session;

import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.common.invitation.InvitationCode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExtendedEnvironment extends Environment {

    private static final int MAX_CODE = 15;
    private static final ExtendedEnvironment ENV_ONE = new ExtendedEnvironment(TextCodec.decodeSimple("", 'c', '\u0001'),
            TextCodec.decodeSimple("", 'M', '\u0002'), 1, TextCodec.decodeText("", '\u0099', '\u00ed', '\u0001'));
    private static final ExtendedEnvironment ENV_TWO = new ExtendedEnvironment(TextCodec.decodeText("", '\u00e2', '\u00b4', '\u0003'),
            TextCodec.decodeText("", '\u00b2', '\u00a3', '\u0003'), 2, TextCodec.decodeText("", '\u0091', '\u00b8', '\u0001'));
    private static final ExtendedEnvironment ENV_THREE = new ExtendedEnvironment(TextCodec.decodeSimple("", '\u00ed', '\u0001'),
            TextCodec.decodeSimple("", '\u009a', '\u0003'), 3, TextCodec.decodeText("", ';', '#', '\u0001'));
    private static final ExtendedEnvironment ENV_SIX = new ExtendedEnvironment(TextCodec.decodeSimple("", '\u0092', '\u0002'),
            TextCodec.decodeSimple("", '\u00d0', '\u0001'), 6, TextCodec.decodeText("", '\u00b7', 'U', '\u0002'));
    public static final List<Environment> ALL_ENVIRONMENTS = Collections.unmodifiableList(Arrays.asList(
            Environment.PROD,
            Environment.INTEGRATION,
            ENV_SIX,
            ENV_ONE,
            ENV_TWO,
            ENV_THREE
    ));

    private ExtendedEnvironment(String trustedFqdn, String untrustedFqdn, int code, String description) {
        super(trustedFqdn, untrustedFqdn, code, description);
    }

    public ExtendedEnvironment(String trustedFqdn, String untrustedFqdn, String description) {
        super(trustedFqdn, untrustedFqdn, description);
    }

    /**
     * Convert an invitation code to an environment
     * @param invitationCode invitation code
     * @return environment
     * @throws ApiException if the invitation code is not valid
     */
    public static Environment fromInvitationCode(String invitationCode) {
        try {
            return fromCode(InvitationCode.environmentFromCode(invitationCode));
        } catch (IllegalArgumentException e) {
            throw new ApiException(InternalErrorCode.UNKNOWN_INVITATION_CODE);
        }
    }

    /**
     * Check the environment code in the invitation code matches the configured environment
     * @param environment environment
     * @param invitationCode invitation code
     * @throws ApiException if the environment codes do not match
     */
    public static void checkInvitationCode(Environment environment, String invitationCode) {
        checkCode(InvitationCode.environmentFromCode(invitationCode), environment);
    }

    /**
     * Check the environment code in the personalized endpoint info matches the configured
     * environment
     * @param environment environment
     * @param endpointInfo personalized endpoint info
     * @throws ApiException if the environment codes do not match
     */
    public static void checkPersonalizedEndpoint(Environment environment, EndpointInfo endpointInfo) {
        if (endpointInfo.isPersonalized() && endpointInfo.getValue() != environment.code()) {
            throw new ApiException(InternalErrorCode.UNKNOWN_INVITATION_CODE);
        }
    }

    /**
     * Get the environment with the given code
     * @param code code for the environment to return
     * @return configured environment with the specified code
     * @throws IllegalArgumentException if the code is invalid or set to an unknown environment
     */
    public static Environment fromCode(int code) {
        if (code == 4) {
            throw new IllegalArgumentException(TextCodec.decodeSimple("", '|', '\u0004'));
        }

        if (code < 0 || code > MAX_CODE) {
            throw new IllegalArgumentException(TextCodec.decodeSimple("", '\f', '\u0004'));
        }

        Environment environment = null;
        for (Environment availableEnvironment : ALL_ENVIRONMENTS) {
            if (availableEnvironment.code() == code) {
                environment = availableEnvironment;
            }
        }

        if (environment == null) {
            throw new IllegalArgumentException(TextCodec.decodeSimple("", '!', '\0') + code);
        }

        return environment;
    }

    /**
     * Check the given environment code matches the given environment
     * @param code environment code
     * @param environment environment
     * @throws ApiException if the environment codes do not match
     */
    public static void checkCode(int code, Environment environment) {
        if (code != environment.code()) {
            throw new ApiException(InternalErrorCode.UNKNOWN_INVITATION_CODE);
        }
    }

    /**
     * Get the environment with the given display name
     * @param displayName the name to search for
     * @return environment if found, otherwise NONE
     */
    public static Environment fromDisplayName(String displayName) {
        Environment result = Environment.NONE;
        for (Environment available : ALL_ENVIRONMENTS) {
            if (available.displayName().equals(displayName)) {
                result = available;
            }
        }
        return result;
    }
}
