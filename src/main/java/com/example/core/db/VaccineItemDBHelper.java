/*
 * Static helpers that store and list VaccineItem rows through the shared DAO session. Each save
 * method catches any exception, prints its trace and returns false instead of throwing.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.ListItem.VaccineItem;

import java.util.List;

public class VaccineItemDBHelper {
    private VaccineItemDBHelper() {}

    public static boolean saveVaccineItem(VaccineItem vaccineItem){
        boolean isSaved = true;
        try{
            Dao.getSession().getVaccineItemDao().insert(vaccineItem);
        }
        catch (Exception e){
            e.printStackTrace();
            isSaved =false;
        }
        return isSaved;
    }

    public static boolean saveVaccineItems(List<VaccineItem> vaccineItemList){
        boolean isSaved = true;
        try{
            // All items are inserted in one transaction, so a failure on any item saves none of
            // them.
            Dao.getSession().getVaccineItemDao().insertInTx(vaccineItemList );
        }
        catch (Exception e){
            e.printStackTrace();
            isSaved =false;
        }
        return isSaved;
    }

    public static List<VaccineItem> getVaccineItem(){
        // Unlike the save methods, this read does not catch exceptions, so they reach the caller.
        return Dao.getSession().getVaccineItemDao().loadAll();
    }
}
