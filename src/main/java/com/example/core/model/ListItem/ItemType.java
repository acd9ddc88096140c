/*
 * Gson-bound record of an item type whose exposed fields map onto JSON keys of the same name;
 * dateEdited is a primitive int, so a missing key leaves 0, not null.
 */
package com.example.core.model.ListItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class ItemType {
    @SerializedName("typeId")
    @Expose
    public Integer typeId;
    @SerializedName("itemType")
    @Expose
    public String itemType;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("dateCreated")
    @Expose
    public Integer dateCreated;
    @SerializedName("dateEdited")
    @Expose
    public int dateEdited;
    @SerializedName("dateVoided")
    @Expose
    public Object dateVoided;
}
