package com.example.core.network;

/**
 * Status values the server puts in a response body. EpiUtils.getMessageByResponseCode looks a
 * status up by position, so each constant's id must equal its ordinal: keep them in id order with
 * no gaps. The UI titles codes 2 (form), 4 (server) and 11 (internet) itself.
 */
public enum ResponseStatus {
    STATUS_UNKNOWN(0, null),
    /**
     * Its message is also the "response" text of a successful attendance or tracking upload.
     */
    STATUS_SUCCESS(1, "success"),
    /**
     * The server rejected the submitted form; its params.error usually says why.
     */
    STATUS_FAILURE(2, "Form me ghalti he. Tafseelat check kr ke dobara koshish kre."),
    STATUS_NOT_FOUND(3, "Record nahi mila"),
    STATUS_SERVER_ERROR(4, "Server me masla he. Kuch dair baad koshish kre."),
    STATUS_DUPLICATE(5, "Ye record pehle se mojood he"),
    STATUS_INVALID_CREDENTIALS(6, "Username ya password ghalat he"),
    STATUS_UNAUTHORIZED(7, "Apko is kaam ki ijazat nahi he"),
    STATUS_INVALID_REQUEST(8, "Server ko bheji gai maloomat durust nahi"),
    STATUS_USER_INACTIVE(9, "Ye user ghair faal he. Apne supervisor se rabta kre"),
    STATUS_APP_OUTDATED(10, "App ka naya version install kre"),
    STATUS_NO_INTERNET(11, "Internet ka masla he. Kuch dair baad koshish kre.");

    private final int id;
    private final String message;

    ResponseStatus(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    /**
     * Null when the status has no text of its own.
     */
    public String getMessage() {
        return message;
    }
}
