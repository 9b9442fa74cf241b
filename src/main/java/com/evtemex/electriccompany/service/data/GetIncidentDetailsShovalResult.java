/*
 * Plain mutable record of one incident's details: call data, incident source, status and trouble
 * codes, crew and user assignment, delay and work-finish causes, address, remarks, timestamps and
 * a numeric return code. Most codes sit beside a matching description string, such as
 * callTroubleCode with callTroubleDesc or incidentStatusCode with incidentStatusName. The class
 * keeps no link between a code and its description, so setting one leaves the other unchanged. The
 * constructor takes all thirty values in field order, and every field has a plain getter and
 * setter. Nothing is validated, converted or derived.
 */
package com.evtemex.electriccompany.service.data;

public class GetIncidentDetailsShovalResult {
	/**
	 * callID and incidentID further down are separate numbers. The record stores both and never
	 * checks that they match up.
	 */
	private int callID;
	private int callSource;
	private int callTroubleCode;
	private String callTroubleDesc;
	private String callbackNumber;
	/**
	 * Stored as the raw string given, with no date format parsed or enforced. The same holds for
	 * timeRestored, timeRestoredEst and timeOutage.
	 */
	private String changeDate;
	private String crewName;
	/**
	 * Paired with delayCauseDesc, but the two are set independently, so they can disagree after a
	 * setter call.
	 */
	private int delayCauseCode	;
	private String delayCauseDesc;
	private String descriptiveAddress;
	private int incidentID;
	private int incidentSourceCode;
	private String incidentSourceDesc;
	private int incidentStatusCode;
	private String incidentStatusName;
	private int incidentTroubleCode;
	private String incidentTroubleDesc;
	/**
	 * Unlike the int fields, these Boolean wrappers can hold null. Unboxing the result of
	 * getIsActiveIncident or getIsPlannedOutage into a boolean throws NullPointerException when
	 * the stored value is null.
	 */
	private Boolean isActiveIncident;
	private Boolean isPlannedOutage;
	private String lastCrewAssignment;
	/**
	 * Held as an int, unlike the String lastCrewAssignment, so it has no null form. A missing
	 * value has to arrive as some number, and it reads back as that number.
	 */
	private int lastUserAssignment;
	private int premisesID;
	private String remarksField;
	/**
	 * Numeric return code kept inside the record. It is separate from the Rc and RcText strings
	 * that other classes in this package carry.
	 */
	private int returnCode;
	/**
	 * These time values are plain strings. Comparing or ordering them requires the caller to parse
	 * them first, because comparing the strings directly orders them by characters, not by time.
	 */
	private String timeRestored;
	private String timeRestoredEst;
	private String timeOutage;
	private String userDepartment;
	private int workFinishCode;
	private String workFinishDesc;
	
	/**
	 * Assigns each argument to the field with the same name, in declaration order. Many
	 * neighbouring parameters share a type, such as runs of int codes and Strings, so swapped
	 * arguments still compile and go unnoticed; callers must keep to this exact order.
	 */
	public GetIncidentDetailsShovalResult(int callID,
			int callSource,
			int callTroubleCode,
			String callTroubleDesc,
			String callbackNumber,
			String changeDate,
			String crewName,
			int delayCauseCode,
			String delayCauseDesc,
			String descriptiveAddress,
			int incidentID,
			int incidentSourceCode,
			String incidentSourceDesc,
			int incidentStatusCode,
			String incidentStatusName,
			int incidentTroubleCode,
			String incidentTroubleDesc,
			Boolean isActiveIncident,
			Boolean isPlannedOutage,
			String lastCrewAssignment,
			int lastUserAssignment,
			int premisesID,
			String remarksField,
			int returnCode,
			String timeRestored,
			String timeRestoredEst,
			String timeOutage,
			String userDepartment,
			int workFinishCode,
			String workFinishDesc) {
		this.callID = callID;
		this.callSource = callSource;
		this.callTroubleCode = callTroubleCode;
		this.callTroubleDesc = callTroubleDesc;
		this.callbackNumber = callbackNumber;
		this.changeDate = changeDate;
		this.crewName = crewName;
		this.delayCauseCode = delayCauseCode;
		this.delayCauseDesc = delayCauseDesc;
		this.descriptiveAddress = descriptiveAddress;
		this.incidentID = incidentID;
		this.incidentSourceCode = incidentSourceCode;
		this.incidentSourceDesc = incidentSourceDesc;
		this.incidentStatusCode = incidentStatusCode;
		this.incidentStatusName = incidentStatusName;
		this.incidentTroubleCode = incidentTroubleCode;
		this.incidentTroubleDesc = incidentTroubleDesc;
		this.isActiveIncident = isActiveIncident;
		this.isPlannedOutage = isPlannedOutage;
		this.lastCrewAssignment = lastCrewAssignment;
		this.lastUserAssignment = lastUserAssignment;
		this.premisesID = premisesID;
		this.remarksField = remarksField;
		this.returnCode = returnCode;
		this.timeRestored = timeRestored;
		this.timeRestoredEst = timeRestoredEst;
		this.timeOutage = timeOutage;
		this.userDepartment = userDepartment;
		this.workFinishCode = workFinishCode;
		this.workFinishDesc = workFinishDesc;
	}
	
