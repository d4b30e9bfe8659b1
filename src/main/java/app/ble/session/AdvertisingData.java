/*
 * Holds one advertising element as a type byte plus payload bytes, both set once in the
 * constructor and then only read through getters.
 */
package app.ble.session;

import com.assaabloy.seos.access.internal.util.ArrayUtils;

public class AdvertisingData {
    private final byte type;
    private final byte[] payload;

    public AdvertisingData(byte type, byte[] payload) {
        this.type = type;
        this.payload = ArrayUtils.copy(payload);
    }

    public byte[] getPayload() {
        return ArrayUtils.copy(this.payload);
    }

    public byte getType() {
        return this.type;
    }
}
