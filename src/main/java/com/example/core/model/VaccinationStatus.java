package com.example.core.model;

/**
 * Status of one dose in a schedule; its name() is the status string sent and stored, and its
 * toString() the label the women's schedule shows and compares against.
 */
public enum VaccinationStatus {
    VACCINATED("Vaccinated"), SCHEDULED("Scheduled"), RETRO("Retro"), RETRO_DATE_MISSING("Retro(date missing)");

    private final String label;

    VaccinationStatus(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
