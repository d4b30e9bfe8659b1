package app.ble.session;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.TuplesKt;

public final class SecondEvent extends BaseEvent {
    private static String eventName;
    public static final Companion Companion;

    static {
        eventName = TextCodec.decodeText("", '\u00c4', '\u00b2', '\0');
        Companion = new Companion(null);
        eventName = TextCodec.decodeSimple("", '\u0017', '\u0004');
    }

    public SecondEvent() {
        super(Event.Kind.KIND_2);
    }

    public static final String getEventName() {
        return eventName;
    }

    @Override
    public Map<String, Number> getNumberParams() {
        return MapsKt.mapOf(TuplesKt.to(eventName, 1));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getEventName() {
            return SecondEvent.getEventName();
        }
    }
}
