/*
 * Gathers one child's form record into a single Gson payload: identity, parent, address,
 * birth-date parts, reminder numbers, location, campaign and timing, plus two lists of
 * Immunization entries and two lists of vaccine names. Almost every value is a String, with
 * enrollmentCentre, userID and campaignId the only Integer fields. Many JSON keys are abbreviated
 * or spelled differently from the Java names, so the @SerializedName values define the wire
 * format. Lists start as null and the setters store the caller's list without copying, so the
 * payload and the caller share it.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChildPayload {

    /**
     * Bound to the key vacSched while the Java side calls it immunization; its setter's parameter
     * keeps the JSON name. With Gson's default settings null fields are left out of the output, so
     * a list never set is absent from the JSON rather than sent as an empty array.
     */
    @SerializedName("vacSched")
    @Expose
    private List<Immunization> immunization = null;
    /**
     * Uses the same Immunization element type as vacSched, so each entry carries the same eight
     * keys.
     */
    @SerializedName("vacSupp")
    @Expose
    private List<Immunization> vacSupp = null;
    @SerializedName("enrollmentDate")
    @Expose
    private String enrollmentDate;
    /**
     * This key uses snake case (zero_form_id) unlike its neighbours, as do the address_ and dob_
     * keys further down.
     */
    @SerializedName("zero_form_id")
    @Expose
    private String zeroFormId;
    @SerializedName("zeroImmunizationId")
    @Expose
    private String zeroImmunizationId;
    @SerializedName("trackDate")
    @Expose
    private String trackDate;
    /**
     * Stored under chldNamed; two accessor pairs, getChildNamed/setChildNamed and
     * getIsChildNamed/setIsChildNamed, read and write this one field.
     */
    @SerializedName("chldNamed")
    @Expose
    private String isChildNamed;
    /**
     * The key is all lower case, zerodose, while the field is camel case.
     */
    @SerializedName("zerodose")
    @Expose
    private String zeroDose;
    @SerializedName("chdFirstName")
    @Expose
    private String childFirstName;
    @SerializedName("fatherNIC")
    @Expose
    private String fatherNIC;
    /**
     * Reminder numbers are stored as text, so leading zeros are kept as given.
     */
    @SerializedName("reminderPrimaryNo")
    @Expose
    private String reminderPrimaryNo;
    @SerializedName("smsReminderApp")
    @Expose
    private String smsReminderApp;
    /**
     * Vaccine names as plain strings under vaccsGiven, separate from the Immunization objects in
     * vacSched.
     */
    @SerializedName("vaccsGiven")
    @Expose
    private List<String> givenVaccines = null;
    /**
     * Refused vaccine names go under vaccRefsd; like the other lists, this stays null until a
     * setter runs.
     */
    @SerializedName("vaccRefsd")
    @Expose
    private List<String> refusedVaccine = null;
    /**
     * Shares the key dateOfVacc with Immunization, but here it is a single value for the whole
     * form.
     */
    @SerializedName("dateOfVacc")
    @Expose
    private String dateOfVaccination;
    @SerializedName("form_type")
    @Expose
    private String formType;
    @SerializedName("fatherFirstName")
    @Expose
    private String fatherFirstName;
    /**
     * Address parts use address_ prefixed keys; address_UC sits apart further down.
     */
    @SerializedName("address_hno")
    @Expose
    private String addressHno;
    @SerializedName("address_landmark")
    @Expose
    private String addressLandmark;
    @SerializedName("address_town")
    @Expose
    private String addressTown;
    @SerializedName("address_city")
    @Expose
    private String addressCity;
    /**
     * Birth date is split into day, year, month and week strings, apart from the whole dob and
     * estimatedDOB fields; nothing here keeps them consistent with each other.
     */
    @SerializedName("dob_day")
    @Expose
    private String dobDay;
    @SerializedName("dob_year")
    @Expose
    private String dobYear;
    @SerializedName("dob_month")
    @Expose
    private String dobMonth;
    @SerializedName("dob_week")
    @Expose
    private String dobWeek;
    /**
     * Despite the is prefix, this holds a String, not a boolean.
     */
    @SerializedName("isZm")
    @Expose
    private String isZm;
    @SerializedName("reminderSecondaryNo")
    @Expose
    private String reminderSecondaryNo;
    @SerializedName("epiNo")
    @Expose
    private String epiNo;
    /**
     * Key and field are both spelled chlid.
     */
    @SerializedName("chlid")
    @Expose
    private String chlid;
    /**
     * Latitude and longitude are strings, so no numeric range is checked.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("vaccinationCenterVisitDate")
    @Expose
    private String vaccinationCenterVisitDate;
    @SerializedName("childGender")
    @Expose
    private String childGender;
    @SerializedName("motherEducation")
    @Expose
    private String motherEducation;
    /**
     * Sent as a plain string under reqdateformat; nothing in this class interprets it.
     */
    @SerializedName("reqdateformat")
    @Expose
    private String reqdateformat;
    @SerializedName("estimatedDOB")
    @Expose
    private String estimatedDOB;
    @SerializedName("motherTongue")
    @Expose
    private String motherTongue;
    @SerializedName("childProgID")
    @Expose
    private String childProgID;
    @SerializedName("address_UC")
    @Expose
    private String addressUC;
    /**
     * A String rather than a boolean; its accepted values are not checked here.
     */
    @SerializedName("sameCentre")
    @Expose
    private String sameCentre;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("placeOfBirth")
    @Expose
    private String placeOfBirth;
    @SerializedName("motherVaccineCourse")
    @Expose
    private String motherVaccineCourse;
    @SerializedName("lotteryApproval")
    @Expose
    private String lotteryApproval;
    /**
     * Sent under the short key vacTyp.
     */
    @SerializedName("vacTyp")
    @Expose
    private String vaccinatorType;
    /**
     * One of only three Integer fields, with userID and campaignId; a JSON null or an absent key
     * leaves it null.
     */
    @SerializedName("enrollmentCentre")
    @Expose
    private Integer enrollmentCentre;
    @SerializedName("userID")
    @Expose
    private Integer userID;
    /**
     * campaignFormId is a String while campaignId below is an Integer.
     */
    @SerializedName("campaignFormId")
    @Expose
    private String campaignFormId;
    @SerializedName("campaignId")
    @Expose
    private Integer campaignId;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * Start and end times are plain strings written through setters; no order between them is
     * enforced.
     */
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    /**
     * Getters and setters from here on add no validation or conversion; the only exception is the
     * Long overload of setCampaignId.
     */
    public String getEnrollmentDate() {
            return enrollmentDate;
        }

    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public String getZeroFormId() {
        return zeroFormId;
    }

    public void setZeroFormId(String zeroFormId) {
        this.zeroFormId = zeroFormId;
    }

    public String getZeroImmunizationId() {
        return zeroImmunizationId;
    }

    public void setZeroImmunizationId(String zeroImmunizationId) {
        this.zeroImmunizationId = zeroImmunizationId;
    }

    public String getCampaignFormId() {
        return campaignFormId;
    }

    public void setCampaignFormId(String campaignFormId) {
        this.campaignFormId = campaignFormId;
    }


    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<Immunization> getVacSupp() {
        return vacSupp;
    }

    public void setVacSupp(List<Immunization> vacSupp) {
        this.vacSupp = vacSupp;
    }

    public String getVaccinatorType() {
        return vaccinatorType;
    }

    public void setVaccinatorType(String vaccinatorType) {
        this.vaccinatorType = vaccinatorType;
    }

    public String getTrackDate() {
        return trackDate;
    }

    public void setTrackDate(String trackDate) {
        this.trackDate = trackDate;
    }

    public String getChildFirstName() {
        return childFirstName;
    }

    public void setChildFirstName(String childFirstName) {
        this.childFirstName = childFirstName;
    }

    public String getFatherNIC() {
        return fatherNIC;
    }

    public void setFatherNIC(String fatherNIC) {
        this.fatherNIC = fatherNIC;
    }


