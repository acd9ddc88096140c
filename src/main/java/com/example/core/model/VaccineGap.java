/*
 * Data holder for one gap value of a vaccine, stored by VaccineGapDao and filled by Gson.
 * vaccineId links to a Vaccine row, and getVacine loads that Vaccine lazily through the DaoSession
 * the DAO attaches, caching it until vaccineId changes. The session and cache fields are
 * transient, so Gson skips them.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "vaccineGap" (Metadata "vacgap"): the gap of one type before a vaccine is
 * due, value timeUnits ("WEEK", "MONTH" or "YEAR"). vaccineGapId holds the VaccineGapType id.
 */
public class VaccineGap {

    @Expose
    @SerializedName("vaccineId")
    private int vaccineId;

    @Expose
    @SerializedName("vaccineGapTypeId")
    private Integer vaccineGapId;

    @Expose
    @SerializedName("value")
    private int value;

    @Expose
    @SerializedName("timeUnit")
    private String timeUnit;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private transient Vaccine vacine;

    /**
     * The vaccineId the cached Vaccine was loaded for; null means nothing has been loaded yet.
     */
    private transient Integer vacine__resolvedKey;

    public VaccineGap(int vaccineId, Integer vaccineGapId, int value, String timeUnit) {
        this.vaccineId = vaccineId;
        this.vaccineGapId = vaccineGapId;
        this.value = value;
        this.timeUnit = timeUnit;
    }

    public VaccineGap() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public int getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(int vaccineId) {
        this.vaccineId = vaccineId;
    }

    public Integer getVaccineGapId() {
        return vaccineGapId;
    }

    public void setVaccineGapId(Integer vaccineGapId) {
        this.vaccineGapId = vaccineGapId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    /** To-one relationship, resolved on first access. */
    public Vaccine getVacine() {
        int __key = this.vaccineId;
        // Reloads when nothing is cached or vaccineId has changed since the last load, e.g. after
        // setVaccineId(5) when the cache was for 3; the int key is boxed for equals.
        if (vacine__resolvedKey == null || !vacine__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The int id is widened to long for VaccineDao's key; if no row has that id the result
            // is null, and that null is cached too until the key changes.
            Vaccine vacineNew = daoSession.getVaccineDao().load((long) __key);
            // The object and its key are assigned together under one lock on this entity, while
            // the query itself runs outside the lock.
            synchronized (this) {
                vacine = vacineNew;
                vacine__resolvedKey = __key;
            }
        }
        return vacine;
    }
}
