/*
 * Holds the display values for one schedule row: name, status and date as public fields, and
 * editable, centre and womenStatus behind accessors. The values are filled either all at once by
 * the six-argument constructor or field by field.
 */
package com.example.core.model;

/**
 * One TT dose row of the women schedule list. name, status and date are also set directly.
 */
public class WomenVaccination {

    /**
     * name has a getter but no setter, so after construction only direct assignment changes it.
     */
    public String name;
    public String status;
    public String date;
    private boolean editable;
    private String centre;
    private String womenStatus;

    /**
     * Leaves every string null and editable false until they are set.
     */
    public WomenVaccination() {
    }

    public WomenVaccination(String name, String status, String date, boolean editable, String centre, String womenStatus) {
        this.name = name;
        this.status = status;
        this.date = date;
        this.editable = editable;
        this.centre = centre;
        this.womenStatus = womenStatus;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getCentre() {
        return centre;
    }

    public void setCentre(String centre) {
        this.centre = centre;
    }

    public String getWomenStatus() {
        return womenStatus;
    }

    public void setWomenStatus(String womenStatus) {
        this.womenStatus = womenStatus;
    }
}
