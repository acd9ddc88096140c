/*
 * Saves, updates and searches children, and also searches zero-immunization records. The two
 * filter methods turn a map of field names to values into a raw WHERE clause for the entity's
 * query, binding most values as arguments. An empty map loads every row instead. getChildrenNames
 * flattens the first names of each child and father into one list.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Child;
import com.example.core.model.ChildDao;
import com.example.core.model.ZeroImm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChildDBHelper {

    private ChildDBHelper() {

    }

    /**
     * Upsert by key; any exception gives false without being logged.
     */
    public static boolean saveChild(Child child) {
        boolean status = true;
        try {
            Dao.getSession().getChildDao().insertOrReplace(child);
        } catch (Exception e) {
            status = false;
        }
        return status;
    }

    public static boolean updateOfflineChild(Child child) {
        boolean isSaved = true;
        try {
            // update needs the child's key to already exist in the table; any failure returns
            // false.
            Dao.getSession().getChildDao().update(child);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }

    public static boolean saveChildren(List<Child> children) {
        boolean isSaved = true;
        try {

            // The whole list goes in one transaction; a thrown exception gives false.
            Dao.getSession().getChildDao().insertOrReplaceInTx(children);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }

    /**
     * @return list of children
     */
    public static List<Child> getChildren() {
        return Dao.getSession().getChildDao().loadAll();
    }

    /**
     * @return list of children
     */
    public static List<Child> getFilterChilds(Map<String, String> map) {
        // Conditions are joined with AND in the map's iteration order. Example: {childFirstName:
        // ab, district: 7} gives "where childFirstName like ? AND cityId=?" with args "%ab%" and
        // "7", in whichever order the map yields them.
        List<Child> listChild = null;
        String whereClause = "where ";
        // values are bound as query arguments
        List<String> args = new ArrayList<>();

        // Sets greenDAO's static SQL logging flag, which then stays on for all later queries.
        QueryBuilder.LOG_SQL = true;
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            // Name fields match the value anywhere in the text.
            if (pair.getKey().equals("childFirstName") || pair.getKey().equals("fatherFirstName")) {

                whereClause += pair.getKey() + " like ?";
                args.add("%" + pair.getValue() + "%");

            } else if (pair.getKey().equals("birthDate")) {

                // The birthDate value is spliced in as raw SQL with no bound argument, so it must
                // already be the full quoted "a AND b" range text.
                whereClause += pair.getKey() + " between " + pair.getValue();

            } else if (pair.getKey().equals("district")) {

                // district and town map to the cityId and townId columns with an exact match.
                whereClause += "cityId=?";
                args.add(String.valueOf(pair.getValue()));

            } else if (pair.getKey().equals("town")) {

                whereClause += "townId=?";
                args.add(String.valueOf(pair.getValue()));

            } else {

                // Any other key is used directly as a column name and matched as a prefix.
                whereClause += pair.getKey() + " like ?";
                args.add(pair.getValue() + "%");

            }

            if (it.hasNext()) {
                whereClause += " AND ";
            }
        }

        // Compares references, not contents. With an empty map the variable still holds the same
        // literal, and any append creates a new String, so this test detects whether a condition
        // was added.
        if (whereClause != "where ") {
            // queryRaw adds this text to the entity's SELECT; the args fill each ? in order.
            listChild = Dao.getSession().getChildDao().queryRaw(whereClause, args.toArray(new String[0]));
        } else {
            listChild = Dao.getSession().getChildDao().loadAll();
        }


        return listChild;


    }

    /**
     * @return list of zero immunization records
     */
    public static List<ZeroImm> getFilterZeroImms(Map<String, String> map) {
        // Builds the clause the same way as getFilterChilds. The zeroImmunization table has the
        // same name, birthDate, cityId and townId columns.
        List<ZeroImm> listChild = null;
        String whereClause = "where ";
        // values are bound as query arguments
        List<String> args = new ArrayList<>();

        QueryBuilder.LOG_SQL = true;
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (pair.getKey().equals("childFirstName") || pair.getKey().equals("fatherFirstName")) {

                whereClause += pair.getKey() + " like ?";
                args.add("%" + pair.getValue() + "%");

            } else if (pair.getKey().equals("birthDate")) {

                whereClause += pair.getKey() + " between " + pair.getValue();

            } else if (pair.getKey().equals("district")) {

                whereClause += "cityId=?";
                args.add(String.valueOf(pair.getValue()));

            } else if (pair.getKey().equals("town")) {

                whereClause += "townId=?";
                args.add(String.valueOf(pair.getValue()));

            } else {

                whereClause += pair.getKey() + " like ?";
                args.add(pair.getValue() + "%");

            }

            if (it.hasNext()) {
                whereClause += " AND ";
            }
        }

        if (whereClause != "where ") {
            listChild = Dao.getSession().getZeroImmDao().queryRaw(whereClause, args.toArray(new String[0]));
        } else {
            listChild = Dao.getSession().getZeroImmDao().loadAll();
        }


        return listChild;


    }

    /**
     * Identifiers must be unique, or unique() throws; it returns null when the identifier is
     * absent.
     */
    public static Child getChildByIdentifier(String identifier) {
        return Dao.getSession().getChildDao().queryBuilder().where(ChildDao.Properties.Identifier.eq(identifier))
                .unique();
    }

    /**
     * @return child and father first names of all children
     */
    public static List<String> getChildrenNames() {
        // Adds two entries per child, the child's name then the father's, including any nulls.
        List<Child> childes = Dao.getSession().getChildDao().loadAll();
        List<String> names = new ArrayList<>(0);

        for (Child child : childes) {
            names.add(child.getChildFirstName());
            names.add(child.getFatherFirstName());
        }

        return names;
    }

}
