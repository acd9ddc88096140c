/*
 * Runs a full metadata refresh on a background thread and reports back through an IAsyncCallBack.
 * onPreExecute forwards to the callback, and doInBackground calls saveMetadata. onPostExecute
 * hands the Boolean result to the callback only if it is still a live Activity that is not
 * finishing. saveMetadata clears the stored tables when locations already exist, then writes every
 * list carried by the Metadata object.
 */
package com.example.core.db;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.core.common.IAsyncCallBack;
import com.example.core.model.Metadata;

import java.lang.ref.WeakReference;

public class MetaDataHelper extends AsyncTask {
    /**
     * Held weakly so a pending task does not keep a closed screen in memory. It may already be
     * cleared when results arrive.
     */
    private WeakReference<IAsyncCallBack> activityReference;
    private Metadata metadata;

    public MetaDataHelper(IAsyncCallBack context, Metadata metadata) {
        activityReference = new WeakReference<>(context);
        this.metadata = metadata;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activityReference.get().onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Object[]  params) {
        // Sets this worker thread's priority before the database work starts.
        android.os.Process.setThreadPriority(9);
        try {
            return saveMetadata(metadata);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback is cast to Activity, so it must be an Activity; any other implementation
        // throws ClassCastException here.
        Activity activity = null;
        if (activityReference.get() != null) {
            activity = (Activity) activityReference.get();
        }

        // Skips delivery when the screen has been collected or is closing, so no result reaches an
        // Activity that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activityReference.get().onPostExecute(result);
    }

    public boolean saveMetadata(Metadata metadata) {
        boolean allSaved = false;
        try {
            // The location table acts as the marker for earlier metadata. When it holds rows,
            // every listed table is cleared first, so rows missing from the new metadata do not
            // survive the insert-or-replace saves. When it is empty, nothing is deleted.
            if (!LocationDbHelper.isEmpty()) {
                LocationDbHelper.removeAllLocation();
                LocationDbHelper.removeAllLocationType();
                CentreDBHelper.removeAllCenters();
                VaccineDBHelper.removeAll();
                VaccineGapDBHelper.removeAll();
                VaccineGapTypeDBHelper.removeAll();
                VaccinePrerequisiteDBHelper.removeAll();
                ProgramParameterDBHelper.removeAll();
                UserDBHelper.removeAll();
            }
            boolean locationSaved = LocationDbHelper.saveLocations(metadata.getLoc());
            boolean locationTypeSaved = LocationDbHelper.saveLocationTypes(metadata.getLoctype());
            boolean centreSaved = CentreDBHelper.saveCentres(metadata.getCentr());
            boolean vaccineSaved = VaccineDBHelper.saveVaccines(metadata.getVac());
            boolean vaccineGapSaved = VaccineGapDBHelper.saveVaccineGaps(metadata.getVacgap());
            boolean vacGapTypeSaved = VaccineGapTypeDBHelper.saveVaccineGapTypes(metadata.getVacgaptype());
            boolean vacPrereqSaved = VaccinePrerequisiteDBHelper.saveVaccinePrerequisite(metadata.getVacpreq());
            boolean programsSaved = ProgramParameterDBHelper.saveProgramParameters(metadata.getProgramparams());
            // The campaign save's return value is not part of the allSaved check.
            CampaignDBHelper.saveCampaigns(metadata.getCampaign());
            boolean userSaved = UserDBHelper.saveUsers(metadata.getUser());
            // allSaved is true only when each of the nine checked saves reports success. A single
            // false, such as a failed user batch, makes the task report false even though the
            // other tables were written.
            if (locationSaved && locationTypeSaved && centreSaved && vaccineSaved && vaccineGapSaved && vacGapTypeSaved
                    && vacPrereqSaved && programsSaved && userSaved) {
                allSaved = true;
            }
        } catch (Exception ex) {
            allSaved = false;
            Log.e("saveMetadata", "saveMetadata: " + ex);
        }
        return allSaved;
    }
}
