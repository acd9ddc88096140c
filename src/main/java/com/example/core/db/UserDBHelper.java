/*
 * Static helpers save, clear and query the user table through the shared session. The save, remove
 * and isEmpty methods catch exceptions, while the lookups let them reach the caller.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.User;
import com.example.core.model.UserDao;

import java.util.List;

public class UserDBHelper {

    private UserDBHelper() {

    }

    public static boolean saveUsers(List<User> users) {
        boolean isSaved = true;
        try {
            Dao.getSession().getUserDao().insertOrReplaceInTx(users);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static boolean saveUser(User user) {
        boolean isSaved = true;
        try {
            // A single user goes through the same insert-or-replace call used for lists, so an
            // existing key is overwritten.
            Dao.getSession().getUserDao().insertOrReplaceInTx(user);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static void removeAll() {
        try {
            Dao.getSession().getUserDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads every row to test for any. A query error counts as empty.
     */
    public static boolean isEmpty(){
        boolean isEmpty = true;
        try {
            List<User> loc =Dao.getSession().getUserDao().loadAll();
            if (loc.size() > 0){
                isEmpty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEmpty = true;
        }
        return isEmpty;
    }

    public static List<User> getUsers() {
        return Dao.getSession().getUserDao().loadAll();
    }

    public static User getUserByUsername(String username) {
        // Expects at most one user per username.
        return Dao.getSession().getUserDao().queryBuilder().where(UserDao.Properties.Username.eq(username)).unique();
    }

    public static User getUserById(int id) {
        // Matches on MappedId, not on the row key, so id is the mapped value carried in the user
        // data.
        return Dao.getSession().getUserDao().queryBuilder().where(UserDao.Properties.MappedId.eq(id)).unique();
    }
}
