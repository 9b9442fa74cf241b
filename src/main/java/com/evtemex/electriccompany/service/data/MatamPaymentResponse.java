/*
 * Serializable, read-only holder for a payment response: address, contract account number,
 * customer name, device number, an encrypted code string, invoice, request number and the
 * rc/rcText pair. The field initialisers give empty strings and zeros, but the constructor
 * overwrites every field, so a null argument is stored as null. Only getters follow, so the values
 * are fixed once the object is built.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;

public class MatamPaymentResponse implements Serializable {
    private static final String TAG = "MatamPaymentResponse";
    private String address = "";
    private int contractAccNum = 0;
    private String customerName = "";
    private int deviceNum = 0;
    private String encryptedCode = "";
    private String invoice = "";
    private String rc = "";
    private String rcText = "";
    private int requestNum = 0;

    public MatamPaymentResponse(String address, int contractAccNum, String customerName, int deviceNum, String encryptedCode, String invoice, String rc, String rcText, int requestNum) {
        this.address = address;
        this.contractAccNum = contractAccNum;
        this.customerName = customerName;
        this.deviceNum = deviceNum;
        this.encryptedCode = encryptedCode;
        this.invoice = invoice;
        this.rc = rc;
        this.rcText = rcText;
        this.requestNum = requestNum;
    }

    /**
     * Static, so the tag can be read without an instance.
     */
    public static String getTAG() {
        return TAG;
    }

    public String getAddress() {
        return address;
    }

    public int getContractAccNum() {
        return contractAccNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    /**
     * Returned exactly as received; this class neither encrypts nor decodes it.
     */
    public String getEncryptedCode() {
        return encryptedCode;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getRc() {
        return rc;
    }

    public String getRcText() {
        return rcText;
    }

    public int getRequestNum() {
        return requestNum;
    }
}
