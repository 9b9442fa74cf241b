/*
 * Holds float series values, colour integers, a bottom label and a period type, all set by the
 * constructor and read back through getters.
 */
package com.evtemex.electriccompany.utils.objects;

import java.util.ArrayList;

public class SeriesDataObject {


    public ArrayList<Float> seriesValue;
    private String bottomValue;
    private ArrayList<Integer> colorSeries;
    private int type;

    /**
     * Period codes 0 to 2; the constructor does not check its type argument against them.
     */
    public static final int DAYLY = 0;
    public static final int WEEKLY = 1;
    public static final int MONTHLY = 2;
    private static final int NONE = -1;
    public final int TYPE = -1;

    /**
     * Both lists are kept by reference, not copied.
     */
    public SeriesDataObject(ArrayList<Float> seriesValue, ArrayList<Integer> colorSeries, String bottomValue, int type) {
        this.seriesValue = seriesValue;
        this.bottomValue = bottomValue;
        this.type = type;
        this.colorSeries = colorSeries;
    }

    public ArrayList<Float> getSeriesValues() {
        return seriesValue;
    }

    public String getBottomValue() {
        return bottomValue;
    }

    public ArrayList<Integer> getSeriesColors() {
        return colorSeries;
    }
}
