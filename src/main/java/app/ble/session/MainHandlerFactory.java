/*
 * Supplies a Kotlin no-argument function that builds a new Android Handler each time it is
 * invoked; the shared INSTANCE can be passed wherever a Function0 is expected.
 */
package app.ble.session;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainHandlerFactory extends Lambda implements Function0 {
    public static final MainHandlerFactory INSTANCE = new MainHandlerFactory();

    public MainHandlerFactory() {
        super(0);
    }

    public final Handler createHandler() {
        // The no-argument constructor binds the Handler to the calling thread's Looper.
        return new Handler();
    }

    @Override
    public Object invoke() {
        return createHandler();
    }
}
