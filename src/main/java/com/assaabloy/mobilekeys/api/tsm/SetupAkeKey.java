package com.assaabloy.mobilekeys.api.tsm;

import com.assaabloy.seos.access.internal.util.HexUtils;

import app.ble.session.AkeConfig;
import app.ble.session.SessionData;

/**
 * Session data built from an encapsulated key plus a set of AKE defaults.
 */
public abstract class SetupAkeKey extends SessionData
{
    /**
     * Hex form; the text is converted to bytes and passed to the byte constructor.
     */
    SetupAkeKey(String encapsulatedHex, AkeConfig.Defaults defaults)
    {
        this(HexUtils.toBytes(encapsulatedHex), defaults);
    }

    SetupAkeKey(byte[] encapsulated, AkeConfig.Defaults defaults)
    {
        super(encapsulated, defaults);
    }

    /** The encapsulated key is used as given: nothing is worked out ahead of the setup. */
    public void prepare()
    {
    }
}
