/*
 * Holds one location type, a numeric key and a display name, mapped from the JSON keys
 * locationTypeId and typeName. LocationTypeDao stores it and reads and writes it through these
 * getters and setters.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationType {

    @Expose
    @SerializedName("locationTypeId")
    private Long locationTypeId;

    @Expose
    @SerializedName("typeName")
    private String typeName;

    public LocationType(Long locationTypeId, String typeName) {
        this.locationTypeId = locationTypeId;
        this.typeName = typeName;
    }

    public LocationType() {
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Long getLocationTypeId() {
        return locationTypeId;
    }

    /**
     * Unboxes the argument, so null throws; LocationTypeDao calls the Long overload, which accepts
     * null.
     */
    public void setLocationTypeId(Integer locationTypeId) {
        this.locationTypeId = Long.valueOf(locationTypeId);
    }

    @Override
    public String toString() {
        return typeName;
    }

    public void setLocationTypeId(Long locationTypeId) {
        this.locationTypeId = locationTypeId;
    }

}
