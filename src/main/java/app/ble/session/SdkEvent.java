package app.ble.session;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SdkEvent extends BaseEvent {

    public static final String getEventName() {
        return EVENT_NAME;
    }

    private static String EVENT_NAME = TextCodec.decodeText("", '\u00ab', 'ù', '\u0001');
    public static final Companion Companion;

    static {
        Companion companion = new Companion(null);
        Companion = companion;
        EVENT_NAME = TextCodec.decodeSimple("", '\u00ab', '\u0000');
    }

    public SdkEvent(int sdkVersion) {
        super(Kind.SDK, TuplesKt.to(EVENT_NAME, Integer.valueOf(sdkVersion)));
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getName() {
            return SdkEvent.getEventName();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
