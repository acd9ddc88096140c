/*
 * Runs the screen for enrolling a child, either as a new form or as a stored form reopened for
 * editing, with three panels: child details, a vaccine schedule and supplementary vaccines. A
 * bottom navigation bar switches between the panels, and the two vaccine panels can only be opened
 * once a date of birth exists. When the activity is started with extras, the first resume either
 * parses a stored JSON form into all three panels or prefills the child details from individual
 * extras. The options menu validates the panels and then either posts a payload built by
 * getPayload to the server or writes it to local storage keyed by child ID. finish() is overridden
 * so that an unsaved form asks before closing unless forceClose is set.
 */
package org.caldalio.android.norad.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.example.core.alert.NetworkProgressDialog;
import com.example.core.alert.SweetDialogListener;
import com.example.core.alert.VaccineScheduleRow;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.db.CentreDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.db.VaccineDBHelper;
import com.example.core.model.Centre;
import com.example.core.model.Location;
import com.example.core.model.Vaccination;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.core.validation.ValidatorResult;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.adapter.VaccineScheduleApdapter;
import org.caldalio.android.norad.databinding.FragmentChildEnrollmentBinding;
import org.caldalio.android.norad.fragments.BottomSheet3DialogFragment;
import org.caldalio.android.norad.fragments.ChildFragment;
import org.caldalio.android.norad.fragments.SupplementaryVaccineFragment;
import org.caldalio.android.norad.fragments.VaccineScheduleFragment;
import org.caldalio.android.norad.utils.GoogleFusedLocation;
import org.caldalio.android.norad.validation.VaccinationValidator;
import org.caldalio.android.norad.validation.ValidatorUtil;
import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressWarnings({"ConstantConditions", "deprecation"})
public class EnrollmentActivity extends AppCompatActivity {

    // Connected in onResume and disconnected in onPause; getPayload reads its last known position
    // for the coordinates.
    private GoogleFusedLocation googleFusedLocation;
    // True when the activity was started with any extras, except when the extras carry
    // isFromSearch set to true. It hides upload, keeps the stored visit date and switches saving
    // from insert to update.
    private boolean isOfflineEditMode = false;
    // Cleared on the first onPause, so the stored-form parse and the extras prefill in onResume
    // run only on the first resume and later resumes keep what the user typed.
    private boolean isFirstTime = true;
    private Bundle extras;

    // Progress dialog owned by this activity instance.
    private NetworkProgressDialog progress;

    public BottomNavigationView navigation;
    public VaccineScheduleFragment schedule;
    private SupplementaryVaccineFragment supplementary;
    private ChildFragment biodata;
    public Menu menu;
    private MenuItem upload;

    public BottomSheetDialogFragment bottomSheetDialogFragment;
    private static final String TAG = "bottomSheet";
    private boolean showLotteryQuestion = GlobalConstants.LOTTERY_COMPULSORY;

    private static final String TAG_ENROLLMENT = "EnrollmentActivity";

    // Stored form parsed from the "json" extra; it stays null for new forms, and the offline edit
    // paths in getPayload, refresh and saving read it.
    private ChildPayload form;
    private ChildPayload payload;
    // Captured once in onCreate and sent as the payload start time, while the end time is taken
    // each time a payload is built.
    private String formStartTime;

    // Set only by a successful server post; after that, both upload and save refuse with the
    // already-submitted dialog and finish() no longer prompts.
    private boolean isFinished = false;
    // When true, finish() closes at once, skipping the selection-mode and confirmation checks.
    private boolean forceClose = false;

    // Zero means none; getPayload sends an empty string for it instead of "0".
    public Long zeroImmunizationId = 0L;

    private ValidatorUtil validator;

