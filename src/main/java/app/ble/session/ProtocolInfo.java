package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.seos.access.domain.SeosTag;

import java.io.IOException;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;

public class ProtocolInfo {

    public static final SeosTag SEOS_TAG = new SeosTag(65281);
    public static final ProtocolInfo NONE = new ProtocolInfo(1, null, -1);

    private final int version;
    private final String keyId;
    private final int slotCount;

    public ProtocolInfo(int protocolVersion, String keyId, int slotCount) {
        this.version = protocolVersion;
        this.keyId = keyId;
        this.slotCount = slotCount;
    }

    public static ProtocolInfo parse(byte[] fci) {
        try (ASN1InputStream stream = new ASN1InputStream(fci)) {
            Enumeration<?> elements = ((ASN1Sequence) stream.readObject()).getObjects();
            int protocolVersion = ((ASN1Integer) elements.nextElement()).getValue().intValue();
            if (protocolVersion == 1) {
                ASN1Integer keyIdInt = (ASN1Integer) elements.nextElement();
                ASN1Integer slotCountInt = (ASN1Integer) elements.nextElement();
                return new ProtocolInfo(protocolVersion, String.valueOf(keyIdInt.getPositiveValue()), slotCountInt.getPositiveValue().intValue());
            }
            throw new ApiException(InternalErrorCode.INTERNAL_ERROR, TextCodec.decodeSimple("", '\u001a', '\u0001') + protocolVersion);
        } catch (IOException e) {
            throw new ApiException(InternalErrorCode.INTERNAL_ERROR, e, TextCodec.decodeSimple("",
                                ',', '\u0003'));
        }
    }

    public int getVersion() {
        return version;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public String getKeyId() {
        return keyId;
    }

    public boolean isSpecified() {
        return this != NONE;
    }

}
