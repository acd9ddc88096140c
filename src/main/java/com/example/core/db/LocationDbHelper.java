/*
 * Static helpers read and write the location and location-type tables through the shared session
 * from Dao.getSession(). The save and remove methods catch every exception and print it, and the
 * saves report failure as false. The query methods let exceptions reach the caller. getAll links
 * the two tables: it resolves an enum's stored name to a LocationType row, then lists the
 * locations whose LocationType column holds that row's id.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Location;
import com.example.core.model.LocationDao;
import com.example.core.model.LocationType;
import com.example.core.model.LocationTypeDao;

import java.util.List;

public class LocationDbHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private LocationDbHelper() {

    }

    /**
     * Rows whose key already exists are replaced, so saving the same list twice leaves one copy of
     * each. Returns false if the batch throws.
     */
    public static boolean saveLocations(List<Location> locations) {
        boolean isSaved = true;
        try {
            Dao.getSession().getLocationDao().insertOrReplaceInTx(locations);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    /**
     * Failures are printed and swallowed, so the caller cannot tell whether the table was cleared.
     */
    public static void removeAllLocation() {
        try {
            Dao.getSession().getLocationDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static boolean saveLocationTypes(List<LocationType> locTypes) {
        boolean isSaved = true;
        try {
            Dao.getSession().getLocationTypeDao().insertOrReplaceInTx(locTypes);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static void removeAllLocationType() {
        try {
            Dao.getSession().getLocationTypeDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks only the location table, and loads every row just to test whether any exist. A query
     * error counts as empty, which MetaDataHelper reads as nothing to clear.
     */
    public static boolean isEmpty(){
        boolean isEmpty = true;
        try {
            List<Location> loc =Dao.getSession().getLocationDao().loadAll();
            if (loc.size() > 0){
                isEmpty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEmpty = true;
        }
        return isEmpty;
    }


    /**
     * Requires a stored location type whose TypeName equals type.getName(); for example, DISTRICT
     * looks up "CITY". The type's id is narrowed to int before the location query.
     */
    public static List<Location> getAll(LocationTypes type) {
        LocationType locationType = getLocationTypeByName(type.getName());
        return getAllLocationByLocationType(locationType.getLocationTypeId().intValue());
    }

    public static LocationType getLocationTypeByName(String name) {
        return Dao.getSession().getLocationTypeDao().queryBuilder().where(LocationTypeDao.Properties.TypeName.eq(name)).unique();
    }

    public static List<Location> getAllLocationByLocationType(int locationTypeId) {
        return Dao.getSession().getLocationDao().queryBuilder()
                .where(LocationDao.Properties.LocationType.eq(locationTypeId)).list();
    }

    public static List<Location> getFilterLocationByParent(long parentId) {
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.ParentId.eq(parentId)).list();
    }

    public static Location getLocationByName(String name) {
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.FullName.eq(name)).unique();
    }

    public static Location getLocationByLikeName(String name) {
        // The name is used as a prefix pattern, so "Lah" matches any FullName starting with it,
        // and % or _ inside name also act as LIKE wildcards. The query expects at most one
        // matching row.
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.FullName.like(name + "%")).unique();
    }

    public static Location getLocationByShortName(String name) {
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.ShortName.eq(name)).unique();
    }

    public static Location getLocationById(Integer id) {
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.Id.eq(id.longValue())).unique();
    }

    /**
     * Maps each category to the TypeName stored in the location-type table. The stored text can
     * differ from the constant's name, as it does for DISTRICT with "CITY".
     */
    public enum LocationTypes {
        DISTRICT("CITY"),
        UC("UC"),
        TOWN("TOWN"),
        VACCINATION_CENTER("VACCINATION CENTER"),
        OTHER("OTHER");

        private String name;

        LocationTypes(String locationType) {
            this.name = locationType;
        }

        public String getName() {
            return name;
        }
    }


}
