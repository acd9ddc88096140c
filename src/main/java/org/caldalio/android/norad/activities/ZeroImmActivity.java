/*
 * Runs the screen for one child enrolment form, held in a single fragment, and sends it one of two
 * ways: the upload item posts it to the server, and the save item stores it in the local syncable
 * forms database. When the launching intent carries any extras, the screen edits a form that was
 * saved offline. Its JSON is loaded into the fragment on the first resume, and saving updates that
 * record instead of creating a new one. getPayload reads the fragment's fields, the last location
 * fix and the start and end times into a ChildPayload. The forceClose and isFinished flags decide
 * whether finish asks the user before closing.
 */
package org.caldalio.android.norad.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.example.core.alert.NetworkProgressDialog;
import com.example.core.alert.SweetDialogListener;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.Location;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.ZeroImmFragment;
import org.caldalio.android.norad.utils.GoogleFusedLocation;
import org.caldalio.android.norad.validation.ValidatorUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ZeroImmActivity extends AppCompatActivity {


    public Menu menu;
    /**
     * Set once in onCreate and never changed; it hides the upload item and switches getPayload and
     * saving to the stored form's date and id.
     */
    private boolean isOfflineEditMode = false;
    /**
     * Cleared in the first onPause, so only the first onResume fills the fragment from the intent
     * JSON; a later resume keeps the user's edits.
     */
    private boolean isFirstTime = true;
    /**
     * Holds the form decoded from the intent JSON; it stays null unless the screen is in offline
     * edit mode and a "json" extra was present.
     */
    private ChildPayload form;
    private boolean showLotteryQuestion = GlobalConstants.LOTTERY_COMPULSORY;
    /**
     * Becomes true only after a successful server upload; from then on save and upload are refused
     * and finish closes without asking.
     */
    private boolean isFinished = false;
    /**
     * When true, finish skips the confirmation dialog; it is set just before each deliberate
     * close.
     */
    private boolean forceClose = false;

    private ZeroImmFragment biodata;
    /**
     * Belongs to this instance of the screen. Callbacks and onDestroy dismiss it
     * only when it is non-null and showing.
     */
    private NetworkProgressDialog progress;

    private ValidatorUtil validator;
    private GoogleFusedLocation googleFusedLocation;
    /**
     * Captured once in onCreate and sent as the start time with every payload built on this
     * screen.
     */
    private String formStartTime;

    public BottomNavigationView navigation;
    public BottomSheetDialogFragment bottomSheetDialogFragment;

    private static final String TAG = "bottomSheet";

    private MenuItem upload;

    private ChildPayload payload;

    //region :: Initializers
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    protected Resources res;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_imm);

        // any extras mean an offline-saved form is being edited
        isOfflineEditMode = getIntent().getExtras()!=null;
        Toolbar toolbar = findViewById(R.id.toolbar);
        EpiUtils.setActionBar(this, toolbar, getResources().getDrawable(R.drawable.zero_imm_white));
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);

        googleFusedLocation = new GoogleFusedLocation();
        // The location helper is created before the first onResume, which connects it, and
        // getPayload reads its latest fix.
        googleFusedLocation.init(this, 5);

        // After recreation the fragment manager restores the fragment itself, so it is found by
        // the same "biodata" tag used in initFragments; adding it again would give two copies.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            biodata = (ZeroImmFragment) getSupportFragmentManager().findFragmentByTag("biodata");
        }

        validator = new ValidatorUtil(this);

        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();

    }

    private void parseDetails(ChildPayload form) {
        // Fills the fragment's fields from a decoded form and expects the fragment to be attached,
        // which is why it runs from onResume and not onCreate.
        biodata.updateFields(form);
    }
    //endregion


    //region :: fragments transactions
    private void initFragments() {
        biodata = new ZeroImmFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_main, biodata, "biodata").commit();
    }
    //endregion


    //region :: Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        this.menu = menu;
        inflater.inflate(R.menu.form_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        // The search item from the shared menu is always hidden on this screen.
        searchItem.setVisible(false);
        // In offline edit mode, upload stays hidden, so the only way to send the form is saving
        // it.
        if (isOfflineEditMode) {
            upload = menu.findItem(R.id.menu_item_upload);
            upload.setVisible(false);
        }
        return true;
    }

    /**
     * Reads the menu stored in onCreateOptionsMenu, so it must not be called before the menu is
     * created. With mode true only cancel is shown; with false, upload and save are shown.
     */
    public void showEditModeMenu(boolean mode) {
        MenuItem cencle = menu.findItem(R.id.menu_item_cencle);
        upload = menu.findItem(R.id.menu_item_upload);
        MenuItem save = menu.findItem(R.id.menu_item_save);
        cencle.setVisible(mode);
        upload.setVisible(!mode);
        save.setVisible(!mode);
        // Offline edit mode hides upload whatever mode is passed.
        if (isOfflineEditMode) upload.setVisible(false);
    }

    private boolean validateForm() {
        StringBuilder genericErrorMessage = new StringBuilder("");
        boolean allClear = true;

        if (!biodata.validateChildDetails()) {
            genericErrorMessage.append("- Child ki tafseelat me koi jaga khali reh gai he ya phr koi jaga galat likhi gai he.\n \n");
            allClear = false;
        }

        // The blank check on CNIC and mobile runs only when the child details passed. If either
        // field is filled, a valid form returns true with no dialog.
        String cnic = biodata.binding.cnic.getText().toString().trim();
        String mobile = biodata.binding.primaryNo.getText().toString().trim();

        // When both are blank and the rest is valid, the result is whatever the confirmation
        // dialog returns. When details failed, the error dialog is shown and false is returned.
        if (cnic.equals("") && mobile.equals("") && allClear) {
            allClear = EpiUtils.showConfirmationWaitDialog(this, "kiya ap shanakhti card or mobile number k beghair form submit kerna chahtay hain?");
        } else if (!allClear)
            EpiUtils.showDismissableFailedDialog(this, genericErrorMessage.toString(), "Error").show();

        return allClear;
    }
    //endregion


    //region :: Android life cycle methods
    @Override
    public void onPause() {
        super.onPause();
        // Disconnecting here pairs with the connect in onResume, so location updates run only
        // while the screen is in the foreground.
        googleFusedLocation.disconnect();
        isFirstTime = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        googleFusedLocation.connect();

        if (isOfflineEditMode && isFirstTime) {
            // A missing "json" extra leaves form null, and a later offline save or payload build
            // would then fail on it.
            String jsonData = getIntent().getExtras().getString("json");
            if (jsonData != null) {
                form = new Gson().fromJson(jsonData, ChildPayload.class);
                parseDetails(form);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_upload:

                // isFinished blocks a second upload of the same form, and the save branch below
                // has the same guard.
                if (isFinished) {
                    EpiUtils.showDismissableFailedDialog(this, getResources().getString(R.string.form_already_submitted), "Error").show();
                    break;
                }

                if (validateForm()) {
                    enrollChild();
                }
                break;

            case R.id.menu_item_close:
                onBackPressed();
                break;

            case R.id.menu_item_save:

                if (isFinished) {
                    EpiUtils.showDismissableFailedDialog(this, getResources().getString(R.string.form_already_submitted), "Error").show();
                    break;
                }

                if (validateForm()) {

                    // A new form gets an id from EpiUtils and is inserted. saveForm returning
                    // false is reported as an existing form, and the screen stays open.
                    if (!isOfflineEditMode) {

                        String formId = EpiUtils.getIdForZeroImm(this);
                        if (SyncableFormsDBHelper.saveForm(formId, getPayload(formId))) {
                            Toast.makeText(this, "Form Kamyabi se Mehfooz hochuka he", Toast.LENGTH_LONG).show();
                            forceClose = true;
                            finish();
                        } else {
                            EpiUtils.showDismissableFailedDialog(this, "Ye form phele se save hochuka he.Bara-e-Meharbani offline forms server pe bhej de..", "Form Already Exist").show();
                        }

                    } else {
                        // Editing reuses the stored form's id so updatePreviousForm overwrites
                        // that saved record. forceClose is set before finish, so no confirmation
                        // appears.
                        String formId = form.getZeroFormId();
                        if (SyncableFormsDBHelper.updatePreviousForm(formId, getPayload(formId))) {
                            Toast.makeText(this, "Form saved", Toast.LENGTH_LONG).show();
                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_CANCELED, returnIntent);
                            forceClose = true;
                            finish();
                        } else {
                            Toast.makeText(this, "Form Mehfooz nahi hosaka.", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                break;
        }

        return true;
    }
    //endregion


    //region :: network calls

    private void enrollChild() {

        if (EpiUtils.isInternetAvailable(this)) {

            progress = new NetworkProgressDialog(this);
            progress.setMessage(getResources().getString(R.string.alert_wait));

            // runOnUiThread runs the block at once when already on the UI thread, as it is when
            // called from a menu click.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progress.run();
                }
            });

            // The upload takes its id from EpiUtils, as a new offline save does, not from a loaded
            // form.
            String formId = EpiUtils.getIdForZeroImm(this);
            ApiService.postChildZeroImmForm(getPayload(formId), new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {

                    // The flag is set before the isFinishing check, so a form that reached the
                    // server counts as submitted even if the screen is closing.
                    isFinished = true;
                    // The progress dialog and result dialogs are touched only while the activity
                    // is not finishing.
                    if (!isFinishing()) {
                        if (progress != null && progress.isShowing())
                            progress.dismiss();

                        EpiUtils.showDismissableSuccessDialog(ZeroImmActivity.this, getResources().getString(R.string.form_submitted), "Success").show();

                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {

                    if (!isFinishing()) {
                        if (progress != null && progress.isShowing())
                            progress.dismiss();

                        // Codes 2, 4 and 11 each get their own dialog title, and any other code
                        // falls to the generic title. The server's message is shown in every case.
                        switch (responseCode) {

                            case 2:
                                EpiUtils.showDismissableFailedDialog(ZeroImmActivity.this, errorMessage, "Form me masla: ").show();
                                break;

                            case 4:
                                EpiUtils.showDismissableFailedDialog(ZeroImmActivity.this, errorMessage, "Server me masla: ").show();
                                break;

                            case 11:
                                EpiUtils.showDismissableFailedDialog(ZeroImmActivity.this, errorMessage, "Internet ka masla: ").show();
                                break;

                            default:
                                EpiUtils.showDismissableFailedDialog(ZeroImmActivity.this, errorMessage, "Error aya he: ").show();
                                break;
                        }
                    }
                }

            });
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    //endregion


    @Override
    public void finish() {
        // Example: forceClose false and isFinished false shows the Yes/No dialog. Yes sets
        // forceClose and calls finish again, which then reaches super.finish. Cancel leaves the
        // screen open.
        if (forceClose) {
            super.finish();
        } else {
            String message;
            if (!isOfflineEditMode) message = "Form submit nai hua he.Kia ap phr b form band krna chahte he?";
            else message = "Form mehfooz nai hua he.Kia ap phr b form band krna chahte he?";

            if (!isFinished) {
                EpiUtils.showYesNoSweetDialog(this, message, "Are you sure?", "Yes, Quit Now!", "Cancel", new SweetDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        forceClose = true;
                        ZeroImmActivity.this.finish();

                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                }).show();
            } else {
                // A submitted form closes without asking, even though forceClose is still false.
                super.finish();
            }
        }
    }

    public void destroyBottomSheetDialog() {
        bottomSheetDialogFragment = null;
    }

    public ChildPayload getPayload(String formId) {

        //Payload
        ChildPayload payload = new ChildPayload();
        payload.setFormType("zero_immunization_form");
        payload.setReqdateformat("dd/MM/yyyy");
        payload.setVaccinatorType(DevicePreference.getInstance().getVaccinatorType().toString());
        // The stored user id must be a decimal integer string, otherwise Integer.parseInt throws
        // NumberFormatException.
        payload.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));

        // A new form uses the fragment's centre visit date when it is set, otherwise today's date
        // in the same dd/MM/yyyy pattern declared on the payload.
        if (!isOfflineEditMode) {
            if(biodata._centreVisitDate!=null)
                payload.setEnrollmentDate(biodata._centreVisitDate);
            else
                payload.setEnrollmentDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        } else {
            // An edited form keeps the enrollment date it was first saved with, so this path needs
            // form to be non-null.
            payload.setEnrollmentDate(form.getEnrollmentDate());
        }

        //Biodata
        String gender = getResources().getString(R.string.gender_male).equalsIgnoreCase(EpiUtils.getCheckedButtonText(biodata.getBinding().gender)) ? "M" : "F";
        // The gender is "M" only when the checked button's text equals the male string, ignoring
        // case; any other text, including none, gives "F".
        payload.setChildGender(gender);


        // When the isChildNamed box is unchecked, childNamed is "true" and the child's name is
        // sent. When it is checked, childNamed is "false" and no first name is set.
        if (!biodata.getBinding().isChildNamed.isChecked()) {
            payload.setChildNamed(true + "");
            payload.setChildFirstName(biodata.getBinding().childName.getText().toString());
        } else {
            payload.setChildNamed(false + "");
        }
        payload.setFatherFirstName(biodata.getBinding().fatherName.getText().toString());

        payload.setFatherNIC(biodata.getBinding().cnic.getText().toString());

        payload.setDob(DateTimeUtils.DateToString(biodata._dob, null));
        payload.setEstimatedDOB(String.valueOf(biodata._isEstimatedDOB));
        payload.setDobDay(biodata._days);
        payload.setDobWeek(biodata._weeks);
        payload.setDobMonth(biodata._months);
        payload.setDobYear(biodata._years);
        payload.setAddressHno(biodata.getBinding().address.getText().toString());
        // Each of the three spinners must have a selected Location; a null selection would fail on
        // the cast's getId call.
        payload.setAddressUC(String.valueOf(((Location) biodata.getBinding().spUc.getSelectedItem()).getId()));
        payload.setAddressTown(String.valueOf(((Location) biodata.getBinding().spTown.getSelectedItem()).getId()));
        payload.setAddressCity(String.valueOf(((Location) biodata.getBinding().spDistrict.getSelectedItem()).getId()));
        payload.setAddressLandmark(biodata.getBinding().landmark.getText().toString());
        // The zero dose answer is compared to "Yes" exactly, with case, so any other text, or no
        // checked button, sends "false".
        payload.setZeroDose(EpiUtils.getCheckedButtonText(biodata.getBinding().radioZerodose).equals("Yes") ? Boolean.TRUE.toString() : Boolean.FALSE.toString());

        payload.setReminderPrimaryNo(biodata.getBinding().primaryNo.getText().toString());
        payload.setReminderSecondaryNo(biodata.getBinding().secondaryNo.getText().toString());

        android.location.Location location = googleFusedLocation.getCurrentLocation();
        // With no location fix, latitude and longitude are sent as empty strings and the track
        // date as null.
        payload.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        payload.setLongitude(location != null ? String.valueOf(location.getLongitude()) : "");
        payload.setTrackDate(location != null ? Calendar.getInstance().getTime().toString() : null);
        payload.setStartTime(formStartTime);
        // The end time is taken when the payload is built, so each save or upload records its own
        // moment against the start time from onCreate.
        payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());
        payload.setZeroFormId(formId);

        return payload;
    }


    /**
     * Maps two exact answer strings to English labels and returns any other string unchanged; a
     * null argument would throw on the equals call.
     */
    private String convertIntoEnglish(String field){
        String value = field;
        if(field.equals("mana ker dia"))
            value = "Refused to Answer";
        else if(field.equals("deegar"))
            value = "Other";
        else
            value = field;

        return value;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // leaking its window.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
