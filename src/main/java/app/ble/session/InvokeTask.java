package app.ble.session;

import android.os.AsyncTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class InvokeTask extends AsyncTask<Void, Void, Void> {
    private final Function0<Unit> callback;

    public InvokeTask(Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, TextCodec.decodeSimple("", '%', '\u0001'));
        this.callback = callback;
    }

    public final Function0<Unit> getCallback() {
        return this.callback;
    }

    public Void runCallback(Void... params) {
        Intrinsics.checkParameterIsNotNull(params, TextCodec.decodeSimple("", '\u0011', '\u0001'));
        this.callback.invoke();
        return null;
    }

    @Override
    public Void doInBackground(Void... params) {
        return runCallback(params);
    }
}
