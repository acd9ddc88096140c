/*
 * Groups the lists that arrive together under one JSON object, each field taken from its own key
 * such as loc, loctype or vacgap, with one getter and setter pair per list. Every list is null
 * until Gson or a setter fills it, and a key absent from the JSON leaves its list null rather than
 * empty, so callers must check for null before iterating. The getters return the held list itself
 * and the setters store the given reference, so changes made through either side are shared.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Metadata {

    /**
     * Holds Location records, each decoded through the JSON keys that Location declares.
     */
    @Expose
    @SerializedName("loc")
    private List<Location> loc = null;
    @Expose
    @SerializedName("centr")
    private List<Centre> centr = null;
    @Expose
    @SerializedName("programparams")
    private List<ProgramParams> programparams = null;
    @Expose
    @SerializedName("vac")
    private List<Vaccine> vac = null;
    @Expose
    @SerializedName("campaign")
    private List<Campaign> campaign = null;

    @Expose
    @SerializedName("campaignVaccine")
    private List<CampaignVaccine> campaignVaccine = null;

    @Expose
    @SerializedName("vacpreq")
    private List<VaccinePrerequisite> vacpreq = null;
    @Expose
    @SerializedName("vacgaptype")
    private List<VaccineGapType> vacgaptype = null;
    @Expose
    @SerializedName("user")
    private List<User> user = null;
    /**
     * Holds LocationType records, the same type that LocationTypeDao writes to the locationType
     * table.
     */
    @Expose
    @SerializedName("loctype")
    private List<LocationType> loctype = null;
    @Expose
    @SerializedName("vacgap")
    private List<VaccineGap> vacgap = null;

    /**
     * Returns the stored list, or null when the campaignVaccine key was missing or explicitly null
     * in the JSON.
     */
    public List<CampaignVaccine> getCampaignVaccine() {
        return campaignVaccine;
    }

    public void setCampaignVaccine(List<CampaignVaccine> campaignVaccine) {
        this.campaignVaccine = campaignVaccine;
    }

    public List<Location> getLoc() {
        return loc;
    }

    public void setLoc(List<Location> loc) {
        this.loc = loc;
    }

    public List<Centre> getCentr() {
        return centr;
    }

    public void setCentr(List<Centre> centr) {
        this.centr = centr;
    }

    public List<ProgramParams> getProgramparams() {
        return programparams;
    }

    public void setProgramparams(List<ProgramParams> programparams) {
        this.programparams = programparams;
    }

    public List<Vaccine> getVac() {
        return vac;
    }

    public void setVac(List<Vaccine> vac) {
        this.vac = vac;
    }

    public List<Campaign> getCampaign() {
        return campaign;
    }

    public void setCampaign(List<Campaign> campaign) {
        this.campaign = campaign;
    }

    public List<VaccinePrerequisite> getVacpreq() {
        return vacpreq;
    }

    public void setVacpreq(List<VaccinePrerequisite> vacpreq) {
        this.vacpreq = vacpreq;
    }

    public List<VaccineGapType> getVacgaptype() {
        return vacgaptype;
    }

    public void setVacgaptype(List<VaccineGapType> vacgaptype) {
        this.vacgaptype = vacgaptype;
    }

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    public List<LocationType> getLoctype() {
        return loctype;
    }

    public void setLoctype(List<LocationType> loctype) {
        this.loctype = loctype;
    }

    public List<VaccineGap> getVacgap() {
        return vacgap;
    }

    public void setVacgap(List<VaccineGap> vacgap) {
        this.vacgap = vacgap;
    }

}
