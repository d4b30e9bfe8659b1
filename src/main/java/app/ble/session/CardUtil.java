/*
 * Keeps one card runtime in static fields, so every caller in the process shares the installed
 * applets, the selection and the transaction depth. An installer registers its applet through
 * runProcess under an identifier built from the install parameters. select makes one applet
 * current, and process then runs a command through that applet's setup. While setup runs, the
 * applet pulls data bytes with receiveInto and pushes response bytes with transmit. process
 * finally appends the status word to whatever was transmitted.
 */
package app.ble.session;

import com.core.api.callback.ByteRangeHandler;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Core of the software card runtime: the applets installed under their identifiers, the one that is selected, the
 * command being processed and the response being built, and the transaction depth. ApduSupport, Apdu and
 * AbstractCodec hand each call on to it.
 */
final class CardUtil {
    /**
     * 32767 is the largest short; primaryAlgorithm, secondaryAlgorithm, tertiaryAlgorithm and
     * keyCount all report it.
     */
    private static final short MEMORY_AVAILABLE = 32767;
    /**
     * Insertion order is kept, so wrapBuffer, find and aidOf return the earliest registered entry
     * when several could match.
     */
    private static final Map<AID, AbstractCodec> applets = new LinkedHashMap<>();
    private static AbstractCodec installing;
    private static AbstractCodec selected;
    /**
     * Set by deselect to the applet that was selected last; createDefaultHandle reports its
     * identifier and reset clears it.
     */
    private static AbstractCodec previous;
    /**
     * True only while process runs setup for a command flagged as a select, which is what isDone
     * reports to the applet.
     */
    private static boolean selecting;
    private static byte protocol;
    private static byte mode;
    private static byte channel;
    private static short transactionDepth;
    /**
     * The current command and the read position in it; process sets both and receiveInto advances
     * the position.
     */
    private static byte[] incoming = new byte[0];
    private static short incomingOffset;
    private static final ByteArrayOutputStream response = new ByteArrayOutputStream();

    private CardUtil() {
    }

    static boolean checkHandle(AID aid) {
        // The null check matters: for an unknown identifier find gives null, which would otherwise
        // equal an empty selection.
        return selected != null && selected == find(aid);
    }

    static void flush() {
    }

    static DerivedHandle lookupHandle(AID aid, byte parameter) {
        AbstractCodec applet = find(aid);
        // The selected applet's identifier is passed as the requester; a result that is not a
        // DerivedHandle throws ClassCastException.
        return applet == null ? null : (DerivedHandle) applet.createState(createHandle(), parameter);
    }

    static AID createHandle() {
        return aidOf(selected);
    }

    static AID createDefaultHandle() {
        return aidOf(previous);
    }

    /**
     * Here and in the next three methods the type byte is ignored and a plain heap array is
     * returned.
     */
    static boolean[] newBooleanArray(short length, byte type) {
        return new boolean[length];
    }

    static Object[] newObjectArray(short length, byte type) {
        return new Object[length];
    }

    static short[] newShortArray(short length, byte type) {
        return new short[length];
    }

    static byte[] newByteArray(short length, byte type) {
        return new byte[length];
    }

    static void clearState() {
        // Opens one more nesting level, which releaseState must close.
        transactionDepth++;
    }

    static void releaseState() {
        // With no level open, reason 2 is reported through CipherException.throwError before the
        // decrement.
        if (transactionDepth == 0) {
            CipherException.throwError((short) 2);
        }
        transactionDepth--;
    }

    static void init() {
        transactionDepth = 0;
    }

    static short stateLength() {
        return transactionDepth;
    }

    static void applyMode(byte value) {
        mode = value;
    }

    static short primaryAlgorithm() {
        return MEMORY_AVAILABLE;
    }

    static short secondaryAlgorithm() {
        return MEMORY_AVAILABLE;
    }

    static short tertiaryAlgorithm() {
        return MEMORY_AVAILABLE;
    }

    static byte objectType(Object object) {
        return 0;
    }

    static short keyCount() {
        return MEMORY_AVAILABLE;
    }

    static AID wrapBuffer(byte[] data, short offset, byte length) {
        // Tests each registered identifier against length bytes at offset; null when none matches.
        for (AID aid : applets.keySet()) {
            if (aid.matchesAt(data, offset, length)) {
                return aid;
            }
        }
        return null;
    }

    static byte algorithmCode() {
        return channel;
    }

    static byte flagCode() {
        return mode;
    }

    static boolean ready() {
        return true;
    }

    static void storeProtocol(byte value) {
        protocol = value;
    }

