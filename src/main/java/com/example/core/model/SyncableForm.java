package com.example.core.model;

import java.io.Serializable;

/**
 * Entity mapped to table "syncableForm": a form saved offline as JSON until it is uploaded.
 * Serializable, because the list is handed to the uploader service in a Bundle.
 */
public class SyncableForm implements Serializable {

    static final long serialVersionUID = 42L;

    private Long formId;
    private String formData;
    private String uploadAttempt;
    private String uploadError;

    public SyncableForm(Long formId, String formData, String uploadAttempt, String uploadError) {
        this.formId = formId;
        this.formData = formData;
        this.uploadAttempt = uploadAttempt;
        this.uploadError = uploadError;
    }

    public SyncableForm() {
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public String getFormData() {
        return formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public String getUploadAttempt() {
        return uploadAttempt;
    }

    public void setUploadAttempt(String uploadAttempt) {
        this.uploadAttempt = uploadAttempt;
    }

    public String getUploadError() {
        return uploadError;
    }

    public void setUploadError(String uploadError) {
        this.uploadError = uploadError;
    }
}
