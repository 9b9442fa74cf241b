package com.evtemex.electriccompany.service.data;

/**
 * A spokesman message of the supply level screen. The date and time are the parts of the article
 * date, and the text is the message body with its HTML removed. All are fixed after construction.
 */
public class SpokeMessage {

    private int id;
    private String title;
    private String date;
    private String time;
    private String theMessage;

    public SpokeMessage(int id, String title, String date, String time, String theMessage) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.time = time;
        this.theMessage = theMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTheMessage() {
        return theMessage;
    }
}
