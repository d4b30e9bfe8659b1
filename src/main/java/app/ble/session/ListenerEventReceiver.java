package app.ble.session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.EventReceiver;

import kotlin.jvm.internal.Intrinsics;

public class ListenerEventReceiver<ListenerType> implements EventReceiver {
    private final EventReceivedCallback<ListenerType> callback;
    private final EventBus eventBus;
    private ListenerType listener;
    private final Class<?> receiverClass;

    public interface EventReceivedCallback<T> {
        void eventReceived(T t, Object obj);
    }

    @Override
    public void onEvent(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, TextCodec.decodeText("", '^', '\u00e9', '\u0002'));
        ListenerType listenertype = this.listener;
        if (listenertype != null) {
            this.callback.eventReceived(listenertype, obj);
        }
    }

    public ListenerEventReceiver(Context context, Class<?> cls, EventReceivedCallback<ListenerType> eventReceivedCallback) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", '\u0095', '\u0002'));
        Intrinsics.checkParameterIsNotNull(cls, TextCodec.decodeText("", 'B', 'Q', '\u0003'));
        Intrinsics.checkParameterIsNotNull(eventReceivedCallback, TextCodec.decodeSimple("", '\u00ee', '\0'));
        this.receiverClass = cls;
        this.callback = eventReceivedCallback;
        EventBus eventBus = EventBus.getInstance(context.getApplicationContext());
        Intrinsics.checkExpressionValueIsNotNull(eventBus, TextCodec.decodeSimple("", '\u00b4', '\0'));
        this.eventBus = eventBus;
    }

    public void registerReceiver(ListenerType listenertype) {
        this.listener = listenertype;
        this.eventBus.register(this, this.receiverClass);
    }

    public void unregisterReceiver() {
        this.listener = null;
        this.eventBus.unregister(this, this.receiverClass);
    }
}
