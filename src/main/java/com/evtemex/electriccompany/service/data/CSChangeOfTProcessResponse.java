/*
 * Result code, result text and a business agreement string, all public and set once by the
 * constructor.
 */
package com.evtemex.electriccompany.service.data;

public class CSChangeOfTProcessResponse {

    public String rc,rcText,businessAgreement;

    public CSChangeOfTProcessResponse(String rc, String rcText, String businessAgreement) {
        this.rc = rc;
        this.rcText = rcText;
        this.businessAgreement = businessAgreement;
    }
}
