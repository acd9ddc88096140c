/*
 * Saves one ZeroImm row with insert-or-replace and returns false on any exception, which is
 * dropped without being printed.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.ZeroImm;

public class ZeroImmDBHelper {
    public static boolean saveChild(ZeroImm child) {
        boolean isSaved = true;
        try {
            Dao.getSession().getZeroImmDao().insertOrReplace(child);
        } catch (Exception e) {
            isSaved = false;
        }
        return isSaved;
    }
}
