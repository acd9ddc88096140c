/*
 * Describes one vaccine dose entry inside a child payload and is the element type of both the
 * vacSched and vacSupp lists of ChildPayload. Each of the eight fields maps to the JSON key of the
 * same name through @SerializedName and is reached only through getters and setters that do no
 * checks.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Immunization {
    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is missing.
     */
    @SerializedName("isFirstVaccination")
    @Expose
    private Boolean isFirstVaccination;
    @SerializedName("vaccStatus")
    @Expose
    private String vaccStatus;
    @SerializedName("vaccinationCenter")
    @Expose
    private String vaccinationCenter;
    @SerializedName("timelinessStatus")
    @Expose
    private String timelinessStatus;
    /**
     * Dates here, including nextAllottedDate, are raw strings with no parsing or format check.
     */
    @SerializedName("dateOfVacc")
    @Expose
    private String dateOfVacc;
    /**
     * Despite its name, this is a String, not a boolean; the values it takes are not checked here.
     */
    @SerializedName("isAvlbl")
    @Expose
    private String isAvlbl;
    @SerializedName("nextAllottedDate")
    @Expose
    private String nextAllottedDate;
    @SerializedName("vaccineName")
    @Expose
    private String vaccineName;



    public String getTimelinessStatus() {
        return timelinessStatus;
    }

    public void setTimelinessStatus(String timelinessStatus) {
        this.timelinessStatus = timelinessStatus;
    }

    /**
     * The accessors drop the is prefix (getFirstVaccination), so there is no
     * getIsFirstVaccination.
     */
    public Boolean getFirstVaccination() {
        return isFirstVaccination;
    }

    public void setFirstVaccination(Boolean firstVaccination) {
        isFirstVaccination = firstVaccination;
    }

    public String getIsAvlbl() {
        return isAvlbl;
    }

    public void setIsAvlbl(String isAvlbl) {
        this.isAvlbl = isAvlbl;
    }

    public String getNextAllottedDate() {
        return nextAllottedDate;
    }

    public void setNextAllottedDate(String nextAllottedDate) {
        this.nextAllottedDate = nextAllottedDate;
    }

    public String getDateOfVacc() {
        return dateOfVacc;
    }

    public void setDateOfVacc(String dateOfVacc) {
        this.dateOfVacc = dateOfVacc;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccinationCenter() {
        return vaccinationCenter;
    }

    public void setVaccinationCenter(String vaccinationCenter) {
        this.vaccinationCenter = vaccinationCenter;
    }

    public String getVaccStatus() {
        return vaccStatus;
    }

    public void setVaccStatus(String vaccStatus) {
        this.vaccStatus = vaccStatus;
    }
}
