package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Track;

import java.util.List;

public class TrackingDBHelper {

    private TrackingDBHelper() {

    }

    /**
     * No exception handling here; insert and query errors reach the caller.
     */
    public static void saveTrack(Track track) {
        Dao.getSession().getTrackDao().insert(track);
    }

    public static void deleteAllTrackingRecords() {
        Dao.getSession().getTrackDao().deleteAll();
    }

    public static List<Track> getAllTracking() {
        return Dao.getSession().getTrackDao().loadAll();
    }
}
