package app.ble.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class TargetFunctionReference extends FunctionReference
        implements Function0 {
    public TargetFunctionReference(SessionController sessionController) {
        super(0, sessionController);
    }

    public final void invokeTarget() {
        SessionController.processRequest((SessionController) this.receiver);
    }

    @Override
    public final String getName() {
        return TextCodec.decodeText("", '\u0087', 'w', '\u0003');
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SessionController.class);
    }

    @Override
    public final String getSignature() {
        return TextCodec.decodeSimple("", 'E', '\0');
    }

    @Override
    public Object invoke() {
        this.invokeTarget();
        return Unit.INSTANCE;
    }
}
