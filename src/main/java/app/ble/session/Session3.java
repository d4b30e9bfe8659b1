package app.ble.session;

import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;

public interface Session3 {
    Object getToken();
    Logger getLogger();
    Object getHandle();
    String getName();
    void send(SessionObserver observer);
    EventBus getConfig();
    Object onStatus(StatusWord statusWord);

    default void clearState() {
    }

    final class Defaults {
        public static Object handleStatus(Session3 session, StatusWord statusWord) {
            Intrinsics.checkParameterIsNotNull(statusWord, TextCodec.decodeText("", '\u00e6', '?', '\u0002'));
            return null;
        }
    }
}