public String getReminderPrimaryNo() {
        return reminderPrimaryNo;
    }

    public void setReminderPrimaryNo(String reminderPrimaryNo) {
        this.reminderPrimaryNo = reminderPrimaryNo;
    }

    public String getSmsReminderApp() {
        return smsReminderApp;
    }

    public void setSmsReminderApp(String smsReminderApp) {
        this.smsReminderApp = smsReminderApp;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this payload.
     */
    public List<Immunization> getImmunization() {
        return immunization;
    }

    /**
     * Keeps the caller's list reference, so later edits by the caller show up here.
     */
    public void setImmunization(List<Immunization> vacSched) {
        this.immunization = vacSched;
    }

    public String getReminderSecondaryNo() {
        return reminderSecondaryNo;
    }

    public void setReminderSecondaryNo(String reminderSecondaryNo) {
        this.reminderSecondaryNo = reminderSecondaryNo;
    }

    public String getEpiNo() {
        return epiNo;
    }

    public void setEpiNo(String epiNo) {
        this.epiNo = epiNo;
    }


    public Integer getEnrollmentCentre() {
        return enrollmentCentre;
    }

    public void setEnrollmentCentre(Integer enrollmentCentre) {
        this.enrollmentCentre = enrollmentCentre;
    }

    public String getChlid() {
        return chlid;
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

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

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
    }

    public String getMotherEducation() {
        return motherEducation;
    }

    public void setMotherEducation(String motherEducation) {
        this.motherEducation = motherEducation;
    }

    public String getReqdateformat() {
        return reqdateformat;
    }

    public void setReqdateformat(String reqdateformat) {
        this.reqdateformat = reqdateformat;
    }

    public String getEstimatedDOB() {
        return estimatedDOB;
    }

    public void setEstimatedDOB(String estimatedDOB) {
        this.estimatedDOB = estimatedDOB;
    }

    public String getMotherTongue() {
        return motherTongue;
    }

    public void setMotherTongue(String motherTongue) {
        this.motherTongue = motherTongue;
    }

    public String getChildProgID() {
        return childProgID;
    }

    public void setChildProgID(String childProgID) {
        this.childProgID = childProgID;
    }


    public String getAddressUC() {
        return addressUC;
    }

    public void setAddressUC(String addressUC) {
        this.addressUC = addressUC;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressLandmark() {
        return addressLandmark;
    }

    public void setAddressLandmark(String addressLandmark) {
        this.addressLandmark = addressLandmark;
    }

    public String getAddressTown() {
        return addressTown;
    }

    public void setAddressTown(String addressTown) {
        this.addressTown = addressTown;
    }

    public String getSameCentre() {
        return sameCentre;
    }

    public void setSameCentre(String sameCentre) {
        this.sameCentre = sameCentre;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getMotherVaccineCourse() {
        return motherVaccineCourse;
    }

    public void setMotherVaccineCourse(String motherVaccineCourse) {
        this.motherVaccineCourse = motherVaccineCourse;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getAddressHno() {
        return addressHno;
    }

    public void setAddressHno(String addressHno) {
        this.addressHno = addressHno;
    }

    public String getDobDay() {
        return dobDay;
    }

    public void setDobDay(String dobDay) {
        this.dobDay = dobDay;
    }

    public String getDobYear() {
        return dobYear;
    }

    public void setDobYear(String dobYear) {
        this.dobYear = dobYear;
    }

    public String getDobMonth() {
        return dobMonth;
    }

    public void setDobMonth(String dobMonth) {
        this.dobMonth = dobMonth;
    }

    public String getDobWeek() {
        return dobWeek;
    }

    public void setDobWeek(String dobWeek) {
        this.dobWeek = dobWeek;
    }

    public String getZeroDose() {
        return zeroDose;
    }

    public void setZeroDose(String zeroDose) {
        this.zeroDose = zeroDose;
    }

    public String getLotteryApproval() {
        return lotteryApproval;
    }

    public void setLotteryApproval(String lotteryApproval) {
        this.lotteryApproval = lotteryApproval;
    }

    /**
     * Reads the same field as getIsChildNamed, so both getters always return identical values.
     */
    public String getChildNamed() {
        return isChildNamed;
    }

    /**
     * Writes the same field as setIsChildNamed, so the last call of either one wins.
     */
    public void setChildNamed(String childNamed) {
        isChildNamed = childNamed;
    }


    public String getIsChildNamed() {
        return isChildNamed;
    }

    public void setIsChildNamed(String isChildNamed) {
        this.isChildNamed = isChildNamed;
    }

    public String getDateOfVaccination() {
        return dateOfVaccination;
    }

    public void setDateOfVaccination(String dateOfVaccination) {
        this.dateOfVaccination = dateOfVaccination;
    }

    public Integer getCampaignId() {
        return campaignId;
    }

    /**
     * Integer overload; a bare null argument fits both overloads and does not compile, so a cast
     * is needed to pick one.
     */
    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Narrows a Long with intValue, which keeps only the low 32 bits: 2147483648L becomes
     * -2147483648, while null stays null instead of being unboxed.
     */
    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId != null ? campaignId.intValue() : null;
    }

    public String getIsZm() {
        return isZm;
    }

    public void setIsZm(String isZm) {
        this.isZm = isZm;
    }

    /**
     * Returns the stored name list without copying; null if it was never set.
     */
    public List<String> getGivenVaccines() {
        return givenVaccines;
    }

    public void setGivenVaccines(List<String> givenVaccines) {
        this.givenVaccines = givenVaccines;
    }

    public List<String> getRefusedVaccine() {
        return refusedVaccine;
    }

    public void setRefusedVaccine(List<String> refusedVaccine) {
        this.refusedVaccine = refusedVaccine;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
