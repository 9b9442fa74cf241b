/*
 * Holds five electricity supply figures (current and maximum reserve, estimated peak, current
 * consumption and level), each kept as a string.
 */
package com.evtemex.electriccompany.service.data;

public class Supply {

    /**
     * Values are stored as strings with no parsing, unit or range checks; any field not set stays
     * null.
     */
    private String curReserve;
    private String maxReserve;
    private String estimatedPeak;
    private String curConsumption;
    private String electricityLevel;

    public String getElectricityLevel() {
        return electricityLevel;
    }

    public void setElectricityLevel(String electricityLevel) {
        this.electricityLevel = electricityLevel;
    }

    public String getMaxReserve() {
        return maxReserve;
    }

    public void setMaxReserve(String maxReserve) {
        this.maxReserve = maxReserve;
    }

    public String getCurReserve() {
        return curReserve;
    }

    public void setCurReserve(String curReserve) {
        this.curReserve = curReserve;
    }

    public String getCurConsumption() {
        return curConsumption;
    }

    public void setCurConsumption(String curConsumption) {
        this.curConsumption = curConsumption;
    }

    public String getEstimatedPeak() {
        return estimatedPeak;
    }

    public void setEstimatedPeak(String estimatedPeak) {
        this.estimatedPeak = estimatedPeak;
    }
}
