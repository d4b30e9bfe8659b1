package app.ble.session;

import java.util.ArrayList;
import java.util.List;

public class FragmentQueue {
    private List<Chunk> fragments = new ArrayList<>();
    private int index;

    public Chunk next() {
        return fragments.get(index++);
    }


    public void setIndex(int idx) {
        if (idx >= fragments.size()) {
            throw new IllegalArgumentException(TextCodec.decodeSimple("", '[', '\u0002'));
        }
        this.index = idx;
    }

    public int getIndex() {
        return index;
    }

    public void load(byte[] req, ChunkEncoder chunkEncoder) {
        this.fragments = chunkEncoder.encode(req);
        this.index = 0;
    }

    public boolean isFirstPending() {
        return this.index == 0 && !this.fragments.isEmpty();
    }

    public void clear() {
        this.fragments = new ArrayList<>();
        this.index = 0;
    }

    public boolean isExhausted() {
        return index == fragments.size();
    }

    public void loadRequest(ApduResponse req, ChunkEncoder chunkEncoder) {
        this.fragments = chunkEncoder.encodeRequest(req);
        this.index = 0;
    }
}
