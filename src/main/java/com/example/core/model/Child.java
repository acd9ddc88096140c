/*
 * A mutable model of one child that Gson fills from JSON through the @SerializedName keys, and
 * that ChildDao stores and reloads through the seventeen-argument constructor and the setters. The
 * JSON key, field name and column name often differ: cityId, for instance, is "districtId" in JSON
 * but "cityId" in the table. The birth date is held twice, dob as the received text and
 * dateOfBirth as a Date, each in its own column.
 */
package com.example.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Entity mapped to table "child". Gson model of a child record, with the keys of its sibling
 * ZeroImm; the id comes as "mappedId", as for Women. projectId is not stored.
 */
public class Child {

    /**
     * Used as the table key; when set, ChildDao inserts with this value, and when null SQLite
     * assigns one and updateKeyAfterInsert writes it back.
     */
    @SerializedName("mappedId")
    Long childID;

    @SerializedName("identifier")
    String Identifier;

    String projectId;

    @SerializedName("firstName")
    String childFirstName;

    /**
     * The Gson key "childGender" is also the column name ChildDao uses.
     */
    @SerializedName("childGender")
    String gender;

    @SerializedName("fatherName")
    String fatherFirstName;

    /**
     * Kept as the raw string from JSON; nothing here parses it, so its format is whatever the
     * input sends.
     */
    @SerializedName("birthdate")
    String dob;

    /**
     * No annotation, so its key is "dateOfBirth"; OfflineService fills it from dob.
     */
    Date dateOfBirth;

    @SerializedName("nic")
    String fatherNIC;

    /**
     * On reading, Gson accepts either "epiNumber" or "epiNo"; on writing it always emits
     * "epiNumber".
     */
    @SerializedName(value = "epiNumber", alternate = "epiNo")
    String epiNumber;

    @SerializedName("primaryNumber")
    String reminderPrimaryNo;

    @SerializedName("secondaryNumber")
    String reminderSecondaryNo;

    @SerializedName("smsReminder")
    String SMSReminder;

    /**
     * JSON "districtId" lands in cityId, which ChildDao stores in column "cityId".
     */
    @SerializedName("districtId")
    String cityId;

    @SerializedName("townId")
    String townId;

    @SerializedName("ucId")
    String ucId;

    /**
     * Stored in column "address", not "address1".
     */
    @SerializedName("address1")
    String address1;

    @SerializedName("landmark")
    String landmark;

    /**
     * Argument order follows ChildDao's column order 0 to 16, and readEntity depends on it;
     * projectId is not a parameter.
     */
    public Child(Long childID, String identifier, String childFirstName, String gender, String fatherFirstName, String dob, Date dateOfBirth, String fatherNIC, String epiNumber, String reminderPrimaryNo, String reminderSecondaryNo, String SMSReminder, String cityId, String townId, String ucId, String address1, String landmark) {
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
        this.SMSReminder = SMSReminder;
        this.cityId = cityId;
        this.townId = townId;
        this.ucId = ucId;
        this.address1 = address1;
        this.landmark = landmark;
    }

    /**
     * Gson uses this no-argument constructor when it creates a Child from JSON.
     */
    public Child() {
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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

    /**
     * "1" when SMS reminders are on.
     */
    public String isSMSReminder() {
        // Returns the String as stored, not a boolean, despite the is prefix; ChildDao binds it as
        // text.
        return SMSReminder;
    }

    public void setSMSReminder(String SMSReminder) {
        this.SMSReminder = SMSReminder;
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

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}
