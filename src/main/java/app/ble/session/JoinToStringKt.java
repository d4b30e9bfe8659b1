package app.ble.session;

import kotlin.a.j;
import kotlin.e.a.b_2;
import kotlin.e.b.l;
import kotlin.e.b.m;

public final class JoinToStringKt {
    public static final <T> String joinToString(CharSequence charSequence, Iterable<? extends T> iterable) {
        return joinToStringWithTransform(charSequence, iterable, null, 4, null);
    }

    public static String joinToStringWithTransform(CharSequence charSequence, Iterable iterable, b_2 transform, int mask, Object marker) {
        if ((mask & 4) != 0) {
            transform = ValueOfTransform.INSTANCE;
        }
        return joinToStringWithTransform(charSequence, iterable, transform);
    }

    public static final <T> String joinToStringWithTransform(CharSequence charSequence, Iterable<? extends T> iterable, b_2<? super T, String> transform) {
        l.c(charSequence, TextCodec.decodeText("", (char) 111, (char) 47, '\u0003'));
        l.c(iterable, TextCodec.decodeSimple("", (char) 160, '\u0004'));
        return j.a(iterable, charSequence, null, null, 0, null, transform, 30, null);
    }

    // Default transform: renders each element with String.valueOf
    private static final class ValueOfTransform extends m implements b_2 {
        public static final ValueOfTransform INSTANCE = new ValueOfTransform();

        public ValueOfTransform() {
            super(1);
        }

        public final String valueOf(Object o) {
            return String.valueOf(o);
        }

        @Override
        public Object invoke(Object o) {
            return valueOf(o);
        }
    }
}
