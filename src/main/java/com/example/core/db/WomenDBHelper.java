/*
 * Saves, reads, filters and clears Women rows through the shared DAO session. Saves use
 * insert-or-replace and report failure as false. getFilterWomen turns a map of filters into a raw
 * WHERE clause whose values are bound as arguments. isWomenColumn and unquote support that filter
 * only.
 */
package com.example.core.db;

import android.content.Context;

import com.example.core.dao.Dao;
import com.example.core.model.Women;
import com.example.core.model.WomenDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Our women class database helper
 */
public class WomenDBHelper  {

    private WomenDBHelper(Context cxt) {
        super();
    }

    /**
     * Save women
     *
     * @param women our women class
     * @return boolean true if saved, false otherwise
     */
    public static boolean saveWomen(Women women) {
        boolean isSaved = true;
        try {
            Dao.getSession().getWomenDao().insertOrReplace(women);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static boolean saveWomen(List<Women> womenList) {
        boolean isSaved = true;
        try {
            Dao.getSession().getWomenDao().insertOrReplaceInTx(womenList);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    /**
     * Gets all women
     *
     * @return all women
     */
    public static List<Women> getWomen() {
        return Dao.getSession().getWomenDao().loadAll();
    }

    public static Women getWomenByIdentifier(String Id) {
        // unique() gives null when no row has this identifier and throws if several do.
        return (Women) Dao.getSession().getWomenDao().
                queryBuilder().where(WomenDao.Properties.Identifier.eq(Id)).
                unique();
    }

    /**
     * Each map entry becomes one condition and the conditions are joined by AND. For example,
     * {"womenFirstName": "Ann"} gives "where womenFirstName like ?" with the argument "%Ann%". A
     * birthDate value must look like "'19900101' and '19901231'". Any other key must be a real
     * column name and is matched as a prefix.
     */
    public static List<Women> getFilterWomen(Map map) {
        // This static flag turns on greenDAO SQL logging for every later query in the process, not
        // just this one.
        QueryBuilder.LOG_SQL = true;
        String where = "where ";
        // Filter values are bound as arguments instead of being pasted into the SQL
        List<String> args = new ArrayList<>();
        Iterator itor = map.entrySet().iterator();
        while (itor.hasNext()) {
            Map.Entry pair = (Map.Entry) itor.next();
            if(pair.getKey().equals("womenFirstName") || pair.getKey().equals("fatherFirstName") ||
                    pair.getKey().equals("husbandFirstName")){
                where = where + pair.getKey() + " like ?";
                args.add("%" + pair.getValue() + "%");
            }
            else if(pair.getKey().equals("birthDate")){
                // The value is split on "and" with whitespace on both sides, ignoring case.
                // "'19900101' AND '19901231'" gives two parts, while any other count of parts is
                // rejected.
                String[] range = String.valueOf(pair.getValue()).trim().split("(?i)\\s+and\\s+");
                if (range.length != 2) {
                    throw new IllegalArgumentException("Invalid birthDate range: " + pair.getValue());
                }
                where = where + "substr(dob,7)||substr(dob,4,2)||substr(dob,1,2) between ? and ?";
                args.add(unquote(range[0]));
                args.add(unquote(range[1]));
            }
            else {
                String column = String.valueOf(pair.getKey());
                // Only names matching a DAO column, ignoring case, are placed into the SQL text.
                // Anything else throws before a query runs.
                if (!isWomenColumn(column)) {
                    throw new IllegalArgumentException("Unknown filter column: " + column);
                }
                where = where + column + " like ?";
                args.add(pair.getValue() + "%");
            }
            // AND goes only between conditions, never after the last one.
            if(itor.hasNext()){
                where = where + " AND ";
            }
        }

        // This compares references. where still refers to the starting literal only when the map
        // was empty, and in that case every row is loaded.
        if (where != "where ")
            return Dao.getSession().getWomenDao().queryRaw(where, args.toArray(new String[0]));
        else
            return Dao.getSession().getWomenDao().loadAll();
    }

    private static boolean isWomenColumn(String name) {
        for (String column : Dao.getSession().getWomenDao().getAllColumns()) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static String unquote(String value) {
        String v = value.trim();
        // A value is unquoted only when it has a single quote at each end. "'x" is kept as it is,
        // and "''" becomes empty.
        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    public static void removeAllWomen() {
        try {
            // Failures are only printed, so callers cannot tell whether the rows were removed.
            Dao.getSession().getWomenDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
