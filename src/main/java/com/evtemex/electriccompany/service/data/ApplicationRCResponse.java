/*
 * Result of an application request: numeric application ID, contract number and meter as longs,
 * plus a result code and its text, all changeable through setters.
 */
package com.evtemex.electriccompany.service.data;

public class ApplicationRCResponse {

    private long ApplicID;
    private long contractNum;
    private long meter;
    private String Rc;
    private String RcText;

    public long getApplicID() {
        return ApplicID;
    }

    public void setApplicID(long applicID) {
        ApplicID = applicID;
    }

    /**
     * The application ID is the last argument even though it is the first field; the order is
     * contract number, meter, code, text, ID.
     */
    public ApplicationRCResponse(long pContractNum, long pMeter, String pRc, String pRcText, long pApplicID) {
        contractNum = pContractNum;
        meter = pMeter;
        Rc = pRc;
        RcText = pRcText;
        ApplicID = pApplicID;


    }


    public long getContractNum() {
        return contractNum;
    }

    public void setContractNum(long contractNum) {
        this.contractNum = contractNum;
    }

    public long getMeter() {
        return meter;
    }

    public void setMeter(long meter) {
        this.meter = meter;
    }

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
}
