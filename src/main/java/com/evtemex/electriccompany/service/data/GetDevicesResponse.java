/*
 * Serializable holder for a device lookup result: the Rc/RcText pair, the MrType string, a
 * contract number and a list of MeterDevice entries. The device list has a getter but no setter,
 * so it can only be assigned through its public field, and it stays null until then.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDevicesResponse implements Serializable {
    private String Rc;
    private String RcText;
    private String MrType;
    public ArrayList<MeterDevice> devices;
    private long contractNum;

    public String getRc() {
        return Rc;
    }

    public void setRc(String rc) {
        Rc = rc;
    }

    public String getRcText() {
        return RcText;
    }

    public void setRcText(String rcText) {
        RcText = rcText;
    }

    public String getMrType() {
        return MrType;
    }

    public void setMrType(String mrType) {
        MrType = mrType;
    }

    public ArrayList<MeterDevice> getDevices() {
        return devices;
    }

    public long getContractNum() {
        return contractNum;
    }

    public void setContractNum(long contractNum) {
        this.contractNum = contractNum;
    }

}
