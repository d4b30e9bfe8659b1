package com.assaabloy.mobilekeys.api.ble;

/**
 * A BLE device known by its address, with the name it was last seen under.
 */
public class Device {
    private final String address;
    private String name;

    public Device(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String address() {
        return address;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }
}
