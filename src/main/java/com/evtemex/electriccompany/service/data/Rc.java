/*
 * Result code and its text as a mutable pair.
 */
package com.evtemex.electriccompany.service.data;

public class Rc {
    private String Rc;
    private String RcText;

    /**
     * The no-arg form means success: code "OK" with empty text.
     */
    public Rc() {
        this.Rc = "OK";
        this.RcText = "";
    }

    public Rc(String rc, String rcText){
        this.Rc = rc;
        this.RcText = rcText;
    }

    public String getRc() {
        return Rc;
    }

    public void setRc(String rc) {
        Rc = rc;
    }

    public String getRcText() {
        return RcText;
    }

    public void setRcText(String rcText) {
        RcText = rcText;
    }
}