    static byte loadProtocol() {
        return protocol;
    }

    /** Copies the next incoming data bytes of the current command into the buffer after its header. */
    static short receiveInto(byte[] buffer, short maxLength) {
        // Capped by what is left. For example, a 12-byte command starts reading at 5: a call with
        // maxLength 4 copies 4 bytes, a next call with 10 copies the last 3, and later calls copy
        // 0.
        short count = (short) Math.min(maxLength, incoming.length - incomingOffset);
        // The destination offset is the 5-byte header length, so buffer must hold 5 + count bytes.
        System.arraycopy(incoming, incomingOffset, buffer, 5, count);
        incomingOffset += count;
        return count;
    }

    static void transmit(byte[] buffer, short offset, short length) {
        // Bytes accumulate here until process turns them into its result and resets the stream.
        response.write(buffer, offset, length);
    }

    static void finish(AbstractCodec applet) {
        installing = applet;
    }

    static boolean isDone(AbstractCodec applet) {
        return selecting && applet == selected;
    }

    static void runProcess(AbstractCodec applet, byte[] buffer, short offset, byte length) {
        // AID has no hash matching its equals, so put alone would keep an older entry with the
        // same bytes. Removing the entry wrapBuffer finds first lets the new applet replace it;
        // when none matches, nothing is removed.
        AID aid = new AID(buffer, offset, length);
        applets.remove(wrapBuffer(buffer, offset, length));
        applets.put(aid, applet);
    }

    /** Installs through the installer with the install parameters; the applet registers itself. */
    static AID install(ByteRangeHandler installer, byte[] buffer, short offset, byte length) {
        installer.handle(buffer, offset, length);
        // The parameters begin with a length byte. With offset 0 and buffer[0] = 5, for example,
        // the identifier is bytes 1 to 5. The result is null if the installer registered nothing
        // under it.
        return wrapBuffer(buffer, (short) (offset + 1), buffer[offset]);
    }

    /** Selects the applet, deselecting the one before; false when none is installed under the identifier or it refuses. */
    static boolean select(AID aid) {
        AbstractCodec applet = find(aid);
        if (applet == null) {
            return false;
        }
        // Deselecting comes before the enabled check, so an applet that refuses leaves nothing
        // selected and the old applet in previous.
        deselect();
        if (!applet.isEnabled()) {
            return false;
        }
        selected = applet;
        return true;
    }

    static void deselect() {
        if (selected != null) {
            // onReset runs while selected still refers to the applet being left.
            selected.onReset();
            previous = selected;
            selected = null;
        }
    }

    /** Drops every applet and the selection: the runtime starts over. */
    static void reset() {
        deselect();
        applets.clear();
        previous = null;
        transactionDepth = 0;
    }

    static void setChannel(byte value) {
        channel = value;
    }

    /** Runs one command through the selected applet and returns its response data followed by the status word. */
    static byte[] process(byte[] command, boolean selectCommand) {
        response.reset();
        incoming = command;
        // Reading starts past the five header bytes; a shorter command leaves nothing for
        // receiveInto.
        incomingOffset = (short) Math.min(5, command.length);
        // The status stays 0x9000 unless setup throws a StatusBase, whose reason becomes the
        // status. With nothing selected the status is 0x6A82 and no applet runs. Any other
        // exception leaves process without a result.
        short status = (short) 0x9000;
        if (selected == null) {
            status = (short) 0x6A82;
        } else {
            Apdu apdu = new Apdu(command);
            selecting = selectCommand;
            try {
                selected.setup(apdu);
            } catch (StatusBase e) {
                status = e.getReason();
            } finally {
                // finally clears the flag also when setup throws.
                selecting = false;
            }
        }
        byte[] data = response.toByteArray();
        // The status word is appended big-endian. For example, 3 data bytes with status 0x6A82
        // give 5 bytes ending 0x6A, 0x82.
        byte[] result = Arrays.copyOf(data, data.length + 2);
        result[data.length] = (byte) (status >> 8);
        result[data.length + 1] = (byte) status;
        return result;
    }

    /** AID compares by content without a matching hash, so identifiers are looked up by equals. */
    static AbstractCodec find(AID aid) {
        for (Map.Entry<AID, AbstractCodec> entry : applets.entrySet()) {
            if (entry.getKey().equals(aid)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static AID aidOf(AbstractCodec applet) {
        for (Map.Entry<AID, AbstractCodec> entry : applets.entrySet()) {
            // Matches by identity and returns null when no entry holds this instance.
            if (entry.getValue() == applet) {
                return entry.getKey();
            }
        }
        return null;
    }
}
