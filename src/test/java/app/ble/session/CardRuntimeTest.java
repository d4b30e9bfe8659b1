/*
 * Exercises the simulated card runtime. CardUtil installs an applet from length-prefixed
 * parameters, selects it by AID and routes APDUs to it. ProtocolHandler offers the same steps as a
 * session that stops routing once it is closed. The file system applet is installed with a page
 * count and a key, and its stored pages are checked against AES/CBC/NoPadding from the standard
 * library. The last tests cover the AID length check and nested transactions in ApduSupport.
 */
package app.ble.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.seos.access.util.SeosConstants;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import stubs.seosapplet.SeosAppletStandIn;

public class CardRuntimeTest {

    /**
     * Prefixes the AID with its length: a five byte AID becomes six bytes, the first of them
     * holding 5.
     */
    private static byte[] installParameters(byte[] aid) {
        byte[] parameters = new byte[aid.length + 1];
        parameters[0] = (byte) aid.length;
        System.arraycopy(aid, 0, parameters, 1, aid.length);
        return parameters;
    }

    @Test
    public void routesCommandsToTheSelectedAppletWithItsStatusWords() {
        byte[] aid = SeosConstants.getSeosAppletAid();
        // The length includes the prefix byte, so the whole parameter array is read.
        AID handle = CardUtil.install(SeosAppletStandIn::install, installParameters(aid), (short) 0, (byte) (aid.length + 1));

        CardUtil.deselect();
        // With nothing selected, a command gets 6A82 instead of reaching an applet.
        assertArrayEquals(new byte[] {(byte) 0x6A, (byte) 0x82}, CardUtil.process(new byte[] {0, 1, 0, 0}, false));
        assertTrue(CardUtil.select(handle));
        assertTrue(ApduSupport.isHandleValid(handle));
        assertArrayEquals(new byte[] {(byte) 0x90, 0}, CardUtil.process(new byte[] {0, (byte) 0xA4, 4, 0}, true));
        assertArrayEquals(new byte[] {(byte) 0x6D, 0}, CardUtil.process(new byte[] {0, 1, 0, 0}, false));
        // An AID that was never installed cannot be selected.
        assertFalse(CardUtil.select(new AID(new byte[] {1, 2, 3, 4, 5}, (short) 0, (byte) 5)));
    }

    @Test
    public void sessionInstallsSelectsAndRunsCommandsUntilClosed() {
        CardSession session = new ProtocolHandler();
        byte[] aid = SeosConstants.getSeosAppletAid();
        AID handle = session.processApdu(aid, (short) 0, (byte) aid.length);
        // parseResponse installs through the given callback and returns the same handle;
        // processResult then gives back the applet object.
        assertTrue(handle.equals(session.parseResponse(handle, SeosAppletCallbacks::handleAppletBuffer, new byte[] {7}, (short) 0, (byte) 1)));
        assertTrue(session.processResult(handle) instanceof SeosAppletStandIn);

        assertArrayEquals(new byte[] {(byte) 0x90, 0}, session.encryptCommand(handle).getResponseBytes());
        assertArrayEquals(new byte[] {(byte) 0x6D, 0}, session.transmit(new ApduCommand2(new byte[] {0, 1, 0, 0, 1, 9, 0})).getResponseBytes());
        session.close();
        // After close, the same call no longer reaches the applet and gets 6A82.
        assertArrayEquals(new byte[] {(byte) 0x6A, (byte) 0x82}, session.encryptCommand(handle).getResponseBytes());
    }

    @Test
    public void theFileSystemInstallsWithItsPageCountAndEncryptsPagesUnderItsKey() throws Exception {
        CardSession session = new ProtocolHandler();
        byte[] aid = SeosConstants.getSeosFileSystemAppletAid();
        AID handle = session.processApdu(aid, (short) 0, (byte) aid.length);
        // install data: one byte (hidden in KeyMaterial, empty in these sources), then the page count
        session.parseResponse(handle, ApduProcessor::handleFileSystemBuffer, new byte[] {1, 0, 4}, (short) 0, (byte) 3);
        ApduProcessor fileSystem = (ApduProcessor) session.processResult(handle);
        assertTrue(fileSystem.getExpectedLength() == 5);

        byte[] key = new byte[16];
        byte[] plain = new byte[32];
        for (byte i = 0; i < 32; i++) {
            plain[i] = i;
        }
        fileSystem.initChannel(new KeyMaterial(new byte[0][0], key), new ApduTransport());
        // Writes the 32 plain bytes into page 1 from offset 0, to be stored encrypted under the
        // key given to initChannel.
        fileSystem.decryptInto(plain, (short) 0, (short) 1, (short) 0, (short) 32);
        fileSystem.appendTlv((short) 1, (short) 0, (short) 32, new byte[32], (short) 0);
        byte[] page = new byte[PagedCipherStore.maxLength];
        fileSystem.readPage((short) 1, (short) 0, page);
        Cipher reference = Cipher.getInstance("AES/CBC/NoPadding");
        reference.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        byte[] encrypted = reference.doFinal(plain);
        // The stored page equals AES-CBC with a zero IV over all 32 bytes.
        assertArrayEquals(encrypted, Arrays.copyOf(page, 32));
        byte[] tail = new byte[PagedCipherStore.maxLength];
        fileSystem.readPage((short) 1, (short) 16, tail);
        // Reading from offset 16 returns the second stored block as it is, not a new encryption
        // starting at that offset.
        assertArrayEquals(Arrays.copyOfRange(encrypted, 16, 32), Arrays.copyOf(tail, 16));
    }

    @Test
    public void aFileSystemInstalledWithANegativePageCountHasThatManyPagesWithoutCiphers() {
        CardSession session = new ProtocolHandler();
        byte[] aid = SeosConstants.getSeosFileSystemAppletAid();
        AID handle = session.processApdu(aid, (short) 0, (byte) aid.length);
        // FF FC read as a signed short is -4, and the result is the same expected length of 5 as
        // for 4 pages.
        session.parseResponse(handle, ApduProcessor::handleFileSystemBuffer, new byte[] {1, (byte) 0xFF, (byte) 0xFC}, (short) 0, (byte) 3);

        assertTrue(((ApduProcessor) session.processResult(handle)).getExpectedLength() == 5);
    }

    @Test
    public void refusesIdentifiersOutsideFiveToSixteenBytes() {
        try {
            // The prefix 4 announces a four byte AID, below the five byte minimum, so install
            // throws.
            SeosAppletStandIn.install(new byte[] {4, 1, 2, 3, 4}, (short) 0, (byte) 5);
            fail();
        } catch (CipherException expected) {
        }
    }

    @Test
    public void transactionsNestAndCommitInOrder() {
        ApduSupport.initialize();
        ApduSupport.clearAll();
        ApduSupport.clearAll();
        ApduSupport.release();
        // Two clearAll calls and one release leave one level open.
        assertTrue(ApduSupport.getStateLength() == 1);
        ApduSupport.release();
        try {
            // A release beyond the open levels throws CipherException.
            ApduSupport.release();
            fail();
        } catch (CipherException expected) {
        }
    }
}
