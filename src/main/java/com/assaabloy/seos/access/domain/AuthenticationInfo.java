/*
 * Decodes the authentication info object tagged FF80 from its content bytes when it is
 * constructed. It keeps the optional last authenticated OID, the counter and the changed flag for
 * the read-only accessors. Parser claims any object with that tag and passes its content to the
 * constructor.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.math.BigInteger;

/**
 * An authentication info structure.
 *
 * Holds the last authenticated OID, the authentication counter and the changed flag.
 */
public final class AuthenticationInfo extends SeosObjectBase {

    public static final SeosTag AUTHENTICATION_INFO_TAG = new SeosTag(0xFF80);
    private Oid lastAuthenticatedOid;
    private int authenticationCounter;
    private boolean changedFlag;

    AuthenticationInfo(byte[] data) {
        super(AUTHENTICATION_INFO_TAG, data);

        // Optional OID, then the counter, then the changed flag
        try {
            SeosInputStream in = new SeosInputStream(data);

            // If the first object is an OID, it is kept and the next object is read as the
            // counter; otherwise the first object is the counter itself.
            SeosObject next = in.readObject();
            if (next instanceof Oid) {
                lastAuthenticatedOid = (Oid) next;
                next = in.readObject();
            }
            // The counter content is read as a signed big-endian number and cut to its low 32
            // bits, so content 01 00 gives 256 while a single byte 80 gives -128.
            authenticationCounter = new BigInteger(next.seosData()).intValue();

            next = in.readObject();
            // A third object of any other type leaves the flag at its default of false.
            if (next instanceof AdfChangedFlag) {
                changedFlag = ((AdfChangedFlag) next).isChanged();
            }

        } catch (IOException e) {
            throw new SeosException("Failed to read authentication info from stream, data: " + HexUtils.toHex(data), e);
        }
    }

    public int authenticationCounter() {
        return authenticationCounter;
    }

    public boolean dataChangedFlag() {
        return changedFlag;
    }

    public Oid lastAuthenticatedOid() {
        return lastAuthenticatedOid;
    }

    static class Parser implements Parsable<AuthenticationInfo> {

        @Override
        public boolean canParse(SeosTag tag, SeosTag headerTag, byte[] seosData) {
            return tag.equals(AUTHENTICATION_INFO_TAG);
        }

        @Override
        public AuthenticationInfo parse(SeosTag seosTag, SeosTag headerTag, byte[] seosData) {
            return new AuthenticationInfo(seosData);
        }
    }
}
