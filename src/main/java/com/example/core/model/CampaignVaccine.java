/*
 * A plain holder linking one campaign id to one vaccine id; Gson reads it from JSON and
 * CampaignVaccineDao stores and reloads it through the constructor and setters.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "campaignVaccine": one vaccine given in one campaign.
 */
public class CampaignVaccine {

    private Long id;

    @Expose
    @SerializedName("campaignId")
    private Long campaignId;

    @Expose
    @SerializedName("vaccineId")
    private Long vaccineId;

    public CampaignVaccine(Long id, Long campaignId, Long vaccineId) {
        this.id = id;
        this.campaignId = campaignId;
        this.vaccineId = vaccineId;
    }

    public CampaignVaccine() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public Long getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(Long vaccineId) {
        this.vaccineId = vaccineId;
    }
}
