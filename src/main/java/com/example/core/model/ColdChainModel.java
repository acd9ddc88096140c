/*
 * Holds one cold-chain record as plain strings for JSON conversion with Gson. Each annotated field
 * is tied to the JSON key named in its @SerializedName, and the no-argument constructor plus
 * setters let Gson or callers fill it one field at a time.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColdChainModel {
    @Expose
    @SerializedName("locationId")
    private String locationId;
    @Expose
    @SerializedName("dataEntryDateTime")
    private String dataEntryDateTime;
    @Expose
    @SerializedName("type_of_refrigerator")
    private String typeOfRefrigerator;
    /**
     * Gson matches this key exactly as written, including its spelling, so any change to the
     * string changes which incoming JSON key fills the field.
     */
    @Expose
    @SerializedName("type_of_temprature_monitor")
    private String typeOfTempratureMonitor;
    @Expose
    @SerializedName("specify_type_of_temprature_monitor")
    private String specifyTypeOfTempratureMonitor;
    /**
     * A count kept as a String: no parsing or range check happens here, so a non-numeric value
     * passes through unchanged.
     */
    @Expose
    @SerializedName("number_of_standard_vaccine_carrier")
    private String numberOfStandardVaccineCarrier;
    /**
     * Held as text rather than boolean, so whatever answer string arrives is stored as is and
     * callers must compare strings.
     */
    @Expose
    @SerializedName("is_the_refrigerator_functional")
    private String isTheRefrigeratorFunctional;
    @Expose
    @SerializedName("if_no_since_when")
    private String ifNoSinceWhen;
    @Expose
    @SerializedName("userId")
    private String userId;
    private String startTime;
    private String endTime;

    /**
     * Gson uses this constructor when present, so every field starts as null and stays null if its
     * key is absent from the JSON.
     */
    public ColdChainModel() {
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }


    public String getDataEntryDateTime() {
        return dataEntryDateTime;
    }

    public void setDataEntryDateTime(String dataEntryDateTime) {
        this.dataEntryDateTime = dataEntryDateTime;
    }

    public String getTypeOfRefrigerator() {
        return typeOfRefrigerator;
    }

    public void setTypeOfRefrigerator(String typeOfRefrigerator) {
        this.typeOfRefrigerator = typeOfRefrigerator;
    }

    public String getTypeOfTempratureMonitor() {
        return typeOfTempratureMonitor;
    }

    public void setTypeOfTempratureMonitor(String typeOfTempratureMonitor) {
        this.typeOfTempratureMonitor = typeOfTempratureMonitor;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsTheRefrigeratorFunctional() {
        return isTheRefrigeratorFunctional;
    }

    public void setIsTheRefrigeratorFunctional(String isTheRefrigeratorFunctional) {
        this.isTheRefrigeratorFunctional = isTheRefrigeratorFunctional;
    }

    public String getIfNoSinceWhen() {
        return ifNoSinceWhen;
    }

    public void setIfNoSinceWhen(String ifNoSinceWhen) {
        this.ifNoSinceWhen = ifNoSinceWhen;
    }

    public String getNumberOfStandardVaccineCarrier() {
        return numberOfStandardVaccineCarrier;
    }

    public void setNumberOfStandardVaccineCarrier(String numberOfStandardVaccineCarrier) {
        this.numberOfStandardVaccineCarrier = numberOfStandardVaccineCarrier;
    }

    public String getSpecifyTypeOfTempratureMonitor() {
        return specifyTypeOfTempratureMonitor;
    }

    public void setSpecifyTypeOfTempratureMonitor(String specifyTypeOfTempratureMonitor) {
        this.specifyTypeOfTempratureMonitor = specifyTypeOfTempratureMonitor;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
