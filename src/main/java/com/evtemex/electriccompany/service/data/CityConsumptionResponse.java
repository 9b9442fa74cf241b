/*
 * Serializable city consumption summary whose date range, usage and cost totals, and averages are
 * all kept as strings.
 */
package com.evtemex.electriccompany.service.data;

import java.io.Serializable;

public class CityConsumptionResponse implements Serializable {

    /**
     * The constructor does not set Rc and RcText, so they stay null until assigned directly.
     */
    public String Rc;
    public String RcText;
    public String StartDate;
    public String EndDate;
    public String TotalUsage;
    public String TotalCost;
    public String AvarageUsage;
    public String AvarageCost;


    /**
     * Six string arguments in a fixed order: start date, end date, total usage, total cost,
     * average usage, average cost.
     */
    public CityConsumptionResponse(String startDate, String endDate, String totalUsage, String totalCost, String avarageUsage, String avarageCost) {

        StartDate = startDate;
        EndDate = endDate;
        TotalUsage = totalUsage;
        TotalCost = totalCost;
        AvarageUsage = avarageUsage;
        AvarageCost = avarageCost;
    }

}
