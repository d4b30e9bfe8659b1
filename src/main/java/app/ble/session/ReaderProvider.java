package app.ble.session;

import android.content.Context;
import android.os.Build;

import com.common.text.util.StringConcat;

import java.lang.reflect.Field;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderProvider {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final BleScanController createScanController(Context context, LooperHandle looperHandle, DeviceSettings2 settings2, ConnectionCallbacks callback) {
        return companion.create(context, looperHandle, settings2, callback);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BleScanController create(Context context, LooperHandle looperHandle, DeviceSettings2 settings2, ConnectionCallbacks callback) {
            // Field.getInt's checked exception is rethrown unchanged
            try {
                Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeText("", (char) 88, (char) 137, '\u0003'));
                Intrinsics.checkParameterIsNotNull(looperHandle, TextCodec.decodeText("", (char) 129, '+', '\u0002'));
                Intrinsics.checkParameterIsNotNull(settings2, TextCodec.decodeText("", (char) 10, (char) 132, '\u0002'));
                Intrinsics.checkParameterIsNotNull(callback, TextCodec.decodeSimple("", (char) 114, '\u0000'));
                if (Build.VERSION.SDK_INT >= 21) {
                    return new BleAdvertiser(context, looperHandle, settings2, callback);
                }
                Field[] fields = Build.VERSION_CODES.class.getFields();
                Intrinsics.checkExpressionValueIsNotNull(fields, TextCodec.decodeSimple("", (char) 49, '\u0000'));
                for (Field field : fields) {
                    if (field.getInt(null) == Build.VERSION.SDK_INT) {
                        Intrinsics.checkExpressionValueIsNotNull(field, TextCodec.decodeSimple("", 'e', '\u0002'));
                        throw new IllegalStateException(StringConcat.concat(TextCodec.decodeSimple("", (char) 158, '\u0004'), field.getName()));
                    }
                }
                throw new NoSuchElementException(TextCodec.decodeSimple("", '(', '\u0002'));
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
