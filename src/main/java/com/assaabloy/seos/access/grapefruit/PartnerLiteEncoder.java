/*
 * Turns an ADF into a list of script lines for APDUs. split writes every entry as tag, length and
 * value. Each keyset's header and its keys go onto lines of their own, the first line gets an AMR
 * tag and total-length prefix, and long plain lines are cut to size. splitAndAppendAmrHeader then
 * gives every line a length byte and an AMR command header.
 */
package com.assaabloy.seos.access.grapefruit;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.domain.Adf;
import com.assaabloy.seos.access.domain.AdfDto;
import com.assaabloy.seos.access.domain.AdfDtoEntry;
import com.assaabloy.seos.access.domain.AdfKeysetProtectedKey;
import com.assaabloy.seos.access.domain.KeyProtectionWrapProvider;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.StrictByteArrayInputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Encoder of ADF objects into script lines in which keys are written unprotected.
 */
public class PartnerLiteEncoder {

    private static final SeosTag AMR_TAG = new SeosTag(0x61);
    /**
     * A zero-filled block placed after each keyset's keys; keysetEntryLength counts it as the MAC
     * length.
     */
    private static final byte[] SUBKEY_MAC_BUFFER = new byte[EncryptionAlgorithm.AES_128.blockSize()];
    private static final ApduCommand AMR_COMMAND = SeosApduFactory.amrCommand();

    /**
     * Maximum size of an encoded script line.
     */
    public static final int ENCODE_SCRIPT_MAX_SIZE = 0xff - EncryptionAlgorithm.AES_128.blockSize() - 1;

    private static final int APDU_HEADER_SIZE = 5;

    private PartnerLiteEncoder() {
    }

    /**
     * Adds the current line to the list only if it has content, and always returns a new empty
     * line, so callers must reassign their line variable.
     */
    private static ScriptLine cycleOutputStream(ScriptLine line, List<ScriptLine> scriptLines) {
        if (line.length() > 0) {                // Empty lines are skipped
            scriptLines.add(line);
        }
        return new ScriptLine();
    }

    public static List<ScriptLine> encode(Adf adf) {
        // Keys are serialized as their own bytes, NoKeyReWrapper passes them through unchanged,
        // and null values become empty arrays.
        AdfDto dto = adf.serialize(new NoKeyProtectionProvider(), EncryptionAlgorithm.AES_128, HashAlgorithm.SHA_256);
        return splitAndAppendAmrHeader(dto, new NoKeyReWrapper(), new NullSafeSeosDataFilter(), ENCODE_SCRIPT_MAX_SIZE);
    }

    /**
     * The keyset length covers its value, 16 bytes per key and a 16-byte MAC, so a 2-byte value
     * with three keys gives 2 + 48 + 16 = 66.
     */
    private static int keysetEntryLength(AdfDtoEntry keysetEntry) {
        int kekDataLength = keysetEntry.getValue().length;
        int protectedKeyBytes = keysetEntry.getKeys().size() * EncryptionAlgorithm.AES_128.keySize();
        int macLength = EncryptionAlgorithm.AES_128.blockSize();
        return kekDataLength + protectedKeyBytes + macLength;
    }

