/*
 * Holds one vaccine record for a woman as plain strings plus a Long womenID, filled either by Gson
 * through the @SerializedName keys or by the all-fields constructor. Dates and ids other than
 * womenID are kept as unparsed text; this class does no parsing or comparison of them. The
 * transient daoSession and women fields are skipped by Gson and are set only through
 * __setDaoSession and setWomen.
 */
package com.example.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "womenVaccine": one TT dose of one woman, keyed by (womenID, vaccineID).
 * Gson reads it from WomenVM "womanVaccines" and Params "Vaccination".
 */
public class WomenVaccine {

    /**
     * Unlike womenID, vaccineID is held as a String, so it keeps whatever text the record carries.
     */
    @SerializedName("vaccineID")
    private String vaccineID;

    @SerializedName("vaccineStatus")
    private String vaccineStatus;

    @SerializedName("vaccinationDate")
    private String vaccinationDate;

    @SerializedName("dateCreated")
    private String dateCreated;

    @SerializedName("dateUpdated")
    private String dateUpdated;

    @SerializedName("lastSyncDate")
    private String lastSyncDate;

    /**
     * Boxed Long, so a record whose JSON omits womenID keeps null here rather than 0.
     */
    @SerializedName("womenID")
    private Long womenID;

    @SerializedName("vaccineName")
    private String vaccineName;

    @SerializedName("vaccinationDueDate")
    private String vaccinationDueDate;

    @SerializedName("vaccinationCentreID")
    private String vaccinationCentreID;

    @SerializedName("womenStatus")
    private String womenStatus;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Transient, so it is excluded from Gson input and output and is set only through setWomen.
     */
    private transient Women women;

    /**
     * Takes eleven parameters, ten of them Strings, so passing them in the wrong order still
     * compiles. Callers must follow this order: vaccineID, vaccineStatus, vaccinationDate,
     * dateCreated, dateUpdated, lastSyncDate, womenID, vaccineName, vaccinationDueDate,
     * vaccinationCentreID, womenStatus.
     */
    public WomenVaccine(String vaccineID, String vaccineStatus, String vaccinationDate, String dateCreated,
                        String dateUpdated, String lastSyncDate, Long womenID, String vaccineName,
                        String vaccinationDueDate, String vaccinationCentreID, String womenStatus) {
        this.vaccineID = vaccineID;
        this.vaccineStatus = vaccineStatus;
        this.vaccinationDate = vaccinationDate;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.lastSyncDate = lastSyncDate;
        this.womenID = womenID;
        this.vaccineName = vaccineName;
        this.vaccinationDueDate = vaccinationDueDate;
        this.vaccinationCentreID = vaccinationCentreID;
        this.womenStatus = womenStatus;
    }

    /**
     * Leaves every field null. Gson can use this constructor and then fill the fields by their
     * JSON keys.
     */
    public WomenVaccine() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getVaccineID() {
        return vaccineID;
    }

    public void setVaccineID(String vaccineID) {
        this.vaccineID = vaccineID;
    }

    public String getVaccineStatus() {
        return vaccineStatus;
    }

    public void setVaccineStatus(String vaccineStatus) {
        this.vaccineStatus = vaccineStatus;
    }

    public String getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(String vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public Long getWomenID() {
        return womenID;
    }

    public void setWomenID(Long womenID) {
        this.womenID = womenID;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccinationDueDate() {
        return vaccinationDueDate;
    }

    public void setVaccinationDueDate(String vaccinationDueDate) {
        this.vaccinationDueDate = vaccinationDueDate;
    }

    public String getVaccinationCentreID() {
        return vaccinationCentreID;
    }

    public void setVaccinationCentreID(String vaccinationCentreID) {
        this.vaccinationCentreID = vaccinationCentreID;
    }

    public String getWomenStatus() {
        return womenStatus;
    }

    public void setWomenStatus(String womenStatus) {
        this.womenStatus = womenStatus;
    }

    public void setWomen(Women women) {
        this.women = women;
    }
}
