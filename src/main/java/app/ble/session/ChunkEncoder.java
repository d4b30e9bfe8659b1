package app.ble.session;


import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChunkEncoder {
    private static final Logger LOG = LoggerFactory.getLogger(ChunkEncoder.class);

    public static final int HEADER_LENGTH = 3;
    public static final int MIN_MTU = 23;
    public static final int INDEX_OFFSET = HEADER_LENGTH - 2;
    public static final int MAX_MESSAGE_SIZE = 517;

    private int fragmentSize;
    private int maxChunkSize;

    public ChunkEncoder() {
        setMtu(MIN_MTU);
    }

    private static byte[] prependByte(byte[] array, byte prependedByte) {
        if (array == null) {
            return new byte[]{prependedByte};
        }
        byte[] result = new byte[array.length + 1];
        System.arraycopy(array, 0, result, 1, array.length);

        result[0] = prependedByte;
        return result;
    }

    private List<byte[]> splitIntoChunks(byte[] payload, int chunkPayloadSize) {
        List<byte[]> chunks = new ArrayList<>();

        ByteArrayInputStream bais = new ByteArrayInputStream(payload);

        while (bais.available() > 0) {
            int currentSize = Math.min(chunkPayloadSize, bais.available());
            byte[] singleChunk = new byte[currentSize];
            int actualRead = bais.read(singleChunk, 0, singleChunk.length);
            if (actualRead != singleChunk.length) {
                throw new IllegalStateException(TextCodec.decodeSimple("", '\u00a7', '\u0001'));
            }
            chunks.add(singleChunk);
        }

        return chunks;
    }


    public List<Chunk> encode(byte[] payload) {
        List<Chunk> result = new ArrayList<>();
        List<byte[]> chunks = splitIntoChunks(payload, fragmentSize);

        // A payload that fits into one fragment is sent as a single chunk
        int numFragments = chunks.size();
        if (numFragments == 1) {
            result.add(new Chunk(Chunk.Type.SINGLE, 0, payload));
            return result;
        }

        for (int i = 0; i < numFragments; i++) {
            byte[] fragmentData = chunks.get(i);
            if (i == 0) {
                result.add(new Chunk(Chunk.Type.FIRST, numFragments - 1, fragmentData));
            } else if (i == numFragments - 1) {
                result.add(new Chunk(Chunk.Type.LAST, 0, fragmentData));
            } else {
                result.add(new Chunk(Chunk.Type.MIDDLE, numFragments - 1 - i, fragmentData));
            }
        }
        return result;
    }

    public int getMaxChunkSize() {
        return maxChunkSize;
    }

    public Chunk decode(byte[] payload) {
        if (payload.length > maxChunkSize) {
            throw new IllegalArgumentException(new StringBuilder(TextCodec.decodeSimple("", '\u0088', '\u0002')).append(maxChunkSize).append(TextCodec.decodeSimple("", '\u00d7', '\u0001')).append(payload.length).toString());
        }
        byte index = (byte) (payload[0] & 31);

        return new Chunk(Chunk.Type.fromHeader(payload[0]), index,
                payload.length > 1 ? Arrays.copyOfRange(payload, 1, payload.length) : new byte[0]);
    }

    public List<Chunk> encodeRequest(ApduResponse resp) {
        if (resp.getPayload() != null && resp.getPayload().length > fragmentSize) {
            throw new IllegalArgumentException(new StringBuilder(TextCodec.decodeText("", '\u009e', '\u00a6', '\0')).append(fragmentSize).append(TextCodec.decodeSimple("", '\u00c9', '\0')).append(resp.getPayload().length).toString());
        } else {
            return Collections.singletonList(new Chunk(Chunk.Type.REQUEST, 1, prependByte(resp.getPayload(), resp.getCode())));
        }
    }

    public void setMtu(int mtu) {
        if (mtu < MIN_MTU || mtu > MAX_MESSAGE_SIZE) {
            throw new IllegalArgumentException(TextCodec.decodeText("", '\u0099', '\u00fc', '\u0001') + mtu);
        }
        this.maxChunkSize = mtu - HEADER_LENGTH;
        this.fragmentSize = maxChunkSize - INDEX_OFFSET;
    }
}
