package app.ble.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunner implements Runnable {
    private final Function0 action;

    public ActionRunner(Function0 action) {
        this.action = action;
    }

    public final void run() {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(), TextCodec.decodeSimple("", '{', '\u0005'));
    }
}
