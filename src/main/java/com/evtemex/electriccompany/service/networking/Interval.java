/*
 * Holds one usage value and its date-or-time label, fixed at construction; the class offers no
 * getters or setters.
 */
package com.evtemex.electriccompany.service.networking;

public class Interval {

    private String DateOrTime;
    private double Usage;

    public Interval(String dateOrTime, double usage) {
        DateOrTime = dateOrTime;
        Usage = usage;
    }

}
