/*
 * Splits a raw command packet into its header and body, kept in apduBytes, and an optional final
 * byte exposed through getLe. The constructor works out from the packet length whether a trailing
 * byte is present. The getters then read fixed header positions, so any packet shorter than 4
 * bytes makes them throw an index exception.
 */
package app.ble.session;

import java.util.Arrays;

public class ApduCommand2 implements CardRequest {
    private byte[] apduBytes;
    private byte trailer = 0;

    public ApduCommand2(byte[] packet) {
        // A 5-byte packet is read as a 4-byte header plus a trailer, so getLc returns 0 and
        // getData is empty.
        if (packet.length == 5) {
            this.apduBytes = Arrays.copyOf(packet, packet.length - 1);
            this.trailer = packet[packet.length - 1];
        } else if (packet.length > 4 && packet.length > (packet[4] & 255) + 5) {
            this.apduBytes = Arrays.copyOf(packet, packet.length - 1);
            this.trailer = packet[packet.length - 1];
        } else {
            this.apduBytes = Arrays.copyOf(packet, packet.length);
        }

    }

    /**
     * The trailer is a signed byte widened to short, so 0x80 comes back as -128.
     */
    public short getLe() {
        return this.trailer;
    }

    public byte getCla() {
        return this.apduBytes[0];
    }

    public byte getIns() {
        return this.apduBytes[1];
    }

    public byte getP2() {
        return this.apduBytes[3];
    }

    public int getLc() {
        return this.apduBytes.length <= 4 ? 0 : this.apduBytes[4] & 255;
    }

    public byte[] getData() {
        return this.apduBytes.length <= 5 ? new byte[0] : Arrays.copyOfRange(this.apduBytes, 5, this.apduBytes.length);
    }

    public byte getP1() {
        return this.apduBytes[2];
    }
}
