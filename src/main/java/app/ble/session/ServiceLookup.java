package app.ble.session;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ServiceLookup extends FunctionReference implements Function1 {
    public ServiceLookup(Context context) {
        super(1, context);
    }

    public final Object getSystemService(String name) {
        Intrinsics.checkParameterIsNotNull(name, TextCodec.decodeText("", '&', 'P', '\u0002'));
        return ((Context) this.receiver).getSystemService(name);
    }

    @Override
    public final String getName() {
        return TextCodec.decodeText("", '\u008b', '`', '\u0003');
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Context.class);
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
