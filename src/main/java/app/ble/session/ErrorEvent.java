package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent extends BaseEvent {
    private static String ERROR_CODE_KEY;
    private static String MESSAGE_KEY;
    private static String COUNT_KEY;
    public static final Companion COMPANION;

    static {
        String str = "";
        ERROR_CODE_KEY = TextCodec.decodeSimple(str, 'g', '\u0003');
        MESSAGE_KEY = TextCodec.decodeText(str, '\u00d3', '\u00b8', '\u0000');
        COUNT_KEY = TextCodec.decodeSimple(str, '\u00b9', '\u0000');
        COMPANION = new Companion(null);
        ERROR_CODE_KEY = TextCodec.decodeSimple(str, '\u008e', '\u0004');
        MESSAGE_KEY = TextCodec.decodeText(str, '\u00a8', '\u008b', '\u0003');
        COUNT_KEY = TextCodec.decodeSimple(str, '\u007f', '\u0004');
    }

    public ErrorEvent(ApiException exception) {
        this(exception, null);
    }

    // Reports a failure of the encrypted storage.
    public ErrorEvent(String message, Throwable cause) {
        this(new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, cause, message));
    }

    public ErrorEvent(ApiException exception, Integer iteration) {
        super(Event.Kind.ERROR, buildFields(exception, iteration));
    }

    private static Pair[] buildFields(ApiException exception, Integer iteration) {
        String str = "";
        String stackTrace = exception != null ? ThrowableFormatter.toStackTraceString(exception) : null;
        Pair<String, String> messageEntry = TuplesKt.to(
                MESSAGE_KEY,
                new StringBuilder().append(iteration != null ? TextCodec.decodeSimple(str, '\u00d6', '\u0002') + iteration + TextCodec.decodeText(str, 'd', '\u00c8', '\u0003') : str).append(stackTrace != null ? stackTrace : str).toString());
        InternalErrorCode errorCode = exception != null ? exception.getErrorCode() : null;
        return new Pair[]{messageEntry, TuplesKt.to(ERROR_CODE_KEY, errorCode != null ? errorCode.name() : str)};
    }

    @Override
    public Map<String, Number> getNumberParams() {
        Map map = Collections.singletonMap(COUNT_KEY, 1);
        Intrinsics.checkExpressionValueIsNotNull(map, TextCodec.decodeSimple("", 'd', '\u0000'));
        return map;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
