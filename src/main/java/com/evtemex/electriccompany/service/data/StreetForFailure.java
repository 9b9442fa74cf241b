package com.evtemex.electriccompany.service.data;

/**
 * A street of a city on the outage screens, with the codes of its street, city, district and
 * area. All are fixed after construction.
 */
public class StreetForFailure {

    private String street;
    private int cityCode;
    private int streetCode;
    private int districtCode;
    private int areaCode;

    public StreetForFailure(String street, int cityCode, int streetCode, int districtCode, int areaCode) {
        this.street = street;
        this.cityCode = cityCode;
        this.streetCode = streetCode;
        this.districtCode = districtCode;
        this.areaCode = areaCode;
    }

    public String getStreet() {
        return street;
    }

    public int getStreetCode() {
        return streetCode;
    }

    /**
     * The autocomplete list shows this text, and the picked text is matched against getStreet.
     */
    @Override
    public String toString() {
        return street;
    }
}
