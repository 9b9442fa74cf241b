/*
 * Package-private holder for one period's cost, date string, interval list and total usage, set
 * once through the constructor with no accessors.
 */
package com.evtemex.electriccompany.service.objects;

import com.evtemex.electriccompany.service.networking.Interval;

import java.util.ArrayList;

class IntervalsInPeriod {

    private double Cost;
    private String Date;
    private ArrayList<Interval> arrayOfInterval = new ArrayList<>();
    private double TotalUsage;

    public IntervalsInPeriod(double cost, String date , ArrayList<Interval> intervals, double totalUsage){
        this.Cost = cost;
        this.Date = date;
        // Keeps the caller's list itself in place of the empty default.
        this.arrayOfInterval = intervals;
        this.TotalUsage = totalUsage;

    }


}
