package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

import java.util.HashMap;
import java.util.Map;

/**
 * Lock event codes, looked up the same way as the other byte-code enums.
 */
public enum LockEventCode {
    /**
     * A guest card has been used.
     */
    GUEST_CARD(0x43),

    /**
     * A guest entrance card has been used.
     */
    GUEST_ENTRANCE(0x49),

    /**
     * A guest card has been used at a common room.
     */
    GUEST_COMMON_ROOM(0x45),

    /**
     * The key is blocked by Do Not Disturb (DnD).
     */
    KEY_BLOCKED_BY_DND(0x2B),

    /**
     * The command is not valid.
     */
    COMMAND_NOT_VALID(0x1A),

    /**
     * The counter value is low.
     */
    COUNTER_VALUE_LOW(0x14),

    /**
     * The passage has been revoked.
     */
    PASSAGE_REVOKED(0x28),

    /**
     * Any other event.
     */
    OTHER(0x00),

    /**
     * Invalid value.
     */
    INVALID(-1);

    /**
     * Looks up a code, so 0x2B (43) gives KEY_BLOCKED_BY_DND. An unlisted code gives null, not
     * OTHER.
     */
    public static LockEventCode fromByteCode(int byteCode) {
        return VALUE_KEY_MAP.get(byteCode);
    }

    /**
     * This map must be declared before the static block that fills it.
     */
    private static final Map<Integer, LockEventCode> VALUE_KEY_MAP = new HashMap<Integer, LockEventCode>();

    static {
        for (LockEventCode item: LockEventCode.values()) {
            VALUE_KEY_MAP.put(item.getByteCode(), item);
        }
    }

    private final int byteCode;

    LockEventCode(int byteCode) {
        this.byteCode = byteCode;
    }

    private int getByteCode() {
        return byteCode;
    }
}
