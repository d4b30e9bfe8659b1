package session;

/**
 * The channel an opening request ended on: not decided yet, the network reader, BLE, or none.
 */
public enum OpeningChannel {
    PENDING,
    NETWORK,
    BLE,
    NONE
}
