package app.ble.session;

import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.e.a.b_2;
import kotlin.e.b.l;
import kotlin.e.b.m;
import kotlin.q;

public final class StatusWordHandler extends m implements b_2
{
    public final MobileReaderSession owner;

    public StatusWordHandler(MobileReaderSession owner) {
        super(1);
        this.owner = owner;
    }

    public final q handleStatusWord(StatusWord statusWord) {
        l.c(statusWord, TextCodec.decodeSimple("", 'p', '\u0004'));
        Object value = MobileReaderSession.getStore(this.owner).findForStatusWord(statusWord);
        if (value != null) {
            MobileReaderSession.getStore(this.owner).getEventEmitter().emit(value);

            return q.a;
        }
        return null;
    }

    @Override
    public Object invoke(Object statusWord) {
        return handleStatusWord((StatusWord) statusWord);
    }
}
