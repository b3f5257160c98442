/*
 * Time and title of an upcoming programme, parsed by Gson and passed on as Serializable.
 */
package com.mimelio.radiodam.model;

import java.io.Serializable;

public class RadioUpcomingModel implements Serializable {
    private String time;
    private String title;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
