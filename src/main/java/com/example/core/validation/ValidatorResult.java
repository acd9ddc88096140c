package com.example.core.validation;

/**
 * Outcome of one field check: whether it passed, and the error text to show when it did not.
 */
public class ValidatorResult {

    private final boolean valid;
    private final String message;

    public ValidatorResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
