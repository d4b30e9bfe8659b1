package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs its steps one after another. A step that fails is reported to the result sink and the next step still runs:
 * each step checks for itself whether there is anything to do.
 */
public final class SessionImpl implements Session {
    private final Logger logger = LoggerFactory.getLogger(SessionImpl.class);
    private final List<? extends SessionComponent> steps;
    private final ResultSink resultSink;
    private final MobileKeysCallback callback;

    public SessionImpl(List<? extends SessionComponent> steps, ResultSink resultSink, MobileKeysCallback callback) {
        this.steps = steps;
        this.resultSink = resultSink;
        this.callback = callback;
    }

    // Kotlin default arguments: bit 4 of the mask leaves out the callback.
    public SessionImpl(List<? extends SessionComponent> steps, ResultSink resultSink, MobileKeysCallback callback, int mask, DefaultConstructorMarker marker) {
        this(steps, resultSink, (mask & 4) != 0 ? null : callback);
    }

    @Override
    public void run() {
        for (SessionComponent step : steps) {
            try {
                Enum<?> result = step.migrate();
                logger.debug("{}: {}", step.getClass().getSimpleName(), result);
            } catch (ApiException e) {
                resultSink.accept(new ErrorEvent(e));
            }
        }
    }

    @Override
    public Controllable getSessionConfig() {
        run();
        return new TransactionResultNotifier(callback);
    }
}
