/*
 * Carries one JSON message that Gson reads or writes. It gathers user, centre and program ids, app
 * version, an error text, a request type, child, women, zero immunization and campaign data, and a
 * nested Metadata of lists. Each field has one getter and setter that pass the value or list
 * reference through unchanged. Fields whose keys are absent stay null, including the boxed Integer
 * ids, so callers must check before unboxing.
 */
package com.example.core.model;

import com.example.core.model.payloads.ChildDemographics;
import com.example.core.model.payloads.Immunization;
import com.example.core.model.payloads.ProgramDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Params {

    @SerializedName("allowprerel")
    @Expose
    private String allowprerel;
    @SerializedName("appver")
    @Expose
    private String appver;
    /**
     * The JSON key is results, not children; the women list below likewise comes from
     * womenResults.
     */
    @SerializedName("results")
    @Expose
    private List<Child> children = null;

    /**
     * Declared as ArrayList rather than List, so the setter only accepts an ArrayList and Gson
     * builds one when decoding.
     */
    @SerializedName("womenResults")
    @Expose
    private ArrayList<Women> women = null;

    /**
     * The Vaccination and Demographics keys start with a capital letter, unlike most keys here,
     * and Gson matches them exactly.
     */
    @SerializedName("Vaccination")
    @Expose
    private List<WomenVaccine> vaccination;

    @SerializedName("Demographics")
    @Expose
    private WomenDemographics demographics;
    @SerializedName("userID")
    @Expose
    private Integer userID;
    @SerializedName("programId")
    @Expose
    private Integer programId;
    /**
     * Typed as Object, so Gson decodes whatever JSON appears here: a string, a number as Double, a
     * nested map or null. Callers must check the runtime type before use.
     */
    @SerializedName("email")
    @Expose
    private Object email;
    @SerializedName("centreid")
    @Expose
    private Integer centreid;
    /**
     * When decoding, Gson accepts either error or Error as the key; when encoding it always writes
     * error.
     */
    @SerializedName(value = "error", alternate = { "Error" })
    @Expose
    private String error;
    /**
     * Holds the nested METADATA object, whose lists are themselves null when absent.
     */
    @SerializedName("METADATA")
    @Expose
    private Metadata metadata;
    @SerializedName("zeroImmResults")
    @Expose
    private List<ZeroImm> zeroImm = null;
    /**
     * Kept as raw text; this class neither checks nor interprets its value.
     */
    @SerializedName("rqtyp")
    @Expose
    private String rqtyp;
    @SerializedName("childcampaign")
    @Expose
    private List<ChildCampaign> childcampaign = null;

    @SerializedName("demog")
    @Expose
    private ChildDemographics childDemographics;
    @SerializedName("immuniz")
    @Expose
    private List<Immunization> immunization = null;
    @SerializedName("progDet")
    @Expose
    private ProgramDetail programDetail;
    public String getRqtyp() {
        return rqtyp;
    }

    public void setRqtyp(String rqtyp) {
        this.rqtyp = rqtyp;
    }

    public List<ChildCampaign> getChildcampaign() {
        return childcampaign;
    }

    public void setChildcampaign(List<ChildCampaign> childcampaign) {
        this.childcampaign = childcampaign;
    }

    public ChildDemographics getChildDemographics() {
        return childDemographics;
    }

    public void setChildDemographics(ChildDemographics childDemographics) {
        this.childDemographics = childDemographics;
    }

    public List<Immunization> getImmunization() {
        return immunization;
    }

    public void setImmunization(List<Immunization> immunization) {
        this.immunization = immunization;
    }

    public ProgramDetail getProgramDetail() {
        return programDetail;
    }

    public void setProgramDetail(ProgramDetail programDetail) {
        this.programDetail = programDetail;
    }

    public List<ZeroImm> getZeroImm() {
        return zeroImm;
    }

    public void setZeroImm(List<ZeroImm> zeroImm) {
        this.zeroImm = zeroImm;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public String getAllowprerel() {
        return allowprerel;
    }

    public void setAllowprerel(String allowprerel) {
        this.allowprerel = allowprerel;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public List<Child> getChildren() {
        return children;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }

    public ArrayList<Women> getWomen() {
        return women;
    }

    public void setWomen(ArrayList<Women> women) {
        this.women = women;
    }

    public List<WomenVaccine> getVaccination() {
        return vaccination;
    }

    public void setVaccination(List<WomenVaccine> vaccination) {
        this.vaccination = vaccination;
    }

    public WomenDemographics getDemographics() {
        return demographics;
    }

    public void setDemographics(WomenDemographics demographics) {
        this.demographics = demographics;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getProgramId() {
        return programId;
    }

    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Integer getCentreid() {
        return centreid;
    }

    public void setCentreid(Integer centreid) {
        this.centreid = centreid;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
