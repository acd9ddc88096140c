package com.example.core.common;

/**
 * A tap on a search result row, with the kind of record the result list holds.
 */
public interface SearchListener {

    void onChildClick(int position, boolean isFollowUpCall, Patient patient);

    enum Patient {
        CHILD, WOMEN, ZERO_IMM
    }
}
