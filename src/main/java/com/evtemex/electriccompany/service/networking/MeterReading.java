/*
 * Mutable record of one meter reading: the reading value, a reading code, its date string and the
 * usage.
 */
package com.evtemex.electriccompany.service.networking;

public class MeterReading {

    /**
     * Reading is an int while Usage is a long; the class computes nothing between them, so usage
     * is whatever the caller supplies.
     */
    private int Reading;
    private String ReadingCode;
    private String ReadingDate;
    private long Usage;

    public MeterReading(int reading, String readingCode, String readingDate, long usage) {
        Reading = reading;
        ReadingCode = readingCode;
        ReadingDate = readingDate;
        Usage = usage;
    }

    public int getReading() {
        return Reading;
    }

    public void setReading(int reading) {
        Reading = reading;
    }

    public String getReadingCode() {
        return ReadingCode;
    }

    public void setReadingCode(String readingCode) {
        ReadingCode = readingCode;
    }

    public String getReadingDate() {
        return ReadingDate;
    }

    public void setReadingDate(String readingDate) {
        ReadingDate = readingDate;
    }

    public long getUsage() {
        return Usage;
    }

    public void setUsage(long usage) {
        Usage = usage;
    }
}
