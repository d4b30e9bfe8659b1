/*
 * Holds the timeouts and GATT link settings that a connecting session reads through the
 * BleGattCallbackRegistry interface. Each field starts at a default constant and changes only
 * through its setter. Most setters store the value as given, while setConnectionPriority checks a
 * range first. The auto-connect, PHY and transport setters are package-private, so only code in
 * this package can change those three settings; every getter returns the stored field unchanged.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import app.ble.session.BleGattCallbackRegistry;

/**
 * Contains additional configuration parameters that can be used to further configure the algorithm
 * for opening a lock using BLE.
 */
public class ReaderConnectionParams implements BleGattCallbackRegistry
{
    /**
     * Zero-length array; this one instance is the starting eotPayload of every object that keeps
     * the default.
     */
    public static final byte[] DEFAULT_EOT_PAYLOAD = new byte[0];

    public static final int DEFAULT_SESSION_IDLE_TIMEOUT = 2000;
    public static final int DEFAULT_CONNECTION_TIMEOUT = 5000;
    public static final int DEFAULT_DISCONNECTION_TIMEOUT = 1000;
    public static final int DEFAULT_APDU_TIMER_TIMEOUT = 500;
    /**
     * Derived from the APDU timeout: 500 / 5 gives 100 ms. It is fixed when the class loads, so
     * changing apduTimeout on an object does not move apduFragmentTimeout.
     */
    public static final int DEFAULT_APDU_FRAGMENT_TIMER_TIMEOUT = DEFAULT_APDU_TIMER_TIMEOUT / 5;

    /**
     * The idle timer timeout in millis.
     */
    private int sessionIdleTimeout = DEFAULT_SESSION_IDLE_TIMEOUT;

    /**
     * The connection timer timeout in millis.
     */
    private int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;

    /**
     * disconnection timer timeout in millis.
     */
    private int disconnectionTimeout =  DEFAULT_DISCONNECTION_TIMEOUT;

    /**
     * Read through getApduTimeout; setApduTimeout stores any int unchanged, zero and negative
     * values included.
     */
    private int apduTimeout = DEFAULT_APDU_TIMER_TIMEOUT;

    private int apduFragmentTimeout = DEFAULT_APDU_FRAGMENT_TIMER_TIMEOUT;

    /**
     * The connection priority to be used when connecting to a lock. For more information about the
     * available priority levels, please see
     * {@link android.bluetooth.BluetoothGatt#requestConnectionPriority(int)}.
     */
    private int connectionPriority = BluetoothGatt.CONNECTION_PRIORITY_HIGH;

    /**
     * The setter keeps the caller's array reference and the getter returns that same reference, so
     * edits to the array after setEotPayload are seen by readers.
     */
    private byte[] eotPayload = DEFAULT_EOT_PAYLOAD;

    /**
     * Read back through shouldNegotiateMtu; false unless setNegotiateMtu(true) is called.
     */
    private boolean negotiateMtu = false;

    /**
     * Defaults to the LE 1M PHY mask and, below, the LE transport; both are int flags stored and
     * returned exactly as set.
     */
    private int physicalFlags = BluetoothDevice.PHY_LE_1M_MASK;

    private int transportFlags = BluetoothDevice.TRANSPORT_LE;

    /**
     * Off by default; only setAutoConnect, which is package-private, can turn it on.
     */
    private boolean autoConnect = false;

    /** @see BluetoothDevice#connectGatt(Context, boolean, BluetoothGattCallback) */
    void setAutoConnect(boolean autoConnect)
    {
        this.autoConnect = autoConnect;
    }

    /** @see BleGattCallbackRegistry#autoConnect() */
    @Override
    public boolean autoConnect()
    {
        return autoConnect;
    }

    @Override
    public int getApduFragmentTimeout()
    {
        return apduFragmentTimeout;
    }

    @Override
    public int getApduTimeout()
    {
        return apduTimeout;
    }

    /** @see BleGattCallbackRegistry#getConnectionPriority() */
    @Override
    public int getConnectionPriority()
    {
        return connectionPriority;
    }

    /** @see BleGattCallbackRegistry#getConnectionTimeout() */
    @Override
    public int getConnectionTimeout()
    {
        return connectionTimeout;
    }

    /** @see BleGattCallbackRegistry#getDisconnectionTimeout() */
    @Override
    public int getDisconnectionTimeout()
    {
        return disconnectionTimeout;
    }

    /** @see BleGattCallbackRegistry#getEotPayload() */
    @Override
    public byte[] getEotPayload()
    {
        return eotPayload;
    }

    public int getIdleTimeout()
    {
        return sessionIdleTimeout;
    }

    /** @see BleGattCallbackRegistry#physicalFlags() */
    @Override
    public int physicalFlags()
    {
        return physicalFlags;
    }

    /**
     * Set independently of the APDU timeout; no relation between the fragment and whole-APDU
     * timeouts is enforced here.
     */
    public void setApduFragmentTimeout(int apduFragmentTimeout)
    {
        this.apduFragmentTimeout = apduFragmentTimeout;
    }

    public void setApduTimeout(int apduTimeout)
    {
        this.apduTimeout = apduTimeout;
    }

    public void setConnectionPriority(final int connectionPriority)
    {
        // Accepts -1 up to CONNECTION_PRIORITY_LOW_POWER inclusive; any other value throws before
        // the assignment, so the previous priority stays in place.
        if (connectionPriority < -1 || connectionPriority > BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER) {
            throw new IllegalArgumentException("connectionPriority is not within valid range");
        }

        this.connectionPriority = connectionPriority;
    }

    public void setConnectionTimeout(int connectionTimeout)
    {
        this.connectionTimeout = connectionTimeout;
    }

    public void setDisconnectionTimeout(int disconnectionTimeout)
    {
        this.disconnectionTimeout = disconnectionTimeout;
    }

    public void setEotPayload(byte[] eotPayload)
    {
        this.eotPayload = eotPayload;
    }

    public void setIdleTimeout(int sessionIdleTimeout)
    {
        this.sessionIdleTimeout = sessionIdleTimeout;
    }

    public void setNegotiateMtu(boolean negotiateMtu)
    {
        this.negotiateMtu = negotiateMtu;
    }

    /** @see BluetoothDevice#connectGatt(Context, boolean, BluetoothGattCallback, int, int, Handler) */
    void setPhysicalFlags(int physicalFlags)
    {
        this.physicalFlags = physicalFlags;
    }

    /** @see BluetoothDevice#connectGatt(Context, boolean, BluetoothGattCallback, int) */
    void setTransportFlags(int transportFlags)
    {
        this.transportFlags = transportFlags;
    }

    /** @see BleGattCallbackRegistry#shouldNegotiateMtu() */
    @Override
    public boolean shouldNegotiateMtu()
    {
        return negotiateMtu;
    }

    /** @see BleGattCallbackRegistry#transportFlags() */
    @Override
    public int transportFlags()
    {
        return transportFlags;
    }

}
