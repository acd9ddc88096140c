/*
 * Holds one centre as an id, a name and a parent location id, filled from the JSON keys mappedId,
 * name and parentLocation and stored through CentreDao.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Centre {

    @Expose
    @SerializedName("mappedId")
    private Long centreId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Primitive int, so a missing parentLocation leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("parentLocation")
    private int locationId;

    public Centre(Long centreId, String name, int locationId) {
        this.centreId = centreId;
        this.name = name;
        this.locationId = locationId;
    }

    public Centre() {
    }

    public Long getCentreId() {
        return centreId;
    }

    public void setCentreId(Integer centreId) {
        // The Integer must be non-null, since Long.valueOf(int) unboxes it.
        this.centreId = Long.valueOf(centreId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    @Override
    public String toString() {
        // Returns only the name, so an unnamed centre prints as null.
        return name;
    }

    public void setCentreId(Long centreId) {
        this.centreId = centreId;
    }
}
