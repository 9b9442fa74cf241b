/*
 * Has no constructor: the result flag starts false, the code and text null, and the city ID 0,
 * until the setters fill them.
 */
package com.evtemex.electriccompany.service.data;

public class CreateUserResponse {



    private boolean CreateUserResult;
    private String Rc;
    private String RcText;
    private int cityID;


    public boolean isCreateUserResult() {
        return CreateUserResult;
    }

    public void setCreateUserResult(boolean createUserResult) {
        CreateUserResult = createUserResult;
    }

    public String getRcText() {
        return RcText;
    }

    public void setRcText(String rcText) {
        RcText = rcText;
    }


    public String getRc() {
        return Rc;
    }

    public void setRc(String rc) {
        Rc = rc;
    }

    /**
     * The field is named cityID but is reached through setCityId and getCityId.
     */
    public void setCityId(int pCityID) {
        cityID = pCityID;
    }

    public int getCityId() {
        return cityID;
    }

}
