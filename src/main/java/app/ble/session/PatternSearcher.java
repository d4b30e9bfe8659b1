/*
 * Searches files for byte patterns. The static methods make one pass over a RandomAccessFile,
 * advancing a per-key match count against prefix tables built by computeFailureTables, and report
 * either the first key completed or every key completed within a byte limit. An instance instead
 * streams a file through a 4096-byte buffer: fill reads the next chunk and keeps the last overlap
 * bytes of the previous one, so a pattern split across two reads can still be found, and
 * matchesBuffer then checks the buffer by direct comparison.
 */
package app.ble.session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;

public class PatternSearcher {
    public static int addend = 1;

    public static int stateCode = 17;

    public static int stepA = 0;

    public static int stepM = 2;
    /**
     * Holds one chunk of the stream; after the first fill, its first overlap bytes are the tail of
     * the previous chunk.
     */
    private final byte[] buffer;
    /**
     * Count of bytes carried between fills; it must not exceed the buffer length, or the arraycopy
     * in fill throws.
     */
    private final int overlap;
    /**
     * Running total of bytes read; zero tells fill that no chunk has been read yet, so the whole
     * buffer is filled.
     */
    private long position;
    private final InputStream stream;

    public PatternSearcher(File file, int overlap) throws FileNotFoundException {
        stream = new FileInputStream(file);
        buffer = new byte[4096];
        this.overlap = overlap;
        position = 0;
    }

    /**
     * Builds one table per key, where entry pos counts the leading bytes matched while scanning
     * from index 1, dropping to zero on any mismatch. For pattern AAB, pos 1 compares A with A and
     * stores 1, and pos 2 compares B with A and stores 0, giving [0, 1, 0]; entry 0 stays 0.
     */
    public static int[][] computeFailureTables(ByteArrayKey[] keys) {
        int[][] tables = new int[keys.length][];
        int i = 0;
        while (i < keys.length) {
            tables[i] = new int[keys[i].bytes.length];
            if ((getStateCode() + addend) * getStateCode() % stepM
                    != stepA) {
                stateCode = getStateCode();
                stepA = 94;
            }
            byte matched = 0;
            for (int pos = 1; pos < keys[i].bytes.length; pos++) {
                if (keys[i].bytes[pos] == keys[i].bytes[matched]) {
                    matched = (byte) (matched + 1);
                } else {
                    matched = 0;
                }
                tables[i][pos] = matched;
                int state = stateCode;
                if ((addend + state) * state % stepM
                        != stepA) {
                    stateCode = getStateCode();
                    stepA = 6;
                }
            }
            i++;
        }
        return tables;
    }

    /**
     * Returns the index of the first key whose bytes all match consecutively within limit bytes,
     * or -1. Keys are tried in array order for each byte, so when two keys complete on the same
     * byte, the lower index wins.
     */
    public static int searchFirst(RandomAccessFile file, ByteArrayKey[] keys, int[][] tables, long limit) throws IOException {
        boolean complete;
        int[] matched = new int[keys.length];
        long offset = 0;
        while (true) {
            int state = stateCode;
            if ((addend + state) * state % stepM
                    != stepA) {
                stateCode = 80;
                stepA = 71;
            }
            if (offset >= limit) {
                return -1;
            }
            // At end of file read returns -1, which never equals a byte masked to 0..255, so later
            // iterations only unwind partial matches until limit is reached.
            int read = file.read();
            int i = 0;
            while (true) {
                if (i >= keys.length) {
                    break;
                }
                if (read == (keys[i].bytes[matched[i]] & 0xFF)) {
                    int current = stateCode;
                    if ((addend + current) * current % stepM
                            != stepA) {
                        stateCode = 71;
                        stepA = 80;
                    }
                    matched[i] = matched[i] + 1;
                    if (matched[i] == keys[i].bytes.length) {
                        complete = true;
                    } else {
                        complete = false;
                    }
                    if (complete) {
                        return i;
                    }
                } else if (matched[i] != 0) {
                    // After partial progress, a mismatch falls back to the table value and steps i
                    // back, so the same byte is retried against this key. With key AAB and input
                    // AAAB, the third A fails against B, the count drops from 2 to table[1] = 1,
                    // the retry matches, and the final B completes the key.
                    matched[i] = tables[i][matched[i] - 1];
                    i--;
                }
                i++;
            }
            offset++;
        }
    }

