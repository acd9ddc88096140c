/*
 * Holds one campaign as an id and a name, filled from the JSON keys campaignId and name through
 * Gson annotations and stored through CampaignDao. toString yields just the name.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Campaign {

    @Expose
    @SerializedName("campaignId")
    private Long campaignId;

    @Expose
    @SerializedName("name")
    private String campaignName;

    public Campaign(Long campaignId, String campaignName) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }

    public Campaign() {
    }

    /**
     * @return The campaignId
     */
    public Long getCampaignId() {
        return campaignId;
    }

    /**
     * @param campaignId The campaignId
     */
    public void setCampaignId(Integer campaignId) {
        // Widens the Integer to Long; the argument must be non-null because Long.valueOf(int)
        // unboxes it.
        this.campaignId = Long.valueOf(campaignId);
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    @Override
    public String toString() {
        // Returns only the name, so an unnamed campaign prints as null.
        return campaignName;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }
}
