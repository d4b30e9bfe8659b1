/*
 * Converts Bluetooth GATT numeric codes into readable text for logs. It covers connection-priority
 * values, connection-state values, statuses reported with a connection change and statuses of GATT
 * operations, and it also holds a few named status constants. Every method is static and depends
 * only on its argument, and the private constructor blocks instances. The two status methods share
 * one output format, decimal then eight-digit hex, but read the same number differently. A caller
 * must therefore pick the method that matches the callback the code came from.
 */
package com.assaabloy.mobilekeys.api.ble.util;

public class GattErrors {
    /**
     * Connection-level codes; the same values appear as cases in gattConnectionStatusToMessage.
     */
    public final static int GATT_CONN_L2C_FAILURE = 0x0001; /* general L2cap failure             */
    public final static int GATT_CONN_TIMEOUT     = 0x0008; /* 0x08 connection timeout           */
    public final static int GATT_CONN_TERMINATE_PEER_USER    = 0x0013; /* 0x13 connection terminated by peer user  */

    /**
     * Both names hold 133 (0x85), which both message methods describe as a general GATT error.
     */
    public final static int GATT_ERROR            = 0x0085; // 133 = general GATT error
    public final static int GATT_GENERAL_ERROR    = 0x0085; // 133 = general GATT error

    private GattErrors() {
    }

    /**
     * Maps 0, 1 and 2 to balanced, high and low power; any other value, including negatives, gives
     * lowercase unknown.
     */
    public static String connectionPriorityToString(int connectionPriority) {
        switch (connectionPriority) {
            case 0: return "balanced";
            case 1: return "high";
            case 2: return "low power";
            default: return "unknown";
        }
    }

    /**
     * Maps 0 to 3 through the connect and disconnect cycle; anything else yields capitalized
     * Unknown, unlike the lowercase fallback of connectionPriorityToString.
     */
    public static String connectionStateToString(int connectionState) {
        switch (connectionState) {
            case 0: return "Disconnected";
            case 1: return "Connecting";
            case 2: return "Connected";
            case 3: return "Disconnecting";
            default: return "Unknown";
        }
    }

