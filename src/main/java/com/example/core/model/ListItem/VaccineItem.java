/*
 * Holds one vaccine item record as Gson reads and writes it: every field carries @Expose and a
 * @SerializedName equal to its own name, so JSON keys and Java names match exactly. Instances come
 * either from the all-fields constructor or from the empty one, after which Gson or the setters
 * fill the fields. Fields are public and the accessors add no checks, so writing a field directly
 * and calling its setter are interchangeable.
 */
package com.example.core.model.ListItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VaccineItem {
    /**
     * Takes the thirteen values in field declaration order. Several neighbours share a type (name,
     * shortName, description and brand are all String), so swapped arguments compile without error
     * and silently land in the wrong fields.
     */
    public VaccineItem(Integer itemId, String barcode, String name, String shortName, String description, String brand, Integer expiryAfterOpening, Integer enclosedQuantity, String manufacturer, String expiryUnit, Integer itemType, String dateEdited, String dateVoided) {
        this.itemId = itemId;
        this.barcode = barcode;
        this.name = name;
        this.shortName = shortName;
        this.description = description;
        this.brand = brand;
        this.expiryAfterOpening = expiryAfterOpening;
        this.enclosedQuantity = enclosedQuantity;
        this.manufacturer = manufacturer;
        this.expiryUnit = expiryUnit;
        this.itemType = itemType;
        this.dateEdited = dateEdited;
        this.dateVoided = dateVoided;
    }

    /**
     * Leaves every field null; Gson can instantiate through this constructor before setting the
     * fields found in the JSON, and keys absent from the JSON keep their null.
     */
    public VaccineItem(){}

    @SerializedName("itemId")
    @Expose
    public Integer itemId;
    @SerializedName("barcode")
    @Expose
    public String barcode;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("shortName")
    @Expose
    public String shortName;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("brand")
    @Expose
    public String brand;
    /**
     * Boxed Integer, like every Integer field here: a missing or JSON-null value stays null, so
     * unboxing it into an int throws NullPointerException.
     */
    @SerializedName("expiryAfterOpening")
    @Expose
    public Integer expiryAfterOpening;
    @SerializedName("enclosedQuantity")
    @Expose
    public Integer enclosedQuantity;
    @SerializedName("manufacturer")
    @Expose
    public String manufacturer;
    @SerializedName("expiryUnit")
    @Expose
    public String expiryUnit;
    /**
     * Holds the type as a bare number rather than as an ItemType object.
     */
    @SerializedName("itemType")
    @Expose
    public Integer itemType;
    /**
     * Both dates are kept as text with no parsing, so their format is whatever the JSON supplies.
     */
    @SerializedName("dateEdited")
    @Expose
    public String dateEdited;
    @SerializedName("dateVoided")
    @Expose
    public String dateVoided;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Integer getExpiryAfterOpening() {
        return expiryAfterOpening;
    }

    public void setExpiryAfterOpening(Integer expiryAfterOpening) {
        this.expiryAfterOpening = expiryAfterOpening;
    }

    public Integer getEnclosedQuantity() {
        return enclosedQuantity;
    }

    public void setEnclosedQuantity(Integer enclosedQuantity) {
        this.enclosedQuantity = enclosedQuantity;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getExpiryUnit() {
        return expiryUnit;
    }

    public void setExpiryUnit(String expiryUnit) {
        this.expiryUnit = expiryUnit;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public String getDateEdited() {
        return dateEdited;
    }

    public void setDateEdited(String dateEdited) {
        this.dateEdited = dateEdited;
    }

    public String getDateVoided() {
        return dateVoided;
    }

    public void setDateVoided(String dateVoided) {
        this.dateVoided = dateVoided;
    }
}
