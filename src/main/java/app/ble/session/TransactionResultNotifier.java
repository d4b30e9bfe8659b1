/*
 * Reports the outcome of a transaction to a MobileKeysCallback when started: a supplied
 * ApiException is wrapped in a MobileKeysException and sent to the failure handler; otherwise the
 * completion handler is called.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

public class TransactionResultNotifier implements Controllable {

    private final MobileKeysCallback callback;
    private final ApiException error;

    /**
     * With no error given, start always reports completion.
     */
    public TransactionResultNotifier(final MobileKeysCallback callback) {
        this(callback, null);
    }

    public TransactionResultNotifier(final MobileKeysCallback callback, final ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void start() {
        if (error != null) {
            final MobileKeysException exception = new MobileKeysException(error.getErrorCode(), error.getCause(), error.getErrorStatus());
            callback.handleMobileKeysTransactionFailed(exception);
        } else {
            callback.handleMobileKeysTransactionCompleted();
        }
    }

    @Override
    public boolean isActive() {
        // True exactly when start takes the completion path.
        return error == null;
    }
}
