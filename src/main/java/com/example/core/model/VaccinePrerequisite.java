/*
 * Holds one prerequisite pair of vaccine ids with a mandatory flag. Gson maps the three @Expose
 * fields by their JSON keys. The transient session and the two Vaccine references stay out of JSON
 * and are set only through their own setters.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "vaccineprerequisite" (Metadata "vacpreq"): vaccine vaccineId needs
 * vaccine vaccinePrerequisiteId first.
 */
public class VaccinePrerequisite {

    @Expose
    @SerializedName("vaccinePrerequisiteId")
    private Long vaccinePrerequisiteId;

    @Expose
    @SerializedName("vaccineId")
    private Long vaccineId;

    /**
     * JSON key mandatory maps to the field isMandatory, which is read and written through
     * getIsMandatory and setIsMandatory; a missing key leaves it false.
     */
    @Expose
    @SerializedName("mandatory")
    private boolean isMandatory;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Transient, so it is never read from or written to JSON.
     */
    private transient Vaccine prereq;

    private transient Vaccine vaccine;

    public VaccinePrerequisite(Long vaccinePrerequisiteId, Long vaccineId, boolean isMandatory) {
        this.vaccinePrerequisiteId = vaccinePrerequisiteId;
        this.vaccineId = vaccineId;
        this.isMandatory = isMandatory;
    }

    /**
     * Leaves both ids null and isMandatory false until they are set.
     */
    public VaccinePrerequisite() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getVaccinePrerequisiteId() {
        return vaccinePrerequisiteId;
    }

    public void setVaccinePrerequisiteId(Long vaccinePrerequisiteId) {
        this.vaccinePrerequisiteId = vaccinePrerequisiteId;
    }

    public Long getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(Long vaccineId) {
        this.vaccineId = vaccineId;
    }

    public boolean getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public void setPrereq(Vaccine prereq) {
        this.prereq = prereq;
    }

    public void setVaccine(Vaccine vaccine) {
        this.vaccine = vaccine;
    }
}
