package com.example.core.common;

/**
 * Receives each location fix from GoogleFusedLocation.
 */
public interface ISaveTrack {
    void saveTrack(double latitude, double longitude);
}
