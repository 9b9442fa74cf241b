/*
 * Serializable pair of two longs, a device number and its lastMeter value, both settable after
 * construction. GetDevicesResponse keeps a list of these in its devices field.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;

public class MeterDevice implements Serializable {
    private long device;
    private long lastMeter;

    public MeterDevice(long device, long lastMeter) {
        this.device = device;
        this.lastMeter = lastMeter;
    }

    public long getDevice() {
        return device;
    }

    public void setDevice(long device) {
        this.device = device;
    }

    public long getLastMeter() {
        return lastMeter;
    }

    public void setLastMeter(long lastMeter) {
        this.lastMeter = lastMeter;
    }
}
