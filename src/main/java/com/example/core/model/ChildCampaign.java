/*
 * A read-only Gson model of one campaign vaccination; Gson sets the fields by reflection and there
 * are no setters, so the values only come from JSON.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One campaign vaccination of a child (Params and CampaignList "childcampaign").
 */
public class ChildCampaign {

    @Expose
    @SerializedName("vaccinename")
    private String vaccinename;

    @Expose
    @SerializedName("vaccinecampaignname")
    private String vaccinecampaignname;

    /**
     * Kept as the received text; nothing here parses the date.
     */
    @Expose
    @SerializedName("vaccinedate")
    private String vaccinedate;

    @Expose
    @SerializedName("vaccinestatus")
    private String vaccinestatus;

    public String getVaccinename() {
        return vaccinename;
    }

    public String getVaccinecampaignname() {
        return vaccinecampaignname;
    }

    public String getVaccinedate() {
        return vaccinedate;
    }

    public String getVaccinestatus() {
        return vaccinestatus;
    }
}
