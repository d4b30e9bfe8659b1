/*
 * Checks ISO 7816 APDU encoding and parsing, and how a Seos session turns object reads and writes
 * into command exchanges. ScriptedCard plays the card: it records each command, answers the
 * privacy selection with a fixed frame, and returns the next scripted hex response for anything
 * else. The selection made by openSession takes index 0 of received, so the data commands the
 * tests inspect start at index 1.
 */
package com.assaabloy.seos.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.auth.GenesisPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;

public class ApduCodingTest {

    /**
     * Tag FF01 appears in the GET DATA tag list 5C02FF01 and as the first two bytes of the object
     * data the scripted card returns.
     */
    private static final SeosTag DATA_TAG = new SeosTag(0xFF01);

    /**
     * Answers the privacy GDF selection with a genesis frame and every later command with the
     * next scripted response.
     */
    private static final class ScriptedCard implements ApduConnection {
        /**
         * Every command the session sent, in order, including the selection.
         */
        final List<ApduCommand> received = new ArrayList<>();
        /**
         * Responses are taken from the front, and remove() throws once they run out, so an
         * unexpected extra command fails the test.
         */
        final Deque<String> responses = new ArrayDeque<>();

        ScriptedCard(String... responses) {
            this.responses.addAll(Arrays.asList(responses));
        }

        @Override
        public ApduResult send(ApduCommand command) {
            received.add(command);
            // The selection gets the same fixed answer whatever its data, and it consumes no
            // scripted response.
            if (command.getIns() == SeosApduFactory.INS_SELECT_ADF) {
                return ApduResult.parseHexString("CD020907 8510" + "00".repeat(16) + "8E08" + "00".repeat(8) + "9000");
            }
            return ApduResult.parseHexString(responses.remove());
        }
    }

    /**
     * Selects the GDF with the genesis privacy keyset before any scripted exchange, so every
     * test's script starts with the first data command.
     */
    private static Session openSession(ScriptedCard card) {
        return new SeosConnection(card).establishSession(new SessionParameters.Builder()
                .setSelection(Select.selectGdf())
                .setPrivacyKeyset(new GenesisPrivacyKeyset())
                .build());
    }

    @Test
    public void commandsOfTheFourIso7816CasesEncodeAndParseBack() {
        ApduCommand case1 = SeosApduFactory.selectGlobalAdfCommand();
        ApduCommand case2 = SeosApduFactory.getResponseCommand(StatusWord.parse(HexUtils.toBytes("6110")));
        ApduCommand case3 = SeosApduFactory.putDataCommand();
        case3.setData(HexUtils.toBytes("010203"));
        ApduCommand case4 = SeosApduFactory.getDataCommand(HexUtils.toBytes("5C02FF01"));

        // Case 1 is only the four header bytes CLA INS P1 P2.
        assertEquals("80A50000", case1.toHexString());
        // Case 2 adds only Le, here 0x10, taken from the bytes-remaining count in status 6110.
        assertEquals("00C0000010", case2.toHexString());
        // Case 3 adds Lc 03 and the three data bytes, with no Le.
        assertEquals("00DB3FFF03010203", case3.toHexString());
        // Case 4 carries Lc 04, the four data bytes and Le 00.
        assertEquals("00CB3FFF045C02FF0100", case4.toHexString());
        for (ApduCommand command : Arrays.asList(case1, case2, case3, case4)) {
            // Parsing the encoded bytes must give back an equal command for each of the four
            // cases.
            assertEquals(command, ApduCommand.parse(command.toBytes()));
        }
    }

    @Test(expected = IllegalStateException.class)
    public void dataOverOneShortApduIsNotEncoded() {
        ApduCommand command = SeosApduFactory.putDataCommand();
        // 256 bytes is one more than a short Lc can express, so encoding must fail.
        command.setData(new byte[256]);
        command.toBytes();
    }

    @Test
    public void responseSplitsIntoDataAndStatusWord() {
        // The last two bytes, 6A82, are the status word, and the 0102 before them is the data.
        ApduResult notFound = ApduResult.parseHexString("01026A82");
        ApduResult moreData = ApduResult.parseHexString("6110");

        assertArrayEquals(HexUtils.toBytes("0102"), notFound.data());
        assertSame(StatusWord.FILE_NOT_FOUND, notFound.status());
        assertTrue(notFound.isErrorStatus());
        assertEquals(StatusWord.BYTES_REMAINING, moreData.status());
        assertTrue(moreData.isMoreDataStatus());
        assertFalse(moreData.isErrorStatus());
        // 0x10 bytes remain, read from the second status byte.
        assertEquals(Byte.valueOf((byte) 0x10), moreData.status().bytesRemaining());
    }

    @Test
    public void sessionFetchesRemainingBytesWithGetResponse() {
        // The first reply gives data FF010301 with status 6102, so the session asks for two more
        // bytes. The second reply supplies 0203 with 9000, and together FF01 03 010203 is tag,
        // length and the three-byte value.
        ScriptedCard card = new ScriptedCard("FF0103016102", "02039000");

        CommandResult<DataObject> result = openSession(card).execute(Commands.getSeosObject(SeosObjects.dataObject(DATA_TAG)));

        assertEquals(CommandResult.Status.SUCCESS, result.status());
        assertArrayEquals(HexUtils.toBytes("010203"), result.responseData().seosData());
        // Index 1 is the GET DATA, and index 2 is the GET RESPONSE, whose Le 02 comes from status
        // 6102.
        assertEquals("00CB3FFF045C02FF0100", card.received.get(1).toHexString());
        assertEquals("00C0000002", card.received.get(2).toHexString());
    }

    @Test
    public void errorStatusWordFailsTheCommandWithoutData() {
        // Only one response is scripted, so any command sent after the error would fail the test.
        ScriptedCard card = new ScriptedCard("6A82");

        CommandResult<DataObject> result = openSession(card).execute(Commands.getSeosObject(SeosObjects.dataObject(DATA_TAG)));

        assertEquals(CommandResult.Status.FAILED, result.status());
        assertSame(StatusWord.FILE_NOT_FOUND, result.statusWord());
        assertFalse(result.hasResponseData());
    }

    @Test
    public void longCommandDataIsChained() {
        ScriptedCard card = new ScriptedCard("9000", "9000");

        // The 300-byte value encodes to 305 bytes with its tag and length, which is too long for
        // one short APDU.
        CommandResult<Void> result = openSession(card).execute(Commands.putSeosObject(new DataObject(DATA_TAG, new byte[300])));

        assertEquals(CommandResult.Status.SUCCESS, result.status());
        ApduCommand first = card.received.get(1);
        ApduCommand last = card.received.get(2);
        // The first command carries the maximum 255 bytes and is marked as chained. The last
        // carries the remaining 50 and ends the chain, and each is answered by one scripted 9000.
        assertTrue(first.isChained());
        assertEquals(255, first.getData().length);
        assertFalse(last.isChained());
        assertEquals(305 - 255, last.getData().length);
    }
}
