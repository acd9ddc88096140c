package com.example.core.model;

/**
 * Kind of vaccination work a vaccinator does; compared by name with the vaccinator type.
 */
public enum VACCINATION_EVENT_TYPE {
    CAMPAIGN
}
