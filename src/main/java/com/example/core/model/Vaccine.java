/*
 * Data holder for one vaccine, stored by VaccineDao and filled by Gson, where the key field id
 * uses the JSON name vaccineId. isSupplementary is a primitive boolean, so it defaults to false
 * and is never null.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "vaccine" (Metadata "vac"). vaccineEntity is "CHILD_COMPULSORY" or
 * "WOMEN_COMPULSORY".
 */
public class Vaccine {

    @Expose
    @SerializedName("vaccineId")
    private Long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("vaccineEntity")
    private String vaccineEntity;

    @Expose
    @SerializedName("isSupplementary")
    private boolean isSupplementary;

    /**
     * Parameter order matches VaccineDao's columns, which readEntity relies on.
     */
    public Vaccine(Long id, String name, String vaccineEntity, boolean isSupplementary) {
        this.id = id;
        this.name = name;
        this.vaccineEntity = vaccineEntity;
        this.isSupplementary = isSupplementary;
    }

    public Vaccine() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVaccineEntity() {
        return vaccineEntity;
    }

    public void setVaccineEntity(String vaccineEntity) {
        this.vaccineEntity = vaccineEntity;
    }

    public boolean isSupplementary() {
        return isSupplementary;
    }

    public void setIsSupplementary(boolean isSupplementary) {
        this.isSupplementary = isSupplementary;
    }

    @Override
    public String toString() {
        // Returns the name alone, so a printed vaccine or a list of vaccines shows only names; the
        // result is null when no name is set.
        return name;
    }
}
