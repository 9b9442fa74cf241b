/*
 * Package-private holder pairing a boolean validation result with a customer name; until the
 * setters run they hold the defaults false and null.
 */
package com.evtemex.electriccompany.service.objects;

class ValidateUserLogin {
    private boolean ValidateUserResult;
    private String customerName;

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
}
