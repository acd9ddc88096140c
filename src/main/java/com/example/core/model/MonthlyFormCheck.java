package com.example.core.model;

/**
 * Entity mapped to table "MonthlyFormCheckList": a monthly form of one type a user sent for a date.
 */
public class MonthlyFormCheck {

    private int userID;
    private String formDate;
    private String formType;

    public MonthlyFormCheck(int userID, String formDate, String formType) {
        this.userID = userID;
        this.formDate = formDate;
        this.formType = formType;
    }

    public MonthlyFormCheck() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getFormDate() {
        return formDate;
    }

    public void setFormDate(String formDate) {
        this.formDate = formDate;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }
}
