package app.ble.session;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public final class ContextInitializer extends Activity implements Stoppable {
    private final Context context;

    public ContextInitializer(Context context) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeText("", '\u008c', 'Ï', '\u0003'));
        this.context = context;
    }

    @Override
    public Context getApplicationContext() {
        return this.context;
    }

    @Override
    public void release() {
        try {
            Context applicationContext = this.getApplicationContext().getApplicationContext();
            Method method = Class.forName(CipherDispatcher.decodeSimple("", '±', '\u0005')).getMethod(CipherDispatcher.decodeSimple("", '¿', '\u0002'), new Class[] {Class.forName(CipherDispatcher.decodeText("", 'f', '¼', '\u0002'))});
            Object[] args = new Object[] {applicationContext};

            try {
                method.invoke((Object)null, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
