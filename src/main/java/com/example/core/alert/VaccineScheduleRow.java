package com.example.core.alert;

import java.util.Date;

/**
 * One vaccine line of a child's schedule. status holds a VaccinationStatus name (VACCINATED,
 * SCHEDULED, RETRO, RETRO_DATE_MISSING), or null while none is chosen. eligible marks a vaccine
 * the child may get now; editable one whose status may still be changed.
 */
public class VaccineScheduleRow {

    private String vaccineName;
    private String status;
    private Date vaccinationDate;
    private String center;
    private boolean editable;
    private boolean eligible;

    public VaccineScheduleRow() {
    }

    public VaccineScheduleRow(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The date given, or scheduled for, depending on the status.
     */
    public Date getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(Date vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }
}
