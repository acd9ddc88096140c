/*
 * Plain data holder for one location fix: date, event, latitude, longitude and user id, all kept
 * as strings and read and written by TrackDao. The Gson annotations give each field the same JSON
 * name, so a serializer that honors @Expose writes exactly these five fields. There is no key
 * field, so records cannot be told apart by identity.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "track": one location fix of a user, uploaded in the "Tracking" list of
 * PayloadFactory.
 */
public class Track {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("event")
    private String event;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("userId")
    private String userId;

    /**
     * Argument order matches the column order TrackDao reads, date through userId; swapping two
     * String arguments still compiles but puts values in the wrong columns.
     */
    public Track(String date, String event, String latitude, String longitude, String userId) {
        this.date = date;
        this.event = event;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userId = userId;
    }

    public Track() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
