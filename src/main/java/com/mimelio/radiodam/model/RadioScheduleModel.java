/*
 * One schedule entry of day, time and title, filled by Gson and passed between screens as
 * Serializable.
 */
package com.mimelio.radiodam.model;

import java.io.Serializable;

public class RadioScheduleModel implements Serializable {
    private String day;
    private String time;
    private String title;

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
