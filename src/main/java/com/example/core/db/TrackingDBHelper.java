/*
 * Writes location track rows through the shared session and removes them all at once or track by
 * track. None of these methods catch exceptions, so database errors reach the caller.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Track;
import com.example.core.model.TrackDao;

import java.util.List;

public class TrackingDBHelper {

    private TrackingDBHelper() {

    }

    public static void saveTrack(Track track) {
        Dao.getSession().getTrackDao().insert(track);
    }

    public static void deleteAllTrackingRecords() {
        Dao.getSession().getTrackDao().deleteAll();
    }

    /**
     * The table has no key, so each track's rows are found by its date, position and user.
     */
    public static void deleteTracks(List<Track> tracks) {
        // Runs one delete query per track. Each query removes every row that matches all four
        // values, so duplicate rows are deleted together.
        for (Track track : tracks) {
            Dao.getSession().getTrackDao().queryBuilder().where(TrackDao.Properties.Date.eq(track.getDate()),
                    TrackDao.Properties.Latitude.eq(track.getLatitude()), TrackDao.Properties.Longitude.eq(track.getLongitude()),
                    TrackDao.Properties.UserId.eq(track.getUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public static List<Track> getAllTracking() {
        return Dao.getSession().getTrackDao().loadAll();
    }
}
