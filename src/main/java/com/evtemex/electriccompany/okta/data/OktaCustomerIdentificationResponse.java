/*
 * Read-only holder for a customer identification result: a result code and its text, a user name,
 * a BP number and a customer type, all set once in the constructor.
 */
package com.evtemex.electriccompany.okta.data;

public class OktaCustomerIdentificationResponse {

    private String rc;
    private String rcText;
    private String BPNumber;
    private String userName;
    private String custType;

    /**
     * Parameter order differs from field order: userName comes before BPNumber, so positional
     * callers must follow this list.
     */
    public OktaCustomerIdentificationResponse(String rc, String rcText, String userName, String BPNumber, String custType) {

        this.rc = rc;
        this.rcText = rcText;
        this.userName = userName;
        this.BPNumber = BPNumber;
        this.custType = custType;
    }

    public String getRc() {
        return rc;
    }

    public String getRcText() {
        return rcText;
    }

    public String getBPNumber() {
        return BPNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustType() {
        return custType;
    }
}
