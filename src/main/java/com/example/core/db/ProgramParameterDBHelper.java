/*
 * Static helpers save, clear and query program parameter rows through the shared session.
 * MetaDataHelper clears and refills this table during a metadata refresh.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.ProgramParams;
import com.example.core.model.ProgramParamsDao;

import java.util.List;

public class ProgramParameterDBHelper {

    private ProgramParameterDBHelper() {

    }

    public static boolean saveProgramParameters(List<ProgramParams> programParams) {
        boolean isSaved = true;
        try {
            // Rows with existing keys are replaced. Returns false if the batch throws.
            Dao.getSession().getProgramParamsDao().insertOrReplaceInTx(programParams);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static void removeAll() {
        try {
            Dao.getSession().getProgramParamsDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<ProgramParams> getProgramParameters() {
        return Dao.getSession().getProgramParamsDao().loadAll();
    }

    public static ProgramParams getParametersByProgramId(Integer id) {
        // id must be non-null because it is unboxed with longValue(). The query expects at most
        // one row per ProgramId.
        return Dao.getSession().getProgramParamsDao().queryBuilder().where(ProgramParamsDao.Properties.ProgramId.eq(id.longValue())).unique();
    }

}
