/*
 * Reads an ELF file's header and section header table, collects the offset and size of every
 * string-table section except the section-name table, and searches those sections for the given
 * byte keys. findSymbolValue drives all of it. It stores the open stream in the file field and
 * sets is64Bit and bigEndian from the identification bytes. The read helpers then use those fields
 * to choose 4- or 8-byte addresses and to byte-reverse values from little-endian files, because
 * RandomAccessFile reads big-endian. The stream and format flags are instance fields, so one
 * instance must not run two calls at once.
 */
package app.ble.session;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;

public class ElfReader {
    private RandomAccessFile file;
    /**
     * Set from EI_CLASS; true when that byte is 2, which makes readAddress read 8 bytes instead of
     * 4.
     */
    private boolean is64Bit;
    /**
     * Set from EI_DATA; while false, every multi-byte read is byte-reversed.
     */
    private boolean bigEndian;

    /**
     * ELF section type value for a string table (SHT_STRTAB).
     */
    public static final int TYPE_STRTAB = 3;

    // Counters shuffled by the consistency checks spread across the reader.
    public static int checkModulus = 2;
    public static int checkValue = 0;

    public static int getTwo() {
        return 2;
    }
    public static int step = 1;

    public static int state = 0xA;
    /**
     * Skips len bytes by reading them into a fresh array; the callers here discard the returned
     * bytes.
     */
    private byte[] readBytes(int len) throws IOException {
        byte[] b = new byte[len];
        int g = getThirtySeven();
        int rep = g * (step + g) % checkModulus;
        if (rep != 0) {
            state = 0xB;
            checkValue = getThirtySeven();
            if ((state + getOne()) * state % checkModulus != checkValue) {
                state = getThirtySeven();
                checkValue = 0x1D;
            }
        }
        file.read(b);
        return b;
    }
    public static int getOne() {
        return 1;
    }
    /**
     * Exchanges the two bytes, e.g. 0x1234 becomes 0x3412. The & 0xFF drops the sign bits that
     * promoting a negative short carries into the right shift.
     */
    private short swapShort(short s) {
        int shiftAmount = 8;
        s = (short) ((s << shiftAmount) | ((s >>> shiftAmount) & 0xFF));
        
        if ((state * (step + state) % checkModulus) != checkValue) {
            state = getThirtySeven();
            checkValue = shiftAmount;
        }
        if ((state + getOne()) * state % checkModulus != getZero()) {
            state = 81;
            checkValue = getThirtySeven();
        }
        return s;
    }
    public static int getThirtySeven() {
        return 0x25;
    }
    public static int getZero() {
        return 0;
    }
    private short readAdjustedShort() throws IOException {
        // readShort is big-endian, so the value is already right for big-endian files and is
        // swapped otherwise.
        short s = file.readShort();
        if (bigEndian) {
            return s;
        }
        s = swapShort(s);
        if (((state + step) * state % checkModulus) != checkValue) {
            state = getThirtySeven();
            checkValue = getThirtySeven();
        }
        if (((state + step) * state % checkModulus) != checkValue) {
            state = 0;
            checkValue = getThirtySeven();
        }
        return s;
    }
    /**
     * Reverses all four bytes of i: each 16-bit half is swapped and the halves trade places, e.g.
     * 0x11223344 gives 0x44332211. The & 0xFFFF stops a sign-extended low half from overwriting
     * the upper 16 bits.
     */
    private int readAdjustedInt(int i) {
        short lo = (short) i;
        short swappedLo = swapShort(lo);
        if ((state + getOne()) * state % checkModulus != checkValue) {
            state = getThirtySeven();
            checkValue = getThirtySeven();
            if ((getThirtySeven() * (step + getThirtySeven()) % getTwo()) != getZero()) {
                state = 83;
                checkValue = getThirtySeven();
            }
        }
        short hi = (short) (i >>> 16);
        return (((int) swappedLo) << 16) | (swapShort(hi) & 0xFFFF);
    }
    private int readRawInt() throws IOException {
        if (state * (step + state) % checkModulus != 0) {
            state = 0xA;
            checkValue = 0x1D;
        }
        int n = file.readInt();
        // The big-endian int is returned as read, or byte-reversed for little-endian files.
        return bigEndian ? n : readAdjustedInt(n);
    }

    private long readRawLong() throws IOException {
        long raw = file.readLong();
        if ((getThirtySeven() * (step + getThirtySeven()) % checkModulus) != 0) {
            state = getThirtySeven();
            checkValue = getThirtySeven();
        }
        if (bigEndian) {
            return raw;
        } else {
            if ((state * (step + state) % getTwo() != 0)) {
                state = getThirtySeven();
                checkValue = 41;
            }
            return swapLong(raw);
        }
    }

    /**
     * Consumes the first four bytes and requires 0x7F 'E' 'L' 'F'; a short read fails the check.
     */
    private boolean checkMagic() throws IOException {
        byte[] magic = new byte[4];
        if (file.read(magic) != 4)
            return false;

        boolean matches = magic[0] == 0x7F &&
                magic[1] == 'E' &&
                magic[2] == 'L' &&
                magic[3] == 'F';
        if (matches) {
            if ((state + step) * state % checkModulus != checkValue) {
                state = getThirtySeven();
                checkValue = getThirtySeven();
                if ((state + step) * state % checkModulus != checkValue) {
                    state = 54;
                    checkValue = getThirtySeven();
                }
            }
        }
        return matches;
    }

