package app.ble.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnectionException;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A transaction whose task step throws, run through MobileKeysImpl and the TaskDispatcher the SDK builds for it.
 */
public class TaskFailureTest {

    @Test
    public void aStepThatThrowsReachesTheCallersCallbackAsAFailure() throws Exception {
        // A vault that cannot be opened: listing the keys for the readback step throws
        SecureElementConnection vault = (SecureElementConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SecureElementConnection.class}, (proxy, method, args) -> {
                    // Only open throws, so any step that opens the vault fails with a
                    // SecureElementConnectionException.
                    if (method.getName().equals("open")) {
                        throw new SecureElementConnectionException("vault gone", new IOException());
                    }
                    // Boolean methods get false, because a null from a proxy for a primitive
                    // return would throw on unboxing; other methods get null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // Reports no endpoint info at all.
        EndpointInfoFactory noEndpoint = new EndpointInfoFactory(null, null, null) {
            @Override
            public EndpointInfo fetchEndpointInfo() {
                return null;
            }
        };
        // isReady answers false, and every other listener call returns null.
        SessionListener notConnected = (SessionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SessionListener.class}, (proxy, method, args) -> method.getName().equals("isReady") ? false : null);
        ResultSink sink = (ResultSink) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ResultSink.class}, (proxy, method, args) -> null);
        MobileKeysImpl mobileKeys = new MobileKeysImpl(new SeosSecureElement(vault, () -> { }), new TaskDispatcher(Runnable::run),
                null, null, sink, null, notConnected, null, null, noEndpoint, Runnable::run, null, () -> { });

        // Completed by either callback method; the 5 s bound on get keeps the test from hanging if
        // no callback ever comes.
        CompletableFuture<MobileKeysException> outcome = new CompletableFuture<>();
        mobileKeys.applicationStartup(new MobileKeysCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
                outcome.complete(null);
            }

            @Override
            public void handleMobileKeysTransactionFailed(MobileKeysException exception) {
                outcome.complete(exception);
            }
        });

        // The exception thrown by open reaches the caller as INTERNAL_ERROR.
        assertEquals(MobileKeysApiErrorCode.INTERNAL_ERROR, outcome.get(5, TimeUnit.SECONDS).getErrorCode());
    }

    @Test
    public void aTaskThatKeepsFailingEndsAfterItsLastAttempt() throws Exception {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The supplier returns EMPTY_RESULT on every attempt, so no attempt can succeed.
        RetryingTask task = new RetryingTask(scheduler, () -> RetryingTask.EMPTY_RESULT, new RetryPolicy(1, 1, 2, TimeUnit.MILLISECONDS));
        // The task's first run happens on the same scheduler it was given; get waits at most 5 s
        // for its final result.
        scheduler.execute(task);

        assertFalse(task.get(5, TimeUnit.SECONDS).success);
        // Shut down so that the scheduler's thread does not outlive the test.
        scheduler.shutdown();
    }

    @Test
    public void aSessionThatFailsToOpenClosesTheConnectionItOpened() {
        // Open state of the fake card: open sets it, close clears it, and isConnectionOpen reports
        // it.
        boolean[] open = {false};
        SecureElementConnection card = (SecureElementConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SecureElementConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("open") || method.getName().equals("close")) {
                        open[0] = method.getName().equals("open");
                    }
                    // select throws only when its second argument is true; both calls below are
                    // expected to fail through it.
                    if (method.getName().equals("select") && (Boolean) args[1]) {
                        throw new IllegalStateException("no applet");
                    }
                    return method.getName().equals("isConnectionOpen") ? open[0] : null;
                });
        SeosSecureElement element = new SeosSecureElement(card, () -> { });
        try {
            // establishSession must throw, and the connection it opened must be closed again by
            // then.
            element.establishSession(MobileKeys.ADMIN_SESSION_PARAMS);
            fail();
        } catch (Exception expected) {
            assertFalse(open[0]);
        }
        try {
            // The same rule holds for a reader session opened with true.
            element.openReaderSession(element.getAppletAid(), true);
            fail();
        } catch (IllegalStateException expected) {
            assertFalse(open[0]);
        }
    }
}
