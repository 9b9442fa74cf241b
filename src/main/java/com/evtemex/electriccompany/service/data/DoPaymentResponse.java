/*
 * Serializable payment result holding two confirmation numbers, the contract number, the paid
 * invoices as one string, and a result code and text, all set by the constructor. The amount to
 * pay is not a constructor argument and is supplied separately through its setter.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;

public class DoPaymentResponse implements Serializable {

    private String CreditConfirmationNum;
    private String ConfirmationNum;
    private int ContractNum;

    /**
     * Starts at 0.0 and changes only through setAmountToPay.
     */
    private double amountToPay;
    /**
     * The invoice list is one string; nothing here splits or checks it.
     */
    private String mInvoiceList;
    private String Rc;
    private String RcText;

    /**
     * Parameters map one to one onto the fields, with the invoice list placed before the result
     * code.
     */
    public DoPaymentResponse(String CreditConfirmationNum, String ConfirmationNum, int ContractNum, String pInvoiceList, String Rc, String RcText) {
        this.CreditConfirmationNum = CreditConfirmationNum;
        this.ConfirmationNum = ConfirmationNum;
        this.ContractNum = ContractNum;
        mInvoiceList = pInvoiceList;
        this.Rc = Rc;
        this.RcText = RcText;
    }

    public String getCreditConfirmationNum() {
        return CreditConfirmationNum;
    }

    public void setCreditConfirmationNum(String creditConfirmationNum) {
        CreditConfirmationNum = creditConfirmationNum;
    }

    public String getConfirmationNum() {
        return ConfirmationNum;
    }

    public void setConfirmationNum(String confirmationNum) {
        ConfirmationNum = confirmationNum;
    }

    public int getContractNum() {
        return ContractNum;
    }

    public void setContractNum(int contractNum) {
        ContractNum = contractNum;
    }

    public String getInvoiceList() {
        return mInvoiceList;
    }

    public void setInvoiceList(String invoiceList) {
        mInvoiceList = invoiceList;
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


    public double getAmountToPay() {
        return amountToPay;
    }

    public void setAmountToPay(double amountToPay) {
        this.amountToPay = amountToPay;
    }
}