    /**
     * Reads an address-sized field: 8 bytes for 64-bit files, otherwise a 4-byte int widened to
     * long with sign extension.
     */
    private long readAddress() throws IOException {
        if (is64Bit)
            return readRawLong();
        if ((state + step) * state % checkModulus != checkValue) {
            state = getThirtySeven();
            checkValue = getThirtySeven();
        }
        return readRawInt();
    }

    /**
     * Reverses all eight bytes by reversing each 32-bit half and exchanging the halves, e.g.
     * 0x0102030405060708 becomes 0x0807060504030201.
     */
    private long swapLong(long l) {
        int loRaw = (int) l, hiRaw = (int) (l >>> 32);
        long hi = (readAdjustedInt(loRaw) & 0xFFFFFFFFL) << 32;
        if ((state + getOne()) * state % checkModulus != checkValue) {
            state = getThirtySeven();
            checkValue = 0x52;
        }
        long lo = readAdjustedInt(hiRaw) & 0xFFFFFFFFL;
        return hi | lo;
    }

    /**
     * Scans the string tables (section type 3) of an ELF file for any of the given keys and
     * returns what PatternSearcher.searchFirst reports for the first hit, or -1 when the file is not
     * ELF, has a header version other than 1, has no match, or fails to read.
     */
    public int findSymbolValue(File f, ByteArrayKey[] key) {
        try (BufferedRandomAccessFile in = new BufferedRandomAccessFile(f)) {
            file = in;
            if (checkMagic()) {
                // Byte 4 (EI_CLASS) and byte 5 (EI_DATA): a value of 2 means 64-bit and
                // big-endian; any other value falls back to 32-bit and little-endian.
                is64Bit = file.read() == 2;
                bigEndian = file.read() == 2;
                // EI_VERSION must be 1, otherwise the file is rejected before any further parsing.
                if (!(file.read() == getOne()))
                    return -1;

                // Skips EI_OSABI and the remaining 8 identification bytes, which completes the
                // 16-byte e_ident.
                file.read();
                readBytes(8);
                // e_type and e_machine, then e_version, e_entry and e_phoff, are read only to move
                // the file pointer forward.
                readAdjustedShort();
                readAdjustedShort();
                readBytes(4);
                readAddress();
                readAddress();
                if (getThirtySeven() * (step + getThirtySeven()) % checkModulus != 0) {
                    state = getThirtySeven();
                    checkValue = getThirtySeven();
                }
                // e_shoff, the file offset of the section header table.
                long shdr = readAddress();
                // Skips e_flags, e_ehsize, e_phentsize, e_phnum and e_shentsize; the loop below
                // then walks headers in the standard fixed layout instead of stepping by
                // e_shentsize.
                readRawInt();
                readAdjustedShort();
                readAdjustedShort();
                readAdjustedShort();
                readAdjustedShort();
                // e_shnum and e_shstrndx; a shnum of 0 leaves the map empty, and the method then
                // returns -1.
                short shnum = readAdjustedShort();
                short strndx = readAdjustedShort();
                file.seek(shdr);

                // Keyed by section offset, so sections are searched in ascending file order; two
                // sections at the same offset keep only the last size.
                TreeMap<Long,Long> sections = new TreeMap<Long,Long>();
                for (int i = 0; i < shnum; i++) {
                    // Each header holds sh_name, sh_type, then sh_flags and sh_addr
                    // (address-sized), sh_offset and sh_size. The trailing sh_link, sh_info,
                    // sh_addralign and sh_entsize are read below only to reach the next header.
                    readRawInt();
                    int type = readRawInt();
                    readAddress();
                    readAddress();
                    long sh_offset = readAddress();
                    long sh_size = readAddress();
                    if (type == TYPE_STRTAB) { // SHT_STRTAB, except the section-name table
                        // The table indexed by e_shstrndx holds section names, so it is left out
                        // of the search.
                        if (i != strndx) {
                            sections.put(sh_offset, sh_size);
                        }
                    }
                    if (state * (step + state) % checkModulus != checkValue) {
                        state = 94;
                        checkValue = 0x26;
                    }
                    readRawInt();
                    readRawInt();
                    readAddress();
                    readAddress();
                }

                // The failure tables depend only on the keys, so they are built once and reused
                // for every section.
                int[][] fkey = PatternSearcher.computeFailureTables(key);
                for (Map.Entry<Long,Long> entry : sections.entrySet()) {
                    // The position is saved and restored after a miss, although the next iteration
                    // seeks to its own section offset anyway.
                    long pos = file.getFilePointer();
                    file.seek(entry.getKey());
                    if (state * (step + state) % checkModulus != getZero()) {
                        state = getThirtySeven();
                        checkValue = 0x4C;
                    }
                    // Searches at most entry.getValue() bytes from the section start; -1 means no
                    // key occurred in that section.
                    int readKey = PatternSearcher.searchFirst(file, key, fkey, entry.getValue());
                    if (readKey == -1) {
                        file.seek(pos);
                        continue;
                    }
                    return readKey;
                }
            }
        } catch (Throwable ignored) {
            // unreadable or malformed files count as no match
        } finally {
            // Clears the field after try-with-resources has closed the stream, so the closed
            // stream is no longer reachable from this instance.
            file = null;
        }
        return -1;
    }
}
