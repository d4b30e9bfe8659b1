/*
 * Builds a setup key from an encapsulated key given as hex or raw bytes, and always pairs it with
 * the UNPROTECTED AKE defaults. The hex constructor converts to bytes and then delegates to the
 * byte constructor.
 */
package com.assaabloy.mobilekeys.api.tsm;

import com.assaabloy.seos.access.internal.util.HexUtils;

import app.ble.session.AkeConfig;

/**
 * AKE setup key using the 'unprotected' configuration.
 */
public final class SetupAkeKeyUnprotected extends SetupAkeKey
{
    public SetupAkeKeyUnprotected(String encapsulatedKey)
    {
        this(HexUtils.toBytes(encapsulatedKey));
    }

    public SetupAkeKeyUnprotected(byte[] encapsulatedKey)
    {
        super(encapsulatedKey, AkeConfig.Defaults.UNPROTECTED);
    }
}
