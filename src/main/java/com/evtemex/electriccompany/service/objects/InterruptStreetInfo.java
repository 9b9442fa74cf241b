/*
 * Holds one street's record as four strings: a name, two date-time values and building numbers.
 * Records sort by street name, using the application's collator when it returns one and plain
 * String order otherwise. normalizeInterruptStreetInfo rewrites the record's fields in place for
 * display. The nProcessed state lets a caller mark a record sorted without undoing that
 * normalization.
 */
package com.evtemex.electriccompany.service.objects;

import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.io.Serializable;
import java.text.Collator;

/**
 * Serializable, so nProcessed travels with the record and a normalized copy is not normalized
 * again.
 */
public class InterruptStreetInfo implements Comparable<InterruptStreetInfo>, Serializable {
    private static final String TAG = InterruptStreetInfo.class.getSimpleName();

    public String StreetName;
    public String InterruptDateTime;
    public String EstimationDateTime;
    public String BuildingNumbers;

    /**
     * nProcessed is 0 when untouched, 1 once sorted and 2 once normalized. getSorted is true for
     * both 1 and 2, and setSorted keeps 2, so normalize runs once.
     */
    private int nProcessed;

    public InterruptStreetInfo(String streetName, String interruptDateTime, String estimationDateTime, String buildingNumbers) {
        this.StreetName = streetName;
        this.InterruptDateTime = interruptDateTime;
        this.EstimationDateTime = estimationDateTime;
        this.BuildingNumbers = buildingNumbers;
        this.nProcessed = 0;
    }

    @Override
    public int compareTo(InterruptStreetInfo o) {
        // The collator is looked up on every comparison, so a sort uses whatever the application
        // holds at that moment.
        Collator collator = ElectricApplication.getInstance().getCollator();

        if (collator != null) {
            return collator.compare(StreetName, o.StreetName);
        }

        // Fallback compares UTF-16 code units, so both street names must be non-null here.
        return StreetName.compareTo(o.StreetName);
    }

    @Override
    public String toString() {
        return StreetName;
    }

    public boolean getSorted() {
        return (nProcessed > 0);
    }

    public void setSorted() {
        // Only moves 0 to 1, so a normalized record keeps 2 and still reports sorted.
        if (nProcessed == 0) nProcessed = 1;
    }

    private boolean getNormalized() {
        return nProcessed == 2;
    }

    private void setNormalized() {
        nProcessed = 2;
    }

    public static void normalizeInterruptStreetInfo(InterruptStreetInfo interruptStreetInfo) {
        if (interruptStreetInfo == null) {return;}
        try {
            // Returning early keeps commas from being widened twice, since "1, 2" would become "1,
            // 2".
            if (interruptStreetInfo.getNormalized()) {return;}

            // A string of one character cannot hold a separator, so it is left as is; "12,14"
            // becomes "12, 14".
            if (interruptStreetInfo.BuildingNumbers != null && interruptStreetInfo.BuildingNumbers.length() > 1) {
                interruptStreetInfo.BuildingNumbers = interruptStreetInfo.BuildingNumbers.replaceAll(",", ", ");
            }

            interruptStreetInfo.InterruptDateTime = GeneralMethods.dateConverterDateTimeToString1(interruptStreetInfo.InterruptDateTime);
            interruptStreetInfo.EstimationDateTime = GeneralMethods.dateConverterDateTimeToString1(interruptStreetInfo.EstimationDateTime);
            // Reached only after both conversions return, so if either throws, the catch leaves
            // nProcessed unchanged.
            interruptStreetInfo.setNormalized();
        } catch (Exception ex) { }
    }

}
