/*
 * Serializable contract record with a number, an address, an optional set of meter numbers and
 * display fields such as the real address, bill frequency, total debts and status. It also has a
 * selection flag that callers toggle. The short constructor leaves every field except the number
 * and address at its default.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;

public class Contract implements Serializable {

    /**
     * The id is set by neither constructor; it stays 0 until setId is called.
     */
    private int id = 0;
    private int contractNumber = 0;
    private String address = null;
    /**
     * Stays null until setMeters receives a non-null array, so getMeters can return null.
     */
    private HashSet<String> meters = null;
    private int permisesNum = 0;
    private String realAddress = null;
    private String mBillFrequency;
    private String mTotalDebts;
    private String mStatus;
    /**
     * Defaults to false and changes only through setIsContractSelected.
     */
    private boolean mIsCurrentContractSelected;

    public Contract(int contractNum, String address) {

        this.contractNumber = contractNum;
        this.address = address;
    }

    public Contract(int contractNum, String address, int permisesNum, String realAddress, String billFrequency, String totalDebts, String status) {

        this.contractNumber = contractNum;
        this.address = address;
        this.permisesNum = permisesNum;
        this.realAddress = realAddress;
        this.mBillFrequency = billFrequency;
        this.mTotalDebts = totalDebts;
        this.mStatus = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(int contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getAddress() {

        return address;
    }

    public String getMetersNumber() {

        return address;
    }

    public void setAddress(String address) {

        this.address = address;
    }

    public String getRealAddress() {
        return realAddress;
    }

    public int getPermisesNum() {
        return permisesNum;
    }

    /**
     * Returns a new array on each call. Because the backing set has no order, the entry order can
     * differ from the order passed in.
     */
    public String[] getMeters() {
        return meters != null ? meters.toArray(new String[meters.size()]) : null;
    }

    /**
     * A null argument leaves any earlier set untouched. Duplicates collapse: passing A, A, B
     * stores two entries.
     */
    public void setMeters(String[] meterNumbers) {

        if (meterNumbers != null) {

            meters = new HashSet<String>(Arrays.asList(meterNumbers));
        }
    }

    public String getBillFrequency() {
        return mBillFrequency;
    }

    public String getTotalDebts() {
        return mTotalDebts;
    }

    public String getStatus() {
        return mStatus;
    }

    public boolean isContractSelected() {
        return mIsCurrentContractSelected;
    }

    public void setIsContractSelected(boolean isCurrentContractSelected) {
        mIsCurrentContractSelected = isCurrentContractSelected;
    }
}
