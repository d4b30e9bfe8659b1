package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderOpener implements Runnable {
    public final AppComponent manager;
    public final OpeningType openingType;
    public final Reader reader;

    public ReaderOpener(AppComponent readerManager, Reader reader, OpeningType openingType) {
        manager = readerManager;
        this.reader = reader;
        this.openingType = openingType;
    }

    @Override
    public final void run() {
        AppComponent readerManager = manager;
        OpeningTriggerAction action = OpeningTriggerAction.openReader(reader, openingType);
        Intrinsics.checkExpressionValueIsNotNull(action, TextCodec.decodeSimple("", '\u00e6', '\u0005'));
        AppComponent.dispatchOpeningAction(readerManager, action);
    }
}
