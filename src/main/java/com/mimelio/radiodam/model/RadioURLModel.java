/*
 * Stream address entry that Gson parses from the URL service's list.
 */
package com.mimelio.radiodam.model;

import java.io.Serializable;

public class RadioURLModel implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
