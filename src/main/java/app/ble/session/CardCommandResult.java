package app.ble.session;

import java.util.Arrays;

/**
 * Result of a command run by the card runtime: the response data followed by the two status word bytes.
 */
public class CardCommandResult {
    private final byte[] responseBytes;

    public CardCommandResult(byte[] responseBytes) {
        this.responseBytes = Arrays.copyOf(responseBytes, responseBytes.length);
    }

    public byte[] getResponseBytes() {
        return Arrays.copyOf(this.responseBytes, this.responseBytes.length);
    }
}