    protected Resources res;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment_new);
        // Any extras at all mark the launch as an offline edit; the next check turns that off for
        // launches from search.
        isOfflineEditMode = (getIntent().getExtras() != null);

        //Refused to edit when coming from search
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isFromSearch") == true)
            isOfflineEditMode = false;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        EpiUtils.setActionBar(this, toolbar, getResources().getDrawable(R.drawable.enroll_white));
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);

        googleFusedLocation = new GoogleFusedLocation();
        googleFusedLocation.init(this, 5);
        // The tags given here and in initFragments must match, or a recreated activity finds null
        // fragments. The child fragment lives in the support manager, while the two vaccine
        // fragments live in the framework manager, and each must be looked up through its own
        // manager.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            biodata = (ChildFragment) getSupportFragmentManager().findFragmentByTag("biodata");
            schedule = (VaccineScheduleFragment) getFragmentManager().findFragmentByTag("vaccination");
            supplementary = (SupplementaryVaccineFragment) getFragmentManager().findFragmentByTag("supplementary");
        }

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Schedule and supplementary tabs stay disabled until enableNavigation is called.
        navigation.getMenu().getItem(1).setEnabled(false);
        navigation.getMenu().getItem(2).setEnabled(false);

        validator = new ValidatorUtil(this);
        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();
    }

    // Shows the selected panel and hides the other two. Each hide or show runs in its own
    // transaction on the manager that owns that fragment, so mixing managers would fail to find
    // the fragment.
    private BottomNavigationView.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Clears any earlier DOB error on every tab change, so a stale error does not stay
            // after the user moves back to the details tab.
            biodata.getBinding().dob.setError(null);
            if (item.getItemId() == R.id.navigation_home) {
                FragmentTransaction fta = getSupportFragmentManager().
                        beginTransaction();
                fta.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                fta.show(biodata).commit();
                (EnrollmentActivity.this).getFragmentManager().
                        beginTransaction().
                        hide(schedule).commit();
                (EnrollmentActivity.this).getFragmentManager().
                        beginTransaction().
                        hide(supplementary).commit();
            } else {
                // Without a date of birth, the vaccine panels cannot be opened. Returning false
                // tells the navigation view not to mark the tapped item as selected.
                if (biodata._dob == null) {
                    biodata.getBinding().dob.setError("Enter DOB/Age");
                    return false;
                } else {
                    switch (item.getItemId()) {
                        case R.id.navigation_dashboard:
                            android.app.FragmentTransaction ft = EnrollmentActivity.this.
                                    getFragmentManager().
                                    beginTransaction();
                            ft.setCustomAnimations(R.animator.slide_left_enter, R.animator.slide_left_exit,
                                    R.animator.slide_right_enter, R.animator.slide_right_exit)
                                    .show(schedule)
                                    .commit();
                            // These hides use separate transactions and carry no animation; only
                            // the panel being shown slides in.
                            getSupportFragmentManager().
                                    beginTransaction().
                                    hide(biodata).commit();
                            EnrollmentActivity.this.getFragmentManager().
                                    beginTransaction().
                                    hide(supplementary).commit();
                            break;
                        case R.id.navigation_notifications:
                            android.app.FragmentTransaction fts = EnrollmentActivity.this.
                                    getFragmentManager().
                                    beginTransaction();
                            fts.setCustomAnimations(R.animator.slide_left_enter, R.animator.slide_left_exit,
                                    R.animator.slide_right_enter, R.animator.slide_right_exit)
                                    .show(supplementary)
                                    .commit();
                            ((EnrollmentActivity) EnrollmentActivity.this).getFragmentManager().
                                    beginTransaction().
                                    hide(schedule).commit();
                            getSupportFragmentManager().
                                    beginTransaction().
                                    hide(biodata).commit();
                            break;
                    }
                }
            }
            // Reached for the home tab and for both vaccine tabs once a DOB exists, so the tapped
            // item becomes selected.
            return true;
        }
    };

    // Pushes the stored form into all three panels. The schedule rows are then rebuilt so that
    // every vaccine already on the form becomes editable.
    private void parseDetails(ChildPayload form) {
        biodata.updateFields(form);
        supplementary.setSupplimentaryVaccines(form.getVacSupp());
        List<Vaccination> vacSched = schedule.updateVaccinationSchedule(form.getImmunization());
        boolean ev = true;
        setFieldEditable(vacSched, ev);
    }

    // Item indices 1 and 2 are the schedule and supplementary tabs disabled in onCreate.
    public void enableNavigation() {
        navigation.getMenu().getItem(1).setEnabled(true);
        navigation.getMenu().getItem(2).setEnabled(true);
    }

    // Rebuilds the schedule from the default rows and marks each row whose vaccine name matches a
    // given vaccination, ignoring case, as editable and eligible with the passed flag. Rows with
    // no match keep their defaults. For example, a default row "BCG" and a vaccination named "bcg"
    // with status RETRO gets editable, eligible, status RETRO and the centre name.
    private void setFieldEditable(List<Vaccination> vacSched,boolean isEditable){

        ArrayList<VaccineScheduleRow> rows = schedule.generateDefaultSchedule();

        for(VaccineScheduleRow row : rows){
            for (Vaccination editVaccine : vacSched) {
               if(row.getVaccineName().equalsIgnoreCase(editVaccine.getGivenVaccine().getName())){
                   row.setEditable(isEditable);
                   row.setEligible(isEditable);
                   // Only retro statuses copy status and centre onto the row; other matched rows
                   // keep the default status.
                   if(editVaccine.getVaccStatus().equals(VaccinationStatus.RETRO.name()) || editVaccine.getVaccStatus().equals(VaccinationStatus.RETRO_DATE_MISSING.name())){
                       row.setStatus(editVaccine.getVaccStatus());
                       // The centre is resolved by name from the local database. When no centre is
                       // found, the row keeps its default centre.
                       Centre centre = CentreDBHelper.getCentreByName(editVaccine.getCentre());
                       if(centre != null)
                       row.setCenter(centre.getName());
                   }
               }
            }
        }
        // Replaces the schedule's row list as a whole, so any row state the user changed before
        // this call is lost.
        schedule.setListRows(rows);
    }

    // Builds Vaccination objects from a JSON array, passes them to the schedule fragment and
    // returns them. Any exception aborts the remaining entries but still returns the list built so
    // far.
    private List<Vaccination> updateVaccinationSchedule(JSONArray vaccinations) {

        List<Vaccination> vaccinationList = new ArrayList<>();
        String strVacDate="";
        try {
            for (int i = 0; i < vaccinations.length(); i++) {
                JSONObject tempObj = vaccinations.getJSONObject(i);
                if (tempObj != null) {
                    String vaccineName;
                    vaccineName = tempObj.getString("vaccineName");
                    // Supplementary vaccines are skipped here; only schedule vaccines become rows.
                    if (!VaccineDBHelper.isSupplementaryVaccine(vaccineName)) {
                        String strDueDate;
                        strDueDate= tempObj.getString("nextAllottedDate");

                        try {
                            strVacDate = tempObj.getString("dateOfVacc");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String centre = tempObj.getString("vaccinationCenter");
                        String status = tempObj.getString("vaccStatus");
                        Vaccination tempVacc = new Vaccination();
                        tempVacc.setDueDate(DateTimeUtils.StringToDate(strDueDate,null));
                        tempVacc.setVaccinationDate(DateTimeUtils.StringToDate(strVacDate,null));
                        Vaccine vaccine = VaccineDBHelper.getVaccineByName(vaccineName);
                        tempVacc.setGivenVaccine(vaccine);
                        tempVacc.setCentre(centre);
                        tempVacc.setVaccStatus(status);
                        // Only an exact "SCHEDULED" status stays editable; every other status,
                        // including differently cased text, becomes read-only.
                        if(status.equals("SCHEDULED"))
                            tempVacc.setIsEditable(true);
                        else
                            tempVacc.setIsEditable(false);

                        vaccinationList.add(tempVacc);
                    }
                }
            }

            // Creates a schedule fragment if none exists yet, so the data has somewhere to go; the
            // new fragment is not added to any manager here.
            if (schedule == null)
                schedule = new VaccineScheduleFragment();
            schedule.setVaccinations(vaccinationList);
            schedule.updateSchedule();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vaccinationList;
    }

    // Adds all three fragments to the same container under the tags that onCreate uses after
    // recreation. The details fragment goes through the support manager and the two vaccine
    // fragments through the framework manager.
    private void initFragments() {
        biodata = new ChildFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_main, biodata, "biodata").commit();

        schedule = new VaccineScheduleFragment();
        getFragmentManager().beginTransaction().add(R.id.container_main, schedule, "vaccination").commit();

        supplementary = new SupplementaryVaccineFragment();
        getFragmentManager().beginTransaction().add(R.id.container_main, supplementary, "supplementary").commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Stored so that showEditModeMenu can change item visibility later; calling that method
        // before the menu exists fails on the null field.
        this.menu = menu;

        inflater.inflate(R.menu.form_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        searchItem.setVisible(false);
        // In offline edit mode the upload item is hidden from the start, so edited forms can only
        // be saved locally.
        if (isOfflineEditMode) {
            upload = menu.findItem(R.id.menu_item_upload);
            upload.setVisible(false);
        }


        return true;
    }

    // Passing true shows cancel and hides upload and save, which is the menu layout for schedule
    // selection mode. Passing false restores it. In offline edit mode upload stays hidden either
    // way.
    public void showEditModeMenu(boolean mode){

        MenuItem cencle = menu.findItem(R.id.menu_item_cencle);
        upload = menu.findItem(R.id.menu_item_upload);
        MenuItem save = menu.findItem(R.id.menu_item_save);

        cencle.setVisible(mode);
        upload.setVisible(!mode);
        save.setVisible(!mode);

        if (isOfflineEditMode) {
            upload.setVisible(false);
        }
    }

    //Form Validation
    private boolean validateForm() {
        // All three checks run even after one fails, so the single dialog lists every problem
        // found; the method returns false if any check failed.
        boolean allClear = true;

        StringBuilder genericErrorMessage = new StringBuilder("");

        if (!biodata.validateChildDetails()) {
            genericErrorMessage.append("- Child ki tafseelat me koi jaga khali reh gai he ya " +
                    "phr koi jaga galat likhi gai he.\n \n");
            allClear = false;
        }

        List<VaccineScheduleRow> rows = schedule.getRows();
        ValidatorResult result = VaccinationValidator.checkMissingEligibleVaccines(this, rows);
        if (!result.isValid()) {
            allClear = false;
            genericErrorMessage.append(result.getMessage() + "\n");
        }

        // The offline edit flag is passed on, so this check can treat edits differently from new
        // enrollments.
        if (!VaccinationValidator.checkAnyVaccinesGivenToday(this, rows, isOfflineEditMode)) {
            allClear = false;
            genericErrorMessage.append("- Ap koi ak vaccine lagae bagair aage nahi barh" +
                    " sakte.\n");
        }

        if (!allClear) {
            EpiUtils.showDismissableFailedDialog(this, genericErrorMessage.toString(),
                    "Error").show();
        }
        return allClear;
    }

    // Disconnects location updates while the screen is not visible; onResume reconnects them.
    @Override
    public void onPause() {
        super.onPause();
        googleFusedLocation.disconnect();
        // After this, onResume no longer reloads or prefills, so state entered before the pause
        // survives.
        isFirstTime = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        googleFusedLocation.connect();
        // Parses the stored JSON form only on the first resume of an offline edit. A missing
        // "json" extra leaves form null, which lets the prefill branch below run instead.
        if (isOfflineEditMode && isFirstTime) {

            String jsonData = getIntent().getExtras().getString("json");

            if (jsonData != null) {
                form = new Gson().fromJson(jsonData, ChildPayload.class);
                parseDetails(form);
            }



        }

        // Read after the stored-form parse, so the prefill below only touches fields when no form
        // was loaded.
        FragmentChildEnrollmentBinding binding = biodata.getBinding();

        extras = getIntent().getExtras();
        // Prefill from extras only on the first resume and only when no stored form was parsed.
        // A gender other than "MALE" selects Female, and zeroDose selects Yes only for the exact
        // string "true".
        if (isFirstTime && form == null && extras != null) {
            binding.childName.setText(extras.getString("childFirstName", ""));
            EpiUtils.setCheckOnRadioButton(extras.getString("childGender", "").equals("MALE")
                    ? "Male" : "Female", binding.gender);
            binding.fatherName.setText(extras.getString("fatherFirstName", ""));
            binding.dob.setText(extras.getString("dob", ""));
            binding.cnic.setText(extras.getString("fatherNIC", ""));
            binding.primaryNo.setText(extras.getString("reminderPrimaryNo", ""));
            binding.address.setText(extras.getString("address", ""));
            binding.landmark.setText(extras.getString("landmark", ""));
            biodata.townId = extras.getString("townId", "");
            biodata.ucId = extras.getString("ucId", "");
            // The district is chosen by looking up the location with the "cityId" extra and
            // selecting the spinner entry with its full name. This needs "cityId" to hold a
            // number, since Integer.valueOf cannot parse the empty default.
            binding.spDistrict.setSelection(
                    EpiUtils.getIndexByValue(binding.spDistrict, LocationDbHelper
                            .getLocationById(Integer.valueOf(extras
                                    .getString("cityId", ""))).getFullName()));
            // Kept in the field so that every later payload carries this ID.
            zeroImmunizationId = extras.getLong("zeroImmunizationId", 0);
            EpiUtils.setCheckOnRadioButton((extras
                    .getString("zeroDose", "")
                    .equals("true") ? "Yes" : "No"), binding.radioZerodose);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, so the menu event is treated as handled even when validation
        // fails.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_upload:
                // Upload posts to the server only after local validation passes. A successful post
                // sets isFinished, which blocks later uploads.
                if (!isFinished) {
                    if (validateForm()) {
                        enrollChild();
                    }
                } else {
                    EpiUtils.showDismissableFailedDialog(EnrollmentActivity.this, getResources().getString(R.string.form_already_submitted),
                            "Error").show();
                }
                break;
            case R.id.menu_item_close:
                onBackPressed();
                break;
            case R.id.menu_item_save:
                if (isFinished) {
                    EpiUtils.showDismissableFailedDialog(EnrollmentActivity.this, getResources().getString(R.string.form_already_submitted),
                            "Error").show();
                } else {
                    if (validateForm()) {
                        // create local form
                        if (!isOfflineEditMode) {
                            // New forms are inserted under the entered child ID. A false result
                            // means the insert did not happen, which this code reports as a form
                            // that already exists.
                            if (SyncableFormsDBHelper.saveForm(biodata.getBinding().childId.getText().toString(), this.getPayload(zeroImmunizationId))) {
                                Toast.makeText(EnrollmentActivity.this, "Form Kamyabi se Mehfooz hochuka he", Toast.LENGTH_LONG).show();
                                forceClose = true;
                                finish();
                            } else {
                                EpiUtils.showDismissableFailedDialog(this, "Ye form phele se save hochuka he." +
                                        "Bara-e-Meharbani offline forms server pe bhej de..", "Form Already Exist").show();
                            }
                        }
                        //update form
                        else {

                            // Stored forms are saved and deleted by child ID. When the ID was
                            // changed during the edit, the form is written under the new ID first,
                            // and only once that succeeds is the record under the old ID removed.
                            if(!form.getChildProgID().equals(biodata.getBinding().childId.getText().toString())) {
                                if (SyncableFormsDBHelper.saveForm(biodata.getBinding().childId.getText().toString(), this.getPayload(zeroImmunizationId))) {
                                    SyncableFormsDBHelper.deleteForm(form.getChildProgID());
                                    Intent returnIntent = new Intent();
                                    setResult(Activity.RESULT_CANCELED, returnIntent);
                                    finish();
                                } else {
                                    Toast.makeText(EnrollmentActivity.this, "Form Mehfooz nahi hosaka.", Toast.LENGTH_LONG).show();
                                }
                            }else{

                                // Same child ID, so the stored record is updated in place.
                                // forceClose lets finish() close without a prompt.
                                if (SyncableFormsDBHelper.updatePreviousForm(biodata.getBinding().childId.getText().toString(), this.getPayload(zeroImmunizationId))) {
                                    Toast.makeText(EnrollmentActivity.this, "Form saved", Toast.LENGTH_LONG).show();
                                    Intent returnIntent = new Intent();
                                    setResult(Activity.RESULT_CANCELED, returnIntent);
                                    forceClose = true;
                                    finish();
                                } else {
                                    Toast.makeText(EnrollmentActivity.this, "Form Mehfooz nahi hosaka.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                    break;
                }
        }
        return true;
    }

    /**
     * Online Child Enrollment Post API call
     */
    @SuppressWarnings("unchecked")
    private void enrollChild() {

        // check for internet connection before posting the form
        if (EpiUtils.isInternetAvailable(this)) {
            // progress dialog
            progress = new NetworkProgressDialog(this);
            // The dialog is shown on the UI thread before the request starts, and each callback
            // dismisses it before showing its result dialog.
            progress.setMessage(getResources().getString(R.string.alert_wait));
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.run();
                }
            });

            // The payload is built at click time, so it includes the current location and end
            // time.
            ApiService.postChildEnrollmentForm(this.getPayload(zeroImmunizationId), new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {
                    // Set before the isFinishing check, so a post that succeeds after the screen
                    // started closing still marks the form as submitted.
                    isFinished = true;
                    // Skips dialog work once the activity is finishing, because a dialog shown
                    // there would have no live window.
                    if (!isFinishing()) {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        EpiUtils.showDismissableSuccessDialog(EnrollmentActivity.this,
                                EnrollmentActivity.this.getResources().getString(R.string.form_submitted), "Success").show();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {

                    if (!isFinishing()) {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        // The response code only picks the dialog title; every code shows the same
                        // server message. Codes 2, 4 and 11 have their own titles, and any other
                        // code gets the default title.
                        switch (responseCode) {
                            case 2:
                                EpiUtils.showDismissableFailedDialog(EnrollmentActivity.this, errorMessage,
                                        "Form me masla: ").show();
                                break;

                            case 4:
                                EpiUtils.showDismissableFailedDialog(EnrollmentActivity.this, errorMessage,
                                        "Server me masla: ").show();
                                break;

                            case 11:
                                EpiUtils.showDismissableFailedDialog(EnrollmentActivity.this, errorMessage,
                                        "Internet ka masla: ").show();
                                break;

                            default:
                                EpiUtils.showDismissableFailedDialog(EnrollmentActivity.this, errorMessage,
                                        "Error aya he: ").show();
                                break;
                        }
                    }
                }
            });
        } else {
            // No request is made without a connection; a short toast is shown instead.
            Toast.makeText(EnrollmentActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        // Set by saves, by the confirmation dialog and by nothing else, so only those paths close
        // without checks.
        if (forceClose) {
            super.finish();
        } else {

            String message;
            if (!isOfflineEditMode)
                message = "Form submit nai hua he.Kia ap phr b form band krna chahte he?";
            else
                message = "Form mehfooz nai hua he.Kia ap phr b form band krna chahte he?";

            // Closing while the schedule is in multiple selection mode only leaves that mode,
            // refreshes the list and restores the menu; the activity stays open.
            if (!isFinished && ((VaccineScheduleApdapter) schedule.getListAdapter()).
                    multipleSelectionMode) {
                ((VaccineScheduleApdapter) schedule.getListAdapter()).multipleSelectionMode = false;
                ((VaccineScheduleApdapter) schedule.getListAdapter()).notifyDataSetChanged();
                showEditModeMenu(false);
            } else if (!isFinished && !isOfflineEditMode)
                EpiUtils.showYesNoSweetDialog(this,
                        message, "Are you sure?", "Yes, Quit Now!", "Cancel", new SweetDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                // The confirmed close calls finish again with forceClose set, so
                                // this time it goes straight to super.finish.
                                forceClose = true;
                                EnrollmentActivity.this.finish();
                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }
                        }).show();
            else
                super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed leaks its window, so it is
        // dismissed first.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    public void refresh() {
        // Only offline edits have a stored form to rebuild from; for new forms this does nothing.
        if (isOfflineEditMode) {
            List<Vaccination> vacSched = schedule.updateVaccinationSchedule(form.getImmunization());
            boolean ev = true;
            setFieldEditable(vacSched,ev);
        }
    }

    public void refresh(View v) {

        SweetDialogListener dialogListener = new SweetDialogListener() {

            @Override
            public void onPositiveButtonClick() {
                // Runs only after the user confirms, because resetting the rows discards changes
                // made to them.
                schedule.setRow();
            }

            @Override
            public void onNegativeButtonClick() {

            }

        };

        EpiUtils.showYesNoSweetDialog(this, "Is se tamam rows phele jesi hojae gi. Kia ap phr b krna chahte he?", "Alert",
                "Yes", "No", dialogListener).show();
    }

    public void showBottomSheet() {

        // A new fragment is created on every call and shown under the fixed tag.
        bottomSheetDialogFragment = new BottomSheet3DialogFragment();

        if (!bottomSheetDialogFragment.isVisible()) {
            bottomSheetDialogFragment.setAllowEnterTransitionOverlap(true);
            bottomSheetDialogFragment.setAllowReturnTransitionOverlap(true);
            bottomSheetDialogFragment.show(getSupportFragmentManager(), TAG);
        } else {
            bottomSheetDialogFragment.dismiss();
            destroyBottomSheetDialog();
        }
    }

    public void destroyBottomSheetDialog() {
        // Drops the reference so the dismissed sheet can be collected; showBottomSheet makes a
        // fresh one anyway.
        bottomSheetDialogFragment = null;
    }

    public ChildPayload getPayload(Long zeroImmunizationId) {

        // Builds a fresh payload from the current widget state on each call; nothing is cached.
        // The date format is dd/MM/yyyy.
        ChildPayload payload = new ChildPayload();

        payload.setFormType("enrollment_form");
        payload.setReqdateformat("dd/MM/yyyy");
        payload.setVaccinatorType(DevicePreference.getInstance().getVaccinatorType().toString());
        payload.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));
        payload.setEnrollmentCentre(DevicePreference.getInstance().getVaccinationCenter());
        /*New forms use the entered visit date or today; offline edits keep the stored visit date.*/
        if (!isOfflineEditMode) {
            if (biodata._centreVisitDate != null)
                payload.setVaccinationCenterVisitDate(biodata._centreVisitDate);
            else
                payload.setVaccinationCenterVisitDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        }
        else
            payload.setVaccinationCenterVisitDate(form.getVaccinationCenterVisitDate());


        // "M" only when the checked gender text matches the male string resource, ignoring case;
        // any other text gives "F".
        payload.setChildGender(getResources().getString(R.string.gender_male)
                .equalsIgnoreCase((String) EpiUtils.getCheckedButtonText(
                        biodata.getBinding().gender))
                ? "M" : "F");

        payload.setChildProgID(biodata.getBinding().childId.getText().toString());

        // The flag is inverted: an unchecked box means the child is named, so "true" is sent with
        // the first name. A checked box sends "false" and no first name.
        if (!biodata.getBinding().isChildNamed.isChecked()) {
            payload.setChildNamed(Boolean.TRUE.toString());
            payload.setChildFirstName(biodata.getBinding().childName.getText().toString());
        } else {
            payload.setChildNamed(Boolean.FALSE.toString());
        }

        payload.setFatherFirstName(biodata.getBinding().fatherName.getText().toString());
        payload.setFatherNIC(biodata.getBinding().cnic.getText().toString());
        payload.setDob(DateTimeUtils.DateToString(biodata._dob, null));
        payload.setEstimatedDOB(String.valueOf(biodata._isEstimatedDOB));
        payload.setDobDay(biodata._days);
        payload.setDobWeek(biodata._weeks);
        payload.setDobMonth(biodata._months);
        payload.setDobYear(biodata._years);
        payload.setEpiNo(biodata.getBinding().epiNo.getText().toString());
        // The mother-related fields are set only when mother education has a non-empty value;
        // otherwise all four stay unset.
        if (biodata.motherEducation != null && !"".equals(biodata.motherEducation)) {
            payload.setMotherEducation(convertIntoEnglish(biodata.motherEducation));
            payload.setMotherTongue(convertIntoEnglish(biodata.motherTongue));
            payload.setPlaceOfBirth(convertIntoEnglish(biodata.placeOfBirth));
            payload.setMotherVaccineCourse(biodata.motherTT);
        }
        payload.setAddressHno(biodata.getBinding().address.getText().toString());
        // Each spinner must hold a selected Location, since its numeric ID is sent as a string.
        payload.setAddressUC(String.valueOf(((Location) biodata.getBinding().spUc.getSelectedItem()).getId()));
        payload.setAddressTown(String.valueOf(((Location) biodata.getBinding().spTown.getSelectedItem()).getId()));
        payload.setAddressCity(String.valueOf(((Location) biodata.getBinding().spDistrict.getSelectedItem()).getId()));
        payload.setAddressLandmark(biodata.getBinding().landmark.getText().toString());

        // Missing panels send null lists instead of failing.
        payload.setVacSupp(supplementary != null ? supplementary.getSupplementaryVaccinations() : null);

        payload.setImmunization(schedule != null ? schedule.getScheduleVaccinations() : null);
        payload.setSameCentre((EpiUtils.getCheckedButtonText(biodata.getBinding().radioSamecenter))
                .equals("Yes") ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
        payload.setZeroDose(EpiUtils.getCheckedButtonText(biodata.getBinding().radioZerodose)
                .equals("Yes") ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
        if (GlobalConstants.LOTTERY_COMPULSORY) {
            payload.setLotteryApproval((String) EpiUtils.getCheckedButtonText(biodata.
                    getBinding().radioLottery));
        }
        payload.setSmsReminderApp((EpiUtils.getCheckedButtonText(biodata.getBinding()
                .radioSmsReminder)).equals("Yes") ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
        payload.setReminderPrimaryNo(biodata.getBinding().primaryNo.getText().toString());
        payload.setReminderSecondaryNo(biodata.getBinding().secondaryNo.getText().toString());
        // Without a location fix, latitude and longitude are sent as empty strings and the track
        // date as null.
        android.location.Location location = googleFusedLocation.getCurrentLocation();
        payload.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        payload.setLongitude(location != null ? String.valueOf(location.getLongitude()) : "");
        payload.setTrackDate(location != null ? Calendar.getInstance().getTime().toString() : null);
        payload.setStartTime(formStartTime);
        payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());
        // For example, 0L is sent as "" and 42L as "42".
        payload.setZeroImmunizationId(zeroImmunizationId.equals(0L) ? "" : zeroImmunizationId.toString());

        return payload;
    }

    private String convertIntoEnglish(String field) {
        // Maps exactly "mana ker dia" to "Refused to Answer" and "deegar" to "Other". Any other
        // value, such as "Urdu", is returned unchanged.
        return (field.equals("mana ker dia")) ? "Refused to Answer" : (field.equals("deegar")) ? "Other" : field;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
