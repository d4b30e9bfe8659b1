package app.ble.session;

import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class StatusWordHandler extends Lambda implements Function1
{
    public final MobileReaderSession owner;

    public StatusWordHandler(MobileReaderSession owner) {
        super(1);
        this.owner = owner;
    }

    public final Unit handleStatusWord(StatusWord statusWord) {
        Intrinsics.checkParameterIsNotNull(statusWord, TextCodec.decodeSimple("", 'p', '\u0004'));
        Object value = MobileReaderSession.getStore(this.owner).onStatus(statusWord);
        if (value != null) {
            MobileReaderSession.getStore(this.owner).getConfig().post(value);

            return Unit.INSTANCE;
        }
        return null;
    }

    @Override
    public Object invoke(Object statusWord) {
        return handleStatusWord((StatusWord) statusWord);
    }
}
