package app.ble.session;

import kotlin.e.b.i;
import kotlin.e.b.s;
import kotlin.h.d_2;
import kotlin.q;

public final class StopFunctionRef extends i implements kotlin.e.a.a_2 {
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
    public final d_2 getOwner() {
        return s.b(SessionController.class);
    }

    @Override
    public final String getSignature() {
        return TextCodec.decodeText("", '\u00a9', '+', '\u0001');
    }

    @Override
    public Object invoke() {
        this.invokeStop();
        return q.a;
    }
}
