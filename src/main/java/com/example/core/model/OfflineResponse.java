/*
 * Holds a reply decoded by Gson: a status code plus three lists taken from the JSON keys Children,
 * Women and Zero_Immunization. The status and each list stay null when their key is absent, and
 * the getters and setters pass the list references through unchanged.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("Children")
    @Expose
    private List<ChildVM> Children = null;
    @SerializedName("Women")
    @Expose
    private List<WomenVM> Women = null;
    /**
     * The field name ZeroImm differs from its JSON key Zero_Immunization; renaming the field does
     * not change the key.
     */
    @SerializedName("Zero_Immunization")
    @Expose
    private List<ZeroImmVM> ZeroImm = null;

    public List<ZeroImmVM> getZeroImm() {
        return ZeroImm;
    }

    public void setZeroImm(List<ZeroImmVM> zeroImm) {
        ZeroImm = zeroImm;
    }

    public List<ChildVM> getChildren() {
        return Children;
    }

    public void setChildren(List<ChildVM> children) {
        Children = children;
    }

    public List<WomenVM> getWomen() {
        return Women;
    }

    public void setWomen(List<WomenVM> women) {
        Women = women;
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
