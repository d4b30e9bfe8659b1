package app.ble.session;

import android.os.AsyncTask;

import kotlin.e.a.a_2;
import kotlin.e.b.l;
import kotlin.q;

public final class InvokeTask extends AsyncTask<Void, Void, Void> {
    private final a_2<q> callback;

    public InvokeTask(a_2<q> callback) {
        l.c(callback, TextCodec.decodeSimple("", '%', '\u0001'));
        this.callback = callback;
    }

    public final a_2<q> getCallback() {
        return this.callback;
    }

    public Void runCallback(Void... params) {
        l.c(params, TextCodec.decodeSimple("", '\u0011', '\u0001'));
        this.callback.invoke();
        return null;
    }

    @Override
    public Void doInBackground(Void... params) {
        return runCallback(params);
    }
}
