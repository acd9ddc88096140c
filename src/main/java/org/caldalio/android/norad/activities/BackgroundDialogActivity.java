/*
 * Keeps asking the user with yes/no dialogs until the GPS provider is on, then closes itself. Each
 * onResume runs the check. If GPS is enabled, the activity finishes. Otherwise a non-cancelable
 * dialog is shown: Yes calls EpiUtils.checkLocationEnabled, and No runs the check again, which
 * builds and shows a new dialog.
 */
package org.caldalio.android.norad.activities;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.core.alert.SweetDialogListener;
import com.example.core.common.EpiUtils;

/**
 * Activity that keeps asking the user to turn on location until it is enabled
 */
public class BackgroundDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Check location is enabled
     */
    private void checkLocationEnabled() {
        boolean enable = isLocationEnable();
        if (!enable){
            final SweetAlertDialog mDialog = EpiUtils.showYesNoSweetDialog(this,
                    "Zindagi Mehfooz application using Location service. Do you want to turn on your Location?",
                    "Location", "Yes", "No", new SweetDialogListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            EpiUtils.checkLocationEnabled(BackgroundDialogActivity.this);
                        }
                        @Override
                        public void onNegativeButtonClick() {
                            checkLocationEnabled();
                        }
                    });
            // Non-cancelable, so back or an outside tap cannot close it without a choice.
            mDialog.setCancelable(false);
            // GPS is read again just before showing, so the dialog appears only if it is still off
            // and the activity is not closing.
            if (!isFinishing()) {

                if (!isLocationEnable())
                    mDialog.show();
                else mDialog.dismiss();
            }
        }
        else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so coming back from elsewhere re-checks GPS.
        checkLocationEnabled();
    }

    /**
     * Check location enabled or not
     * @return enabled
     */
    private boolean isLocationEnable() {
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so network-only location gives false; a null
        // LocationManager also gives false.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
