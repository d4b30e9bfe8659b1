package app.ble.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

public final class ModeChangeReceiver extends BroadcastReceiver {
    public interface ModeListener {
        void onBluetoothOn();
        void onBluetoothOff();
    }

    private final Context context;
    private final ModeListener listener;
    private boolean registered;

    public ModeChangeReceiver(Context c, ModeListener l) {
        Intrinsics.checkParameterIsNotNull(c, TextCodec.decodeSimple("", '\u00cd', '\u0005'));
        Intrinsics.checkParameterIsNotNull(l, TextCodec.decodeText("", 'g', '\u0012', '\u0002'));
        context = c;
        listener = l;
    }

    private IntentFilter createFilter() {
        IntentFilter f = new IntentFilter();
        f.addAction(TextCodec.decodeSimple("", 'a', '\0'));
        return f;
    }

    public final void unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(this);
                registered = false;
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public final void register() {
        if (!registered) {
            try {
                context.registerReceiver(this, createFilter());
                registered = true;
            } catch (IllegalArgumentException ignored) {}
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, TextCodec.decodeText("", '\u00a1', '\u00d4', '\u0001'));
        if (Intrinsics.areEqual(intent.getAction(), TextCodec.decodeText("", '\u0083', '\u00b7', '\u0003'))) {
            int state = intent.getIntExtra(TextCodec.decodeSimple("", '\u00b5', '\u0002'), 1);
            switch (state) {
                case 1:
                    listener.onBluetoothOn();
                    break;
                case 3:
                    listener.onBluetoothOff();
                    break;
            }
        }
    }
}
