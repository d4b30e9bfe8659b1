package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * An object identifier (OID), either a full OID or an OID in relative form.
 * <p>
 * The content of a full OID (TLV) includes DER encoded OID (V) of at most 30 bytes.
 */
public final class Oid extends WritableSeosObjectBase {

    /**
     * Limit on the DER value bytes only, not counting tag and length.
     */
    private static final int MAX_OID_DATA_SIZE = 30;

    static final SeosTag ENABLED_OID_TAG = new SeosTag(0x06);

    static final SeosTag RELATIVEOID_TAG = new SeosTag(0x0D);

    /**
     * 0xD6 and 0xD1 are read only by Parser; Type offers no way to write them.
     */
    static final SeosTag DISABLED_OID_TAG = new SeosTag(0xD6);

    static final SeosTag ENABLED_ONE_TIME_OID_TAG = new SeosTag(0xD1);

    private final Type type;

    private final State state;

    /**
     * Creates a OID object.
     */
    public Oid(Type type, byte[] derEncodedValue) {
        this(type, derEncodedValue, State.ENABLED);
    }

    /**
     * The tag comes from the type alone, so a parsed disabled or one-use OID has its state
     * recorded but is encoded with the enabled tag.
     */
    Oid(Type type, byte[] derEncodedValue, State state) {
        super(type.seosTag(), derEncodedValue, true, AmrObjectPriority.OID_PRIORITY);
        this.type = type;
        this.state = state;
    }

    public Oid(byte[] derEncodedValue) {
        this(Type.FULL, derEncodedValue);
        // Only this constructor checks length, so the typed constructors accept any size.
        DataValidator.length(derEncodedValue, 0, MAX_OID_DATA_SIZE, "derEncodedValue");
    }

    /**
     * Creates a defensive copy of the given {@link Oid}.
     */
    public static Oid copyOf(Oid oid) {
        // Type and state are both copied.
        return new Oid(oid.type, Arrays.copyOf(oid.seosData(), oid.seosData().length), oid.state);
    }

    /**
     * Creates a {@code Oid} from an object identifier in dot notation, like <code>1.22.333.44424.5</code>.
     */
    public static Oid fromDotNotation(String dotNotation) {
        try {
            // BouncyCastle encodes the dot notation to DER, which is then read back as a Seos object.
            ASN1ObjectIdentifier objectIdentifier = new ASN1ObjectIdentifier(dotNotation);
            // The cast throws if the decoded object is not an Oid.
            return (Oid) new SeosInputStream(objectIdentifier.getEncoded("DER")).readObject();
        } catch (IOException e) {
            throw new SeosException("Failed to parse OID dot notation", e);
        }
    }

    /**
     * An OID is active when it is enabled, either permanently or for one use.
     */
    public boolean active() {
        return state == State.ENABLED || state == State.ENABLED_ONE_USE;
    }

    /**
     * Returns a hex representation of the data of this OID.
     */
    public String dataAsHex() {
        return HexUtils.toHex(seosData());
    }

    public Oid.State oidState() {
        return state;
    }

    public Oid.Type oidType() {
        return type;
    }

    /**
     * @return if the OID is a relative OID
     */
    public boolean relative() {
        return seosTag().tag() == RELATIVEOID_TAG.tag();
    }

    /**
     * Converts the object identifier (OID) to dot notation, like <code>1.22.333.44424.5</code>.
     */
    public String toDotNotation() {
        // Works from the full TLV encoding, not the bare value.
        return ASN1ObjectIdentifier.getInstance(tlvEncode()).getId();
    }

    @Override
    public String toString() {
        return "Oid{" +
                "type=" + type +
                ", state=" + state +
                ", value=" + HexUtils.toHex(seosData()) +
                '}';
    }

    public enum Type {
        FULL(ENABLED_OID_TAG),
        RELATIVE(RELATIVEOID_TAG);

        private final SeosTag seosTag;

        Type(SeosTag seosTag) {
            this.seosTag = seosTag;
        }

        SeosTag seosTag() {
            return seosTag;
        }
    }

    public enum State {
        ENABLED,
        ENABLED_ONE_USE,
        DISABLED
    }


    static class Parser implements Parsable<Oid> {

        @Override
        public boolean canParse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] data) {
            // Relative OIDs (0x0D) are not accepted here.
            return seosTag.equals(DISABLED_OID_TAG) || seosTag.equals(ENABLED_OID_TAG) || seosTag.equals(ENABLED_ONE_TIME_OID_TAG);
        }

        @Override
        public Oid parse(SeosTag oidTag, SeosTag nestedSampleObjectTag, byte[] seosData) {
            if (oidTag.equals(ENABLED_OID_TAG)) {
                return new Oid(seosData);
            } else if (oidTag.equals(DISABLED_OID_TAG)) {
                return new Oid(Type.FULL, seosData, State.DISABLED);
            } else if (oidTag.equals(ENABLED_ONE_TIME_OID_TAG)) {
                return new Oid(Type.FULL, seosData, State.ENABLED_ONE_USE);
            }
            throw new IllegalStateException("Oid.Parser can't handle tag: " + oidTag.toHexString());
        }

    }

}
