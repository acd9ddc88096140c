/*
 * Holds one child record as exchanged in JSON through Gson. Each @SerializedName maps a JSON key
 * onto a field whose Java name often differs, for example zeroImmunizationChildId into childID and
 * districtId into cityId. The class offers a full-argument constructor, a no-argument one, and a
 * getter and setter per field, with no logic in between.
 */
package com.example.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ZeroImm {

    @SerializedName("zeroImmunizationChildId")
    Long childID;
    /**
     * The Java field is capitalized but the JSON key is the lowercase identifier; getIdentifier
     * and setIdentifier read and write it.
     */
    @SerializedName("identifier")
    String Identifier;
    @SerializedName("firstName")
    String childFirstName;
    @SerializedName("childGender")
    String gender;
    @SerializedName("fatherName")
    String fatherFirstName;
    @SerializedName("birthdate")
    String dob;
    /**
     * Has no annotation, so Gson uses the field name dateOfBirth as its key. Nothing here links it
     * to the dob string read from birthdate; each one is set on its own.
     */
    Date dateOfBirth;
    @SerializedName("nic")
    String fatherNIC;
    /**
     * Reads either epiNumber or epiNo from incoming JSON and always writes epiNumber when
     * serialized.
     */
    @SerializedName(value = "epiNumber", alternate = "epiNo")
    String epiNumber;
    @SerializedName("primaryNumber")
    String reminderPrimaryNo;
    @SerializedName("secondaryNumber")
    String reminderSecondaryNo;
    @SerializedName("createdDate")
    String dateCreated;
    /**
     * districtId from JSON lands in cityId, so code calling getCityId gets the district id.
     */
    @SerializedName("districtId")
    String cityId;
    @SerializedName("townId")
    String townId;
    @SerializedName("ucId")
    String ucId;
    @SerializedName("address1")
    String address;
    @SerializedName("landmark")
    String landmark;
    @SerializedName("zeroDose")
    String zeroDose;

    /**
     * Takes its arguments in declared field order. dob and dateOfBirth are separate parameters and
     * must each be supplied.
     */
    public ZeroImm(Long childID, String identifier, String childFirstName, String gender, String fatherFirstName, String dob, Date dateOfBirth, String fatherNIC, String epiNumber, String reminderPrimaryNo, String reminderSecondaryNo, String dateCreated, String cityId, String townId, String ucId, String address, String landmark, String zeroDose) {
        this.childID = childID;
        Identifier = identifier;
        this.childFirstName = childFirstName;
        this.gender = gender;
        this.fatherFirstName = fatherFirstName;
        this.dob = dob;
        this.dateOfBirth = dateOfBirth;
        this.fatherNIC = fatherNIC;
        this.epiNumber = epiNumber;
        this.reminderPrimaryNo = reminderPrimaryNo;
        this.reminderSecondaryNo = reminderSecondaryNo;
        this.dateCreated = dateCreated;
        this.cityId = cityId;
        this.townId = townId;
        this.ucId = ucId;
        this.address = address;
        this.landmark = landmark;
        this.zeroDose = zeroDose;
    }

    /**
     * Builds an empty record to be filled through the setters.
     */
    public ZeroImm() {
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

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public String getChildFirstName() {
        return childFirstName;
    }

    public void setChildFirstName(String childFirstName) {
        this.childFirstName = childFirstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getFatherNIC() {
        return fatherNIC;
    }

    public void setFatherNIC(String fatherNIC) {
        this.fatherNIC = fatherNIC;
    }

    public String getEpiNumber() {
        return epiNumber;
    }

    public void setEpiNumber(String epiNumber) {
        this.epiNumber = epiNumber;
    }

    public String getReminderPrimaryNo() {
        return reminderPrimaryNo;
    }

    public void setReminderPrimaryNo(String reminderPrimaryNo) {
        this.reminderPrimaryNo = reminderPrimaryNo;
    }

    public String getReminderSecondaryNo() {
        return reminderSecondaryNo;
    }

    public void setReminderSecondaryNo(String reminderSecondaryNo) {
        this.reminderSecondaryNo = reminderSecondaryNo;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getUcId() {
        return ucId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getZeroDose() {
        return zeroDose;
    }

    public void setZeroDose(String zeroDose) {
        this.zeroDose = zeroDose;
    }
}
