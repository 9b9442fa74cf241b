/*
 * Callback pair for a login attempt: success delivers the contract list and the validation result,
 * failure delivers a message.
 */
package com.evtemex.electriccompany.ui.interfaces;

import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.ValidateUserLogin;

import java.util.List;

public interface ILoginListener {
    void onSuccess(List<Contract> contracts, ValidateUserLogin validateUserLogin);
    void onError(String message);

}
