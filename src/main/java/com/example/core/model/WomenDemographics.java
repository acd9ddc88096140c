/*
 * Holds a woman's demographic payload: her names, national id, contacts, marital status and birth
 * date. It also carries address text with city, town and UC ids, a separate other-city field, and
 * project, user, enrollment-centre and vacTyp values. Every field has both @Expose and
 * @SerializedName, so all of them stay in JSON even when Gson skips unexposed fields. The keys mix
 * snake_case and camelCase, so each must be matched exactly. Numeric fields are boxed Integers, so
 * a missing key reads as null rather than 0.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WomenDemographics {

    @SerializedName("projectId")
    @Expose
    private String projectId;

    /**
     * Uses the snake_case key "address_town_id", while most name and contact keys are camelCase.
     */
    @SerializedName("address_town_id")
    @Expose
    private Integer addressTownId;
    /**
     * Kept apart from addressCity and filled from its own "other_city" key.
     */
    @Expose
    @SerializedName("other_city")
    private String otherCity;
    @SerializedName("enrollmentCentre")
    @Expose
    private Integer enrollmentCentre;
    @SerializedName("vacTyp")
    @Expose
    private String vacTyp;

    /**
     * The key uses capital "UC", while the matching id key "address_uc_id" is lowercase.
     */
    @Expose
    @SerializedName("address_UC")
    private String addressUC;
    @Expose
    @SerializedName("address_landmark")
    private String addressLandmark;
    @Expose
    @SerializedName("address_city_id")
    private Integer addressCityId;
    @Expose
    @SerializedName("address_city")
    private String addressCity;
    @Expose
    @SerializedName("address_town")
    private String addressTown;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Stored as the raw string from the "dob" key, with no date parsing.
     */
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("secondaryContact")
    private String secondaryContact;
    @Expose
    @SerializedName("primaryContact")
    private String primaryContact;
    @Expose
    @SerializedName("husbandFirstName")
    private String husbandFirstName;
    @Expose
    @SerializedName("fatherFirstName")
    private String fatherFirstName;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: a string as String, a number
     * as Double, an object as a map. Callers must check the type before using it.
     */
    @Expose
    @SerializedName("epiNo")
    private Object epiNo;
    @Expose
    @SerializedName("maritalStatus")
    private String maritalStatus;
    /**
     * Filled from the "women_nic" key.
     */
    @Expose
    @SerializedName("women_nic")
    private String womenNic;
    @Expose
    @SerializedName("womenFirstName")
    private String womenFirstName;
    @Expose
    @SerializedName("userID")
    private Integer userID;
    @Expose
    @SerializedName("address_uc_id")
    private Integer addressUcId;




    public Integer getAddressUcId() {
        return addressUcId;
    }

    public void setAddressUcId(Integer addressUcId) {
        this.addressUcId = addressUcId;
    }




    public String getWomenNic() {
        return womenNic;
    }

    public void setWomenNic(String womenNic) {
        this.womenNic = womenNic;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public Integer getAddressCityId() {
        return addressCityId;
    }

    public void setAddressCityId(Integer addressCityId) {
        this.addressCityId = addressCityId;
    }

    public String getPrimaryContact() {
        return primaryContact;
    }

    public void setPrimaryContact(String primaryContact) {
        this.primaryContact = primaryContact;
    }

    public String getAddressUC() {
        return addressUC;
    }

    public void setAddressUC(String addressUC) {
        this.addressUC = addressUC;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getAddressLandmark() {
        return addressLandmark;
    }

    public void setAddressLandmark(String addressLandmark) {
        this.addressLandmark = addressLandmark;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    /**
     * Returns the raw Object; callers should check its type with instanceof before casting.
     */
    public Object getEpiNo() {
        return epiNo;
    }

    public void setEpiNo(Object epiNo) {
        this.epiNo = epiNo;
    }

    public String getSecondaryContact() {
        return secondaryContact;
    }

    public void setSecondaryContact(String secondaryContact) {
        this.secondaryContact = secondaryContact;
    }

    public String getHusbandFirstName() {
        return husbandFirstName;
    }

    public void setHusbandFirstName(String husbandFirstName) {
        this.husbandFirstName = husbandFirstName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getWomenFirstName() {
        return womenFirstName;
    }

    public void setWomenFirstName(String womenFirstName) {
        this.womenFirstName = womenFirstName;
    }

    public String getAddressTown() {
        return addressTown;
    }

    public void setAddressTown(String addressTown) {
        this.addressTown = addressTown;
    }

    public Integer getAddressTownId() {
        return addressTownId;
    }

    public void setAddressTownId(Integer addressTownId) {
        this.addressTownId = addressTownId;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getVacTyp() {
        return vacTyp;
    }

    public void setVacTyp(String vacTyp) {
        this.vacTyp = vacTyp;
    }

    /**
     * Null when "enrollmentCentre" is absent, rather than 0.
     */
    public Integer getEnrollmentCentre() {
        return enrollmentCentre;
    }

    public void setEnrollmentCentre(Integer enrollmentCentre) {
        this.enrollmentCentre = enrollmentCentre;
    }

    public String getOtherCity() {
        return otherCity;
    }

    public void setOtherCity(String otherCity) {
        this.otherCity = otherCity;
    }


}
