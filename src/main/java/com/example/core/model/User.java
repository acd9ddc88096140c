/*
 * Data holder for one user record, keyed by mappedId and read and written both by UserDao and by
 * Gson through matching JSON names. mappedId is a Long so it can be null until a row is inserted.
 * centreId is a primitive int, so it is never null and stays 0 unless set.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "user": a vaccinator of the metadata ("user"), keyed by mappedId, the id
 * the login returns.
 */
public class User {

    @Expose
    @SerializedName("mappedId")
    private Long mappedId;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("centreId")
    private int centreId;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Compared with VACCINATION_EVENT_TYPE names, e.g. "CAMPAIGN".
     */
    @Expose
    @SerializedName("vaccinatorType")
    private String vaccinatorType;

    /**
     * Argument order follows UserDao's column order, which readEntity relies on when it calls this
     * constructor.
     */
    public User(Long mappedId, String username, int centreId, String password, String vaccinatorType) {
        this.mappedId = mappedId;
        this.username = username;
        this.centreId = centreId;
        this.password = password;
        this.vaccinatorType = vaccinatorType;
    }

    public User() {
    }

    public Long getMappedId() {
        return mappedId;
    }

    /**
     * UserDao also calls this after an insert to store the key SQLite assigned.
     */
    public void setMappedId(Long mappedId) {
        this.mappedId = mappedId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCentreId() {
        return centreId;
    }

    public void setCentreId(int centreId) {
        this.centreId = centreId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVaccinatorType() {
        return vaccinatorType;
    }

    public void setVaccinatorType(String vaccinatorType) {
        this.vaccinatorType = vaccinatorType;
    }
}
