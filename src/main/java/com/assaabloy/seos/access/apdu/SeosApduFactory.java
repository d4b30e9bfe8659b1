package com.assaabloy.seos.access.apdu;

import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.internal.util.BitOperation;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Generates APDU commands.
 */
public final class SeosApduFactory {

    /**
     * The byte value for an activate command.
     */
    private static final byte ACTIVATE_FLAG = 0x00;

    /**
     * The value for P1 for Activate ADF.
     */
    private static final byte ACTIVATE_P1 = 0x02;

    /**
     * AKE p1 parameter when using a self-contained ADF.
     */
    private static final byte AKE_P1 = 0x01;

    /**
     * AKE p1 parameter when using a self-contained ADF and the Privacy Protection feature.
     */
    private static final byte AKE_P1_WITH_PRIVACY = 0x02;

    /**
     * The AKE p1 parameter when using a self-contained ADF and the Privacy Protection feature in terminal mode.
     */
    private static final byte AKE_P1_WITH_PRIVACY_TERMINAL = (byte) 0x82;

    /**
     * The p1 parameter used in the AMR command.
     */
    private static final byte AMR_P1 = 0x0C;

    /**
     * The p2 parameter used in the AMR command.
     */
    private static final byte AMR_P2 = 0x03;

    /**
     * The value for P1 when working with the current file.
     */
    private static final byte CURRENT_FILE_P1 = 0x3F;

    /**
     * The value for P2 when working with the current file.
     */
    private static final byte CURRENT_FILE_P2 = (byte) 0xFF;

    /**
     * The byte value for deactivate ADF.
     */
    private static final byte DEACTIVATE_FLAG = 0x01;

    /**
     * The value to be used if an empty byte value is needed.
     */
    private static final byte EMPTY_PARAM = 0x00;

    /**
     * The P1 value used when clearing the file system.
     */
    private static final byte FILESYSTEM_CLEAR_P1 = 0x01;

    /**
     * The P1 value used when initializing the file system.
     */
    private static final byte FILESYSTEM_INIT_P1 = 0x00;

    /**
     * The type tag for a full OID in an APDU command.
     */
    private static final byte FULL_OID_TAG = 0x06;

    /**
     * Data required for adminReadAll, put into the data field for a INS_CORE_ADMINISTRATION/LIST ADF (01h)
     * adminCommandLibraryAdf.
     */
    private static final byte[] READ_ALL_METADATA_DATA = {FULL_OID_TAG, 0x00};

    /**
     * The p1 parameter used in the core administration command while activating/deactivating globally.
     */
    private static final byte GLOBAL_ACTIVATE_DEACTIVATE_P1 = 0x03;

    /**
     * The byte flag to activate globally.
     */
    private static final byte GLOBAL_ACTIVATE_FLAG = 0x00;
    /**
     * The byte flag to activate globally for one time only.
     */
    private static final byte GLOBAL_ONE_TIME_FLAG = 0x01;

    /**
     * The byte flag to deactivate globally.
     */
    private static final byte GLOBAL_DEACTIVATE_FLAG = 0x02;

    /**
     * The instruction byte for AMR.
     */
    public static final byte INS_AMR = 0x41;

    /**
     * The instruction byte for a AKE/MA/General Authenticate command.
     */
    public static final byte INS_AUTHENTICATE = (byte) 0x87;

    /**
     * Instruction for an Activate ADF and Deactivate ADF. This is the administration instruction for the core
     * Command library.
     */
    public static final byte INS_CORE_ADMINISTRATION = 0x15;

    /**
     * Instruction for file system operations.
     */
    public static final byte INS_FS_OPS = (byte) 0xE6;

    /**
     * Instruction for asymmetric key pair generation.
     */
    public static final byte INS_GEN_ASYMMETRIC_KEY_PAIR = 0x47;

    /**
     * The instruction byte for get data.
     */
    public static final byte INS_GET_DATA = (byte) 0xCB;

