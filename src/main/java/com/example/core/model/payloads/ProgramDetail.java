/*
 * Holds SMS reminder settings: a primary and a secondary reminder number, a reminder-app value and
 * a flag for whether SMS reminders are on, with the three strings mapped to fixed JSON keys
 * through Gson.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramDetail {

    @Expose
    @SerializedName("reminderPrimaryNo")
    private String reminderPrimaryNo;
    @Expose
    @SerializedName("reminderSecondaryNo")
    private String reminderSecondaryNo;
    @Expose
    @SerializedName("smsReminderApp")
    private String smsReminderApp;
    private boolean isSmsReminder;

    public String getReminderPrimaryNo() {
        return reminderPrimaryNo;
    }

    public void setReminderPrimaryNo(String reminderPrimaryNo) {
        this.reminderPrimaryNo = reminderPrimaryNo;
    }

    public String getReminderSecondaryNo() {
        return reminderSecondaryNo;
    }

    public void setReminderSecondaryNo(String reminderSecondaryNo) {
        this.reminderSecondaryNo = reminderSecondaryNo;
    }

    public String getSmsReminderApp() {
        return smsReminderApp;
    }

    public void setSmsReminderApp(String smsReminderApp) {
        this.smsReminderApp = smsReminderApp;
    }

    public boolean isSmsReminder() {
        return isSmsReminder;
    }

    public void setSmsReminder(boolean smsReminder) {
        isSmsReminder = smsReminder;
    }

}
