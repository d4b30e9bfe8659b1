package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.seos.access.domain.SeosTag;

import java.io.IOException;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.k;
import org.bouncycastle.asn1.s;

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
            Enumeration<?> elements = ((s) stream.readObject()).b();
            int protocolVersion = ((k) elements.nextElement()).a().intValue();
            if (protocolVersion == 1) {
                k keyIdInt = (k) elements.nextElement();
                k slotCountInt = (k) elements.nextElement();
                return new ProtocolInfo(protocolVersion, String.valueOf(keyIdInt.b()), slotCountInt.b().intValue());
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
