package app.ble.session;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JoinToStringKt {
    public static final <T> String joinToString(CharSequence charSequence, Iterable<? extends T> iterable) {
        return joinToStringWithTransform(charSequence, iterable, null, 4, null);
    }

    public static String joinToStringWithTransform(CharSequence charSequence, Iterable iterable, Function1 transform, int mask, Object marker) {
        if ((mask & 4) != 0) {
            transform = ValueOfTransform.INSTANCE;
        }
        return joinToStringWithTransform(charSequence, iterable, transform);
    }

    public static final <T> String joinToStringWithTransform(CharSequence charSequence, Iterable<? extends T> iterable, Function1<? super T, String> transform) {
        Intrinsics.checkParameterIsNotNull(charSequence, TextCodec.decodeText("", (char) 111, (char) 47, '\u0003'));
        Intrinsics.checkParameterIsNotNull(iterable, TextCodec.decodeSimple("", (char) 160, '\u0004'));
        return CollectionsKt.joinToString(iterable, charSequence, "", "", -1, "...", transform);
    }

    // Default transform: renders each element with String.valueOf
    private static final class ValueOfTransform extends Lambda implements Function1 {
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
