/*
 * Public record of one service subscription, with string fields for contract, contact channels,
 * dates and identifiers, and three Boolean flags, all set in a single constructor.
 */
package com.evtemex.electriccompany.service.data;

public class EFSService {

    public String contract,fax,email,serviceDescription,sms,subscrDateTime,contractAccount,comMethod,partner,unsubscribDate,service;
    /**
     * Boxed Boolean lets each flag be null as distinct from false; unboxing a null flag throws
     * NullPointerException.
     */
    public Boolean activeFlag,smsFlag,bPSubscription;

    /**
     * Parameter order differs from field order; positional callers must match this list of
     * fourteen, where the Boolean arguments sit at positions 1, 2 and 12.
     */
    public EFSService(Boolean activeFlag, Boolean bPSubscription, String comMethod, String contract, String contractAccount, String email, String fax, String partner, String service, String serviceDescription, String sms, Boolean smsFlag, String subscrDateTime, String unsubscribDate) {
        this.activeFlag = activeFlag;
        this.bPSubscription = bPSubscription;
        this.comMethod = comMethod;
        this.contract = contract;
        this.contractAccount = contractAccount;
        this.email = email;
        this.fax = fax;
        this.partner = partner;
        this.service = service;
        this.serviceDescription = serviceDescription;
        this.sms = sms;
        this.smsFlag = smsFlag;
        this.subscrDateTime = subscrDateTime;
        this.unsubscribDate = unsubscribDate;
    }
}
