/*
 * Accumulates the bytes of one script line along with a hex text form in which key bytes are
 * wrapped as $enc(...), and tracks a size counter and whether any key was added.
 */
package com.assaabloy.seos.access.grapefruit;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;

public class ScriptLine {
    private int size = 0;
    private FluentOutputStream bytes = new FluentOutputStream();
    private StringBuilder asString = new StringBuilder();
    private boolean encrypted = false;

    ScriptLine() {
    }

    public ScriptLine(byte[] bytes, boolean encrypted) {
        this.encrypted = encrypted;
        append(bytes);
    }

    void append(FluentOutputStream fos) {
        append(fos.toByteArray());
    }

    void append(byte[] other) {
        size += other.length;
        bytes.write(other);
        asString.append(HexUtils.toHex(other));
    }

    void appendKey(byte[] key) {
        // Each key adds a fixed 16 to the size, whatever the length of the key array.
        size += EncryptionAlgorithm.AES_128.keySize();
        bytes.write(key);
        asString.append("$enc(").append(HexUtils.toHex(key)).append(")");
        // The flag makes the encoder's splitToMaxLength keep this line whole.
        encrypted = true;
    }

    ScriptLine appendPrefix(byte[] prefix) {
        size += prefix.length;
        FluentOutputStream prefixStream = new FluentOutputStream();
        prefixStream.write(prefix);
        // The stream is rebuilt with the prefix first, so repeated calls stack and the latest
        // prefix ends up at the front; the encoder relies on this to put the command header before
        // the length byte.
        byte[] newBytes = prefixStream.write(bytes.toByteArray()).toByteArray();
        bytes = new FluentOutputStream().write(newBytes);
        asString.insert(0, HexUtils.toHex(prefix));

        return this;
    }

    public byte[] bytes() {
        return bytes.toByteArray();
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    int length() {
        return size;
    }

    @Override
    public String toString() {
        return asString.toString();
    }
}
