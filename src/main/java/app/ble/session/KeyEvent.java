package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class KeyEvent extends BaseEvent {
    private static String KEY_STATUS;
    private static String KEY_CODE;
    public static final Companion COMPANION;

    static {
        String str = "";
        KEY_STATUS = TextCodec.decodeSimple(str, 'a', '\u0003');
        KEY_CODE = TextCodec.decodeText(str, 'Ä', 'ø', '\u0000');
        COMPANION = new Companion(null);
        KEY_STATUS = TextCodec.decodeText(str, 'H', '\u0001', '\u0003');
        KEY_CODE = TextCodec.decodeSimple(str, '¹', '\u0002');
    }

    public KeyEvent(int status) {
        super(Event.Kind.KEY, TuplesKt.to(KEY_STATUS, status), TuplesKt.to(KEY_CODE, 0));
    }

    public KeyEvent(int status, InternalErrorCode errorCode) {
        super(Event.Kind.KEY, TuplesKt.to(KEY_STATUS, status), TuplesKt.to(KEY_CODE, codeName(errorCode)));
    }

    private static final String codeName(InternalErrorCode it) {
        Intrinsics.checkParameterIsNotNull(it, TextCodec.decodeSimple("", '\u009e', '\u0004'));
        return it.name();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
