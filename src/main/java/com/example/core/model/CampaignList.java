/*
 * Wraps the list read from the JSON key childcampaign; the list stays null when that key is absent
 * from the input.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignList {

    @Expose
    @SerializedName("childcampaign")
    private List<ChildCampaign> childcampaign = null;

    public List<ChildCampaign> getChildcampaign() {
        return childcampaign;
    }

    public void setChildcampaign(List<ChildCampaign> childcampaign) {
        this.childcampaign = childcampaign;
    }
}
