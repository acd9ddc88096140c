/*
 * Holds one stock-receipt record as plain string properties: an item, vial and dose counts,
 * manufacture, expiry and receipt dates, the receiving user and location, balance in hand, a
 * reference number and where the stock came from. Callers fill it either through the
 * twelve-argument constructor or field by field through the setters, and read it back through the
 * getters. No method validates, converts or derives any value.
 */
package com.example.core.model.payloads;

public class MonthlySummaryPayload {

  private String itemName;
  /**
   * This count, dosesInAVial, totalDosesReceived and balanceInHand are all kept as text, so
   * nothing here checks that they are numeric; "10" and "ten" are stored alike.
   */
  private String noOfVials;
  /**
   * All dates are plain strings, and this class fixes no format for them.
   */
  private String expiryDate;
  private String manufactureDate;
  private String receivalDate;
  private String dosesInAVial;
  private String totalDosesReceived;
  private String userId;
  private String locationId;
  private String balanceInHand;
  private String referenceNumber;
  private String receivedFrom;
  /**
   * Neither constructor assigns this pair; only setStartTime and setEndTime fill them, so both
   * stay null until those are called.
   */
  private String startTime;
  private String endTime;

  /**
   * Leaves every field null, for code that fills the object through setters.
   */
  public MonthlySummaryPayload() {
  }

  /**
   * Sets twelve of the fourteen fields in parameter order, leaving startTime and endTime null.
   * Every parameter is a String, so swapping two adjacent arguments still compiles.
   */
  public MonthlySummaryPayload(String itemName, String noOfVials, String expiryDate,
                               String manufactureDate, String receivalDate, String dosesInAVial,
                               String totalDosesReceived, String userId, String locationId,
                               String balanceInHand, String referenceNumber, String receivedFrom) {
    this.itemName = itemName;
    this.noOfVials = noOfVials;
    this.expiryDate = expiryDate;
    this.manufactureDate = manufactureDate;
    this.receivalDate = receivalDate;
    this.dosesInAVial = dosesInAVial;
    this.totalDosesReceived = totalDosesReceived;
    this.userId = userId;
    this.locationId = locationId;
    this.balanceInHand = balanceInHand;
    this.referenceNumber = referenceNumber;
    this.receivedFrom = receivedFrom;
  }

  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public String getNoOfVials() {
    return noOfVials;
  }

  public void setNoOfVials(String noOfVials) {
    this.noOfVials = noOfVials;
  }

  public String getExpiryDate() {
    return expiryDate;
  }

  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }

  public String getManufactureDate() {
    return manufactureDate;
  }

  public void setManufactureDate(String manufactureDate) {
    this.manufactureDate = manufactureDate;
  }

  public String getReceivalDate() {
    return receivalDate;
  }

  public void setReceivalDate(String receivalDate) {
    this.receivalDate = receivalDate;
  }

  public String getDosesInAVial() {
    return dosesInAVial;
  }

  public void setDosesInAVial(String dosesInAVial) {
    this.dosesInAVial = dosesInAVial;
  }

  public String getTotalDosesReceived() {
    return totalDosesReceived;
  }

  public void setTotalDosesReceived(String totalDosesReceived) {
    this.totalDosesReceived = totalDosesReceived;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getLocationId() {
    return locationId;
  }

  public void setLocationId(String locationId) {
    this.locationId = locationId;
  }

  public String getBalanceInHand() {
    return balanceInHand;
  }

  public void setBalanceInHand(String balanceInHand) {
    this.balanceInHand = balanceInHand;
  }

  public String getReferenceNumber() {
    return referenceNumber;
  }

  public void setReferenceNumber(String referenceNumber) {
    this.referenceNumber = referenceNumber;
  }

  public String getReceivedFrom() {
    return receivedFrom;
  }

  public void setReceivedFrom(String receivedFrom) {
    this.receivedFrom = receivedFrom;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }
}
