package com.evtemex.electriccompany.service.data;

/**
 * A city of the supply level screen. Each value is unset until its setter runs, and setters store
 * values as given.
 */
public class City {

    private int lackCount;
    private String cityCode;
    private String cityName;

    public void setLackCount(int lackCount) {
        this.lackCount = lackCount;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
