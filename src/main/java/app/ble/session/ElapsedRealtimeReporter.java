/*
 * Turns each advertise event into a timestamp callback, which fires only while a shared map holds
 * entries.
 */
package app.ble.session;

import android.os.SystemClock;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// On each event, passes the current elapsed realtime to the callback while the map is not empty.
public final class ElapsedRealtimeReporter<T> implements AdvertiseListener {
    private final Map<String, T> items;
    private final Function1<Long, Unit> callback;

    @Override
    public void accept(Object o) {
        // Any non-null event throws ClassCastException here because Void cannot be instantiated,
        // so only null passes through.
        dispatchIfNotEmpty((Void) o);
    }

    public final Map<String, T> getItems() {
        return this.items;
    }

    public final Function1<Long, Unit> getCallback() {
        return this.callback;
    }

    public void dispatchIfNotEmpty(Void v) {
        // The map is kept by reference and read on every event, so entries added or removed
        // elsewhere decide whether the next event fires.
        if (!this.items.isEmpty()) {
            this.callback.invoke(
                    SystemClock.elapsedRealtime()
            );
        }
    }

    public ElapsedRealtimeReporter(Map<String, T> map, Function1<? super Long, Unit> callback) {
        this.items = map;
        this.callback = (Function1<Long, Unit>) callback;
    }
}