	public int getCallID() {
		return callID;
	}
	public void setCallID(int callID) {
		this.callID = callID;
	}
	public int getCallSource() {
		return callSource;
	}
	public void setCallSource(int callSource) {
		this.callSource = callSource;
	}
	public int getCallTroubleCode() {
		return callTroubleCode;
	}
	public void setCallTroubleCode(int callTroubleCode) {
		this.callTroubleCode = callTroubleCode;
	}
	public String getCallTroubleDesc() {
		return callTroubleDesc;
	}
	public void setCallTroubleDesc(String callTroubleDesc) {
		this.callTroubleDesc = callTroubleDesc;
	}
	public String getCallbackNumber() {
		return callbackNumber;
	}
	public void setCallbackNumber(String callbackNumber) {
		this.callbackNumber = callbackNumber;
	}
	public String getChangeDate() {
		return changeDate;
	}
	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}
	public String getCrewName() {
		return crewName;
	}
	public void setCrewName(String crewName) {
		this.crewName = crewName;
	}
	public int getDelayCauseCode() {
		return delayCauseCode;
	}
	public void setDelayCauseCode(int delayCauseCode) {
		this.delayCauseCode = delayCauseCode;
	}
	public String getDelayCauseDesc() {
		return delayCauseDesc;
	}
	public void setDelayCauseDesc(String delayCauseDesc) {
		this.delayCauseDesc = delayCauseDesc;
	}
	public String getDescriptiveAddress() {
		return descriptiveAddress;
	}
	public void setDescriptiveAddress(String descriptiveAddress) {
		this.descriptiveAddress = descriptiveAddress;
	}
	public int getIncidentID() {
		return incidentID;
	}
	public void setIncidentID(int incidentID) {
		this.incidentID = incidentID;
	}
	public int getIncidentSourceCode() {
		return incidentSourceCode;
	}
	public void setIncidentSourceCode(int incidentSourceCode) {
		this.incidentSourceCode = incidentSourceCode;
	}
	public String getIncidentSourceDesc() {
		return incidentSourceDesc;
	}
	public void setIncidentSourceDesc(String incidentSourceDesc) {
		this.incidentSourceDesc = incidentSourceDesc;
	}
	public int getIncidentStatusCode() {
		return incidentStatusCode;
	}
	public void setIncidentStatusCode(int incidentStatusCode) {
		this.incidentStatusCode = incidentStatusCode;
	}
	public String getIncidentStatusName() {
		return incidentStatusName;
	}
	public void setIncidentStatusName(String incidentStatusName) {
		this.incidentStatusName = incidentStatusName;
	}
	public int getIncidentTroubleCode() {
		return incidentTroubleCode;
	}
	public void setIncidentTroubleCode(int incidentTroubleCode) {
		this.incidentTroubleCode = incidentTroubleCode;
	}
	public String getIncidentTroubleDesc() {
		return incidentTroubleDesc;
	}
	public void setIncidentTroubleDesc(String incidentTroubleDesc) {
		this.incidentTroubleDesc = incidentTroubleDesc;
	}
	/**
	 * Can return null, because the constructor and setter accept a null Boolean.
	 */
	public Boolean getIsActiveIncident() {
		return isActiveIncident;
	}
	public void setIsActiveIncident(Boolean isActiveIncident) {
		this.isActiveIncident = isActiveIncident;
	}
	/**
	 * Can return null in the same way as getIsActiveIncident.
	 */
	public Boolean getIsPlannedOutage() {
		return isPlannedOutage;
	}
	public void setIsPlannedOutage(Boolean isPlannedOutage) {
		this.isPlannedOutage = isPlannedOutage;
	}
	public String getLastCrewAssignment() {
		return lastCrewAssignment;
	}
	public void setLastCrewAssignment(String lastCrewAssignment) {
		this.lastCrewAssignment = lastCrewAssignment;
	}
	public int getLastUserAssignment() {
		return lastUserAssignment;
	}
	public void setLastUserAssignment(int lastUserAssignment) {
		this.lastUserAssignment = lastUserAssignment;
	}
	public int getPremisesID() {
		return premisesID;
	}
	public void setPremisesID(int premisesID) {
		this.premisesID = premisesID;
	}
	public String getRemarksField() {
		return remarksField;
	}
	public void setRemarksField(String remarksField) {
		this.remarksField = remarksField;
	}
	public int getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
	public String getTimeRestored() {
		return timeRestored;
	}
	public void setTimeRestored(String timeRestored) {
		this.timeRestored = timeRestored;
	}
	public String getTimeRestoredEst() {
		return timeRestoredEst;
	}
	public void setTimeRestoredEst(String timeRestoredEst) {
		this.timeRestoredEst = timeRestoredEst;
	}
	public String getTimeOutage() {
		return timeOutage;
	}
	public void setTimeOutage(String timeOutage) {
		this.timeOutage = timeOutage;
	}
	public String getUserDepartment() {
		return userDepartment;
	}
	public void setUserDepartment(String userDepartment) {
		this.userDepartment = userDepartment;
	}
	public int getWorkFinishCode() {
		return workFinishCode;
	}
	public void setWorkFinishCode(int workFinishCode) {
		this.workFinishCode = workFinishCode;
	}
	public String getWorkFinishDesc() {
		return workFinishDesc;
	}
	public void setWorkFinishDesc(String workFinishDesc) {
		this.workFinishDesc = workFinishDesc;
	}
	
	
}
