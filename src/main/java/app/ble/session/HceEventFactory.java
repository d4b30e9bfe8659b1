package app.ble.session;

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.hce.HceConnectionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class HceEventFactory {
    public static final HceConnectionEvent createInfoEvent(ReaderConnectionInfoType infoType) {
        Intrinsics.checkParameterIsNotNull(infoType, TextCodec.decodeSimple("", '3', '\u0005'));
        return new HceConnectionEvent(new Marker(), ReaderConnectionEventType.INFO, -1, infoType);
    }

    public static final HceConnectionEvent createClosedEvent(int connHandle) {
        return new HceConnectionEvent(new Marker(), ReaderConnectionEventType.CLOSED, connHandle, ReaderConnectionInfoType.INFO_NO_INFO);
    }

    public static final HceConnectionEvent createOpenedEvent() {
        return new HceConnectionEvent(new Marker(), ReaderConnectionEventType.OPENED, -1, ReaderConnectionInfoType.INFO_NO_INFO);
    }
}
