/*
 * Serializable identification result for a change flow. The constructor sets only the result code,
 * its text, iProcess and the meter list. The other public fields start as null or 0 and are filled
 * by direct assignment.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CSChangeOfTIdentificationResponse implements Serializable{
    public String rc,rcText, moveInDate, userMaterNumber, firstName, lastName, email, phonePrefix,phone,mobilePrefix,mobile,idNumber;
    /**
     * Both ints default to 0 until they are assigned directly.
     */
    public int iProcess,positionSelectedOnTwoAddress;
    public ArrayList<CSMeterDetails> csMeterDetailsList;

    public CSChangeOfTIdentificationResponse(String rc, String rcText, int iProcess, ArrayList<CSMeterDetails> csMeterDetailsList) {
        this.rc = rc;
        this.rcText = rcText;
        this.iProcess = iProcess;
        this.csMeterDetailsList = csMeterDetailsList;
    }
}
