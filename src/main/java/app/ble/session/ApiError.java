package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public final class ApiError extends BaseEvent {
    private static String codeKey, statusKey, detailKey;

    public static final Companion COMPANION;

    static {
        codeKey = StringDecoder.decode("", 'H', '\u0005');
        statusKey = StringDecoder.decodeWithOffset("", 'L', '\u00c3', '\u0002');
        detailKey = StringDecoder.decode("", '\u00eb', '\u0003');
        COMPANION = new ApiError.Companion((DefaultConstructorMarker) null);
        codeKey = StringDecoder.decodeWithOffset("", '\u001d', '\u00eb', '\u0003');
        statusKey = StringDecoder.decodeWithOffset("", '\u00b0', '\u0003', '\u0001');
        detailKey = StringDecoder.decode("", '\u0013', '\u0004');
    }

    public ApiError(int code, int detail) {
        super(Event.Kind.ERROR, TuplesKt.to(codeKey, code), TuplesKt.to(statusKey, 0), TuplesKt.to(detailKey, detail));
    }

    public ApiError(int code, InternalErrorCode status, int detail) {
        super(Event.Kind.ERROR, TuplesKt.to(codeKey, code), TuplesKt.to(statusKey, checkedName(status)), TuplesKt.to(detailKey, detail));
    }

    // Checks the status for null before its name is passed to the superclass.
    private static String checkedName(InternalErrorCode status) {
        Intrinsics.checkParameterIsNotNull(status, StringDecoder.decode("", '\u008c', '\u0001'));
        return status.name();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
