/*
 * Holds a single flag, tscDevice, which stays false until it is set.
 */
package com.gardetec.noon.bean;

public class ConfigLogic {
    private boolean tscDevice=false;

    public boolean isTscDevice() {
        return tscDevice;
    }

    public void setTscDevice(boolean tscDevice) {
        this.tscDevice = tscDevice;
    }
}
