/*
 * Value object for one failure report: id, contract number, address, interrupt location, time
 * estimate and the rc/rcText pair. The constructor sets all of these, and setters can change them
 * afterwards.
 */
package com.evtemex.electriccompany.service.data;

//      Failures Info
// ----------------------------

public class GetFailuresInfoResponse {

    private String id;
    private int contractNumber;
    private String address;
    private String interruptLocation;
    private String timeEstimation;
    private String rc;
    private String rcText;

    /**
     * The empty-string and zero defaults are overwritten at once by the arguments, so a null
     * passed in is stored as null.
     */
    public GetFailuresInfoResponse(String id, int contractNumber, String address, String interruptLocation, String timeEstimation,
    		String rc, String rcText) {
    	this.id = "";
    	this.contractNumber = 0;
    	this.address = "";
    	this.interruptLocation = "";
    	this.timeEstimation = "";
        this.id = id;
        this.contractNumber = contractNumber;
        this.address = address;
        this.interruptLocation = interruptLocation;
        this.timeEstimation = timeEstimation;
        this.rc = rc;
        this.rcText = rcText;
    }
    public String getRc() {
		return rc;
	}
	public void setRc(String rc) {
		this.rc = rc;
	}
	public String getRcText() {
		return rcText;
	}
	public void setRcText(String rcText) {
		this.rcText = rcText;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getInterruptLocation() {
		return interruptLocation;
	}
	public void setInterruptLocation(String interruptLocation) {
		this.interruptLocation = interruptLocation;
	}
	/**
	 * Turns the literal four-letter text "null" into an empty string, so callers can display the
	 * result directly. A real null reference is returned unchanged, and any other text is returned
	 * as is.
	 */
	public String getTimeEstimation() {
		if("null".equals(this.timeEstimation))
			return "";
		return timeEstimation;
	}
	public void setTimeEstimation(String timeEstimation) {
		this.timeEstimation = timeEstimation;
	}
	public int getContractNumber() {
		return contractNumber;
	}
	public void setContractNumber(int contractNumber) {
		this.contractNumber = contractNumber;
	}
    
}
