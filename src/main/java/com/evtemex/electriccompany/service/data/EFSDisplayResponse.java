/*
 * A list of EFSService entries plus a result code and text; the constructor replaces the null
 * initializer with its argument, which may itself be null.
 */
package com.evtemex.electriccompany.service.data;

import java.util.ArrayList;

public class EFSDisplayResponse {

    public ArrayList<EFSService> eFSServiceList =null;
    public String rc,rcText;

    public EFSDisplayResponse(ArrayList<EFSService> eFSServiceList, String rc, String rcText) {
        this.eFSServiceList = eFSServiceList;
        this.rc = rc;
        this.rcText = rcText;
    }
}
