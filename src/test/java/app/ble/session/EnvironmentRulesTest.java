package app.ble.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.common.invitation.InvitationCode;

import org.junit.Test;

/**
 * Which server an endpoint talks to: environment codes, custom environments and invitation codes.
 */
public class EnvironmentRulesTest {

    @Test
    public void environmentCodesNameTheBuiltInServers() {
        assertSame(Environment.PROD, ExtendedEnvironment.fromCode(0));
        assertSame(Environment.INTEGRATION, ExtendedEnvironment.fromCode(5));
        assertSame(Environment.PROD, ExtendedEnvironment.fromDisplayName("Prod"));
        assertSame(Environment.NONE, ExtendedEnvironment.fromDisplayName("no such server"));
    }

    @Test
    public void theCustomCodeAndCodesOutsideTheRangeOrWithoutAServerAreRefused() {
        for (int code : new int[]{Environment.CUSTOM_ENVIRONMENT_CODE, -1, 16, 7}) {
            try {
                ExtendedEnvironment.fromCode(code);
                fail("code " + code + " was accepted");
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }

    @Test
    public void aConfiguredEnvironmentMustMatchTheCodeItIsCheckedAgainst() {
        ExtendedEnvironment.checkCode(5, Environment.INTEGRATION);
        try {
            ExtendedEnvironment.checkCode(0, Environment.INTEGRATION);
            fail("a code of another environment was accepted");
        } catch (ApiException e) {
            assertEquals(InternalErrorCode.UNKNOWN_INVITATION_CODE, e.getErrorCode());
        }
    }

    @Test
    public void aCustomEnvironmentHasTheCustomCodeAndNeedsAPinnedKey() {
        Environment custom = new Environment("https://keys.test/TransportService/", "Test", "sha256/AAAA");
        assertEquals(Environment.CUSTOM_ENVIRONMENT_CODE, custom.code());
        assertEquals("keys.test", custom.host());

        for (String pin : new String[]{"", "md5/AAAA"}) {
            try {
                new Environment("https://keys.test/", "Test", pin);
                fail("pin '" + pin + "' was accepted");
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }

    @Test
    public void anInvitationCodeMustBeThere() {
        assertTrue(InvitationCode.validateCodeFormat("K3Y5-C0DE"));
        assertFalse(InvitationCode.validateCodeFormat(""));
        assertFalse(InvitationCode.validateCodeFormat(null));
    }

    @Test
    public void anInvitationCodeWhoseEnvironmentCannotBeReadIsAnUnknownCode() {
        try {
            ExtendedEnvironment.fromInvitationCode("");
            fail("an empty invitation code named an environment");
        } catch (ApiException e) {
            assertEquals(InternalErrorCode.UNKNOWN_INVITATION_CODE, e.getErrorCode());
        }
    }
}
