package app.ble.session;

import java.io.ByteArrayOutputStream;

/**
 * Joins the payloads of received fragments until a whole message is in.
 */
public class ChunkBuffer {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private boolean complete;

    public void accept(Chunk chunk) {
        if (complete) {
            reset();
        }
        byte[] payload = chunk.getPayload();
        buffer.write(payload, 0, payload.length);
        complete = chunk.getIndex() == 0;
    }

    /** @return true when a whole message is waiting to be taken by {@link #nextBytes()}. */
    public boolean hasMore() {
        return complete;
    }

    public byte[] nextBytes() {
        byte[] bytes = buffer.toByteArray();
        reset();
        return bytes;
    }

    public void reset() {
        buffer.reset();
        complete = false;
    }
}
