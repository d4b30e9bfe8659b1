package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;

import kotlin.e.b.g;
import kotlin.e.b.l;
import kotlin.o;

public final class ApiError extends BaseEvent {
    private static String codeKey, statusKey, detailKey;

    public static final Companion COMPANION;

    static {
        codeKey = StringDecoder.decode("", 'H', '\u0005');
        statusKey = StringDecoder.decodeWithOffset("", 'L', '\u00c3', '\u0002');
        detailKey = StringDecoder.decode("", '\u00eb', '\u0003');
        COMPANION = new ApiError.Companion((g) null);
        codeKey = StringDecoder.decodeWithOffset("", '\u001d', '\u00eb', '\u0003');
        statusKey = StringDecoder.decodeWithOffset("", '\u00b0', '\u0003', '\u0001');
        detailKey = StringDecoder.decode("", '\u0013', '\u0004');
    }

    public ApiError(int code, int detail) {
        super(Event.Kind.ERROR, o.a(codeKey, code), o.a(statusKey, 0), o.a(detailKey, detail));
    }

    public ApiError(int code, InternalErrorCode status, int detail) {
        super(Event.Kind.ERROR, o.a(codeKey, code), o.a(statusKey, checkedName(status)), o.a(detailKey, detail));
    }

    // Checks the status for null before its name is passed to the superclass.
    private static String checkedName(InternalErrorCode status) {
        l.c(status, StringDecoder.decode("", '\u008c', '\u0001'));
        return status.name();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }
}
