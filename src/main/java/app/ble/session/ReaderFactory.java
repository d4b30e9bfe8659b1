package app.ble.session;

import android.content.Context;
import android.os.Build;

public class ReaderFactory {

    public BleController createReader(LooperHandle looperHandle, Context context, SessionListener3 live, DeviceSettings2 deviceSettings2) {
        if (Build.VERSION.SDK_INT < 21) {
            throw new IllegalStateException(String.format(TextCodec.decodeSimple("", 'S', '\u0001'),
                    Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT + 1].getName()));
        } else {
            return new ReaderImpl(looperHandle, context, live, deviceSettings2);
        }
    }
}
