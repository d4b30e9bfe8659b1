/*
 * Delivers posted event objects, on the main thread, to receivers registered for the event's exact
 * runtime class. A single instance is created lazily from the application context. The receiver
 * map is static and guarded by its own monitor. post only enqueues a Handler message when a
 * receiver set exists for the class. The Handler's handleMessage then looks up the current
 * receivers again and calls each one.
 */
package app.ble.session;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.assaabloy.mobilekeys.api.EventReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus {
    private final static Logger logger = LoggerFactory.getLogger(EventBus.class);

    private final Handler handler;

    private static EventBus instance;
    private static final Object instanceLock = new Object();
    /**
     * Keyed by exact class, so a receiver registered for a supertype does not get subclass events;
     * a class's set is removed once it becomes empty.
     */
    private static final Map<Class<?>, Set<EventReceiver>> receivers = new HashMap<Class<?>, Set<EventReceiver>>();

    private static class EventMessage {
        public Object event;

        private EventMessage() {
        }
    }

    /**
     * Returns true only if at least one receiver was called; the set may have emptied between post
     * and delivery.
     */
    private boolean deliverEvent(EventMessage eventMessage) {
        boolean result = false;
        synchronized (receivers) {
            Set<EventReceiver> eventReceivers = receivers.get(eventMessage.event.getClass());
            if (eventReceivers != null && !eventReceivers.isEmpty()) {
                // Iterating over a copy lets onEvent register or unregister on this thread (the
                // monitor is reentrant) without breaking the loop.
                List<EventReceiver> tmpEventReceivers = new ArrayList<EventReceiver>(eventReceivers);
                for (EventReceiver receiver : tmpEventReceivers) {
                    receiver.onEvent(eventMessage.event);
                    result = true;
                }
            }
        }
        return result;
    }

    private EventBus(Context context) {
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Undelivered messages fall through to the default Handler handling.
                if (!EventBus.this.deliverEvent((EventMessage)msg.obj)) {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public static EventBus getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                // Later calls return this instance and ignore their context argument.
                instance = new EventBus(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void register(EventReceiver receiver, Class<?> eventClass) {
        synchronized (receivers) {
            Set<EventReceiver> eventReceivers = receivers.get(eventClass);
            if (eventReceivers == null) {
                eventReceivers = new HashSet<EventReceiver>();
                receivers.put(eventClass, eventReceivers);
            }
            eventReceivers.add(receiver);
        }
    }

    public void unregister(EventReceiver receiver, Class<?> eventClass) {
        synchronized (receivers) {
            Set<EventReceiver> eventReceivers = receivers.get(eventClass);
            if (eventReceivers != null) {
                eventReceivers.remove(receiver);
                if (eventReceivers.isEmpty()) {
                    receivers.remove(eventClass);
                }
            }
        }
    }

    public void post(Object event) {
        synchronized (receivers) {
            // Events with no receivers for their class are dropped without queueing.
            final Set<EventReceiver> eventReceivers = receivers.get(event.getClass());
            if (eventReceivers != null) {
                EventMessage msg = new EventMessage();
                msg.event = event;
                Message message = handler.obtainMessage(0, msg);
                handler.sendMessage(message);
            }
        }
    }
}
