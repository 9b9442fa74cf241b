/*
 * Result of a QR-code invoice payment call: a result code and text plus two identifiers, all
 * public fields.
 */
package com.evtemex.electriccompany.service.data;

public class QrCodeInvoicePayResponse {
    public String rc;// رقم الخطأ
    public String rcText;// اسم الخطأ
    public String evCheshbonChoze; // cheshbonchoze
    public String evCheshbonit4; // cheshbonit4

    /**
     * rc is not set here and stays null unless assigned directly.
     */
    public QrCodeInvoicePayResponse(String rcText, String evCheshbonChoze, String evCheshbonit4) {
        this.rcText = rcText;
        this.evCheshbonChoze = evCheshbonChoze;
        this.evCheshbonit4 = evCheshbonit4;
    }
}
