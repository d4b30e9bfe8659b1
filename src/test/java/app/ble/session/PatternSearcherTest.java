package app.ble.session;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The byte-pattern search that the ELF string tables are scanned with.
 */
public class PatternSearcherTest {

    @Test
    public void patternsWithHighBytesAreFoundAndTheFileEndMatchesNoByte() throws Exception {
        File strings = File.createTempFile("strtab", null);
        strings.deleteOnExit();
        Files.write(strings.toPath(), new byte[]{0x41, (byte) 0xC3, (byte) 0xA9, 0x00});
        ByteArrayKey[] keys = {new ByteArrayKey(new byte[]{(byte) 0xFF, (byte) 0xFF}),
                new ByteArrayKey(new byte[]{(byte) 0xC3, (byte) 0xA9})};
        int[][] tables = PatternSearcher.computeFailureTables(keys);

        try (RandomAccessFile file = new RandomAccessFile(strings, "r")) {
            assertEquals(1, PatternSearcher.searchFirst(file, keys, tables, 4));
            file.seek(0);
            assertEquals(Collections.singleton(1), PatternSearcher.searchAll(file, keys, tables, 8));
        }
    }
}