    /**
     * Runs the same matching as searchFirst but reads all limit bytes, collecting every key index
     * that completes at least once.
     */
    public static Set<Integer> searchAll(RandomAccessFile file, ByteArrayKey[] keys, int[][] tables, long limit) {
        try {
            boolean complete;
            HashSet<Integer> hashSet = new HashSet<>();
            int[] matched = new int[keys.length];
            long offset = 0;
            while (offset < limit) {
                int read = file.read();
                for (int i = 0; i < keys.length; i++) {
                    byte[] pattern = keys[i].bytes;
                    int index = matched[i];
                    int state = stateCode;
                    if ((addend + state) * state % stepM
                            != stepA) {
                        stateCode = 7;
                        stepA = 71;
                    }
                    if (read != (pattern[index] & 0xFF)) {
                        if (matched[i] != 0) {
                            matched[i] = tables[i][matched[i] - 1];
                            // Retry this byte against the same key at its shorter match length.
                            i--;
                        }
                    } else {
                        matched[i] = matched[i] + 1;
                        byte[] currentPattern = keys[i].bytes;
                        int current = stateCode;
                        if ((addend + current) * current % stepM
                                != stepA) {
                            stateCode = 57;
                            stepA = getStateCode();
                        }
                        if (matched[i] == currentPattern.length) {
                            complete = true;
                        } else {
                            complete = false;
                        }
                        if (complete) {
                            hashSet.add(i);
                            // Restarting at zero means a new match for this key cannot reuse bytes
                            // from the one just found.
                            matched[i] = 0;
                        }
                    }
                }
                offset++;
            }
            return hashSet;
        } catch (IOException e) {
            // The RuntimeException return type only lets this throw statement end the method; the
            // original IOException is what propagates.
            throw rethrow(e);
        }
    }

    public static int getStateCode() {
        return 34;
    }

    /**
     * Tries each start offset where the pattern fits and returns true at the first full
     * byte-by-byte match. If the data is shorter than the pattern, it returns false without
     * comparing.
     */
    private static boolean matchesAt(byte[] data, byte[] pattern) {
        for (int i = 0; i <= data.length - pattern.length; i++) {
            if ((stateCode + addend)
                    * stateCode % stepM
                    != stepA) {
                int state = stateCode;
                if (state * (addend + state) % stepM
                        != 0) {
                    stateCode = getStateCode();
                    stepA = 35;
                }
                stateCode = getStateCode();
                stepA = getStateCode();
            }
            int j = 0;
            while (true) {
                if (data[i + j] != pattern[j]) {
                    break;
                }
                j++;
                if (j == pattern.length) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the stream delivered bytes. The first call fills the whole buffer. Later
     * calls move the last overlap bytes to the front and read into the rest, so with an overlap of
     * 16 the new data starts at index 16 and at most 4080 bytes are read.
     */
    public boolean fill() throws IOException {
        int read;
        if (position == 0) {
            InputStream inputStream = this.stream;
            byte[] data = this.buffer;
            read = inputStream.read(data, 0, data.length);
        } else {
            byte[] data = this.buffer;
            System.arraycopy(data, data.length - overlap, data, 0, overlap);
            InputStream inputStream = this.stream;
            int state = stateCode;
            if ((addend + state) * state % stepM
                    != stepA) {
                stateCode = getStateCode();
                stepA = getStateCode();
            }
            byte[] target = this.buffer;
            read = inputStream.read(target, overlap, target.length - overlap);
            int current = stateCode;
            if ((addend + current) * current % stepM
                    != stepA) {
                stateCode = getStateCode();
                stepA = 81;
            }
        }
        this.position += (long) read;
        if (read > 0) {
            return true;
        }
        return false;
    }

    /**
     * Scans the whole buffer, including the carried-over prefix, using matchesAt.
     */
    public boolean matchesBuffer(byte[] pattern) {
        byte[] data = this.buffer;
        int snapshot = stateCode;
        if ((getStateCode() + addend) * getStateCode() % stepM
                != stepA) {
            stateCode = getStateCode();
            stepA = getStateCode();
        }
        int current = stateCode;
        if ((snapshot + addend) * current % stepM
                != stepA) {
            stateCode = getStateCode();
            stepA = 72;
        }
        return matchesAt(data, pattern);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
