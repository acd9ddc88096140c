/*
 * Plain data holder for one attendance record, read and written by both greenDAO (through
 * AttendenceDao) and Gson. The DAO fills it through the full constructor or the setters, and Gson
 * writes each field under a JSON key equal to its field name.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "attendence". One check-in (status 1) or check-out (status 0); uploaded
 * in the "CheckIn" and "CheckOut" lists of PayloadFactory.
 */
public class Attendence {

    /**
     * Null until the row is inserted. AttendenceDao.updateKeyAfterInsert then sets it to the
     * SQLite row id, and hasKey reports whether it is set.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("createdDate")
    private String createdDate;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Latitude and longitude are kept as text, so they reach the table and the JSON as strings,
     * not numbers.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * The primitive int fields (status, userId, isUploadedSuccess) map to NOT NULL columns and are
     * 0 on a new object. An unset field is therefore stored as 0, and an unset status reads as a
     * check-out.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("dateCreated")
    private String dateCreated;

    @Expose
    @SerializedName("userId")
    private int userId;

    @Expose
    @SerializedName("isUploadedSuccess")
    private int isUploadedSuccess;

    /**
     * Arguments follow the ordinal order of AttendenceDao.Properties, and readEntity passes them
     * in that order, so reordering parameters here must be matched there.
     */
    public Attendence(Long id, String createdDate, String date, String latitude, String longitude, int status,
                      String dateCreated, int userId, int isUploadedSuccess) {
        this.id = id;
        this.createdDate = createdDate;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = status;
        this.dateCreated = dateCreated;
        this.userId = userId;
        this.isUploadedSuccess = isUploadedSuccess;
    }

    public Attendence() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsUploadedSuccess() {
        return isUploadedSuccess;
    }

    public void setIsUploadedSuccess(int isUploadedSuccess) {
        this.isUploadedSuccess = isUploadedSuccess;
    }
}
