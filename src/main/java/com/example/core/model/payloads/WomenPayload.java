/*
 * Models a woman's registration form as a Gson-mapped JSON document: a demographics block, a list
 * of vaccination entries, the device location, visit and tracking dates, start and end times and a
 * form type. Each top-level field carries @Expose and an explicit @SerializedName, so the JSON
 * keys stay fixed when Java names change, including the capitalised "Demographics" and
 * "Vaccination" and the snake-case "form_type". Two static nested classes describe a single
 * vaccination entry and a flat set of demographic fields. Both are plain getter and setter holders
 * that do no validation or conversion.
 */
package com.example.core.model.payloads;

import com.example.core.model.WomenDemographics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WomenPayload {

  /**
   * Typed as the imported WomenDemographics, so the shape of the "Demographics" object comes from
   * that class.
   */
  @Expose
  @SerializedName("Demographics")
  private WomenDemographics demographics;
  /**
   * Explicitly null: when the JSON has no "Vaccination" key or the setter is never called,
   * getVaccination returns null rather than an empty list, so callers must check before iterating.
   */
  @Expose
  @SerializedName("Vaccination")
  private List<Vaccination> vaccination = null;
  /**
   * Coordinates are strings, so no range check applies; a value such as "91.5" is stored as given.
   */
  @Expose
  @SerializedName("latitude")
  private String latitude;
  @Expose
  @SerializedName("longitude")
  private String longitude;
  /**
   * Exposed for serialization but, like endTime, settable only from Java code; a default Gson
   * writes both only when they are non-null.
   */
  @Expose
  @SerializedName("startTime")
  private String startTime;
  @Expose
  @SerializedName("vaccinationCenterVisitDate")
  private String vaccinationCenterVisitDate;
  @Expose
  @SerializedName("trackDate")
  private String trackDate;
  @Expose
  @SerializedName("endTime")
  private String endTime;
  /**
   * The value is not checked against any fixed set of form types.
   */
  @Expose
  @SerializedName("form_type")
  private String formType;

  public String getLatitude() {
    return latitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public String getVaccinationCenterVisitDate() {
    return vaccinationCenterVisitDate;
  }

  public void setVaccinationCenterVisitDate(String vaccinationCenterVisitDate) {
    this.vaccinationCenterVisitDate = vaccinationCenterVisitDate;
  }

  public String getTrackDate() {
    return trackDate;
  }

  public void setTrackDate(String trackDate) {
    this.trackDate = trackDate;
  }

  public String getLongitude() {
    return longitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  /**
   * Returns the stored list itself, so changes the caller makes to it also change this payload.
   */
  public List<Vaccination> getVaccination() {
    return vaccination;
  }

  public void setVaccination(List<Vaccination> vaccination) {
    this.vaccination = vaccination;
  }

  public WomenDemographics getDemographics() {
    return demographics;
  }

  public void setDemographics(WomenDemographics demographics) {
    this.demographics = demographics;
  }

  public String getFormType() {
    return formType;
  }

  public void setFormType(String formType) {
    this.formType = formType;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public static class Vaccination {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("centre")
    @Expose
    private String centre;
    @SerializedName("womenStatus")
    @Expose
    private String womenStatus;
    @SerializedName("vaccineName")
    @Expose
    private String vaccineName;
    /**
     * Not annotated, so under excludeFieldsWithoutExposeAnnotation it is neither sent nor read and
     * defaults to false; a default Gson would instead use the key "isEditable".
     */
    private boolean isEditable;
    @SerializedName("nextAllottedDate")
    @Expose
    private String nextAllottedDate;

    public String getDate() {
      return date;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getCentre() {
      return centre;
    }

    public void setCentre(String centre) {
      this.centre = centre;
    }

    public String getWomenStatus() {
      return womenStatus;
    }

    public void setWomenStatus(String womenStatus) {
      this.womenStatus = womenStatus;
    }

    public String getVaccineName() {
      return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
      this.vaccineName = vaccineName;
    }

    public boolean isEditable() {
      return isEditable;
    }

    /**
     * Named setEditable, paired with isEditable as the getter, following the boolean accessor
     * pattern for a field whose name already starts with "is".
     */
    public void setEditable(boolean editable) {
      isEditable = editable;
    }

    public String getNextAllottedDate() {
      return nextAllottedDate;
    }

    public void setNextAllottedDate(String nextAllottedDate) {
      this.nextAllottedDate = nextAllottedDate;
    }

  }

  /**
   * Flat demographic fields for one woman, also static for the same Gson reason. The ids and the
   * enrollment centre are boxed Integers, so a missing key yields null, while names, contacts and
   * the date of birth stay strings.
   */
  public static class Demographics {
    @Expose
    @SerializedName("womenFirstName")
    private String womenFirstName;
    @Expose
    @SerializedName("epiNo")
    private String epiNo;
    @Expose
    @SerializedName("dob")
    private String dob;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent, so unboxing it
     * into a boolean without a check can throw.
     */
    @Expose
    @SerializedName("estimatedDOB")
    private Boolean estimatedDOB;
    @Expose
    @SerializedName("fatherFirstName")
    private String fatherFirstName;
    @Expose
    @SerializedName("husbandFirstName")
    private String husbandFirstName;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("maritalStatus")
    private String maritalStatus;
    /**
     * Address keys keep the fixed spellings "address_landmark", "address_city_id", "other_city",
     * "address_city", "address_town_id", "address_town" and "address_UC"; renaming the Java fields
     * does not change them.
     */
    @Expose
    @SerializedName("address_landmark")
    private String addressLandmark;
    @Expose
    @SerializedName("address_city_id")
    private Integer addressCityId;
    @Expose
    @SerializedName("other_city")
    private String otherCity;
    @Expose
    @SerializedName("address_city")
    private String addressCity;
    @Expose
    @SerializedName("address_town_id")
    private Integer addressTownId;
    @Expose
    @SerializedName("address_town")
    private String addressTown;
    @Expose
    @SerializedName("address_UC")
    private String addressUC;
    /**
     * Both contact numbers are free-form strings with no format or length check.
     */
    @Expose
    @SerializedName("primaryContact")
    private String primaryContact;
    @Expose
    @SerializedName("secondaryContact")
    private String secondaryContact;
    /**
     * The key is "userID" with a capital D; Gson matches keys case-sensitively, so "userId" in the
     * JSON would leave this null.
     */
    @Expose
    @SerializedName("userID")
    private Integer userID;
    @Expose
    @SerializedName("vacTyp")
    private String vacTyp;
    @Expose
    @SerializedName("enrollmentCentre")
    private Integer enrollmentCentre;
    /**
     * A string, unlike the Integer ids above, so it passes through without numeric conversion.
     */
    @Expose
    @SerializedName("projectId")
    private String projectId;

    public Integer getAddressCityId() {
      return addressCityId;
    }

    public void setAddressCityId(Integer addressCityId) {
      this.addressCityId = addressCityId;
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

    public Integer getEnrollmentCentre() {
      return enrollmentCentre;
    }

    public void setEnrollmentCentre(Integer enrollmentCentre) {
      this.enrollmentCentre = enrollmentCentre;
    }

    public String getProjectId() {
      return projectId;
    }

    public void setProjectId(String projectId) {
      this.projectId = projectId;
    }

    public String getWomenFirstName() {
      return womenFirstName;
    }

    public void setWomenFirstName(String womenFirstName) {
      this.womenFirstName = womenFirstName;
    }

    public String getEpiNo() {
      return epiNo;
    }

    public void setEpiNo(String epiNo) {
      this.epiNo = epiNo;
    }

    public String getDob() {
      return dob;
    }

    public void setDob(String dob) {
      this.dob = dob;
    }

    public Boolean getEstimatedDOB() {
      return estimatedDOB;
    }

    public void setEstimatedDOB(Boolean estimatedDOB) {
      this.estimatedDOB = estimatedDOB;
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

    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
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

    public String getOtherCity() {
      return otherCity;
    }

    public void setOtherCity(String otherCity) {
      this.otherCity = otherCity;
    }

    public String getAddressTown() {
      return addressTown;
    }

    public void setAddressTown(String addressTown) {
      this.addressTown = addressTown;
    }

    public String getAddressUC() {
      return addressUC;
    }

    public void setAddressUC(String addressUC) {
      this.addressUC = addressUC;
    }

    public String getPrimaryContact() {
      return primaryContact;
    }

    public void setPrimaryContact(String primaryContact) {
      this.primaryContact = primaryContact;
    }

    public String getSecondaryContact() {
      return secondaryContact;
    }

    public void setSecondaryContact(String secondaryContact) {
      this.secondaryContact = secondaryContact;
    }

  }
}
