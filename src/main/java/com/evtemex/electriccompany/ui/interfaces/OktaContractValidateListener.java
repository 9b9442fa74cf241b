/*
 * Callback that hands a list of contracts to an implementer to show.
 */
package com.evtemex.electriccompany.ui.interfaces;

import com.evtemex.electriccompany.service.data.Contract;

import java.util.List;

public interface OktaContractValidateListener {

    void onShow(List<Contract> lst);
}
