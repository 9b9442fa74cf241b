/*
 * Package-private holder for a contract number, a meter number, ApplicID and the Rc/RcText pair.
 * The constructor sets every field, and each field has a setter. Only classes in this package can
 * create or use it.
 */
package com.evtemex.electriccompany.service.data;

class JoinEmailArrangementResponse {
	
	private int contractNum;
	private int meter;
	private String Rc;
	private String RcText;

	private int ApplicID;
	
	public int getApplicID() {
		return ApplicID;
	}
	public void setApplicID(int ApplicID) {
		this.ApplicID = ApplicID;
	}
	
	/**
	 * ApplicID comes last in the arguments, after rc and rcText, even though its accessors are
	 * declared first in the class.
	 */
	public JoinEmailArrangementResponse(int contractNum, int meter, String rc, String rcText, int ApplicID) {
		this.contractNum = contractNum;
		this.meter = meter;
		this.Rc = rc;
		this.RcText = rcText;
		this.ApplicID = ApplicID;
	}
	
	public int getContractNum() {
		return contractNum;
	}
	public void setContractNum(int contractNum) {
		this.contractNum = contractNum;
	}
	public int getMeter() {
		return meter;
	}
	public void setMeter(int meter) {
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
