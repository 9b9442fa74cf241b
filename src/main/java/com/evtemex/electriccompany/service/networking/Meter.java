/*
 * Describes one meter: a reading-array string, meter number, scale ID and type, and a smart flag.
 * The constructor splits long meter numbers into a leading code and the last eight digits, and
 * normalizeMeter applies the same eight-digit cut to a string without keeping the code.
 */
package com.evtemex.electriccompany.service.networking;

public class Meter {

    private String meterReadingArray;
    private long MeterNum;
    private long ScaleID;
    private int ScaleType;
    private boolean IsSmart;

    private String MeterCode;

    public Meter(String meterReadingArray, long meterNum, long scaleID, int scaleType, boolean isSmart) {
        this.meterReadingArray = meterReadingArray;
        MeterNum = meterNum;
        ScaleID = scaleID;
        ScaleType = scaleType;
        IsSmart = isSmart;
        // "0" remains the code whenever the number has eight digits or fewer.
        MeterCode = "0";

        // numbers longer than 8 digits: the last 8 are the meter number, the leading digits the meter code
        try {
            String numStr = String.valueOf(meterNum);
            int length = numStr.length();
            // For example 123456789012 has 12 digits, so MeterCode becomes "1234" and MeterNum
            // becomes 56789012. Leading zeros in the kept part are lost by parsing: 1200001234
            // gives code "12" and number 1234.
            if (length > 8) {
                this.MeterCode = numStr.substring(0, length - 8);
                this.MeterNum = Long.parseLong(numStr.substring(length - 8, length));
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getMeterReadingArray() {
        return meterReadingArray;
    }

    public void setMeterReadingArray(String meterReadingArray) {
        this.meterReadingArray = meterReadingArray;
    }

    public long getMeterNum() {
        return MeterNum;
    }

    public void setMeterNum(long meterNum) {
        MeterNum = meterNum;
    }

    public long getScaleID() {
        return ScaleID;
    }

    public void setScaleID(long scaleID) {
        ScaleID = scaleID;
    }

    public int getScaleType() {
        return ScaleType;
    }

    public void setScaleType(int scaleType) {
        ScaleType = scaleType;
    }

    public boolean isSmart() {
        return IsSmart;
    }

    public String getMeterCode() {
        return MeterCode;
    }

    /**
     * Returns the last eight characters as a string, so unlike the constructor it keeps leading
     * zeros and drops the code part; null returns the empty string, and strings of eight
     * characters or fewer come back unchanged.
     */
    public static String normalizeMeter(String mNumber){
        try{
            if (mNumber == null)
                return "";
            int length = mNumber.length();
            if (length > 8) {
                mNumber = mNumber.substring(length - 8, length);
            }
            return mNumber;
        }
        catch (Exception ex){
            return mNumber;
        }
    }
}
