/*
 * Defines the row shape of the "ilr" table plus two serializable payloads for morning and day-end
 * readings. ILRPayload itself is a plain holder with no key field; ILRPayloadDao writes and reads
 * its eight fields in constructor order. The two status enums list possible status values, while
 * the stored status fields stay free-form Strings. MorningPayload and DayEndPayload carry their
 * own copies of similar data and are not linked to the table or to each other.
 */
package com.example.core.model;

import java.io.Serializable;

/**
 * Entity mapped to table "ilr".
 */
public class ILRPayload {

    /**
     * No field here serves as a primary key, so stored rows can only be told apart by their column
     * values.
     */
    private int userId;
    /**
     * Kept as int so the DAO can bind and read it as an INTEGER NOT NULL column; no particular
     * value meaning is enforced here.
     */
    private int isMorning;
    private int location;
    /**
     * Nullable; a null temperature is simply not bound by the DAO, so it is stored as SQL NULL and
     * read back as null.
     */
    private String temperature;
    private String ilrStatus;
    private String temperatureStatus;
    private String date;
    private String time;

    /**
     * Parameter order matches the column order read by ILRPayloadDao.readEntity, with
     * temperatureStatus before date; reordering would silently shift values between same-typed
     * fields.
     */
    public ILRPayload(int userId, int isMorning, int location, String temperature, String ilrStatus, String temperatureStatus, String date, String time) {
        this.userId = userId;
        this.isMorning = isMorning;
        this.location = location;
        this.temperature = temperature;
        this.ilrStatus = ilrStatus;
        this.temperatureStatus = temperatureStatus;
        this.date = date;
        this.time = time;
    }

    /**
     * Leaves ints at 0 and Strings at null, for callers that fill the fields through setters.
     */
    public ILRPayload() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsMorning() {
        return isMorning;
    }

    public void setIsMorning(int isMorning) {
        this.isMorning = isMorning;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getIlrStatus() {
        return ilrStatus;
    }

    public void setIlrStatus(String ilrStatus) {
        this.ilrStatus = ilrStatus;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemperatureStatus() {
        return temperatureStatus;
    }

    public void setTemperatureStatus(String temperatureStatus) {
        this.temperatureStatus = temperatureStatus;
    }

    /**
     * TempratureRecorded and ElectricityNotAvailable appear in both enums as separate constants of
     * different types, so only their name() strings match.
     */
    public enum TMStatus {
        TempratureMonitorNotFunctional, TempratureMonitorNotAvailable, TempratureRecorded
        , ElectricityNotAvailable
    }

    public enum ILRStatus {
        ILRNonFunctional, ILRNotAvailable, TempratureRecorded, ElectricityNotAvailable
    }

    /**
     * Standalone Serializable record of a morning reading; fields are package-private with no
     * constructor, so a new instance starts with zeros and nulls until setters run.
     */
    public static class MorningPayload implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized instances readable after compatible class
         * changes; Java serialization uses it even though it is not private.
         */
        static final long serialVersionUID = 42L;
        String openingTemprature, morningILRStatus, morningTMStatus, dateToday, morningTime;
        int location, user;
        public int getLocation() {
            return location;
        }
        public void setLocation(int location) {
            this.location = location;
        }
        /**
         * Vaccinator accessors read and write the field named user.
         */
        public int getVaccinator() {
            return user;
        }
        public void setVaccinator(int userID) {
            this.user = userID;
        }
        public String getOpeningTemprature() {
            return openingTemprature;
        }
        public void setOpeningTemprature(String openingTemprature) {
            this.openingTemprature = openingTemprature;
        }
        public String getMorningTime() {
            return morningTime;
        }
        public void setMorningTime(String morningTime) {
            this.morningTime = morningTime;
        }
        public String getMorningILRStatus() {
            return morningILRStatus;
        }
        public void setMorningILRStatus(String morningILRStatus) {
            this.morningILRStatus = morningILRStatus;
        }
        public String getMorningTMStatus() {
            return morningTMStatus;
        }
        public void setMorningTMStatus(String morningTMStatus) {
            this.morningTMStatus = morningTMStatus;
        }
        public String getDateToday() { return dateToday; }
        public void setDateToday(String dateToday) {
            this.dateToday = dateToday;
        }

    }

    /**
     * Day-end counterpart of MorningPayload with the same layout and serialVersionUID; as separate
     * classes their serialized forms do not clash.
     */
    public static class DayEndPayload implements Serializable {
        static final long serialVersionUID = 42L;
        String closingTemprature, dayendILRStatus, dayendTMStatus, dateToday, dayendTime;
        int location, user;
        public int getLocation() {
            return location;
        }
        public void setLocation(int location) {
            this.location = location;
        }
        public int getVaccinator() {
            return user;
        }
        public void setVaccinator(int vaccinator) {
            this.user = vaccinator;
        }

        public String getClosingTemprature() {
            return closingTemprature;
        }

        public void setClosingTemprature(String closingTemprature) {
            this.closingTemprature = closingTemprature;
        }

        public String getDayendILRStatus() {
            return dayendILRStatus;
        }

        public void setDayendILRStatus(String dayendILRStatus) {
            this.dayendILRStatus = dayendILRStatus;
        }

        public String getDayendTMStatus() {
            return dayendTMStatus;
        }

        public void setDayendTMStatus(String dayendTMStatus) {
            this.dayendTMStatus = dayendTMStatus;
        }

        public String getDateToday() { return dateToday; }

        public void setDateToday(String dateToday) {this.dateToday = dateToday; }

        public String getDayendTime() {
            return dayendTime;
        }

        public void setDayendTime(String dayendTime) {
            this.dayendTime = dayendTime;
        }
    }

}
