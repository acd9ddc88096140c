/*
 * Plain in-memory record of one vaccine dose for display: which vaccine, when it is due and when
 * it was given, the centre, a status string and an editable flag. It has no Gson or greenDAO
 * annotations, so nothing shown maps it to JSON or a table.
 */
package com.example.core.model;

import java.util.Date;

/**
 * One dose of a child's schedule as a screen shows it: the vaccine, its dates, centre and status,
 * and whether it may still be changed.
 */
public class Vaccination {

    private Vaccine givenVaccine;
    /**
     * Either date may be null; the getters return the stored Date object itself, so changing a
     * returned Date changes this record.
     */
    private Date dueDate;
    private Date vaccinationDate;
    private String centre;
    private String vaccStatus;
    private boolean isEditable;

    public Vaccine getGivenVaccine() {
        return givenVaccine;
    }

    public void setGivenVaccine(Vaccine givenVaccine) {
        this.givenVaccine = givenVaccine;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(Date vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public String getCentre() {
        return centre;
    }

    public void setCentre(String centre) {
        this.centre = centre;
    }

    public String getVaccStatus() {
        return vaccStatus;
    }

    public void setVaccStatus(String vaccStatus) {
        this.vaccStatus = vaccStatus;
    }

    public boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }
}