    /**
     * Describes a status delivered with a connection change. Matching codes get a decimal and
     * zero-padded hex prefix before the cause, e.g. 19 gives "19 / 0x00000013 - Connection:
     * terminate peer user".
     */
    public static String gattConnectionStatusToMessage(int status) {
        // Fallback kept when no case matches; %X prints a negative int as its 32-bit two's
        // complement, so -1 shows as 0xFFFFFFFF.
        String statusMessage = String.format("Unknown connection status cause: %d / 0x%08X", status, status);
        switch (status) {
            // Success alone carries no numeric prefix.
            case 0x00: statusMessage = "GATT Success - The GATT connection completed successfully"; break;
            case 0x08: statusMessage = String.format("%d / 0x%08X - Connection: timeout", status, status); break;
            case 0x16: statusMessage = String.format("%d / 0x%08X - Connection: terminate local host", status, status); break;
            case 0x13: statusMessage = String.format("%d / 0x%08X - Connection: terminate peer user", status, status); break;
            case 0x3E: statusMessage = String.format("%d / 0x%08X - Connection: fail to establish", status, status); break;
            case 0x01: statusMessage = String.format("%d / 0x%08X - Connection: L2CAP failure", status, status); break;
            case 0x85: statusMessage = String.format("%d / 0x%08X - Connection: General GATT Error", status, status); break;
            case 0x22: statusMessage = String.format("%d / 0x%08X - Connection: link manager protocol timeout", status, status); break;
            case 0x100: statusMessage = String.format("%d / 0x%08X - Connection: cancel ", status, status); break;
        }

        return statusMessage;
    }
    /**
     * Describes a status from a GATT operation rather than a connection change. Its codes overlap
     * the connection codes: 8 reads Insufficient authorization here but means a timeout in
     * gattConnectionStatusToMessage.
     */
    public static String gattStatusToMessage(int status) {
        // Same fallback and format as the connection variant; only 0 to 0x11, 0x80 to 0x8f, 0xff,
        // 0x101 and 0x1FF get specific text.
        String statusMessage = String.format("Unknown cause: %d / 0x%08X", status, status);
        switch (status) {
            case 0x00: statusMessage = "GATT Success - The GATT operation completed successfully"; break;
            case 0x01: statusMessage = String.format("%d / 0x%08X - Invalid handle", status, status); break;
            case 0x02: statusMessage = String.format("%d / 0x%08X - GATT read operation is not permitted", status, status); break;
            case 0x03: statusMessage = String.format("%d / 0x%08X - GATT write operation is not permitted", status, status); break;
            case 0x04: statusMessage = String.format("%d / 0x%08X - Invalid protocol data unit", status, status); break;
            case 0x05: statusMessage = String.format("%d / 0x%08X - Insufficient authentication for a given operation", status, status); break;
            case 0x06: statusMessage = String.format("%d / 0x%08X - The given request is not supported", status, status); break;
            case 0x07: statusMessage = String.format("%d / 0x%08X - The read or write operation was requested with an invalid offset", status, status); break;
            case 0x08: statusMessage = String.format("%d / 0x%08X - Insufficient authorization", status, status); break;
            case 0x09: statusMessage = String.format("%d / 0x%08X - Prepare queue full", status, status); break;
            case 0x0A: statusMessage = String.format("%d / 0x%08X - Not found", status, status); break;
            case 0x0B: statusMessage = String.format("%d / 0x%08X - Not long", status, status); break;
            case 0x0C: statusMessage = String.format("%d / 0x%08X - Insufficient key size", status, status); break;
            case 0x0D: statusMessage = String.format("%d / 0x%08X - The write operation exceeds the maximum length of the attribute", status, status); break;
            case 0x0E: statusMessage = String.format("%d / 0x%08X - Error unlikely", status, status); break;
            case 0x0F: statusMessage = String.format("%d / 0x%08X - Insufficient encryption for a given operation", status, status); break;
            case 0x10: statusMessage = String.format("%d / 0x%08X - Unsupported group type", status, status); break;
            case 0x11: statusMessage = String.format("%d / 0x%08X - Insufficient resource", status, status); break;

            // A gap separates this block from the one above, so codes 0x12 to 0x7F fall through to
            // the fallback text.
            case 0x80: statusMessage = String.format("%d / 0x%08X - No resources", status, status); break;
            case 0x81: statusMessage = String.format("%d / 0x%08X - Internal error", status, status); break;
            case 0x82: statusMessage = String.format("%d / 0x%08X - Wrong state", status, status); break;
            case 0x83: statusMessage = String.format("%d / 0x%08X - Database full", status, status); break;
            case 0x84: statusMessage = String.format("%d / 0x%08X - Busy", status, status); break;
            case 0x85: statusMessage = String.format("%d / 0x%08X - General GATT Error", status, status); break;
            case 0x86: statusMessage = String.format("%d / 0x%08X - Command started", status, status); break;
            case 0x87: statusMessage = String.format("%d / 0x%08X - Illegal parameter", status, status); break;
            case 0x88: statusMessage = String.format("%d / 0x%08X - Pending", status, status); break;
            case 0x89: statusMessage = String.format("%d / 0x%08X - Authentication failure", status, status); break;
            case 0x8a: statusMessage = String.format("%d / 0x%08X - More", status, status); break;
            case 0x8b: statusMessage = String.format("%d / 0x%08X - Invalid configuration", status, status); break;
            case 0x8c: statusMessage = String.format("%d / 0x%08X - Service started", status, status); break;
            case 0x8d: statusMessage = String.format("%d / 0x%08X - Encrypted no man in the middle", status, status); break;
            case 0x8e: statusMessage = String.format("%d / 0x%08X - Not encrypted", status, status); break;
            case 0x8f: statusMessage = String.format("%d / 0x%08X - The remote device connection is congested", status, status); break;
            case 0xff: statusMessage = String.format("%d / 0x%08X - Service discovery not started", status, status); break;
            // 0x101 and 0x1FF exceed one byte, so only the full int status can reach these cases;
            // a status truncated to a byte never matches them.
            case 0x101: statusMessage = String.format("%d / 0x%08X - The GATT operation failed, errors other than the above", status, status); break;
            case 0x1FF: statusMessage = String.format("%d / 0x%08X - Value out of range", status, status); break;
        }

        return statusMessage;
    }
}
