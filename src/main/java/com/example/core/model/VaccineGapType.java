package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "vaccineGapType" (Metadata "vacgaptype"). VaccineGap.vaccineGapId refers
 * to its id.
 */
public class VaccineGapType {

    @Expose
    @SerializedName("vaccineGapTypeId")
    private Long id;

    public VaccineGapType(Long id) {
        this.id = id;
    }

    public VaccineGapType() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