    /**
     * INS for the 'PUT DATA' command.
     */
    public static final byte INS_PUT_DATA = (byte) 0xDB;

    /**
     * Instruction for remove.
     */
    public static final byte INS_REMOVE = (byte) 0xED;

    /**
     * Instruction used to fetch remaining response data.
     */
    public static final byte INS_RESPONSE = (byte) 0xC0;

    /**
     * Instruction for select an ADF.
     */
    public static final byte INS_SELECT_ADF = (byte) 0xA5;

    /**
     * Instruction for select AID.
     */
    public static final byte INS_SELECT_AID = (byte) 0xA4;

    /**
     * The p1 parameter used in the core administration command while listing an ADF.
     */
    private static final byte LIST_ADF_P1 = 0x01;

    /**
     * The class byte for a proprietary command.
     */
    private static final byte PROPRIATARY_CLASS = (byte) 0x80;

    /**
     * The type tag for a relative OID in an APDU command.
     */
    private static final byte RELATIVE_OID_TAG = 0x0D;

    /**
     * The p1 parameter used while removing an ADF.
     */
    private static final byte REMOVE_P1 = 0x06;

    /**
     * The value for p1 used in the SELECT ADF command.
     */
    private static final byte SELECT_ADF_P1 = 0x04;

    /**
     * The value for p1 used in selecting an AID.
     */
    private static final byte SELECT_AID_P1 = (byte) 0x04;
    /**
     * The p1 parameter used while selecting global ADF.
     */
    private static final byte SELECT_GLOBAL_P1 = 0x07;

    /**
     * The command class for a standard command.
     */
    private static final byte STANDARD_CLASS = 0x00;

    /**
     * The value to be used for Le when a response is expected.
     */
    private static final Byte ANSWER_EXPECTED = 0x00;

    /**
     * The value to be used for Le when no response is expected.
     */
    private static final Byte NO_ANSWER_EXPECTED = null;

    /**
     * Private constructor to prevent this class from being instantiated.
     */
    private SeosApduFactory() {
    }

