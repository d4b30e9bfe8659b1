package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.e.a.b_2;
import kotlin.e.b.l;
import kotlin.g_2;
import kotlin.h_2;
import kotlin.q;

public final class MobileReaderSession implements ReaderSession {
    private final SessionStateStore store;
    private final SessionSettings settings;
    private final g_2 bridge;
    private final SessionObserver observer;

    public MobileReaderSession(MobileKeys api, SessionStateStore store, SessionSettings settings) {
        l.c(api, TextCodec.decodeSimple("", '\u00f7', '\u0001'));
        l.c(store, TextCodec.decodeText("", '\u00c8', '5', '\u0002'));
        l.c(settings, TextCodec.decodeText("", '\u00aa', '\u0081', '\u0003'));
        this.store = store;
        this.settings = settings;
        // The reader session bridge is created lazily on first use.
        this.bridge = h_2.a(new SeosSessionInitializer(this, api));
        ResultSink dispatcher = ((DispatcherProvider) api).getDispatcher();
        l.a(dispatcher, TextCodec.decodeSimple("", '\u00c2', '\u0002'));

        this.observer = new SessionObserver(dispatcher);
        Object savedSession = store.getHandle();
        if (savedSession != null) {
            this.observer.reset();
            store.getConfig().restore(savedSession);
        }
    }

    public static final SessionSettings getSettings(MobileReaderSession session) {
        return session.settings;
    }

    private final SeosSession getBridge() {
        return (SeosSession) this.bridge.a();
    }

    public static final SessionStateStore getStore(MobileReaderSession session) {
        return session.store;
    }

    public final ApduResult transceive(byte[] apdu) {
        l.c(apdu, TextCodec.decodeText("", 'm', '\u00be', '\u0002'));
        b_2<StatusWord, q> statusWordHandler = new StatusWordHandler(this);
        ApduResult result;
        try {
            SeosSession.ApduResponse response = this.getBridge().processApdu(apdu);
            StatusWord word = response.getStatus();
            if (!l.a(word, StatusWord.NO_ERROR)) {
                l.a(word, TextCodec.decodeText("", '\u00be', '=', '\u0002'));
                statusWordHandler.invoke(word);
            }

            result = new ApduResult(response.getData());
        } catch (Exception e) {
            StatusWordException exc = e instanceof StatusWordException ? (StatusWordException) e : null;
            StatusWord word = exc != null ? exc.getStatusWord() : null;
            byte[] response = (word != null ? word : StatusWord.FILE_NOT_FOUND).toBytes();
            this.store.clearState();
            if (word == null) {
                word = StatusWord.UNKNOWN;
                l.a(word, TextCodec.decodeText("", '*', '\u00ca', '\u0002'));
            }
            statusWordHandler.invoke(word);
            result = new ApduResult(response);
        }
        return result;
    }

    @Override
    public void close() {
        this.store.clearState();
        this.getBridge().close();
        Object token = this.store.getToken();
        if (token != null) {
            this.store.send(observer);
            this.store.getConfig().restore(token);
        }
    }

    @Override
    public boolean isSessionOpen() {
        return this.getBridge().isReady();
    }

    @Override
    public ApduResult process(ApduCommand command) {
        l.c(command, TextCodec.decodeSimple("", '\u0095', '\u0001'));
        byte[] p2 = command.toBytes();
        l.a(p2, TextCodec.decodeText("", 's', 'F', '\u0003'));
        return this.transceive(p2);
    }
}
