/*
 * Serializable meter entry with an address, a code and a number, so lists of it can travel inside
 * CSChangeOfTIdentificationResponse.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;

public class CSMeterDetails implements Serializable {

    public String address;
    public int code;
    public int number;

    public CSMeterDetails(String address, int code, int number) {

        this.address = address;
        this.code = code;
        this.number = number;
    }
}
