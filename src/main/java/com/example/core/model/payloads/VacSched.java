/*
 * Describes one scheduled vaccination as Gson-mapped fields: the vaccine, its status, the date
 * given, the next allotted date and a numeric centre. The class is package-private, so only
 * classes in this package can use it.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class VacSched {

    /**
     * Both dates are strings and are stored as received, without parsing.
     */
    @Expose
    @SerializedName("dateOfVacc")
    private String dateOfVacc;
    @Expose
    @SerializedName("nextAllottedDate")
    private String nextAllottedDate;
    /**
     * Boxed Integer, so a JSON document without "vaccinationCenter" leaves it null rather than 0,
     * and unboxing the getter's result then throws NullPointerException.
     */
    @Expose
    @SerializedName("vaccinationCenter")
    private Integer vaccinationCenter;
    @Expose
    @SerializedName("vaccineName")
    private String vaccineName;
    @Expose
    @SerializedName("vaccStatus")
    private String vaccStatus;

    public String getVaccStatus() {
        return vaccStatus;
    }

    public void setVaccStatus(String vaccStatus) {
        this.vaccStatus = vaccStatus;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getDateOfVacc() {
        return dateOfVacc;
    }

    public void setDateOfVacc(String dateOfVacc) {
        this.dateOfVacc = dateOfVacc;
    }

    public String getNextAllottedDate() {
        return nextAllottedDate;
    }

    public void setNextAllottedDate(String nextAllottedDate) {
        this.nextAllottedDate = nextAllottedDate;
    }

    public Integer getVaccinationCenter() {
        return vaccinationCenter;
    }

    public void setVaccinationCenter(Integer vaccinationCenter) {
        this.vaccinationCenter = vaccinationCenter;
    }

}
