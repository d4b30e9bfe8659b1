package app.ble.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/**
 * Chunk encoding of messages to the lock and reassembly of its fragments.
 */
public class FragmentTransportTest {

    @Test
    public void theMtuLeavesRoomForTheGattAndChunkHeaders() {
        ChunkEncoder encoder = new ChunkEncoder();
        assertEquals(20, encoder.getMaxChunkSize());

        encoder.setMtu(185);
        assertEquals(182, encoder.getMaxChunkSize());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anMtuBelowTheBleMinimumIsRejected() {
        new ChunkEncoder().setMtu(22);
    }

    @Test
    public void aShortMessageIsOneSingleChunk() {
        List<Chunk> chunks = new ChunkEncoder().encode(new byte[]{1, 2, 3});

        assertEquals(1, chunks.size());
        assertArrayEquals(new byte[]{0x00, 1, 2, 3}, chunks.get(0).getBytes());
    }

    @Test
    public void aLongMessageIsSplitIntoFirstMiddleAndLastWithTheCountOfChunksToCome() {
        byte[] message = bytes(45);
        List<Chunk> chunks = new ChunkEncoder().encode(message);

        // 19 payload bytes per chunk at the default MTU of 23
        assertEquals(3, chunks.size());
        assertEquals(Chunk.Type.FIRST, chunks.get(0).getType());
        assertEquals(2, chunks.get(0).getIndex());
        assertEquals(Chunk.Type.MIDDLE, chunks.get(1).getType());
        assertEquals(1, chunks.get(1).getIndex());
        assertEquals(Chunk.Type.LAST, chunks.get(2).getType());
        assertEquals(0, chunks.get(2).getIndex());
        assertEquals((byte) 0x22, chunks.get(0).getBytes()[0]);
        assertEquals(7, chunks.get(2).getPayload().length);
    }

    @Test
    public void decodedFragmentsAreJoinedBackIntoTheMessage() {
        ChunkEncoder encoder = new ChunkEncoder();
        byte[] message = bytes(45);
        ChunkBuffer buffer = new ChunkBuffer();

        for (Chunk sent : encoder.encode(message)) {
            Chunk received = encoder.decode(sent.getBytes());
            assertFalse(buffer.hasMore());
            buffer.accept(received);
        }

        assertTrue(buffer.hasMore());
        assertArrayEquals(message, buffer.nextBytes());
        assertFalse(buffer.hasMore());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aFragmentLongerThanTheChunkSizeIsRejected() {
        new ChunkEncoder().decode(bytes(21));
    }

    @Test
    public void theFragmentQueueHandsOutTheChunksInOrderUntilExhausted() {
        FragmentQueue queue = new FragmentQueue();
        queue.load(bytes(30), new ChunkEncoder());

        assertTrue(queue.isFirstPending());
        assertEquals(Chunk.Type.FIRST, queue.next().getType());
        assertFalse(queue.isFirstPending());
        assertEquals(Chunk.Type.LAST, queue.next().getType());
        assertTrue(queue.isExhausted());
    }

    @Test
    public void aRequestIsOneChunkCarryingItsCodeBeforeThePayload() {
        List<Chunk> chunks = new ChunkEncoder().encodeRequest(new ApduResponse((byte) 4, new byte[]{9}));

        assertEquals(1, chunks.size());
        assertArrayEquals(new byte[]{(byte) 0x81, 4, 9}, chunks.get(0).getBytes());
    }

    private static byte[] bytes(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }
}
