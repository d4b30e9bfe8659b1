package com.assaabloy.seos.access.util;

import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.util.Arrays;

/**
 * A util class for constants Seos constants like aids and initial parameters.
 */
public final class SeosConstants {

    private static final byte[] SEOS_AID = HexUtils.toBytes("A0000004400001010001");
    private static final byte[] FILE_SYSTEM_AID = HexUtils.toBytes("A0000004400002010001");

    private static final byte[] MOBILE_KEYS_OID_ROOT = HexUtils.toBytes("2A8570811E10");

    /**
     * Spaces are part of the hex layout, and the embedded AID matches FILE_SYSTEM_AID.
     */
    private static final byte[] INIT_FILESYSTEM_PARAMS =
            HexUtils.toBytes("1F40 0A " +
                    "A0000004400002010001 " + // filesystem AID
                    "00 " +
                    "0400 " +
                    "0400 " +
                    "00 " +
                    "0400");

    /**
     * Permission tag for core administration.
     */
    public static final SeosTag INS_CORE_ADMINISTRATION_PERMISSION_TAG = new SeosTag(6);

    /**
     * Permission tag allowing to add or remove applications.
     */
    public static final SeosTag ADD_REMOVE_ADF_PERMISSION_TAG = new SeosTag(97);

    private SeosConstants() {
    }

    /**
     * Returns the default parameters for the init filesystem command.
     *
     * @return the default parameters for the init filesystem command.
     */
    public static byte[] getDefaultInitFilesystemParams() {
        // Returns a new copy each time so callers cannot change the shared constant.
        return Arrays.copyOf(INIT_FILESYSTEM_PARAMS, INIT_FILESYSTEM_PARAMS.length);
    }

    /**
     * Returns the AID to the SEOS Applet.
     * @return The AID to the SEOS Applet.
     */
    public static byte[] getSeosAppletAid() {
        // A defensive copy, so changes by the caller never reach SEOS_AID.
        return Arrays.copyOf(SEOS_AID, SEOS_AID.length);
    }

    /**
     * Returns the AID to the SEOS File System Applet.
     * @return The AID to the SEOS File System Applet.
     */
    public static byte[] getSeosFileSystemAppletAid() {
        // A defensive copy, so changes by the caller never reach FILE_SYSTEM_AID.
        return Arrays.copyOf(FILE_SYSTEM_AID, FILE_SYSTEM_AID.length);
    }

    /**
     * Returns the root OID for mobile keys.
     *
     * @return the oid root.
     */
    public static byte[] getSeosRootOid() {
        // A defensive copy, so changes by the caller never reach MOBILE_KEYS_OID_ROOT.
        return Arrays.copyOf(MOBILE_KEYS_OID_ROOT, MOBILE_KEYS_OID_ROOT.length);
    }
}
