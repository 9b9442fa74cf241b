/*
 * Mutable result of a user-login validation: whether validation passed, customer name, result code
 * and text, and a flag asking for a password change.
 */
package com.evtemex.electriccompany.service.data;

public class ValidateUserLogin {

    /**
     * Both boolean fields default to false, so an object whose setters were never called reads as
     * failed validation with no password-change prompt.
     */
    private boolean ValidateUserResult;
    private String customerName;
    private String rcText;
    private boolean notifyChangePasswordMust;
    /**
     * Rc and rcText are plain strings with no link to the boolean result; callers read them
     * separately.
     */
    private String Rc;

    public boolean isValidateUserResult() {
        return ValidateUserResult;
    }

    public void setValidateUserResult(boolean validateUserResult) {
        ValidateUserResult = validateUserResult;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getRcText() {
        return rcText;
    }

    public void setRcText(String rcText) {
        this.rcText = rcText;
    }

    public boolean isNotifyChangePasswordMust() {
        return notifyChangePasswordMust;
    }

    public void setNotifyChangePasswordMust(boolean notifyChangePasswordMust) {
        this.notifyChangePasswordMust = notifyChangePasswordMust;
    }

    public String getRc() {
        return Rc;
    }

    public void setRc(String rc) {
        Rc = rc;
    }
}
