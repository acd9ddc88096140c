/*
 * Flattens morning and day-end ILR payloads into one ILRPayload row type, telling them apart by
 * IsMorning 1 or 0. It can also read or delete every stored row. Both save methods copy the
 * vaccinator, temperature, the two statuses, date, time and location, then insert. They return
 * false if the insert throws.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.ILRPayload;

import java.util.List;

public class IlrDBHelper {

    private IlrDBHelper() {

    }


    public static boolean saveMorningILR(ILRPayload.MorningPayload morningPayload) {
        boolean isSaved = true;
        // A new entity is built and inserted on each call, so each save adds a row and never
        // updates an earlier one.
        ILRPayload ilr = new ILRPayload();
        ilr.setUserId(morningPayload.getVaccinator());
        ilr.setIsMorning(1);
        ilr.setTemperature(morningPayload.getOpeningTemprature());
        ilr.setIlrStatus(morningPayload.getMorningILRStatus());
        ilr.setTemperatureStatus(morningPayload.getMorningTMStatus());
        ilr.setDate(morningPayload.getDateToday());
        ilr.setTime(morningPayload.getMorningTime());
        ilr.setLocation(morningPayload.getLocation());
        try {
            Dao.getSession().getILRPayloadDao().insert(ilr);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }


    public static boolean saveEveningILR(ILRPayload.DayEndPayload dayEndPayload) {
        boolean isSaved = true;
        ILRPayload ilr = new ILRPayload();
        ilr.setUserId(dayEndPayload.getVaccinator());
        // 0 marks day-end rows, against the 1 set for morning rows.
        ilr.setIsMorning(0);
        ilr.setTemperature(dayEndPayload.getClosingTemprature());
        ilr.setIlrStatus(dayEndPayload.getDayendILRStatus());
        ilr.setTemperatureStatus(dayEndPayload.getDayendTMStatus());
        ilr.setDate(dayEndPayload.getDateToday());
        ilr.setTime(dayEndPayload.getDayendTime());
        ilr.setLocation(dayEndPayload.getLocation());

        try {
            Dao.getSession().getILRPayloadDao().insert(ilr);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }

    /**
     * Returns morning and day-end rows together; callers must check IsMorning to tell them apart.
     */
    public static List<ILRPayload> getILRData() {
        return Dao.getSession().getILRPayloadDao().loadAll();
    }

    /**
     * Deletes morning and day-end rows alike, with no check of upload state.
     */
    public static void deleteAllIlrForms() {
        Dao.getSession().getILRPayloadDao().deleteAll();
    }


}
