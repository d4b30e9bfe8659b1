package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class MobileReaderSession implements ReaderSession {
    private final Session3 store;
    private final Session2 settings;
    private final Lazy bridge;
    private final SessionObserver observer;

    public MobileReaderSession(MobileKeys api, Session3 store, Session2 settings) {
        Intrinsics.checkParameterIsNotNull(api, TextCodec.decodeSimple("", '\u00f7', '\u0001'));
        Intrinsics.checkParameterIsNotNull(store, TextCodec.decodeText("", '\u00c8', '5', '\u0002'));
        Intrinsics.checkParameterIsNotNull(settings, TextCodec.decodeText("", '\u00aa', '\u0081', '\u0003'));
        this.store = store;
        this.settings = settings;
        // The reader session bridge is created lazily on first use.
        this.bridge = LazyKt.lazy(new SeosSessionInitializer(this, api));
        ResultSink dispatcher = ((DispatcherProvider) api).getDispatcher();
        Intrinsics.checkExpressionValueIsNotNull(dispatcher, TextCodec.decodeSimple("", '\u00c2', '\u0002'));

        this.observer = new SessionObserver(dispatcher);
        Object savedSession = store.getHandle();
        if (savedSession != null) {
            this.observer.reset();
            store.getConfig().post(savedSession);
        }
    }

    public static final Session2 getSettings(MobileReaderSession session) {
        return session.settings;
    }

    private final SeosSession getBridge() {
        return (SeosSession) this.bridge.getValue();
    }

    public static final Session3 getStore(MobileReaderSession session) {
        return session.store;
    }

    public final ApduResult transceive(byte[] apdu) {
        Intrinsics.checkParameterIsNotNull(apdu, TextCodec.decodeText("", 'm', '\u00be', '\u0002'));
        Function1<StatusWord, Unit> statusWordHandler = new StatusWordHandler(this);
        ApduResult result;
        try {
            SeosSession.ApduResponse response = this.getBridge().processApdu(apdu);
            StatusWord word = response.getStatus();
            if (!Intrinsics.areEqual(word, StatusWord.NO_ERROR)) {
                Intrinsics.checkExpressionValueIsNotNull(word, TextCodec.decodeText("", '\u00be', '=', '\u0002'));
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
                Intrinsics.checkExpressionValueIsNotNull(word, TextCodec.decodeText("", '*', '\u00ca', '\u0002'));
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
            this.store.getConfig().post(token);
        }
    }

    @Override
    public boolean isSessionOpen() {
        return this.getBridge().isReady();
    }

    @Override
    public ApduResult process(ApduCommand command) {
        Intrinsics.checkParameterIsNotNull(command, TextCodec.decodeSimple("", '\u0095', '\u0001'));
        byte[] p2 = command.toBytes();
        Intrinsics.checkExpressionValueIsNotNull(p2, TextCodec.decodeText("", 's', 'F', '\u0003'));
        return this.transceive(p2);
    }
}
