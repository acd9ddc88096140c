package org.caldalio.android.norad.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.core.Core;
import com.example.core.common.EpiUtils;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.MainActivity;
import org.json.JSONObject;

/**
 * Uploads the forms saved offline, one at a time, each to the path of its form_type. A form the
 * server accepts is deleted; a form that fails stays saved with its error, so Saved Forms can show
 * it and retry. Enqueued only through EpiUtils.startUploaderService: the "forms" extra holds the
 * single form of a retry, otherwise every saved form is sent.
 */
public class UploaderService extends JobIntentService {

    /**
     * Read by the dashboard, Saved Forms and the network receiver so only one upload runs at once.
     */
    public static boolean isRunning = false;

    private static final String TAG = "UploaderService";
    private static final int NOTIFICATION_ID = 3;
    /**
     * ApiService answers asynchronously; each form waits at most this long for its answer.
     */
    private static final long RESPONSE_TIMEOUT_SECONDS = 180;

    private int uploaded;
    private int failed;

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        isRunning = true;
        try {
            Core.getInstance().setAppContext(getApplicationContext());
            List<SyncableForm> forms;
            Bundle extras = intent.getExtras();
            if (extras != null && extras.getSerializable("forms") != null) {
                forms = (List<SyncableForm>) extras.getSerializable("forms");
            } else {
                forms = SyncableFormsDBHelper.getSavedForms();
            }
            if (forms.isEmpty()) {
                return;
            }

            NotificationCompat.Builder builder = EpiUtils.notifyUser(this, NOTIFICATION_ID,
                    "Uploading Saved Forms...", R.drawable.upload);
            uploaded = 0;
            failed = 0;
            for (SyncableForm form : forms) {
                upload(form);
            }
            if (failed == 0) {
                EpiUtils.updateNotification(builder, this, NOTIFICATION_ID,
                        uploaded + " form(s) uploaded", R.drawable.check_mark);
            } else {
                EpiUtils.updateNotification(builder, this, NOTIFICATION_ID,
                        uploaded + " form(s) uploaded, " + failed + " failed", R.drawable.invalid2);
            }
        } finally {
            isRunning = false;
            refreshBadge();
        }
    }

    /**
     * Posts one form and waits for its answer before returning.
     */
    private void upload(SyncableForm form) {
        final String formId = String.valueOf(form.getFormId());
        String path;
        JsonElement payload;
        try {
            path = getPath(new JSONObject(form.getFormData()).getString("form_type"));
            payload = new JsonParser().parse(form.getFormData());
        } catch (Exception e) {
            Log.e(TAG, "Invalid form " + formId + ": " + e.getMessage());
            markFailed(formId, "Invalid form data");
            return;
        }
        if (path == null) {
            markFailed(formId, "Unknown form type");
            return;
        }

        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicBoolean settled = new AtomicBoolean(false);
        ApiService.postOfflineForms(path, payload, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                if (settled.compareAndSet(false, true)) {
                    SyncableFormsDBHelper.deleteForm(formId);
                    uploaded++;
                }
                answered.countDown();
            }

            @Override
            public void onFailureReceived(String message, int code) {
                if (settled.compareAndSet(false, true)) {
                    markFailed(formId, message);
                }
                answered.countDown();
            }
        });
        try {
            // The wait is bounded, so a server that never answers does not hold the upload.
            if (!answered.await(RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                if (settled.compareAndSet(false, true)) {
                    markFailed(formId, ApiService.SERVER_SE_KOI_JAWAB_NAHI_AYA);
                } else {
                    answered.await();
                }
            }
        } catch (InterruptedException e) {
            if (settled.compareAndSet(false, true)) {
                markFailed(formId, ApiService.SERVER_SE_KOI_JAWAB_NAHI_AYA);
            }
            Thread.currentThread().interrupt();
        }
    }

    private void markFailed(String formId, String error) {
        SyncableFormsDBHelper.updateForm(formId, true, error);
        failed++;
    }

    /**
     * The server path under mrest/ for each form_type the forms are saved with.
     */
    private static String getPath(String formType) {
        switch (formType) {
            case "enrollment_form":
                return "enrollment";
            case "followup_form":
                return "followup";
            case "women_enrollment_form":
                return "womenEnrollment";
            case "women_followup_form":
                return "womenFollowup";
            case "zero_immunization_form":
                return "zerochild";
            case "campaign":
            case "tcv_campaign":
                return "campaign/enrollment";
            default:
                return null;
        }
    }

    /**
     * The dashboard's badge counts the saved forms; it exists only once MainActivity was created.
     */
    private void refreshBadge() {
        if (MainActivity.getInstance() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.updateBadge();
                }
            });
        }
    }
}
