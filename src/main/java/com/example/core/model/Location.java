/*
 * Holds one location record that Gson maps from the JSON keys locationId, fullName, name,
 * parentLocation and locationType, and that code can also build directly through its constructors.
 * The key is kept as a Long. The parent and type references are plain ints, so they read as 0 when
 * unset.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @Expose
    @SerializedName("locationId")
    private Long id;
    @SerializedName("fullName")
    @Expose
    private String fullName;


    @SerializedName("name")
    @Expose
    private String shortName;
    @SerializedName("parentLocation")
    @Expose
    private int parentId;

    @SerializedName("locationType")
    @Expose
    private int locationType;

    public Long getId() {
        return id;
    }

    /**
     * Accepts an Integer key and widens it to Long. A null Integer throws NullPointerException
     * when unboxed, whereas the Long constructor below stores null as given.
     */
    public Location(Integer id, String fullName, String shortName, int parentId,
                    int locationType) {
        this.id = Long.valueOf(id);
        this.fullName = fullName;
        this.shortName = shortName;
        this.parentId = parentId;
        this.locationType = locationType;
    }

    public Location(Long id, String fullName, String shortName, int parentId,
            int locationType) {
        this.id = id;
        this.fullName = fullName;
        this.shortName = shortName;
        this.parentId = parentId;
        this.locationType = locationType;
    }

    public Location() {
    }

    /**
     * Unboxes like the Integer constructor, so null fails here; use the Long overload to clear the
     * key.
     */
    public void setId(Integer id) {
        this.id = Long.valueOf(id);
    }
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }


    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }


    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        // Returns fullName unchanged, which is null until it is set.
        return fullName;
    }

    public void setId(Long id) { this.id = id; }
}
