/*
 * Keeps forms waiting for upload as SyncableForm rows, each holding a numeric form id and the form
 * as JSON text. Forms are saved with a given id or a timestamp id. Later they are marked with an
 * upload attempt and error, replaced, or deleted by id. The write methods mostly report database
 * failures as false instead of throwing.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.SyncableForm;
import com.example.core.model.SyncableFormDao;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class SyncableFormsDBHelper {

    public static Observable<Integer> observable;


    private SyncableFormsDBHelper() {
    }


    public static List<SyncableForm> getSavedForms() {
        return Dao.getSession().getSyncableFormDao().loadAll();
    }

    public static boolean saveForm(String id, Object formdata) {
        boolean isSaved = true;
        SyncableForm syncableForm = new SyncableForm();
        // id must parse as a long. Long.valueOf sits outside the try, so a non-numeric id throws
        // instead of returning false.
        syncableForm.setFormId(Long.valueOf(id));
        syncableForm.setFormData(new Gson().toJson(formdata));
        try {
            Dao.getSession().getSyncableFormDao().insert(syncableForm);
        } catch (Exception ex) {
            ex.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static boolean saveForm(Map formdata) {
        boolean isSaved = true;
        SyncableForm syncableForm = new SyncableForm();
        // The form id is the current time in milliseconds, so two saves within the same
        // millisecond produce the same id.
        syncableForm.setFormId(Calendar.getInstance().getTimeInMillis());
        // A Map is serialized through org.json rather than Gson, so its entries become the fields
        // of one JSON object.
        syncableForm.setFormData(new JSONObject(formdata).toString());
        try {
            Dao.getSession().getSyncableFormDao().insert(syncableForm);
        } catch (Exception ex) {
            ex.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static boolean saveForm(Object formdata) {
        boolean isSaved = true;
        SyncableForm syncableForm = new SyncableForm();
        syncableForm.setFormId(Calendar.getInstance().getTimeInMillis());
        syncableForm.setFormData(new Gson().toJson(formdata));
        try {
            Dao.getSession().getSyncableFormDao().insert(syncableForm);
        } catch (Exception ex) {
            ex.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }


    public static boolean updateForm(String formId, boolean attempted, String error) {
        boolean isSaved = true;
        SyncableFormDao syncableFormDao = Dao.getSession().getSyncableFormDao();
        // The lookup runs before the try, so a non-numeric formId throws instead of returning
        // false.
        SyncableForm syncableForm = syncableFormDao.load(Long.valueOf(formId));
        try {
            // The flag is stored as the text "true" or "false".
            syncableForm.setUploadAttempt(Boolean.toString(attempted));
            syncableForm.setUploadError(error);

            Dao.getSession().getSyncableFormDao().update(syncableForm);
        } catch (Exception ex) {
            ex.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }


    public static boolean updatePreviousForm(String formId, Object formdata) {
        boolean isSaved = true;
        // The object is built fresh rather than loaded, so its upload attempt and error fields
        // come from a new SyncableForm, not from the stored row.
        SyncableForm syncableForm = new SyncableForm();
        syncableForm.setFormId(Long.valueOf(formId));
        syncableForm.setFormData(new Gson().toJson(formdata));
        try {
            Dao.getSession().getSyncableFormDao().update(syncableForm);
        } catch (Exception ex) {
            ex.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }


    public static boolean deleteForm(String formId) {
        boolean isSaved = true;


        try {

            // Deletes by key. Here the id is parsed inside the try, so a non-numeric id returns
            // false.
            Dao.getSession().getSyncableFormDao().deleteByKey(Long.valueOf(formId));
        } catch (Exception ex) {
            ex.printStackTrace();
            isSaved = false;
        }
        return isSaved;


    }


}
