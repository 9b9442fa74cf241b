/*
 * Gathers the data for one meter-reading report around a MeterDevice: numeric and string forms of
 * the reading, a process type and a contract, each set separately.
 */
package com.evtemex.electriccompany.service.data;

public class ReportMeterReading
{
    private MeterDevice meterDevice;
    /**
     * Reading and ReadingStr are independent; setting one does not update the other, so callers
     * must keep them consistent.
     */
    private long Reading;
    private String ReadingStr;
    private String ProcessType;
    private String Contract;

    /**
     * Only the device is set; Reading is 0 and the three strings are null until their setters run.
     */
    public ReportMeterReading(MeterDevice meterDevice) {
        this.meterDevice = meterDevice;
    }

    public long getReading() {
        return Reading;
    }

    public void setReading(long reading) {
        Reading = reading;
    }

    public MeterDevice getMeterDevice() {
        return meterDevice;
    }

    public void setMeterDevice(MeterDevice meterDevice) {
        this.meterDevice = meterDevice;
    }

    public String getReadingStr() {
        return ReadingStr;
    }

    public void setReadingStr(String readingStr) {
        ReadingStr = readingStr;
    }

    public String getProcessType() {
        return ProcessType;
    }

    public void setProcessType(String processType) {
        ProcessType = processType;
    }

    public String getContract() {
        return Contract;
    }

    public void setContract(String contract) {
        Contract = contract;
    }
}
