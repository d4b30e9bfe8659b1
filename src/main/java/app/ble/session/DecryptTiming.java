package app.ble.session;

import kotlin.TuplesKt;

/**
 * How long reading the stored keys back took, in milliseconds (the saving side reports a {@link RangeResult}).
 */
public final class DecryptTiming extends BaseEvent {
    private final int millis;

    public DecryptTiming(int millis) {
        super(Event.Kind.RANGE, TuplesKt.to("decrypt", millis));
        this.millis = millis;
    }

    public int getMillis() {
        return millis;
    }
}
