package com.example.core.validation;

/**
 * Patterns for String.matches; toString() gives the pattern.
 */
public enum Regex {
    /**
     * Digits only.
     */
    NUMERIC("^[0-9]+$"),
    /**
     * Letters and spaces; length is checked separately.
     */
    NAME_REGEX("^[a-zA-Z ]+$"),
    /**
     * A mobile number: "03" and nine more digits.
     */
    CELL_NUMBER("^03[0-9]{9}$"),
    /**
     * A 14 digit ID whose first digit is 1 to 5.
     */
    WOMEN_ID_NUMERIC("^[1-5][0-9]{13}$");

    private final String pattern;

    Regex(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return pattern;
    }
}
