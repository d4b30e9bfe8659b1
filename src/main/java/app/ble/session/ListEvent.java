package app.ble.session;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ListEvent extends BaseEvent {
    public static final String LIST_KEY = TextCodec.decodeSimple("", '\u00fe', '\u0005');
    public static final Companion COMPANION = new Companion(null);

    private static final List<String> checkedList(List<String> it) {
        Intrinsics.checkParameterIsNotNull(it, TextCodec.decodeSimple("", '\u009a', '\u0002'));
        return it;
    }

    public ListEvent(List<String> list) {
        super(Event.Kind.LIST, TuplesKt.to(TextCodec.decodeSimple("", '\u00a1', '\u0001'), checkedList(list)));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
