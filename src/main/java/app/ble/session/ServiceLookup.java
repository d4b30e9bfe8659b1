package app.ble.session;

import android.content.Context;

import kotlin.e.a.b_2;
import kotlin.e.b.i;
import kotlin.e.b.l;
import kotlin.e.b.s;
import kotlin.h.d_2;

public final class ServiceLookup extends i implements b_2 {
    public ServiceLookup(Context context) {
        super(1, context);
    }

    public final Object getSystemService(String name) {
        l.c(name, TextCodec.decodeText("", '&', 'P', '\u0002'));
        return ((Context) this.receiver).getSystemService(name);
    }

    @Override
    public final String getName() {
        return TextCodec.decodeText("", '\u008b', '`', '\u0003');
    }

    @Override
    public final d_2 getOwner() {
        return s.b(Context.class);
    }

    @Override
    public final String getSignature() {
        return TextCodec.decodeText("", '\u008b', 'O', '\u0000');
    }

    @Override
    public Object invoke(Object name) {
        return this.getSystemService((String) name);
    }
}
