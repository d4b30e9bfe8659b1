package app.ble.session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class TaggedEvent extends BaseEvent {
    public static final String nameKey = TextCodec.decodeText("", '\u00e0', 'f', '\0');
    public static final String valueKey = TextCodec.decodeText("", '\u0083', '&', '\u0002');
    public static final String timestampKey = TextCodec.decodeText("", '\u0099', 'j', '\u0001');
    public static final Companion Companion = new Companion(null);
    private final String name;
    private final String value;
    private final long timestamp;

    public TaggedEvent(String name, String value, long timestamp) {
        super(Event.Kind.TAGGED, buildFields(name, value, timestamp));
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    // Checks the parameters before they are handed to the base constructor.
    private static Pair[] buildFields(String name, String value, long timestamp) {
        Intrinsics.checkParameterIsNotNull(name, TextCodec.decodeSimple("", '\u00d0', '\u0005'));
        Intrinsics.checkParameterIsNotNull(value, TextCodec.decodeText("", 'n', '\u0014', '\u0003'));
        return new Pair[]{TuplesKt.to(TextCodec.decodeText("", '\u009c', '\u00c8', '\u0003'), TextCodec.decodeSimple("", '\u00c1', '\u0002') + name), TuplesKt.to(TextCodec.decodeSimple("", 'K', '\u0001'), value), TuplesKt.to(TextCodec.decodeText("", '\u00ee', '8', '\u0001'), Long.valueOf(timestamp))};
    }

    public String toString() {

        return new StringBuilder().append(TextCodec.decodeSimple("", '\u0006', '\0')).append(this.name).append(TextCodec.decodeText("", '\u00f0', 'i', '\0')).append(this.value).append(TextCodec.decodeSimple("", 'y', '\u0004')).append(this.timestamp).toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
