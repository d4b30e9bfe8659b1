package app.ble.session;

import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dynamic authentication data template (tag 7C) of the ISO/IEC 7816-4 GENERAL AUTHENTICATE
 * command, used by the authentication and key exchange commands. Parsing lists the data objects
 * depth first, so data objects nested in a constructed one can be looked up directly.
 */
public class TlvDocument extends TemplateBase {

    /** Dynamic authentication data template. */
    public static final SeosTag AUTHENTICATION_TEMPLATE_TAG = new SeosTag(0x7C);
    /** Template carrying the terminal's ephemeral public key; the authentication template. */
    public static final SeosTag TAG_EPHEMERAL_PUBLIC_KEY = AUTHENTICATION_TEMPLATE_TAG;
    /**
     * Challenge. Empty in a request, it asks the card for a challenge; in AKE the challenge is an
     * ephemeral public point.
     */
    public static final SeosTag CHALLENGE_TAG = new SeosTag(0x81);
    /** Same data object as {@link #CHALLENGE_TAG}. */
    public static final SeosTag TAG_CHALLENGE = CHALLENGE_TAG;
    /** The card's challenge R.ICC, sent in the challenge data object. */
    public static final SeosTag ICC_TAG = CHALLENGE_TAG;
    /** Response: the cryptogram and MAC of a mutual authentication. */
    public static final SeosTag RESPONSE_TAG = new SeosTag(0x82);
    /** The terminal's (IFD) mutual authentication cryptogram, sent in the response data object. */
    public static final SeosTag IFD_TAG = RESPONSE_TAG;
    /** Encrypted certificate of the AKE. */
    public static final SeosTag ENCRYPTED_CERTIFICATE_TAG = new SeosTag(0x80);
    /** Template holding the session keys handed over in AKE terminal mode. */
    public static final SeosTag SESSION_KEYS_TAG = new SeosTag(0xA3);
    /** Session encryption key, in the session keys template. */
    public static final SeosTag ENC_KEY_TAG = new SeosTag(0x90);
    /** Session MAC key, in the session keys template. */
    public static final SeosTag MAC_KEY_TAG = new SeosTag(0x91);
    /** Key encryption key for encryption, in the session keys template. */
    public static final SeosTag KEK_ENC_KEY_TAG = new SeosTag(0x92);
    /** Key encryption key for MACs, in the session keys template. */
    public static final SeosTag KEK_MAC_KEY_TAG = new SeosTag(0x93);
    /** Session identifier, the initial send sequence counter of the session. */
    public static final SeosTag SESSION_ID_TAG = new SeosTag(0x84);

    public TlvDocument(List<TemplateEntry> entries) {
        super(entries);
    }

    /**
     * A request template holding one empty data object, asking the card to return that data
     * object.
     */
    public TlvDocument(SeosTag requestedTag) {
        this(Collections.singletonList(new TemplateEntry(requestedTag, new byte[0])));
    }

    /**
     * @param data an encoded authentication template
     * @return the parsed template
     * @throws SeosException if the data is not an authentication template
     */
    public static TlvDocument parse(byte[] data) {
        try {
            SeosObject template = new SeosInputStream(data).readObject();
            if (template == null || !AUTHENTICATION_TEMPLATE_TAG.equals(template.seosTag())) {
                throw new SeosException("Expected authentication template (7C)");
            }
            List<TemplateEntry> entries = new ArrayList<>();
            readEntries(template.seosData(), entries);
            return new TlvDocument(entries);
        } catch (IOException e) {
            throw new SeosException("Failed to parse authentication template", e);
        }
    }

    /**
     * Same as {@link #parse(byte[])}.
     */
    public static TlvDocument fromBytes(byte[] data) {
        return parse(data);
    }

    private static void readEntries(byte[] data, List<TemplateEntry> entries) throws IOException {
        SeosInputStream in = new SeosInputStream(data);
        for (SeosObject object = in.readObject(); object != null; object = in.readObject()) {
            entries.add(new TemplateEntry(object.seosTag(), object.seosData()));
            if (isConstructed(object.seosTag())) {
                readEntries(object.seosData(), entries);
            }
        }
    }

    private static boolean isConstructed(SeosTag tag) {
        return tag.tagClearConstructed() != tag.tag();
    }

    /**
     * Encodes 7C, the length, then the entries in order. A parsed template also lists nested data
     * objects, so only templates built from entries are meant to be encoded.
     *
     * @return the encoded authentication template
     */
    public byte[] encode() {
        FluentOutputStream content = new FluentOutputStream();
        for (TemplateEntry entry : entries()) {
            content.writeTlv(entry.getTag().toBytes(), entry.getValue());
        }
        return new FluentOutputStream()
                .writeTlv(AUTHENTICATION_TEMPLATE_TAG.toBytes(), content.toByteArray())
                .toByteArray();
    }
}
