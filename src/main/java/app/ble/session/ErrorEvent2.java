package app.ble.session;

import kotlin.TuplesKt;

/**
 * An error of the SDK's own storage or readback: whether it recovered, and at which step.
 */
public final class ErrorEvent2 extends BaseEvent {
    public ErrorEvent2(Kind kind, boolean recovered) {
        super(kind, TuplesKt.to("recovered", recovered));
    }

    public ErrorEvent2(Kind kind, boolean recovered, int step, Throwable cause) {
        super(kind, TuplesKt.to("recovered", recovered), TuplesKt.to("step", step),
                TuplesKt.to("cause", cause != null ? cause.getClass().getSimpleName() : null));
    }
}
