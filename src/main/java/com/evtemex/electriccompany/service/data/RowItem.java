/*
 * One named row of values with a current value, a calculation result, a result string, an overall
 * min/max range, type and category codes, and seven further min/max pairs. It is mostly mutated
 * directly through public fields, and its string form is just the name.
 */
package com.evtemex.electriccompany.service.data;

public class RowItem
{
    /**
     * id and value are private with no accessor in this class, so they can only be set through the
     * constructor.
     */
    private int id;
    public String name;
    private float value;
    public float calculationResult;
    public String result;
    public float min;
    public float max;
    public int type;
    public int category;
    /**
     * Seven min/max pairs, a through g, are stored exactly as given; nothing checks that min is
     * below max.
     */
    public float a_min;
    public float a_max;
    public float b_min;
    public float b_max;
    public float c_min;
    public float c_max;
    public float d_min;
    public float d_max;
    public float e_min;
    public float e_max;
    public float f_min;
    public float f_max;
    public float g_min;
    public float g_max;
    public boolean showResult;

    /**
     * result always starts as the empty string and showResult as false, whatever the other
     * arguments are.
     */
    public RowItem(int id, String name, float value, float calculationResult, float min, float max, int type, int category,
                   float a_min, float a_max,
                   float b_min, float b_max,
                   float c_min, float c_max,
                   float d_min, float d_max,
                   float e_min, float e_max,
                   float f_min, float f_max,
                   float g_min, float g_max)
    {
        this.id                 = id;
        this.name               = name;
        this.value              = value;
        this.calculationResult  = calculationResult;
        this.result             = "";
        this.min                = min;
        this.max                = max;
        this.type               = type;
        this.category           = category;
        this.a_min              = a_min;
        this.a_max              = a_max;
        this.b_min              = b_min;
        this.b_max              = b_max;
        this.c_min              = c_min;
        this.c_max              = c_max;
        this.d_min              = d_min;
        this.d_max              = d_max;
        this.e_min              = e_min;
        this.e_max              = e_max;
        this.f_min              = f_min;
        this.f_max              = f_max;
        this.g_min              = g_min;
        this.g_max              = g_max;
        this.showResult         = false;
    }

    /**
     * List adapters that render items with toString show only the name; a null name yields null.
     */
    @Override
    public String toString() {
        return name;
    }
}
