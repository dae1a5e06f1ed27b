package com.newland.mtype;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): what the reader tells
 * about itself.
 */
public class DeviceInfo {

    private final String model;
    private final String name;
    private final String serialNumber;
    private final String firmwareVersion;

    public DeviceInfo(String model, String name, String serialNumber, String firmwareVersion) {
        this.model = model;
        this.name = name;
        this.serialNumber = serialNumber;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public String toString() {
        return "DeviceInfo{model=" + model + ", name=" + name + ", sn=" + serialNumber
                + ", firmware=" + firmwareVersion + "}";
    }
}
