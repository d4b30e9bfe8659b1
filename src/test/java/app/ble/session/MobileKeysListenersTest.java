package app.ble.session;

import static org.junit.Assert.assertEquals;

import com.assaabloy.mobilekeys.api.MobileKeysListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MobileKeysListenersTest {

    @Test
    public void vaultAndEndpointChangesReachTheAppsListenersUntilRemoved() {
        List<Event.Kind> reported = new ArrayList<>();
        ResultSink sink = new ResultSink() {
            public void report(Event.Kind kind) {
                reported.add(kind);
            }

            public void put(String k, int v) {
            }

            public void discard(String k) {
            }

            public void accept(Event result) {
            }

            public void flush() {
            }
        };
        MobileKeysImpl mobileKeys = new MobileKeysImpl(null, null, null, null, sink, null, null, null, null, null, Runnable::run, null, null);
        List<Integer> changes = new ArrayList<>();
        MobileKeysListener listener = changes::add;
        mobileKeys.addListener(listener);

        mobileKeys.onSecureElementChange();
        mobileKeys.onSharedPreferenceChanged(null, "");
        assertEquals(List.of(MobileKeysListener.KEYS_CHANGED, MobileKeysListener.ENDPOINT_INFO), changes);
        assertEquals(List.of(Event.Kind.KEYS_CHANGED, Event.Kind.STATE_CHANGED), reported);

        mobileKeys.removeListener(listener);
        mobileKeys.onSecureElementChange();
        assertEquals(2, changes.size());
    }
}
