package app.ble.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PagedCipherStore extends AbstractCodec implements SecureMessagingApi {

    // State touched only by the consistency checks spread over the methods below
    public static int checkModulus = 2;
    public static int checkValue;
    public static final boolean cacheEnabled = true;
    public static final short firstPageSize = 512;
    public static final short headerSize = 4;
    public static final boolean paddingEnabled = true;
    public static final short paddingMask = -16;
    public static final short initialOffset = 0;
    public static int stateMask = 31;
    public static int stateIncrement = 1;
    public static final boolean debugFlag = false;
    public static final short maxLength = 32767;
    public static final byte defaultMode = 0;
    public static final short magicNumber = 4218;
    public static final short blockLength = 16;

    private short readOffset;
    private boolean finished;
    private boolean flushed;
    private short writeLimit;
    private short tailOffset;
    private short pendingLength;
    private short pageCount;
    private short reserveLength;
    private short currentPos;
    private AID authenticator;
    private short capacity;
    private byte[] scratch = new byte[17];
    private static final boolean readyFlag = true;
    private final CryptoAlgorithm encryptor;
    private final CryptoAlgorithm decryptor;
    private final Key cipherState;
    public static final boolean strictMode = true;
    private Object[] pages;

    public PagedCipherStore(short maxPages) {
        Key mac;
        if (maxPages < 0) {
            encryptor = null;
            decryptor = null;
            mac = null;
        } else {
            encryptor = CryptoAlgorithm.create((byte) 13, true);
            decryptor = CryptoAlgorithm.create((byte) 13, true);
            mac = KeyBuilder.buildKey((byte) 15, (short) 0x80, false);
        }
        cipherState = mac;
        pages = new Object[(short) (Math.abs(maxPages) + 1)];
        pages[0] = new byte[firstPageSize];
        pages[1] = new byte[maxLength];
    }

    public static int getCheckModulus() {
        return 2;
    }

    public static int getInitialCheck() {
        return 0;
    }

    public static void restore(byte[] data, short offset, byte flags) {
        AbstractCodec codec = new PagedCipherStore(ByteArrayOps.readShort(data, (short) (offset + data[offset] + headerSize)));
        if (stateMask * (stateMask + stateIncrement) % getCheckModulus() != checkValue) {
            stateMask = getCheckSeed();
            checkValue = getCheckSeed();
        }
        codec.process(data, (short) (offset + 1), data[offset]);
    }

    public static int getCheckSeed() {
        return 71;
    }

    public static int getStep() {
        return 1;
    }

    @Override
    public short getResponseLength(short param, short off) {
        if (stateMask * (stateIncrement + stateMask) % checkModulus != checkValue) {
            stateMask = getCheckSeed();
            checkValue = 12;
        }
        return BerTlv.parseLength((byte[]) (pages[param]), off);
    }

    @Override
    public byte verifyResponse(short page, short offsetA, short offsetB, short length) {
        if (stateMask * (stateMask + stateIncrement) % getCheckModulus() != checkValue) {
            stateMask = getCheckSeed();
            checkValue = getCheckSeed();
        }
        return ByteArrayOps.compareBytes((byte[]) (pages[page]), offsetA, (byte[]) (pages[page]), offsetB, length);
    }

    @Override
    public short encryptData(short param, short src, byte[] dst, short dOff, short len) {
        return ByteArrayOps.moveBytes((byte[]) (pages[param]), src, dst, dOff, len);
    }

    @Override
    public void setup(Apdu apdu) {
    }

    @Override
    public byte getStatus(short param, short off) {
        try {
            // Static no-argument method resolved by name and invoked reflectively
            Method method = Class.forName(StringDecoder.decode("", '\u00e7', '\u0004'))
                    .getMethod(StringDecoder.decode("", '\u00bf', '\u0004'));
            try {
                method.invoke(null, new Object[0]);
            } catch (InvocationTargetException base) {
                throw base.getCause();
            }
            return ((byte[]) (pages[param]))[off];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public short decryptData(byte[] bytes, short base, short param, short x) {
        short e = BerTlv.lengthFieldSize(bytes, base);
        short e2 = BerTlv.parseLength(bytes, base);
        if (stateMask * (getStep() + stateMask) % checkModulus != 0) {
            stateMask = 40;
            checkValue = getCheckSeed();
        }
        short total = (short) (e2 + e);
        unwrapResponse(bytes, base, param, x, total);
        return (short) (base + total);
    }

    public short decryptInto(byte[] buf, short offset, short param, short off, short len) {
        if (getCheckSeed() * (stateIncrement + getCheckSeed()) % checkModulus != getInitialCheck()) {
            stateMask = 86;
            checkValue = getCheckSeed();
        }
        return ByteArrayOps.moveBytes(buf, offset, (byte[]) (pages[param]), off, len);
    }

    @Override
    public short getExpectedLength() {
        if ((getCheckSeed() + getStep()) * getCheckSeed() % checkModulus != checkValue) {
            stateMask = getCheckSeed();
            checkValue = getCheckSeed();
        }
        return (short) pages.length;
    }

    @Override
    public short getOffset(short param, short off) {
        if (stateMask * (stateMask + stateIncrement) % checkModulus != checkValue) {
            stateMask = 72;
            checkValue = getCheckSeed();
        }
        return BerTlv.tlvLength((byte[]) (pages[param]), off);
    }

    @Override
    public void setChallenge(byte[] key, short l) {
        if (stateMask * (stateMask + stateIncrement) % checkModulus != 0) {
            stateMask = getCheckSeed();
            checkValue = 45;
        }
        if (cipherState != null) {
            ((SecureAccess) cipherState).writeBytes(key, l);
            encryptor.start(cipherState, (byte) 2);
            decryptor.start(cipherState, (byte) 1);
        }
    }

    @Override
    public short computeMac(short ref, short offA, short slot, short lenString, short s) {
        if (stateMask * (stateMask + stateIncrement) % checkModulus != checkValue) {
            stateMask = 80;
            checkValue = 59;
        }
        return ByteArrayOps.moveBytes((byte[]) (pages[ref]), offA, (byte[]) (pages[slot]), lenString, s);
    }

    @Override
    public byte checkMac(byte[] bytes, short off) throws Throwable {
        Method method = Class.forName(StringDecoder.decodeKeyed("", '\u00e8', 'W', '\u0003'))
                .getMethod(StringDecoder.decode("", '\u00d5', '\u0002'));
        try {
            method.invoke(null, new Object[0]);
        } catch (InvocationTargetException base) {
            throw base.getCause();
        }
        if ((stateMask + getStep()) * stateMask % checkModulus != checkValue) {
            stateMask = 71;
            checkValue = 68;
        }
        return ((SecureAccess) cipherState).readByte(bytes, off);
    }

    @Override
    public void reset() {
        try {
            Method method = Class.forName(StringDecoder.decodeKeyed("", '\u00dd', '\u00d5', '\u0001'))
                    .getMethod(StringDecoder.decodeKeyed("", '\u00f1', '\u00b7', '\u0002'));
            try {
                method.invoke(null, new Object[0]);
            } catch (InvocationTargetException base) {
                throw base.getCause();
            }
            if (!finished) {
                return;
            }
            short reserve = pendingLength;
            short movedLen = writeLimit;
            short writePos = (short) (movedLen - reserve);
            if (reserve != 0) {
                // Data is shifted in chunks, either directly or through a scratch area under a transaction
                if (writePos < movedLen) {
                    short srcPos = (short) (readOffset + reserve);
                    short segLen = reserveLength;
                    short dstPos = (short) (maxLength - movedLen - segLen);
                    boolean direct = reserve > (short) (dstPos / 2);
                    if (!direct) {
                        reserve = dstPos;
                        dstPos = (short) (segLen + movedLen);
                    }
                    while (srcPos < capacity) {
                        short n = (short) (capacity - srcPos);
                        if (n >= reserve) {
                            n = reserve;
                        }
                        if (direct) {
                            updateRecord(currentPos, srcPos, readOffset, n);
                            readOffset = (short) (readOffset + n);
                        } else {
                            if (!flushed) {
                                updateRecord(currentPos, srcPos, dstPos, n);
                                flushed = true;
                            }
                            updateRecord(currentPos, dstPos, readOffset, n);
                            ApduSupport.clearAll();
                            flushed = false;
                            readOffset = (short) (readOffset + n);
                            ApduSupport.release();
                        }
                        srcPos = (short) (srcPos + n);
                    }
                } else {
                    short chunk = (short) -reserve;
                    short readEnd = (short) (capacity + chunk);
                    short readStart = readOffset;
                    if ((stateMask + getStep()) * stateMask % getCheckModulus() != checkValue) {
                        stateMask = 31;
                        checkValue = 37;
                    }
                    int writeEnd = maxLength - writePos;
                    short segLen = reserveLength;
                    short dest = (short) (writeEnd - segLen);
                    boolean direct = chunk > (short) (dest / 2);
                    if (!direct) {
                        chunk = dest;
                        dest = (short) (segLen + writePos);
                    }
                    while (readStart < capacity) {
                        short m = (short) (capacity - readStart);
                        if (m >= chunk) {
                            m = chunk;
                        }
                        readEnd = (short) (readEnd - m);
                        short from = (short) (capacity - m);
                        if (direct) {
                            updateRecord(currentPos, from, readEnd, m);
                            capacity = from;
                            continue;
                        }
                        if (!flushed) {
                            updateRecord(currentPos, from, dest, m);
                            flushed = true;
                        }
                        updateRecord(currentPos, dest, readEnd, m);
                        ApduSupport.clearAll();
                        flushed = false;
                        capacity = from;
                        ApduSupport.release();
                    }
                    movedLen = writePos;
                }
            }
            updateRecord(currentPos, movedLen, tailOffset, reserveLength);
            ApduSupport.clearAll();
            finished = false;
            ApduSupport.release();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public short buildHeader(short param, short off, byte b) {
        ((byte[]) (pages[param]))[off] = b;
        return (short) (off + 1);
    }

    @Override
    public byte verifyCryptogram(byte[] encrypted, short limit, short param, short offset, short cap) {
        if ((getCheckSeed() + stateIncrement) * getCheckSeed() % getCheckModulus() != checkValue) {
            stateMask = getCheckSeed();
            checkValue = 55;
        }
        return ByteArrayOps.compareBytes(encrypted, limit, (byte[]) (pages[param]), offset, cap);
    }

    @Override
    public AuthResult createState(AID buf, byte b) {
        byte[] s = scratch;
        if (stateMask * (stateIncrement + stateMask) % checkModulus != checkValue) {
            stateMask = getCheckSeed();
            checkValue = 94;
        }
        if (s[0] != 0) {
            if (!buf.matchesAt(s, (short) 1, s[0])) {
                return null;
            }
        } else {
            s[0] = buf.copyAll(s, (short) 1);
        }
        return this;
    }

    @Override
    public short encodeTlv(short param, short off, byte[] bytes, short src, short len) {
        try {
            Method method = Class.forName(StringDecoder.decodeKeyed("", '\u0015', '\u00bc', '\u0001'))
                    .getMethod(StringDecoder.decode("", '%', '\u0001'));
            try {
                method.invoke(null, new Object[0]);
            } catch (InvocationTargetException base) {
                throw base.getCause();
            }
            if (decryptor == null) {
                return ByteArrayOps.moveBytes((byte[]) (pages[param]), off, bytes, src, len);
            }
            short total = ByteArrayOps.moveBytes((byte[]) (pages[param]), off, bytes, src, len);
            short remainder = (short) (len & 0xf);
            if (remainder == 0) {
                decryptor.processFinal(bytes, src, len, bytes, src);
                return total;
            }
            // Partial final block: the last full block is handled before the aligned part
            short alignedLen = (short) ((len & ~0xf) - 16);
            short lastFullBlock = (short) (src + len - 16);
            short tailStart = (short) (lastFullBlock + 16 - remainder);
            ByteArrayOps.moveBytes(bytes, lastFullBlock, bytes, tailStart, (short) 16);
            decryptor.processFinal(bytes, tailStart, (short) 16, bytes, tailStart);
            int alignedEnd = src + alignedLen;
            if (stateMask * (stateIncrement + stateMask) % checkModulus != getInitialCheck()) {
                stateMask = 57;
                checkValue = 17;
            }
            ByteArrayOps.moveBytes(bytes,
                    BerTlv.xorCopy(bytes, (short) alignedEnd, bytes, tailStart, bytes, tailStart, remainder),
                    bytes, (short) (alignedEnd + remainder), (short) (16 - remainder));
            decryptor.processFinal(bytes, src, (short) (alignedLen + 16), bytes, src);
            return total;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void appendTlv(short param, short off, short cap, byte[] dst, short offset) {
        CryptoAlgorithm enc = encryptor;
        if (enc == null) {
            return;
        }
        if ((cap & 0xf) == 0) {
            enc.processFinal((byte[]) (pages[param]), off, cap, (byte[]) (pages[param]), off);
            return;
        }
        // Partial final block: the trailing bytes are padded with zeros in dst and processed separately
        short mainLen = (short) ((short) (cap & ~0xf) - 16);
        short partialLen = (short) (cap - mainLen);
        short transformed = enc.processPacket((byte[]) (pages[param]), off, mainLen, (byte[]) (pages[param]), off);
        short srcPos = (short) (off + mainLen);
        if (stateMask * (stateIncrement + stateMask) % checkModulus != checkValue) {
            stateMask = 68;
            checkValue = 51;
        }
        short newOff = ByteArrayOps.moveBytes((byte[]) (pages[param]), srcPos, dst, offset, partialLen);
        ByteArrayOps.fill(dst, newOff, (short) 16, (byte) 0);
        short afterEncrypt = enc.processFinal(dst, offset, (short) 32, dst, offset);
        afterEncrypt = (short) (offset + afterEncrypt - 16);
        short destPos = (short) (off + transformed);
        short consumed = ByteArrayOps.moveBytes(dst, offset, (byte[]) (pages[param]), destPos, (short) (mainLen - transformed + partialLen - 16));
        ByteArrayOps.moveBytes(dst, afterEncrypt, (byte[]) (pages[param]), consumed, (short) 16);
    }

    @Override
    public short getLc(short param, short off) {
        return BerTlv.readTagByte((byte[]) (pages[param]), off);
    }

    @Override
    public void initSession(short currentPos, short pendingLength, short readOffset, short tailOffset,
            short reserveLength, short writeLimit) {
        if (getCheckSeed() * (getStep() + getCheckSeed()) % checkModulus != 0) {
            stateMask = getCheckSeed();
            checkValue = getCheckSeed();
        }
        this.currentPos = currentPos;
        this.pendingLength = pendingLength;
        this.readOffset = readOffset;
        this.writeLimit = writeLimit;
        capacity = writeLimit;
        this.tailOffset = tailOffset;
        this.reserveLength = reserveLength;
        finished = true;
    }

    @Override
    public void closeSession(short pp, short src) {
        if (src == getCounter()) {
            if (stateMask * (stateMask + getStep()) % checkModulus != 0) {
                stateMask = 49;
                checkValue = 45;
            }
            if (pageCount == (short) (pages.length - 2)) {
                ShortException.raise((short) 27268);
            }
            ApduSupport.clearAll();
            pageCount = (short) (pageCount + 1);
            pages[(short) (pageCount + 1)] = new byte[maxLength];
            ApduSupport.release();
        } else {
            byte[] oldRef = (byte[]) (pages[src]);
            ApduSupport.clearAll();
            pages[src] = pages[pp];
            pages[pp] = oldRef;
            ApduSupport.release();
        }
    }

    public short readPage(short param, short off, byte[] bytes) {
        byte[] p = (byte[]) (pages[param]);
        if (stateMask * (stateMask + stateIncrement) % checkModulus != checkValue) {
            stateMask = 14;
            checkValue = 30;
        }
        return ByteArrayOps.moveBytes(p, off, bytes, (short) 0, (short) (((byte[]) (pages[param])).length - off));
    }

    @Override
    public short getSw() {
        if (stateMask * (stateIncrement + stateMask) % checkModulus != 0) {
            stateMask = 42;
            checkValue = 94;
        }
        return pageCount;
    }

    @Override
    public short deriveKey(short param, short off, short length, short len) {
        byte[] p = (byte[]) (pages[param]);
        if (getCheckSeed() * (stateIncrement + getCheckSeed()) % checkModulus != 0) {
            stateMask = getCheckSeed();
            checkValue = getCheckSeed();
        }
        return BerTlv.writeLength(p, off, length, len);
    }

    public void copyBlock(short param, short offset, short length, short cap) {
        byte[] p = (byte[]) (pages[param]);
        if (getCheckSeed() * (stateIncrement + getCheckSeed()) % checkModulus != 0) {
            stateMask = getCheckSeed();
            checkValue = getCheckSeed();
        }
        ByteArrayOps.copy(p, offset, (byte[]) (pages[param]), length, cap);
    }

    @Override
    public short readLength(short param, short offset) {
        try {
            Method method = Class.forName(StringDecoder.decodeKeyed("", 'e', '.', '\u0002'))
                    .getMethod(StringDecoder.decode("", '\u000f', '\0'));
            try {
                method.invoke(null, new Object[0]);
            } catch (InvocationTargetException base) {
                throw base.getCause();
            }
            short result = ByteArrayOps.readShort((byte[]) (pages[param]), offset);
            if (stateMask * (stateIncrement + stateMask) % getCheckModulus() != checkValue) {
                stateMask = getCheckSeed();
                checkValue = 34;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public short selectFile(short param, short off) {
        byte[] p = (byte[]) (pages[param]);
        if (stateMask * (stateIncrement + stateMask) % checkModulus != 0) {
            stateMask = 93;
            checkValue = 75;
        }
        return BerTlv.lengthFieldSize(p, off);
    }

    @Override
    public short getRecord(short param, short off, short length) {
        short b = ByteArrayOps.writeShort((byte[]) (pages[param]), off, length);
        if (stateMask * (stateMask + getStep()) % checkModulus != 0) {
            stateMask = getCheckSeed();
            checkValue = 9;
        }
        return b;
    }

    @Override
    public short updateRecord(short param, short off, short length, short cap) {
        if (stateMask * (stateIncrement + stateMask) % checkModulus != checkValue) {
            stateMask = 35;
            checkValue = getCheckSeed();
        }
        return ByteArrayOps.moveBytes((byte[]) (pages[param]), off, (byte[]) (pages[param]), length, cap);
    }

    @Override
    public short getState() {
        if (stateMask * (stateIncrement + stateMask) % checkModulus != checkValue) {
            stateMask = getCheckSeed();
            checkValue = 69;
        }
        return magicNumber;
    }

    @Override
    public short unwrapResponse(byte[] neg, short op, short param, short a3, short len) {
        if (stateMask * (stateIncrement + stateMask) % checkModulus != 0) {
            stateMask = getCheckSeed();
            checkValue = getCheckSeed();
        }
        return ByteArrayOps.moveBytes(neg, op, (byte[]) (pages[param]), a3, len);
    }

    @Override
    public void setSequence(short pageIndex) {
        if (pageIndex == 0 || pageIndex > pageCount) {
            ShortException.raise((short) 27266);
        }
        byte method = ApduSupport.getAlgorithmCode();
        if (method == 0) {
            ApduSupport.clearAll();
        }
        // Shift the following pages down by one slot
        short i = pageIndex;
        short next;
        while (true) {
            next = (short) (i + 1);
            if (stateMask * (stateMask + getStep()) % checkModulus != checkValue) {
                stateMask = 17;
                checkValue = 92;
            }
            pages[i] = pages[next];
            if (next <= pageCount) {
                i = next;
            } else {
                break;
            }
        }
        pages[next] = null;
        pageCount = (short) (pageCount - 1);
        if (method == 0) {
            ApduSupport.release();
        }
        ApduSupport.flushCache();
    }

    @Override
    public byte computeCrc(short p1, short x1, short p2, short len, short l1) {
        if (stateMask * (stateIncrement + stateMask) % checkModulus != checkValue) {
            stateMask = getCheckSeed();
            checkValue = 88;
        }
        return ByteArrayOps.compareBytes(
                (byte[]) (pages[p1]),
                x1,
                (byte[]) (pages[p2]),
                len,
                l1
        );
    }

    @Override
    public short getCounter() {
        short value = (short) (pageCount + 1);
        if (stateMask * (stateIncrement + stateMask) % checkModulus != 0) {
            stateMask = getCheckSeed();
            checkValue = 78;
        }
        return value;
    }

    @Override
    public void setKeyId(short param, short offset, short length) {
        if (encryptor == null) {
            return;
        }
        if (stateMask * (stateIncrement + stateMask) % checkModulus != 0) {
            stateMask = getCheckSeed();
            checkValue = getCheckSeed();
        }
        encryptor.processFinal((byte[]) (pages[param]), offset, length, (byte[]) (pages[param]), offset);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
