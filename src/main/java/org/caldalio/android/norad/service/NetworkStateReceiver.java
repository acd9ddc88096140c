/*
 * Reacts to connectivity broadcasts. When the internet is reachable it queues an offline sync and
 * uploads saved attendance, tracks and ILR forms. If saved forms exist and the form uploader is
 * not already running, it starts that uploader too. Without a connection it only logs, and only
 * when the broadcast reports no connectivity at all.
 */
package org.caldalio.android.norad.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.util.Log;
import android.widget.Toast;

import com.example.core.Core;
import com.example.core.common.EpiUtils;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;

import java.util.ArrayList;
import java.util.List;

import org.caldalio.android.norad.R;

//This receiver is used to receive network state changes and start the pending uploads and sync
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast without extras is ignored, even if the network is up.
        if (extras != null) {
            if (EpiUtils.isInternetAvailable(context)) {
                startService(context);
                UploaderAttendance uploaderAttendance = new UploaderAttendance(context);
                uploaderAttendance.uploadAttendance();
                UploaderILRService uploaderILRService = new UploaderILRService(context);
                uploaderILRService.uploadILRForms();
                List<SyncableForm> forms = SyncableFormsDBHelper.getSavedForms();
                if (forms.size() != 0) {
                    // UploaderService.isRunning keeps a second upload from starting; a toast tells
                    // the user which case applied.
                    if (!UploaderService.isRunning) {
                        Class<UploaderService> uploaderServiceClass = UploaderService.class;
                        ArrayList<SyncableForm> syncableForms = (ArrayList) SyncableFormsDBHelper.getSavedForms();
                        EpiUtils.startUploaderService(context, uploaderServiceClass, syncableForms, false);
                        Toast.makeText(context, context.getResources().getString(R.string.started_uploading_forms), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.already_uploading_forms), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // The extra defaults to false, so a broadcast that omits it is not logged.
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                    Log.i("Network State Receiver", "There is no network connectivity");
                }
            }
        }
    }

    private void startService(Context context) {
        Core.getInstance().setAppContext(context);
        Intent startServiceSync = new Intent(context, OfflineService.class);
        // Manual false makes OfflineService check sync_pref and the next sync date before it
        // sends; 65 is the job ID used for OfflineService work.
        startServiceSync.putExtra("Manual", false);
        JobIntentService.enqueueWork(context, OfflineService.class, 65, startServiceSync);
    }
}
