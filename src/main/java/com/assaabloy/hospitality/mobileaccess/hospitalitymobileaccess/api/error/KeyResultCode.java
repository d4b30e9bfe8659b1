package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

import java.util.HashMap;
import java.util.Map;

/**
 * Lock result codes. Each code must be unique, or the lookup map keeps only the last entry for it.
 */
public enum KeyResultCode {
    /**
     * A guest key.
     */
    GUEST_KEY(0x01),

    /**
     * A staff key.
     */
    STAFF_KEY(0x10),

    /**
     * A key for special use.
     */
    SPECIAL_KEY(0x20),

    /**
     * The key has been overridden.
     */
    KEY_OVERRIDEN(0x40),

    /**
     * The key is not valid.
     */
    KEY_NOT_VALID(0x41),

    /**
     * The key has expired.
     */
    KEY_EXPIRED(0x42),

    /**
     * The key has been cancelled.
     */
    KEY_CANCELLED(0x43),

    /**
     * The key group has been blocked.
     */
    KEY_GROUP_BLOCKED(0x44),

    /**
     * The key is valid only for another room than the one to be accessed.
     */
    WRONG_ROOM(0x45),

    /**
     * The key is not valid at the hotel in question.
     */
    WRONG_HOTEL(0x46),

    /**
     * The key is not valid at the time in question.
     */
    KEY_NOT_VALID_AT_TIME(0x47),

    /**
     * The key is blocked by the dead-bolt.
     */
    KEY_BLOCKED_BY_DEAD_BOLT(0x48),

    /**
     * The key is blocked because privacy mode is active.
     */
    KEY_BLOCKED_BY_PRIVACY(0x49),

    /**
     * The key is blocked because of the battery.
     */
    KEY_BLOCKED_BY_BATTERY(0x4A),

    /**
     * The key is blocked by anti-passback.
     */
    KEY_BLOCKED_BY_ANTI_PASSBACK(0x4B),

    /**
     * The key is refused because the door is not locked.
     */
    KEY_REFUSED_AS_DOOR_NOT_LOCKED(0x4C),

    /**
     * The key is refused because of a wrong PIN code.
     */
    KEY_REFUSED_BY_WRONG_PIN(0x4D),

    /**
     * The key is blocked by the access rules.
     */
    KEY_BLOCKED_BY_ACCESS_RULES(0x4E),

    /**
     * Any other result.
     */
    OTHER(0x00),

    /**
     * Invalid value.
     */
    INVALID(-1);

    /**
     * Looks up a code, so 0x45 (69) gives WRONG_ROOM. An unlisted code gives null, not OTHER or
     * INVALID.
     */
    public static KeyResultCode fromByteCode(int byteCode) {
        return VALUE_KEY_MAP.get(byteCode);
    }

    /**
     * This map must be declared before the static block that fills it.
     */
    private static final Map<Integer, KeyResultCode> VALUE_KEY_MAP = new HashMap<Integer, KeyResultCode>();

    static {
        for (KeyResultCode item: KeyResultCode.values()) {
            VALUE_KEY_MAP.put(item.getByteCode(), item);
        }
    }

    private final int byteCode;

    KeyResultCode(int byteCode) {
        this.byteCode = byteCode;
    }

    private int getByteCode() {
        return byteCode;
    }
}
