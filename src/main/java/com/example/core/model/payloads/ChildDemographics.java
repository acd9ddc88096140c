/*
 * Carries a child's identity, parentage and home location as one Gson-mapped payload, with every
 * field private and reached only through plain getters and setters that do no checks. Several Java
 * names differ from their JSON keys, so the @SerializedName values, not the field names, fix the
 * wire format: renaming a field is harmless, while editing an annotation value changes what is
 * sent and read.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChildDemographics {
    @SerializedName("cityId")
    @Expose
    private String cityId;
    @SerializedName("townId")
    @Expose
    private String townId;
    @SerializedName("ucId")
    @Expose
    private String ucId;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("landmark")
    @Expose
    private String landmark;

    @SerializedName("motherEducation")
    @Expose
    private String motherEducation;
    /**
     * Stored under the JSON key fatherNIC, although the field and its accessors spell it Cnic.
     */
    @SerializedName("fatherNIC")
    @Expose
    private String fatherCnic;
    @SerializedName("epiNo")
    @Expose
    private String epiNo;
    /**
     * Declared as Object, like childLastName below, so Gson gives back whatever JSON type arrives:
     * a string becomes String, a number Double, a nested object a map; callers must check the type
     * before casting.
     */
    @SerializedName("fatherLastName")
    @Expose
    private Object fatherLastName;
    @SerializedName("chdLastName")
    @Expose
    private Object childLastName;
    /**
     * Date of birth is a raw string with no format check.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    /**
     * Maps to chdFirstName; the doubled d in the field name is repeated in getChilddFirstName and
     * setChilddFirstName, so a rename must update both accessors and their callers.
     */
    @SerializedName("chdFirstName")
    @Expose
    private String childdFirstName;
    @SerializedName("fatherFirstName")
    @Expose
    private String fatherFirstName;
    @SerializedName("childGender")
    @Expose
    private String childGender;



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

    public String getMotherEducation() {
        return motherEducation;
    }

    public void setMotherEducation(String motherEducation) {
        this.motherEducation = motherEducation;
    }

    public String getFatherCnic() {
        return fatherCnic;
    }

    public void setFatherCnic(String fatherCnic) {
        this.fatherCnic = fatherCnic;
    }

    public String getEpiNo() {
        return epiNo;
    }

    public void setEpiNo(String epiNo) {
        this.epiNo = epiNo;
    }

    /**
     * Returns the Object as stored; nothing here converts it to a String.
     */
    public Object getFatherLastName() {return fatherLastName; }

    public void setFatherLastName(Object fatherLastName) {
        this.fatherLastName = fatherLastName;
    }


    public Object getChildLastName() { return childLastName; }

    public void setChildLastName(Object childLastName) { this.childLastName = childLastName; }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getChilddFirstName() {
        return childdFirstName;
    }

    public void setChilddFirstName(String childdFirstName) {
        this.childdFirstName = childdFirstName;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }
    public void setFatherFirstName(String fatherFirstName) { this.fatherFirstName = fatherFirstName; }

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
    }
}
