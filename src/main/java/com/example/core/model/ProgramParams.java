/*
 * Holds one program's settings, filled either by Gson from JSON or through the five-argument
 * constructor. Flags such as nicRequired and incentiveAllowed are kept as Strings, so callers
 * compare the text itself rather than a boolean.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "programparameter": the settings of one program (Metadata
 * "programparams").
 */
public class ProgramParams {

    /**
     * Every field carries Expose, so a Gson instance that keeps only exposed fields still reads
     * and writes all five. Removing Expose from one field drops it for that kind of Gson.
     */
    @Expose
    @SerializedName("programId")
    private Long programId;

    @Expose
    @SerializedName("programName")
    private String programName;

    @Expose
    @SerializedName("nicRequired")
    private String nicRequired;

    @Expose
    @SerializedName("incentiveAllowed")
    private String incentiveAllowed;

    @Expose
    @SerializedName("helpline")
    private String helpline;

    public ProgramParams(Long programId, String programName, String nicRequired, String incentiveAllowed, String helpline) {
        this.programId = programId;
        this.programName = programName;
        this.nicRequired = nicRequired;
        this.incentiveAllowed = incentiveAllowed;
        this.helpline = helpline;
    }

    /**
     * Leaves all five fields null, to be filled through the setters or by Gson.
     */
    public ProgramParams() {
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getNicRequired() {
        return nicRequired;
    }

    public void setNicRequired(String nicRequired) {
        this.nicRequired = nicRequired;
    }

    public String getIncentiveAllowed() {
        return incentiveAllowed;
    }

    public void setIncentiveAllowed(String incentiveAllowed) {
        this.incentiveAllowed = incentiveAllowed;
    }

    public String getHelpline() {
        return helpline;
    }

    public void setHelpline(String helpline) {
        this.helpline = helpline;
    }
}
