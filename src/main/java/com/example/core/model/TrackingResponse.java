package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body the server returns for a tracking or attendance upload: the event it handled (a DATA_TYPE
 * name) and its answer.
 */
public class TrackingResponse {

    @Expose
    @SerializedName("event")
    private String event;

    @Expose
    @SerializedName("response")
    private String response;

    public String getEvent() {
        return event;
    }

    public String getResponse() {
        return response;
    }
}
