package com.example.core.model;

/**
 * Entity mapped to table "DailyFormCheckList": the daily summary form a user sent on a date.
 */
public class DailyFormCheck {

    private int userID;
    private String formDate;

    public DailyFormCheck(int userID, String formDate) {
        this.userID = userID;
        this.formDate = formDate;
    }

    public DailyFormCheck() {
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
}
