/*
 * Maps each interface access permission to its data reference qualifier byte, and back again
 * through parseValue.
 */
package com.assaabloy.seos.access.domain;

public enum InterfacePermission implements Permission {
    ALWAYS_ACCESS_CONTACT((byte) 0xa1),
    ALWAYS_ACCESS_CONTACTLESS((byte) 0xa2),
    ALWAYS_ACCESS((byte) 0xa3);

    /**
     * Set once per constant by the constructor; parseValue compares against it.
     */
    private byte dataReferenceQualifier;

    InterfacePermission(byte dataReferenceQualifier) {
        this.dataReferenceQualifier = dataReferenceQualifier;
    }

    /**
     * Scans all constants in turn; an unknown byte throws EnumConstantNotPresentException whose
     * message prints the signed value, so 0xb0 appears as -80.
     */
    static InterfacePermission parseValue(byte dataReferenceQualifier) {
        for (InterfacePermission permission : InterfacePermission.values()) {
            if (permission.dataReferenceQualifier == dataReferenceQualifier) {
                return permission;
            }
        }

        throw new EnumConstantNotPresentException(InterfacePermission.class,
                "Missing permission with data reference qualifier: " + dataReferenceQualifier);
    }

    @Override
    public byte dataReferenceQualifier() {
        return dataReferenceQualifier;
    }
}
