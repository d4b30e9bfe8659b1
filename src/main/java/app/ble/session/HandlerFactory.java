/*
 * Kotlin function reference object whose invoke builds a new android.os.Handler on each call.
 * INSTANCE is a shared copy, and getName, getOwner and getSignature describe the reference, with
 * Handler as its owner.
 */
package app.ble.session;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class HandlerFactory extends FunctionReference implements Function0 {
    public static final HandlerFactory INSTANCE = new HandlerFactory();

    public HandlerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createHandler();
    }

    @Override
    public final String getName() {
        return TextCodec.decodeText("", '\u00b6', '\u00d8', '\0');
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Handler.class);
    }

    @Override
    public final String getSignature() {
        return TextCodec.decodeText("", '\u0092', '\u0089', '\0');
    }

    public final Handler createHandler() {
        // The no-argument constructor binds to the calling thread's Looper, so invoke must run on
        // a thread that has one.
        return new Handler();
    }
}
