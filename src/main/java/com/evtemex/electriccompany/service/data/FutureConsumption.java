/*
 * Holds one projected consumption result: last payment date, last billing data date and end date
 * as raw strings, projected cost and usage as doubles, an invoice flag, and the Rc/RcText pair.
 * The constructor sets the dates, cost, usage and invoice flag through setters, and most of those
 * setters are private. After construction, the dates, cost and usage can only be read, while Rc,
 * RcText and the invoice flag can still be changed.
 */
package com.evtemex.electriccompany.service.data;

//         Future consumption
// ----------------------------------------
public class FutureConsumption {
	private String Rc;
	private String RcText;
	private String LastPaymentDate;
	private String LastBillingDataDate;
	private double FutureCost;
	private double FutureUsage;
	private String EndDate;
	private boolean isFirstCall;
	/**
	 * Package-private, so any class in this package can read or write it directly as well as
	 * through getIsInvoceExist and setIsInvoceExist.
	 */
	boolean isInvoceExist;
	
	/**
	 * Stores the date strings exactly as passed, with no parsing or checking. The futuresUsage
	 * argument becomes FutureUsage. Rc and RcText stay null until their setters are called.
	 */
	public FutureConsumption(String lastPaymentDate, String lastBillingDataDate, String endDate, 
			double futureCost, double futuresUsage, boolean isInvoceExist) {
		this.setLastPaymentDate(lastPaymentDate);
		this.setLastBillingDataDate(lastBillingDataDate);
		this.setEndDate(endDate);
		this.setFutureCost(futureCost);
		this.setFutureUsage(futuresUsage);
		this.setIsInvoceExist(isInvoceExist);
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
	
	public String getLastPaymentDate() {
		return LastPaymentDate;
	}
	private void setLastPaymentDate(String lastPaymentDate) {
		this.LastPaymentDate = lastPaymentDate;
	}
	public String getLastBillingDataDate() {
		return LastBillingDataDate;
	}
	private void setLastBillingDataDate(String lastBillingDataDate) {
		this.LastBillingDataDate = lastBillingDataDate;
	}
	public double getFutureCost() {
		return FutureCost;
	}
	private void setFutureCost(double futureCost) {
		this.FutureCost = futureCost;
	}
	public double getFutureUsage() {
		return FutureUsage;
	}
	private void setFutureUsage(double futureUsage) {
		this.FutureUsage = futureUsage;
	}
	public boolean FirstCall() {
		return this.isFirstCall;
	}
	public String getEndDate() {
		return EndDate;
	}
	private void setEndDate(String endDate) {
		this.EndDate = endDate;
	}
	public boolean getIsInvoceExist() {
		return isInvoceExist;
	}
	public void setIsInvoceExist(boolean isInvoceExist) {
		this.isInvoceExist = isInvoceExist;
	}
}
