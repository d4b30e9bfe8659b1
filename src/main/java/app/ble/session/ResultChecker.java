package app.ble.session;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.commands.CommandResult;

/**
 * Checks the status of a Seos command result.
 */
public final class ResultChecker {

    private ResultChecker() {
    }

    /**
     * Throws a SecureElementException carrying the message and the card's status word when the
     * command did not succeed.
     */
    public static void check(CommandResult result, String errorMessage) {
        if (result.status() != CommandResult.Status.SUCCESS) {
            throw new SecureElementException(errorMessage, result.statusWord());
        }
    }

    public static void checkResult(CommandResult result, String errorMessage) {
        check(result, errorMessage);
    }
}
