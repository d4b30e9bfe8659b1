package app.ble.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkStateReceiver extends BroadcastReceiver implements SessionListener {
    private final Context context;
    private Action listener;
    private static final Logger log = LoggerFactory.getLogger(NetworkStateReceiver.class);

    public NetworkStateReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onConnected(Action listener) {
        listener.getClass().getSimpleName();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TextCodec.decodeSimple("", '\u00fa', '\u0005'));
        context.registerReceiver(this, filter);
        this.listener = listener;
    }

    @Override
    public void onDisconnected() {
        context.unregisterReceiver(this);
        this.listener = null;
    }

    @Override
    public boolean isReady() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                TextCodec.decodeText("", '\u0096', '\u00ae', '\u0001'));
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isAvailable() && activeInfo.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && isReady()) {
            listener.perform();
        }

    }
}
