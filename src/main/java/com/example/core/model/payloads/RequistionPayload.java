package com.example.core.model.payloads;

/**
 * One item row of the requisition form. Like its sibling payloads it has no serialization
 * annotations, so each value is keyed by its field name and kept as text.
 */
public class RequistionPayload {

    private String requisitionDate;
    private String item;
    private String quantity;
    private String vialsConsumed;
    /**
     * "" until a comment is added, since the form checks every row's comment.
     */
    private String comment = "";
    /**
     * Set on the first row only.
     */
    private String startTime;
    private String endTime;

    public void setRequisitionDate(String requisitionDate) {
        this.requisitionDate = requisitionDate;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getVialsConsumed() {
        return vialsConsumed;
    }

    public void setVialsConsumed(String vialsConsumed) {
        this.vialsConsumed = vialsConsumed;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
