package com.evtemex.electriccompany.service.data;

/**
 * A city of the outage screens, as the city district service sends it: the city, its district
 * (MAHOZ) and its area (EZOR), each with its code. All are fixed after construction.
 */
public class CityForFailure {

    private String city;
    private int cityCode;
    private int streetCode;
    private String district;
    private int districtCode;
    private String area;
    private int areaCode;

    public CityForFailure(String city, int cityCode, int streetCode, String district, int districtCode,
                          String area, int areaCode) {
        this.city = city;
        this.cityCode = cityCode;
        this.streetCode = streetCode;
        this.district = district;
        this.districtCode = districtCode;
        this.area = area;
        this.areaCode = areaCode;
    }

    public String getCity() {
        return city;
    }

    public int getCityCode() {
        return cityCode;
    }

    public int getAreaCode() {
        return areaCode;
    }

    /**
     * The autocomplete list shows this text, and the picked text is matched against getCity.
     */
    @Override
    public String toString() {
        return city;
    }
}
