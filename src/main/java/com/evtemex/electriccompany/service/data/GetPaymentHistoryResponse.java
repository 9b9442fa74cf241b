/*
 * Holds a contract number, its list of Payment entries and the Rc/RcText pair. The constructor
 * sets all of them, and setters can replace them.
 */
package com.evtemex.electriccompany.service.data;

import java.util.ArrayList;

public class GetPaymentHistoryResponse {
	private int ContractNum;
	private ArrayList<Payment> History;
	private String Rc;
	private String RcText;
	
	/**
	 * Stores the caller's list reference, not a copy, so later changes to that list show through
	 * getHistory. A null list is accepted and returned as null.
	 */
	public GetPaymentHistoryResponse(int contractNum, ArrayList<Payment> history, String rc, String rcText) {
		this.ContractNum = contractNum;
		this.History = history;
		this.Rc = rc;
		this.RcText = rcText;
	}
	
	public int getContractNum() {
		return ContractNum;
	}
	public void setContractNum(int contractNum) {
		ContractNum = contractNum;
	}
	public ArrayList<Payment> getHistory() {
		return History;
	}
	public void setHistory(ArrayList<Payment> history) {
		History = history;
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
