/*
 * Holds one day's summary of an item's use and waste per vaccinator and location as plain fields,
 * with no Gson annotations. Counts are kept as text, not numbers. Most fields start as empty
 * strings, so their getters return "" before any set, but startTime and endTime start null and
 * have only setters here.
 */
package com.example.core.model.payloads;

public class DailySummaryPayload {
    /**
     * Empty-string defaults let callers concatenate or compare without a null check, until a
     * setter stores null.
     */
    private String  location = "";
    private String  dateToday = "";
    private String  itemName = "";
    private String  usedQuantityCount = "";
    private String  wastedQuantityCount = "";
    private String  vaccinatorId = "";
    private String endTime;
    private String startTime;

    /**
     * Package-private, with no private modifier, so classes in com.example.core.model.payloads can
     * write it directly and bypass setVialsConsumed.
     */
    String vialsConsumed ="";

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDateToday() {
        return dateToday;
    }

    public void setDateToday(String dateToday) {
        this.dateToday = dateToday;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getUsedQuantityCount() {
        return usedQuantityCount;
    }

    public void setUsedQuantityCount(String usedQuantityCount) {
        this.usedQuantityCount = usedQuantityCount;
    }

    public String getWastedQuantityCount() {
        return wastedQuantityCount;
    }

    public void setWastedQuantityCount(String wastedQuantityCount) {
        this.wastedQuantityCount = wastedQuantityCount;
    }

    public String getVaccinatorId() {
        return vaccinatorId;
    }

    public void setVaccinatorId(String vaccinatorId) {
        this.vaccinatorId = vaccinatorId;
    }

    public String getVialsConsumed() {
        return vialsConsumed;
    }

    public void setVialsConsumed(String vialsConsumed) {
        this.vialsConsumed = vialsConsumed;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
