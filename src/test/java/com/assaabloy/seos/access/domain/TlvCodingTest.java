/*
 * Checks TLV coding at byte level: two-byte tags with long-form lengths, rejection of longer tags,
 * the exact bytes of an application management request built from an Adf, and the authentication
 * template TlvDocument.
 */
package com.assaabloy.seos.access.domain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import app.ble.session.TlvDocument;

public class TlvCodingTest {

    @Test
    public void twoByteTagsAndLongLengthsAreReadBackAsWritten() throws IOException {
        byte[] encoded = new FluentOutputStream()
                .writeTlv(0xFF01, new byte[300])
                .writeTlv(0x86, new byte[]{0x01})
                .toByteArray();
        // FF01 is the two-byte tag; 82 announces two length bytes, and 012C is 300.
        assertEquals("FF0182012C", HexUtils.toHex(Arrays.copyOf(encoded, 5)));

        SeosInputStream in = new SeosInputStream(encoded);
        SeosObject applicationData = in.readObject();
        SeosObject point = in.readObject();

        assertTrue(applicationData instanceof DataObject);
        assertEquals(new SeosTag(0xFF01), applicationData.seosTag());
        assertEquals(300, applicationData.seosData().length);
        assertEquals(new SeosTag(0x86), point.seosTag());
        // Once every byte is consumed, readObject returns null.
        assertNull(in.readObject());
    }

    @Test(expected = SeosException.class)
    public void tagsLongerThanTwoBytesAreRejected() throws IOException {
        // In DF 81 01, byte 81 has its top bit set, so the tag would run on into a third byte;
        // that must raise SeosException.
        new SeosInputStream(HexUtils.toBytes("DF810100")).readObject();
    }

    @Test
    public void applicationManagementRequestOrdersObjectsAndEncodesAccessRulesUnderClearedTags() {
        Adf adf = new Adf.Builder()
                .withOid(new Oid(HexUtils.toBytes("2B0601")))
                .withDiversifier(new Diversifier(HexUtils.toBytes("0102")))
                .withSeosObject(new DataObject(new SeosTag(0xFF01), HexUtils.toBytes("AABB")),
                        Arrays.asList(InterfacePermission.ALWAYS_ACCESS), Collections.<Permission>emptyList())
                .build();

        // In the expected header, 0x15 is 21, the 5+4+7+5 bytes of the four objects that follow
        // it.
        byte[] amr = adf.toApplicationManagementRequestData(EncryptionAlgorithm.AES_128, HashAlgorithm.SHA_256, 5);

        // AMR tag with a two byte length, then OID, diversifier, GET access list (rule under DF01),
        // and the data object last; the empty PUT access list is left out.
        assertEquals("61820015" + "06032B0601" + "CF020102" + "FF6E04DF0101A3" + "FF0102AABB", HexUtils.toHex(amr));
    }

    @Test
    public void authenticationTemplateEncodesRequestsAndFindsNestedDataObjects() {
        // A request holding only an empty challenge object, 81 00, wrapped in 7C.
        assertEquals("7C028100", HexUtils.toHex(new TlvDocument(TlvDocument.TAG_CHALLENGE).encode()));

        // The outer length 0C is 12: a 6-byte challenge object and a 6-byte A3 template, and the
        // 90 object is found inside the A3 template.
        TlvDocument parsed = TlvDocument.parse(HexUtils.toBytes("7C0C 810401020304 A3049002AABB"));

        assertArrayEquals(HexUtils.toBytes("01020304"), parsed.getBytes(TlvDocument.CHALLENGE_TAG));
        assertArrayEquals(HexUtils.toBytes("AABB"), parsed.getBytes(TlvDocument.ENC_KEY_TAG));
        assertTrue(parsed.hasTag(TlvDocument.SESSION_KEYS_TAG));
    }

    @Test(expected = SeosException.class)
    public void authenticationTemplateMustStartWith7C() {
        // An outer tag of 7F49 instead of 7C must raise SeosException.
        TlvDocument.parse(HexUtils.toBytes("7F490281 00"));
    }
}
