/*
 * Serializable debt-check result for one invoice. It holds the operation code, original and
 * payable amounts as doubles, the contract number, document and invoice identifiers, and the last
 * date and month ID as plain strings. It also holds a result code with its text, a district, a
 * display form of the invoice and an area. Most fields have setters, but the district, display
 * invoice and area are fixed once the object is constructed.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;

/**
 * Serializable so instances can be put into a Bundle or an Intent.
 */
public class CheckDebitResponse implements Serializable {

    private String mOperationCode;
    /**
     * The original and payable amounts are held separately; setAmountToPay changes only the
     * payable amount, and the original stays as constructed unless setAmountOrigin is called.
     */
    private double mAmountOrigin;
    private double mAmountToPay;
    private int mContractNum;
    private String mDocumentID;
    private String mInvoice;
    private String mInvoiceType;
    /**
     * The last date and month ID are kept as raw strings; nothing here parses or checks them.
     */
    private String mLastDate;
    private String mMonthID;
    private String mRc;
    private String mRcText;
    /**
     * District, display invoice and area have getters only, so they keep their constructor values.
     */
    private int mDistrict;
    private String mInvoiceForDisplay;
    private String mArea;

    /**
     * The operation code is the first parameter but is assigned last; the parameter order is what
     * positional callers must follow.
     */
    public CheckDebitResponse(String operationCode, double amountOrigin, double amountToPay, int contractNum, String documentID, String invoice, String invoiceType,
                              String lastDate, String monthID, String rc, String rcText, int district, String invoiceForDisplay, String area) {

        mAmountOrigin = amountOrigin;
        mAmountToPay = amountToPay;
        mContractNum = contractNum;
        mInvoice = invoice;
        mInvoiceType = invoiceType;
        mLastDate = lastDate;
        mMonthID = monthID;
        mDocumentID = documentID;
        mRc = rc;
        mRcText = rcText;
        mDistrict = district;
        mInvoiceForDisplay = invoiceForDisplay;
        mOperationCode = operationCode;
        mArea = area;
    }

    public double getAmountOrigin() {
        return mAmountOrigin;
    }

    public double getAmountToPay() {
        return mAmountToPay;
    }

    public int getContractNum() {
        return mContractNum;
    }

    public void setContractNum(int contractNum) {
        mContractNum = contractNum;
    }

    public String getInvoice() {
        return mInvoice;
    }

    public void setInvoice(String invoice) {
        mInvoice = invoice;
    }

    public String getLastDate() {
        return mLastDate;
    }

    public void setLastDate(String lastDate) {
        mLastDate = lastDate;
    }

    public String getMonthID() {
        return mMonthID;
    }

    public void setMonthID(String monthID) {
        mMonthID = monthID;
    }

    public String getRc() {
        return mRc;
    }

    public void setRc(String rc) {
        mRc = rc;
    }

    public String getRcText() {
        return mRcText;
    }

    public void setRcText(String rcText) {
        mRcText = rcText;
    }

    public void setAmountToPay(double amountToPay) {
        mAmountToPay = amountToPay;
    }

    public String getInvoiceType() {
        return mInvoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        mInvoiceType = invoiceType;
    }

    public String getDocumentID() {
        return mDocumentID;
    }

    public void setDocumentID(String documentID) {
        mDocumentID = documentID;
    }

    public void setAmountOrigin(double amountOrigin) {
        mAmountOrigin = amountOrigin;
    }

    public int getDistrict() {
        return mDistrict;
    }


    public String getInvoiceForDisplay() {
        return mInvoiceForDisplay;
    }

    public String getOperationCode() {
        return mOperationCode;
    }

    public void setOperationCode(String operationCode) {
        mOperationCode = operationCode;
    }

    public String getArea() {
        return mArea;
    }
}
