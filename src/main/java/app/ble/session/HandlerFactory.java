package app.ble.session;

import android.os.Handler;

import kotlin.e.a.a_2;
import kotlin.e.b.i;
import kotlin.e.b.s;
import kotlin.h.d_2;

public final class HandlerFactory extends i implements a_2 {
    public static final HandlerFactory INSTANCE = new HandlerFactory();

    public HandlerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        Handler handler = createHandler();
        return handler;
    }

    @Override
    public final String getName() {
        return TextCodec.decodeText("", '\u00b6', '\u00d8', '\0');
    }

    @Override
    public final d_2 getOwner() {
        return s.b(Handler.class);
    }

    @Override
    public final String getSignature() {
        return TextCodec.decodeText("", '\u0092', '\u0089', '\0');
    }

    public final Handler createHandler() {
        return new Handler();
    }
}
