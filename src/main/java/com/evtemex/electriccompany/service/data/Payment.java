/*
 * Mutable record of one invoice payment line: amounts, invoice identifiers, dates and location,
 * plus UI-side state for selection, debt and display text. The full constructor and the copy
 * constructor fill only the payment data, so selection, debt amount and display invoice keep their
 * defaults until their setters are called.
 */
package com.evtemex.electriccompany.service.data;

public class Payment {
    private int mId;
    private double mAmountOrigin;
    private double mAmountPaid;
    private double mAmountVoucher;
    private String mInvoice;
    private String mInvoiceType;
    private String mLastDate;
    private String mMonthID;
    /**
     * Defaults to true, so every new or copied payment starts selected.
     */
    private boolean isSelected = true;
    /**
     * Never set by either constructor; it reads 0.0 until setDebtAmount is called.
     */
    private double mDebtAmount;
    private String mDocumentID;
    private String mDistrict;
    /**
     * Null until setInvoiceForDisplay is called, including on copies.
     */
    private String mInvoiceForDisplay;
    private String mArea;

    /**
     * The arguments are not in field order (amountVoucher comes after monthID), so callers must
     * match this parameter list exactly.
     */
    public Payment(int id, double amountOrigin, double amountPaid, String invoice,String invoiceType, String lastDate,
                   String monthID, double amountVoucher, String documentID, String district, String area)
    {
        this.mId            = id;
        this.mAmountOrigin  = amountOrigin;
        this.mAmountPaid    = amountPaid;
        this.mAmountVoucher = amountVoucher;
        this.mInvoice       = invoice;
        this.mLastDate      = lastDate;
        this.mMonthID       = monthID;
        this.mDocumentID    = documentID;
        this.mDistrict      = district;
        this.mInvoiceType   = invoiceType;
        this.mArea          = area;
    }

    // Copies the payment data; selection, debt amount and display invoice are not copied
    public Payment(Payment p){
        mId            = p.getId();
        mAmountOrigin  = p.getAmountOrigin();
        mAmountPaid    = p.getAmountPaid();
        mAmountVoucher = p.getAmountVoucher();
        mInvoice       = p.getInvoice();
        mInvoiceType   = p.getInvoiceType();
        mLastDate      = p.getLastDate();
        mMonthID       = p.getMonthID();
        mDocumentID    = p.getDocumentID();
        mDistrict      = p.getDistrict();
        mArea          = p.getArea();
    }

    public String getInvoiceType() {
        return mInvoiceType;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    public double getAmountOrigin() {
        return mAmountOrigin;
    }

    public void setAmountOrigin(double amountOrigin)
    {
        this.mAmountOrigin = amountOrigin;

    }

    public double getAmountPaid() {
        return mAmountPaid;
    }

    public double getAmountVoucher() {
        return mAmountVoucher;
    }

    public void setAmountPaid(double amountPaid) {
        this.mAmountPaid = amountPaid;
    }

    public String getInvoice() {
        return mInvoice;
    }

    public void setInvoice(String invoice) {
        this.mInvoice = invoice;
    }

    public String getLastDate() {
        return mLastDate;
    }

    public void setLastDate(String lastDate) {
        this.mLastDate = lastDate;
    }

    public String getMonthID() {
        return mMonthID;
    }

    public void setMonthID(String mMonthID) {
        this.mMonthID = mMonthID;
    }

    /**
     * Expects mMonthID to be at least six characters with a two-digit year at positions 2-3 and
     * the month at 4-5; for example "202403" gives month "03" and year "24", returning "03/24". A
     * shorter string throws StringIndexOutOfBoundsException, and a null one throws
     * NullPointerException.
     */
    public String getFormattedMonth()
    {
        String month = mMonthID.substring(4, 6);
        String year = mMonthID.substring(2, 4);

        return month + "/" + year;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public double getDebtAmount() {
        return mDebtAmount;
    }

    public void setDebtAmount(double mDebtAmount) {
        this.mDebtAmount = mDebtAmount;
    }

    public String getDocumentID() {
        return mDocumentID;
    }

    public void setDocumentID(String mDocumentID) {
        this.mDocumentID = mDocumentID;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String mDistrict) {
        this.mDistrict = mDistrict;
    }

    public String getInvoiceForDisplay() {
        return mInvoiceForDisplay;
    }

    public void setInvoiceForDisplay(String invoiceForDisplay) {
        this.mInvoiceForDisplay = invoiceForDisplay;
    }

    public String getArea() {
        return mArea;
    }
}
