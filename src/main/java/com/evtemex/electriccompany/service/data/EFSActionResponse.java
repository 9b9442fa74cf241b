/*
 * Result code and text of an action, both public and set once by the constructor.
 */
package com.evtemex.electriccompany.service.data;

public class EFSActionResponse {

    public String rc,rcText;

    public EFSActionResponse(String rc,String rcText){
        this.rc = rc;
        this.rcText = rcText;
    }
}
