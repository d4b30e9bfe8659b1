package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorReport extends BaseEvent {
    public static final Levels FACTORY = new Levels(null);

    private static int levelThreshold = 2;

    private static String levelKey = TextCodec.decodeSimple("",
            'e', '\u0003');

    private static String codeKey = TextCodec.decodeSimple("", '\u0094', '\u0005');

    static {
        levelKey = TextCodec.decodeSimple("", '\u00eb', '\0');
        codeKey = TextCodec.decodeText("", '\u00ea', 'f', '\u0003');
        levelThreshold = 2;
    }

    public ErrorReport(int i, int level) {
        super(Levels.levelOf(ErrorReport.FACTORY, level), TuplesKt.to(levelKey, i), TuplesKt.to(codeKey, 0));
    }

    public ErrorReport(int i, int level, InternalErrorCode internalErrorCode) {
        super(Levels.levelOf(ErrorReport.FACTORY, level), TuplesKt.to(levelKey, i), TuplesKt.to(codeKey, internalErrorCode.name()));
        Intrinsics.checkParameterIsNotNull(internalErrorCode, TextCodec.decodeSimple("", 'U', '\0'));
    }

    public static final int getLevelThreshold() {
        return ErrorReport.levelThreshold;
    }

    public static final class Levels {
        private Levels() {
        }

        public Levels(DefaultConstructorMarker marker) {
            this();
        }

        private final Event.Kind resolveLevel(int i) {
            return i > ErrorReport.getLevelThreshold() ? Event.Kind.OVERFLOW : Event.Kind.named(TextCodec.decodeSimple("", '\u00b2', '\0') + i);
        }

        public static final Event.Kind levelOf(Levels _this, int i) {
            return _this.resolveLevel(i);
        }
    }
}