    /**
     * Creates an Activate ADF command.
     *
     * @param data       The data to use when activating the ADF.
     * @param isRelative If the data is relative.
     * @return An APDU command that can be used to activate an ADF.
     */
    public static ApduCommand activateAdfCommand(final byte[] data, final boolean isRelative) {
        final byte[] oidData = createOidData(data, isRelative);
        // Activate and deactivate share P1 and differ only in the P2 flag, which is 0x00 for
        // activate and 0x01 for deactivate.
        return new ApduCommand(PROPRIATARY_CLASS, INS_CORE_ADMINISTRATION, ACTIVATE_P1, ACTIVATE_FLAG, oidData, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates an Activate globally command.
     *
     * @return An APDU command that can be used to activate access rule globally.
     */
    public static ApduCommand activateGlobal() {
        // In global mode P1 is 0x03, and P2 chooses activate (0x00), one-time (0x01) or deactivate
        // (0x02).
        return new ApduCommand(PROPRIATARY_CLASS, INS_CORE_ADMINISTRATION, GLOBAL_ACTIVATE_DEACTIVATE_P1, GLOBAL_ACTIVATE_FLAG, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates an Activate globally one time command.
     *
     * @return An APDU command that can be used to activate access rule globally for one time.
     */
    public static ApduCommand activateGlobalOneTime() {
        return new ApduCommand(PROPRIATARY_CLASS,
                INS_CORE_ADMINISTRATION,
                GLOBAL_ACTIVATE_DEACTIVATE_P1,
                GLOBAL_ONE_TIME_FLAG,
                NO_ANSWER_EXPECTED);
    }

    /**
     * Creates an INS_CORE_ADMINISTRATION/SELECT ADF command.
     *
     * @return An APDU command that can be used to select an ADF.
     */
    public static ApduCommand adminSelectAdfCommand(final byte[][] data) {
        // Each ADF entry is encoded as a full OID and the entries are joined in the given order.
        // Using the array overload of write avoids the checked IOException.
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        for (final byte[] adf : data) {
            final byte[] oidData = createOidData(adf, false);
            buffer.write(oidData, 0, oidData.length);
        }

        return new ApduCommand(PROPRIATARY_CLASS, INS_CORE_ADMINISTRATION,
                SELECT_ADF_P1, EMPTY_PARAM, buffer.toByteArray(), ANSWER_EXPECTED);
    }

    /**
     * Creates an INS_AUTHENTICATE/AKE command.
     *
     * @param data The p2 value for the command.
     * @return The APDU version of an AKE command.
     */
    public static ApduCommand akeCommand(final byte data) {
        return new ApduCommand(STANDARD_CLASS, INS_AUTHENTICATE, AKE_P1, data, ANSWER_EXPECTED);
    }

    /**
     * Creates a AMR (INS_AMR) command.
     *
     * @return The APDU command for an AMR instruction.
     */
    public static ApduCommand amrCommand() {
        // This uses a literal zero CLA, the same value as STANDARD_CLASS, and expects no response.
        return new ApduCommand((byte) 0x00, INS_AMR, AMR_P1, AMR_P2, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates an INS_FS_OPS clear file system command.
     *
     * @return An APDU command that can be used to clear the file system.
     */
    public static ApduCommand clearFileSystemCommand() {
        return new ApduCommand(PROPRIATARY_CLASS, INS_FS_OPS, FILESYSTEM_CLEAR_P1, EMPTY_PARAM, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates the data to be used for an OID based command.
     *
     * @param data       The data sent into this command.
     * @param isRelative If the data is relative to the current ADF selected or not.
     * @return The data that can be used for an OID based command.
     */
    private static byte[] createOidData(final byte[] data, final boolean isRelative) {
        // The first byte is the tag, which tells a relative OID apart from a full one.
        final byte[] tag = new byte[]{isRelative ? RELATIVE_OID_TAG : FULL_OID_TAG};

        if (data == null) {
            throw new IllegalArgumentException("OID data cannot be null");
        } else if (!isRelative && data.length <= 0) {
            throw new IllegalArgumentException("No data supplied for full OID");
        }

        // This is the layout tag, length, value. Example: full OID data {0x2B, 0x06} becomes 06 02
        // 2B 06. The length is one byte, so data longer than 255 bytes would wrap.
        return new FluentOutputStream()
                .write(tag)
                .write((byte) data.length)
                .write(data)
                .toByteArray();
    }

    /**
     * Creates a Deactivate ADF command.
     *
     * @param data       The data to use when deactivating the ADF.
     * @param isRelative If the data is relative.
     * @return An APDU command that can be used to deactivate an ADF.
     */
    public static ApduCommand deactivateAdfCommand(final byte[] data, final boolean isRelative) {
        final byte[] oidData = createOidData(data, isRelative);
        return new ApduCommand(PROPRIATARY_CLASS, INS_CORE_ADMINISTRATION, ACTIVATE_P1, DEACTIVATE_FLAG, oidData, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates a Deactivate globally command.
     *
     * @return An APDU command that can be used to deactivate globally.
     */
    public static ApduCommand deactivateGlobalCommand() {
        return new ApduCommand(PROPRIATARY_CLASS, INS_CORE_ADMINISTRATION, GLOBAL_ACTIVATE_DEACTIVATE_P1, GLOBAL_DEACTIVATE_FLAG, NO_ANSWER_EXPECTED);
    }

    /**
     * Create General Asymmetric Key Pair command.
     *
     * @param data the p2 parameter for the command.
     * @return the command APDU.
     */
    public static ApduCommand generaAsymmetricKeyPairCommand(final byte data) {
        return new ApduCommand(STANDARD_CLASS, INS_GEN_ASYMMETRIC_KEY_PAIR, EMPTY_PARAM, data, ANSWER_EXPECTED);
    }

    /**
     * Generate General Authenticate Command for key agreement.
     *
     * @param data - the p2 value for the command.
     * @return the command APDU
     */
    public static ApduCommand generalAuthenticateEcc(final byte data) {
        return new ApduCommand(STANDARD_CLASS, INS_AUTHENTICATE, AKE_P1_WITH_PRIVACY, data, ANSWER_EXPECTED);
    }

    /**
     * Generate General Authenticate Command for key agreement.
     * If to be used in SeosTerminal mode.
     *
     * @param data - the p2 value for the command.
     * @return the command APDU
     */
    public static ApduCommand generalAuthenticateEccTerminalMode(final byte data) {
        // The only difference from generalAuthenticateEcc is P1: 0x82 here versus 0x02 there.
        return new ApduCommand(STANDARD_CLASS, INS_AUTHENTICATE, AKE_P1_WITH_PRIVACY_TERMINAL, data, ANSWER_EXPECTED);
    }

    /**
     * Creates a INS_AUTHENTICATE/Get Challenge command.
     *
     * @param data The p2 value for the command.
     * @return The APDU version of an Get Challenge command.
     */
    public static ApduCommand getChallengeCommand(final byte data, final byte[] keyId) {
        // The key id is sent as command data with Le 0x00, so this is a case 4 APDU. keyId must
        // not be longer than 255 bytes.
        return new ApduCommand(STANDARD_CLASS, INS_AUTHENTICATE, EMPTY_PARAM, data, keyId, ANSWER_EXPECTED);
    }

    /**
     * Create an INS_GET_DATA command.
     *
     * @param data the data for the command.
     * @return the command APDU.
     */
    public static ApduCommand getDataCommand(final byte[] data) {
        return new ApduCommand(STANDARD_CLASS, INS_GET_DATA, CURRENT_FILE_P1, CURRENT_FILE_P2, data, ANSWER_EXPECTED);
    }

    /**
     * Create an INS_RESPONSE APDU command that can be used to get the remaining data of a previous command.
     *
     * @param statusWord The StatusWord returned from the previous command.
     * @return the command APDU.
     */
    public static ApduCommand getResponseCommand(final StatusWord statusWord) {
        // Le is the remaining-byte count taken from the previous status word, so the card is asked
        // for exactly that many bytes.
        return new ApduCommand(STANDARD_CLASS, INS_RESPONSE, EMPTY_PARAM, EMPTY_PARAM, statusWord.bytesRemaining());
    }

    /**
     * Creates an INS_FS_OPS/FILESYSTEM_INIT_P1 command.
     *
     * @param data The data sent into the command that is used to create the file.
     * @return An APDU command that can be used to build the filesystem.
     */
    public static ApduCommand initializeFileSystemCommand(final byte[] data) {
        return new ApduCommand(PROPRIATARY_CLASS, INS_FS_OPS, FILESYSTEM_INIT_P1, EMPTY_PARAM, data, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates an INS_CORE_ADMINISTRATION/LIST ADF command.
     *
     * @param isSeosAdf             Sets bit 0 of P2.
     * @param withInstallationTimes Sets bit 1 of P2.
     * @return An APDU command that can be used to list an ADFs on the system.
     */
    public static ApduCommand listAdfCommand(final boolean isSeosAdf, final boolean withInstallationTimes) {

        // Only bits 0 and 1 of P2 are set, starting from zero, so P2 ranges from 0x00 to 0x03.
        int p2Value = EMPTY_PARAM;
        p2Value = BitOperation.setBit(p2Value, 0, isSeosAdf);
        p2Value = BitOperation.setBit(p2Value, 1, withInstallationTimes);

        // The fixed data is a full-OID tag with length zero. The array is shared, but ApduCommand
        // copies it.
        return new ApduCommand(PROPRIATARY_CLASS, INS_CORE_ADMINISTRATION, LIST_ADF_P1, (byte) p2Value,
                READ_ALL_METADATA_DATA, ANSWER_EXPECTED);
    }

    /**
     * Generate Mutual Authenticate (MA) Command.
     *
     * @param data - the p2 value for the MA command.
     * @return the command APDU
     */
    public static ApduCommand mutualAuthenticationCommand(final byte data, final byte[] authenticationDataObjectEncryption) {
        return new ApduCommand(STANDARD_CLASS, INS_AUTHENTICATE, EMPTY_PARAM, data, authenticationDataObjectEncryption, ANSWER_EXPECTED);
    }

    /**
     * Creates a INS_PUT_DATA command.
     *
     * @return the APDU command.
     */
    public static ApduCommand putDataCommand() {
        return new ApduCommand(STANDARD_CLASS, INS_PUT_DATA, CURRENT_FILE_P1, CURRENT_FILE_P2, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates an INS_REMOVE command.
     *
     * @param data The data to use when removing an ADF.
     * @return An APDU command that can be used to remove an ADF.
     */
    public static ApduCommand removeApplicationCommand(final Oid data) {
        // This uses the Oid's own TLV encoding, not createOidData, so the format of the payload
        // depends on Oid.
        final byte[] removeData = data.tlvEncode();
        return new ApduCommand(STANDARD_CLASS, INS_REMOVE, REMOVE_P1, EMPTY_PARAM, removeData, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates an INS_SELECT_ADF command.
     *
     * @param p2Value The p2 value to use in the command.
     * @param data    The Oid objects that will be used to create the data that is used in the payload.
     * @return An APDU command that can be used to select an ADF.
     */
    public static ApduCommand selectAdfCommand(final byte p2Value, final Oid[] data) {
        try {
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            for (final Oid oid : data) {
                // Each OID carries its own relative flag, so full and relative entries can be
                // mixed in one command.
                buffer.write(createOidData(oid.seosData(), oid.relative()));
            }

            return new ApduCommand(PROPRIATARY_CLASS, INS_SELECT_ADF, SELECT_ADF_P1, p2Value, buffer.toByteArray(), ANSWER_EXPECTED);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates an INS_SELECT_ADF command.
     *
     * @param p2Value The p2 value to use in the command.
     * @param data    The byte arrays that will be used to create the data that is used in the payload.
     * @return An APDU command that can be used to select an ADF.
     */
    public static ApduCommand selectAdfCommand(final byte p2Value, final byte[][] data) {
        final Oid[] oids = new Oid[data.length];

        int i = 0;
        for (final byte[] oidData : data) {
            // Every raw byte array here is treated as a full OID. A relative OID must use the
            // Oid[] overload.
            oids[i] = new Oid(Oid.Type.FULL, oidData);
            i++;
        }

        return selectAdfCommand(p2Value, oids);
    }

    /**
     * Create Select AID Command.
     *
     * @param aid the AID to use in the command.
     * @return the APDU command.
     */
    public static ApduCommand selectAidCommand(final byte[] aid) {
        return new ApduCommand(STANDARD_CLASS, INS_SELECT_AID, SELECT_AID_P1, EMPTY_PARAM, aid, ANSWER_EXPECTED);
    }

    /**
     * Creates a SELECT GLOBAL command with P1 = 0 and P2 = 0.
     *
     * @return the APDU command.
     */
    public static ApduCommand selectGlobalAdfCommand() {
        // No data and no Le, so this is sent as the 4-byte header alone.
        return new ApduCommand(PROPRIATARY_CLASS, INS_SELECT_ADF, EMPTY_PARAM, EMPTY_PARAM, NO_ANSWER_EXPECTED);
    }

    /**
     * Creates a SELECT GLOBAL command that expects a response.
     *
     * @return the APDU command.
     */
    public static ApduCommand selectGlobalAdfWithResponseCommand(final byte p2) {
        // P1 0x07 with Le 0x00 asks for a response. That is what separates this from
        // selectGlobalAdfCommand.
        return new ApduCommand(PROPRIATARY_CLASS, INS_SELECT_ADF, SELECT_GLOBAL_P1, p2, ANSWER_EXPECTED);
    }
}
