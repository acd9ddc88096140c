package com.example.core.model;

/**
 * Status of one dose in a schedule; its name() is the status string sent and stored.
 */
public enum VaccinationStatus {
    VACCINATED, SCHEDULED, RETRO, RETRO_DATE_MISSING
}
