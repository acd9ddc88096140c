/*
 * Holds one woman's registration record: her own, husband's and father's names, identifier,
 * contacts, marital status, EPI number and birth date. It also keeps city, town and UC address
 * parts, each as both text and an int id, plus created, updated and sync date strings. Gson
 * annotations map fields to JSON keys, and several fields also accept an alternate key when read.
 * firstName and landmark each have two accessor pairs over one field, and womenID has Integer and
 * Long setters. Everything is stored as given, with no parsing or validation.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Women {


    /**
     * Has no annotation, so Gson uses the field name as the key; the full constructor does not set
     * it.
     */
    String projectId;
    /**
     * The field is capitalised but its JSON key is "identifier".
     */
    @SerializedName("identifier")
    String Identifier;
    @Expose
    @SerializedName(alternate = "Name", value = "firstName")
    String firstName;
    @Expose
    @SerializedName("husbandFirstName")
    String husbandFirstName;
    /**
     * The JSON key starts with a capital F, unlike husbandFirstName's key.
     */
    @Expose
    @SerializedName("FatherFirstName")
    String fatherFirstName;
    @SerializedName("address1")
    String address;
    /**
     * The int id fields read as 0 when the key is absent from the JSON or when the no-argument
     * constructor is used.
     */
    @SerializedName("cityId")
    int address_city_id;
    @SerializedName("CITY")
    String address_city;
    @SerializedName("TOWN")
    String address_town;
    @SerializedName("townId")
    int address_town_id;
    @SerializedName("UC")
    String address_uc;
    /**
     * Has no annotation, so its JSON key is "landmark".
     */
    String landmark;
    @SerializedName("ucId")
    int address_uc_id;
    @SerializedName("secondaryContact")
    String secondaryContactNo;
    @Expose
    @SerializedName(alternate = "PrimaryNumber", value = "primaryContact")
    String primaryContactNo;
    /**
     * The field name is spelled martialStatus, but the JSON key is "maritalStatus".
     */
    @SerializedName("maritalStatus")
    String martialStatus;
    /**
     * Reads "epiNumber" or "epiNo" and always writes "epiNumber".
     */
    @SerializedName(alternate = "epiNo", value = "epiNumber")
    String epiNumber;
    /**
     * Reads "birthdate" or "dob"; the date stays an unparsed string.
     */
    @SerializedName(alternate = "dob", value = "birthdate")
    String dateOfBirth;
    /**
     * Filled from the "mappedId" key; as a boxed Long it stays null when the key is absent.
     */
    @SerializedName("mappedId")
    Long womenID;
    @SerializedName("createdDate")
    String dateCreated;
    /**
     * This field and lastSyncDate have no annotations, so their field names serve as the JSON
     * keys.
     */
    String dateUpdated;
    String lastSyncDate;

    public int getAddress_town_id() {
        return address_town_id;
    }

    public void setAddress_town_id(int address_town_id) {
        this.address_town_id = address_town_id;
    }

    public String getAddress_uc() {
        return address_uc;
    }

    public void setAddress_uc(String address_uc) {
        this.address_uc = address_uc;
    }

    /**
     * Reads the same field as getLandmark.
     */
    public String getLandMark() {
        return landmark;
    }

    public void setLandMark(String landMark) {
        this.landmark = landMark;
    }


    /**
     * The parameter order differs from the field order, for example city text then city id then
     * town text, with town and UC ids near the end. Callers must match it position by position.
     * Name goes into firstName, and projectId is left null.
     */
    public Women(Long womenID, String Identifier, String Name,
                 String husbandFirstName, String fatherFirstName, String dateOfBirth, String epiNumber,
                 String martialStatus, String primaryContactNo, String secondaryContactNo, String address,
                 String address_city, int address_city_id, String address_town, String dateCreated, String dateUpdated,
                 String lastSyncDate, String landMark, int address_town_id, int address_uc_id, String address_uc) {

        this.womenID = womenID;
        this.Identifier = Identifier;
        this.firstName = Name;
        this.husbandFirstName = husbandFirstName;
        this.fatherFirstName = fatherFirstName;
        this.dateOfBirth = dateOfBirth;
        this.epiNumber = epiNumber;
        this.martialStatus = martialStatus;
        this.primaryContactNo = primaryContactNo;
        this.secondaryContactNo = secondaryContactNo;
        this.address = address;
        this.address_city = address_city;
        this.address_city_id = address_city_id;
        this.address_town = address_town;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.lastSyncDate = lastSyncDate;
        this.landmark = landMark;
        this.address_town_id = address_town_id;
        this.address_uc_id = address_uc_id;
        this.address_uc = address_uc;

    }

    /**
     * Leaves every reference field null and every int id 0.
     */
    public Women() {

    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }


    /**
     * Returns the same field as getFirstName.
     */
    public String getWomenFirstName() {
        return firstName;
    }

    public void setWomenFirstName(String womenFirstName) {
        this.firstName = womenFirstName;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getHusbandFirstName() {
        return husbandFirstName;
    }

    public void setHusbandFirstName(String husbandFirstName) {
        this.husbandFirstName = husbandFirstName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Long getWomenID() {
        return womenID;
    }

    /**
     * Unboxes with longValue, so a null argument throws NullPointerException; the Long overload
     * accepts null. An int argument binds to this overload, since int cannot box to Long.
     */
    public void setWomenID(Integer womenID) {
        this.womenID = womenID.longValue();
    }

    public String getIdentifier() {
        return Identifier;
    }

    /**
     * Assigns the capitalised field, because the parameter name differs only in case.
     */
    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public String getEpiNumber() {
        return epiNumber;
    }

    public void setEpiNumber(String epiNumber) {
        this.epiNumber = epiNumber;
    }

    public String getMartialStatus() {
        return martialStatus;
    }

    public void setMartialStatus(String martialStatus) {
        this.martialStatus = martialStatus;
    }

    public String getPrimaryContactNo() {
        return primaryContactNo;
    }

    public void setPrimaryContactNo(String primaryContactNo) {
        this.primaryContactNo = primaryContactNo;
    }

    public String getSecondaryContactNo() {
        return secondaryContactNo;
    }

    public void setSecondaryContactNo(String secondaryContactNo) {
        this.secondaryContactNo = secondaryContactNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_city() {
        return address_city;
    }

    public void setAddress_city(String address_city) {
        this.address_city = address_city;
    }


    public int getAddress_city_id() {
        return address_city_id;
    }

    public void setAddress_city_id(int address_city_id) {
        this.address_city_id = address_city_id;
    }

    public String getAddress_town() {
        return address_town;
    }

    public int getAddress_uc_id() {
        return address_uc_id;
    }

    public void setAddress_uc_id(int address_uc_id) {
        this.address_uc_id = address_uc_id;
    }

    public void setAddress_town(String address_town) {
        this.address_town = address_town;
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

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    /**
     * Stores the Long as given, including null.
     */
    public void setWomenID(Long womanId) {
        this.womenID = womanId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}
