/*
 * Maps the integer battery codes 0, 1, 2 and -1 to status values, building a code-to-constant
 * lookup table once when the enum class is initialized.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

import java.util.HashMap;
import java.util.Map;

public enum BatteryStatus {
    /**
     * Battery status is good.
     */
    GOOD(0),

    /**
     * Battery status is low.
     */
    WARNING(1),

    /**
     * Battery status is critical.
     */
    CRITICAL(2),

    /**
     * Battery status is not known.
     */
    INVALID(-1);

    public static BatteryStatus fromByteCode(int byteCode) {
        // Returns null, not INVALID, for a code with no constant: fromByteCode(1) gives WARNING,
        // fromByteCode(3) gives null.
        return VALUE_KEY_MAP.get(byteCode);
    }

    private static final Map<Integer, BatteryStatus> VALUE_KEY_MAP = new HashMap<Integer, BatteryStatus>();

    static {
        for (BatteryStatus item: BatteryStatus.values()) {
            VALUE_KEY_MAP.put(item.getByteCode(), item);
        }
    }

    private final int byteCode;

    BatteryStatus(int byteCode) {
        this.byteCode = byteCode;
    }

    private int getByteCode() {
        return byteCode;
    }
}
