package app.ble.session;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

public final class StopFunctionRef extends FunctionReference implements kotlin.jvm.functions.Function0 {
    public StopFunctionRef(SessionController controller) {
        super(0, controller);
    }

    public final void invokeStop() {
        SessionController.stopSession((SessionController) this.receiver);
    }

    @Override
    public final String getName() {
        return TextCodec.decodeText("", ')', '\u00da', '\u0002');
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SessionController.class);
    }

    @Override
    public final String getSignature() {
        return TextCodec.decodeText("", '\u00a9', '+', '\u0001');
    }

    @Override
    public Object invoke() {
        this.invokeStop();
        return Unit.INSTANCE;
    }
}
