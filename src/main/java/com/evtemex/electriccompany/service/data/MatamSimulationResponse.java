/*
 * Serializable, read-only result of a simulation request: address, contract account, customer
 * name, district, id number, a kWh string, net, offset and purchase amounts as ints, an area
 * string and rc/rcText. The constructor replaces each field default with its argument and writes
 * one debug log line. After that, only getters exist.
 */
package com.evtemex.electriccompany.service.data;

import android.util.Log;

import java.io.Serializable;

public class MatamSimulationResponse implements Serializable {
    private static final String TAG = "MatamSimulationResponse";

    private String address = "";
    private int contractAccNum = 0;
    private String customerName = "";
    private int district = 0;
    private int idNumber = 0;
    /**
     * A string, unlike the int amounts that follow, so using it in arithmetic requires parsing
     * first.
     */
    private String kwh = "";
    /**
     * These amounts are whole ints, so any fractional part must already be dealt with before
     * construction.
     */
    private int netAmountForElectr = 0;
    private int offsetAmount = 0;
    private int purchAmount = 0;
    private String rc = "";
    private String rcText = "";
    private String mArea = "";

    public MatamSimulationResponse(String address, int contractAccNum, String customerName,
                                   int district, int idNumber, String kwh, int netAmountForElectr,
                                   int offsetAmount, int purchAmount, String rc, String rcText, String mArea) {
        this.address = address;
        this.contractAccNum = contractAccNum;
        this.customerName = customerName;
        this.district = district;
        this.idNumber = idNumber;
        this.kwh = kwh;
        this.netAmountForElectr = netAmountForElectr;
        this.offsetAmount = offsetAmount;
        this.purchAmount = purchAmount;
        this.mArea = mArea;
        this.rc = rc;
        this.rcText = rcText;

        // Runs on every construction. It logs district, kwh, the three amounts, rc and rcText, but
        // not address, contract account, customer name, id number or area. Null strings appear as
        // "null" because of string concatenation.
        Log.d(TAG, "MatamSimulationResponse() called with: " + "district = [" + district + "], kwh = [" + kwh + "], netAmountForElectr = [" + netAmountForElectr + "], offsetAmount = [" + offsetAmount + "], purchAmount = [" + purchAmount + "], rc = [" + rc + "], rcText = [" + rcText + "]");
    }

    public String getAddress() {
        return address;
    }

    public int getContractAccNum() {
        return contractAccNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getDistrict() {
        return district;
    }

    public int getIdNumber() {
        return idNumber;
    }

    public String getKwh() {
        return kwh;
    }

    public int getNetAmountForElectr() {
        return netAmountForElectr;
    }

    public int getOffsetAmount() {
        return offsetAmount;
    }

    public int getPurchAmount() {
        return purchAmount;
    }

    public String getRc() {
        return rc;
    }

    public String getRcText() {
        return rcText;
    }

    /**
     * The accessor name does not match the field: getArea returns mArea.
     */
    public String getArea() {
        return this.mArea;
    }
}