    public static List<ScriptLine> split(AdfDto adfDto, KeyReWrapper keyReWrapper, SeosDataFilter seosDataFilter, int maxLength) {

        List<ScriptLine> scriptLines = new ArrayList<>();

        ScriptLine line = new ScriptLine();
        for (AdfDtoEntry entry : adfDto.getEntries()) {
            if (entry.getType() == AdfDtoEntry.Type.KEYSET) {
                // After the tag and length, only the keyset's own value is written here; the keys
                // and the MAC placeholder that the length also covers go onto the following lines.
                line.append(new FluentOutputStream()
                        .write(entry.seosTag().toBytes())
                        .writeLength(keysetEntryLength(entry))
                        .write(entry.getValue()));
                // Closing the line here gives the keys a line of their own; earlier non-keyset
                // entries stay on the same line as this keyset's header.
                line = cycleOutputStream(line, scriptLines);
                for (AdfKeysetProtectedKey protectedKey : entry.getKeys()) {
                    byte[] reWrappedKey = keyReWrapper.reWrap(protectedKey.getProtectedData());
                    line.appendKey(reWrappedKey);
                }

                // appendKey marks the key line as encrypted, so it is never split later; the MAC
                // placeholder opens the next line, and the entries after it join that line.
                line = cycleOutputStream(line, scriptLines);
                line.append(SUBKEY_MAC_BUFFER);

            } else {
                byte[] fieldData = seosDataFilter.filter(entry);
                line.append(new FluentOutputStream()
                        .write(new SeosTag(entry.getTag()).toBytes())
                        .writeLength(fieldData.length)
                        .write(fieldData));
            }
        }
        cycleOutputStream(line, scriptLines);

        int adfSize = 0;
        for (ScriptLine scriptLine : scriptLines) {
            adfSize += scriptLine.length();
        }

        // An ADF with no entries leaves the list empty, and get(0) then throws.
        ScriptLine firstLine = scriptLines.get(0);

        // The AMR length is the summed size of all lines and does not count the header itself.
        byte[] amrHeader = new FluentOutputStream()
                .write(AMR_TAG.toBytes())
                .writeLength(adfSize, 2)
                .toByteArray();

        firstLine.appendPrefix(amrHeader);

        return splitToMaxLength(scriptLines, maxLength);
    }

    /**
     * Splits a ADF into lines, keysets and their keys on separate lines, and the first line prefixed with the AMR
     * header (tag + length). If any unencrypted line is longer than {@code maxLength} minus the APDU header size it is
     * further split into multiple lines. Each of the resulting lines is then prefixed with its length and the AMR
     * command APDU header.
     *
     * @param adfDto AdfDto to be serialized
     * @param maxLength Max length of each line
     * @return List of ScriptLine with APDU headers
     */
    public static List<ScriptLine> splitAndAppendAmrHeader(AdfDto adfDto, KeyReWrapper keyReWrapper, SeosDataFilter seosDataFilter, int maxLength) {
        List<ScriptLine> lines = split(adfDto, keyReWrapper, seosDataFilter, maxLength - APDU_HEADER_SIZE);

        for (int i = 0; i < lines.size(); i++) {
            ScriptLine line = lines.get(i);

            // The length byte counts the line after splitting and before the command header is
            // added; the second argument to copyWithoutData is true for every line except the
            // last.
            line.appendPrefix(new byte[]{(byte) line.length()}).appendPrefix(
                    AMR_COMMAND.copyWithoutData(false, i < lines.size() - 1).getHeader());
        }
        return lines;
    }

    static List<ScriptLine> splitToMaxLength(ScriptLine scriptLine, int maxLength) {
        // Lines that hold keys are kept whole even when too long. With encode's limit, 255 - 16 -
        // 1 - 5 leaves 233 bytes per chunk, so a 500-byte plain line becomes chunks of 233, 233
        // and 34.
        if (scriptLine.isEncrypted() || scriptLine.length() <= maxLength) {
            return Collections.singletonList(scriptLine);
        }
        List<ScriptLine> splitted = new ArrayList<>();
        StrictByteArrayInputStream inputStream = new StrictByteArrayInputStream(scriptLine.bytes());
        while (inputStream.available() > 0) {
            splitted.add(new ScriptLine(inputStream.read(Math.min(maxLength, inputStream.available())), false));
        }
        return splitted;
    }

    private static List<ScriptLine> splitToMaxLength(List<ScriptLine> scriptLines, int maxLength) {
        List<ScriptLine> splitLines = new ArrayList<>();
        for (ScriptLine scriptLine : scriptLines) {
            splitLines.addAll(splitToMaxLength(scriptLine, maxLength));
        }
        return splitLines;
    }

    static class NoKeyReWrapper implements KeyReWrapper {

        @Override
        public byte[] reWrap(byte[] protectedKey) {
            return protectedKey;
        }
    }

    static class NoKeyProtectionProvider implements KeyProtectionWrapProvider {

        @Override
        public AdfKeysetProtectedKey protect(SymmetricKey symmetricKey) {
            // The protected data is the key's own bytes, so keysets are serialized with plain
            // keys.
            return new AdfKeysetProtectedKey(symmetricKey.getBytes(), "plain");
        }
    }
}
