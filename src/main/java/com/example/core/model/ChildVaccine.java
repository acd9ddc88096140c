/*
 * Holds one vaccine record for a child, both as a Gson-mapped JSON object and as a database
 * entity. Gson fills the fields through the SerializedName keys, and the twelve-argument
 * constructor sets them field by field. __setDaoSession and setChild attach a session and a child
 * object, and both are kept out of JSON because those fields are transient. Every date is kept as
 * a String, so parsing and comparing dates is left to callers.
 */
package com.example.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "childVaccine": one dose of one vaccine for one child, keyed by
 * (childID, vaccineID).
 */
public class ChildVaccine {

    @SerializedName("vaccineID")
    private String vaccineID;

    @SerializedName("vaccineStatus")
    private String vaccineStatus;

    @SerializedName("vaccinationCentreID")
    private String vaccinationCentreID;

    @SerializedName("vaccinationDate")
    private String vaccinationDate;

    @SerializedName("vaccineDueDate")
    private String vaccineDueDate;

    @SerializedName("childID")
    private Long childID;

    /**
     * The field is spelled Identifier but the JSON key is identifier, and the SerializedName
     * annotation is what links them. Renaming the field is harmless, while changing the annotation
     * changes the JSON key.
     */
    @SerializedName("identifier")
    private String Identifier;

    /**
     * This is a primitive int, so a JSON object without isSupplementary leaves 0 here. By
     * contrast, isAvailable is a Boolean and stays null when absent.
     */
    @SerializedName("isSupplementary")
    private int isSupplementary;

    @SerializedName("isAvailable")
    private Boolean isAvailable;

    @SerializedName("dateCreated")
    private String dateCreated;

    @SerializedName("dateUpdated")
    private String dateUpdated;

    @SerializedName("lastSyncDate")
    private String lastSyncDate;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;

    /**
     * Like daoSession, this is transient, so Gson neither writes nor reads it and Java
     * serialization skips it. It only holds what setChild last stored.
     */
    private transient Child child;

    /**
     * Assigns every argument to the field of the same name, in order. Inserting or reordering a
     * parameter shifts the meaning of every positional call to this constructor.
     */
    public ChildVaccine(String vaccineID, String vaccineStatus, String vaccinationCentreID, String vaccinationDate,
                        String vaccineDueDate, Long childID, String Identifier, int isSupplementary, Boolean isAvailable,
                        String dateCreated, String dateUpdated, String lastSyncDate) {
        this.vaccineID = vaccineID;
        this.vaccineStatus = vaccineStatus;
        this.vaccinationCentreID = vaccinationCentreID;
        this.vaccinationDate = vaccinationDate;
        this.vaccineDueDate = vaccineDueDate;
        this.childID = childID;
        this.Identifier = Identifier;
        this.isSupplementary = isSupplementary;
        this.isAvailable = isAvailable;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.lastSyncDate = lastSyncDate;
    }

    /**
     * Leaves every reference field null and isSupplementary at 0, for callers that fill the fields
     * afterward through the setters or Gson.
     */
    public ChildVaccine() {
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

    public String getVaccinationCentreID() {
        return vaccinationCentreID;
    }

    public void setVaccinationCentreID(String vaccinationCentreID) {
        this.vaccinationCentreID = vaccinationCentreID;
    }

    public String getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(String vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public String getVaccineDueDate() {
        return vaccineDueDate;
    }

    public void setVaccineDueDate(String vaccineDueDate) {
        this.vaccineDueDate = vaccineDueDate;
    }

    public Long getChildID() {
        return childID;
    }

    public void setChildID(Long childID) {
        this.childID = childID;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(String Identifier) {
        this.Identifier = Identifier;
    }

    public int getIsSupplementary() {
        return isSupplementary;
    }

    public void setIsSupplementary(int isSupplementary) {
        this.isSupplementary = isSupplementary;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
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

    /**
     * Stores the object only and leaves childID unchanged, so callers linking a different child
     * set both.
     */
    public void setChild(Child child) {
        this.child = child;
    }
}
