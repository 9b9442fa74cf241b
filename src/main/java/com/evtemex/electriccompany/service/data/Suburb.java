package com.evtemex.electriccompany.service.data;

/**
 * A suburb row of the supply level screen: its name, the hours of its supply stop and its status.
 * Each value is unset until its setter runs, and setters store values as given.
 */
public class Suburb {

    private String suburbName;
    private int cityCode;
    private String cityName;
    private String start;
    private String finish;
    private String status;

    public String getSuburbName() {
        return suburbName;
    }

    public void setSuburbName(String suburbName) {
        this.suburbName = suburbName;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
