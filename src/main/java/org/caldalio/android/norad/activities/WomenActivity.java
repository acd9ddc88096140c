/*
 * Hosts the woman enrollment or follow-up form: a biodata fragment and a vaccination schedule
 * fragment share one container, and the bottom navigation switches between them. Intent extras
 * pick the mode: a "womenId" string selects follow-up and loads that woman from the server or the
 * local database, while a "json" string selects offline mode and refills the fragments from a
 * previously saved WomenPayload. The menu collects a payload from both fragments' validateAndGet
 * methods, adding time and location, and either posts it through ApiService or stores it in
 * SyncableFormsDBHelper. isFormSubmitted, set only after a successful post, blocks another upload
 * or save and lets Back close the screen without asking.
 */
package org.caldalio.android.norad.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.core.alert.NetworkProgressDialog;
import com.example.core.alert.SweetDialogListener;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.common.ISaveTrack;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.db.WomenDBHelper;
import com.example.core.db.WomenVaccineDBHelper;
import com.example.core.model.Women;
import com.example.core.model.WomenVM;
import com.example.core.model.WomenVaccine;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.WomenPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.BottomSheet3DialogFragment;
import org.caldalio.android.norad.fragments.WomenBiodataFragment;
import org.caldalio.android.norad.fragments.WomenVaccinationFragmentCopy;
import org.caldalio.android.norad.utils.GoogleFusedLocation;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WomenActivity extends AppCompatActivity implements ActionBar.TabListener, ISaveTrack {
    private Context context;
    /**
     * Static, so its value is shared by every instance and outlives the activity; while it is null
     * the bottom navigation refuses to switch sections.
     */
    public static Date womenDate = null;
    /**
     * One dialog slot shared by upload and fetch; each network call replaces it, and onDestroy
     * dismisses whatever is still showing.
     */
    private NetworkProgressDialog progress;
    private static final String TAG = "bottomSheet";
    private static final String TAG_WOMEN_ENROLLMENT = "WomenActivity";
    private static final String DEMOGRAPHICS = "Demographics";
    private static final String VACCINES = "Vaccination";
    public static final String RESPONSE_FROM_SERVER = "Response from server";
    public static final String PROGRAM_DETAILS = "progDet";
    /**
     * Both fragments are created in initFragments on first creation and are looked up again by the
     * tags "schedule" and "biodata" after recreation.
     */
    public WomenVaccinationFragmentCopy schedule;
    private WomenBiodataFragment biodata;
    protected Resources res;

    public BottomSheetDialogFragment bottomSheetDialogFragment;
    public BottomNavigationView navigation;
    /**
     * Set only in offline mode, from the "json" extra; saving reuses its visit date, location,
     * track date and project id.
     */
    private WomenPayload form;
    /**
     * Captured once in onCreate and copied into every payload as the start time, so it measures
     * from when the screen opened.
     */
    private String formStartTime;
    /**
     * Set to true only by a successful upload callback and never reset.
     */
    private Boolean isFormSubmitted = false;
    /**
     * True when the intent carries a "json" string; it hides the upload item and makes saving
     * update the stored form.
     */
    public boolean isOfflineMode = false;
    /**
     * Guards onStart so that loading runs once per instance.
     */
    private boolean isDataLoaded = false;

    private GoogleFusedLocation googleFusedLocation;
    /**
     * A non-null value selects follow-up mode, the follow-up upload endpoint and the follow-up
     * form type when saving.
     */
    public String womenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_women_layout);
        context = getApplicationContext();
        // Offline mode requires both an extras bundle and a non-null "json" string in it.
        isOfflineMode = getIntent().getExtras() != null && getIntent().getExtras().getString("json") != null;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        EpiUtils.setActionBar(this, toolbar, getResources().getDrawable(R.drawable.ic_women_toolbar));
        TextView title = (TextView) findViewById(R.id.title);
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);


        googleFusedLocation = new GoogleFusedLocation(this);
        googleFusedLocation.init(this, 5);
        // With no saved state the fragments are new; otherwise the system has already restored
        // them and only the fields need to be reattached.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            schedule = (WomenVaccinationFragmentCopy) getFragmentManager().findFragmentByTag("schedule");
            biodata = (WomenBiodataFragment) getFragmentManager().findFragmentByTag("biodata");
        }
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // The second navigation item stays disabled until one navigation attempt passes the
        // birth-date and location checks in the listener.
        navigation.getMenu().getItem(1).setEnabled(false);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        womenId = getIntent().getStringExtra("womenId");
        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();

        // The toolbar drawable set above is replaced here by a mode-specific one, and only
        // follow-up mode changes the title text.
        if (womenId != null) {
            EpiUtils.setActionBar(this, toolbar, getResources().getDrawable((R.drawable.women_followup_toolbar)));
            title.setText("Woman Followup");

        } else {

            EpiUtils.setActionBar(this, toolbar, getResources().getDrawable((R.drawable.women_enrollment_toolbar)));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity returns to the foreground. The follow-up lookup and
        // the offline repopulation below run only once, so edits on screen are kept. An empty
        // id skips the lookup.
        if (isDataLoaded)
            return;
        isDataLoaded = true;
        // Offline mode never fetches by id, because its data comes from the saved JSON instead.
        if (womenId != null && !isOfflineMode && !womenId.isEmpty())
            fetchData(womenId);

        if (isOfflineMode) {
            String jsonData = getIntent().getExtras().getString("json");
            if (jsonData != null) {
                form = new Gson().fromJson(jsonData, WomenPayload.class);
                // The stored project id is passed alongside the demographics so the biodata
                // fragment can show the id the form was saved under.
                biodata.populateData(form.getDemographics().getProjectId(), form.getDemographics());
                schedule.populateVaccination(form.getVaccination());
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initFragments() {
        schedule = new WomenVaccinationFragmentCopy();
        // Both fragments go into the same container in separate transactions, and their tags are
        // what the recreation branch of onCreate uses to find them again.
        getFragmentManager().beginTransaction().add(R.id.container_main, schedule, "schedule").commit();
        biodata = new WomenBiodataFragment();
        getFragmentManager().beginTransaction().add(R.id.container_main, biodata, "biodata").commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // connect and disconnect are paired with resume and pause, so a location is only requested
        // while the screen is in the foreground.
        googleFusedLocation.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        googleFusedLocation.disconnect();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Without a birth date the method shows a toast and still returns true, but no
            // fragment is shown or hidden.
            if (womenDate == null) {
                Toast.makeText(WomenActivity.this, "Please select Woman birth date first ", Toast.LENGTH_SHORT).show();

            } else {
                // Returning false when biodata location validation fails keeps the bar from
                // marking the tapped item as selected.
                if (!biodata.validateLocations()) {
                    return false;
                }
                // Passing both checks once unlocks the vaccination item, which onCreate disabled.
                navigation.getMenu().getItem(1).setEnabled(true);
                switch (item.getItemId()) {
                    case R.id.navigation_biodata:
                        // Show and hide run as two separate transactions, and only the show
                        // transaction carries the slide animations.
                        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_left_enter, R.animator.slide_left_exit, R.animator.slide_right_enter, R.animator.slide_right_exit).show(biodata).commit();
                        getFragmentManager().beginTransaction().hide(schedule).commit();
                        break;
                    case R.id.navigation_vaccination:
                        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_left_enter, R.animator.slide_left_exit, R.animator.slide_right_enter, R.animator.slide_right_exit).show(schedule).commit();
                        getFragmentManager().beginTransaction().hide(biodata).commit();
                        break;
                }
            }
            return true;
        }
    };

    public void chooseDate(View v) {
        // Forwards to the biodata fragment, which owns the date field; chooseDate and
        // startAgeCalculation are public View methods so the activity can receive the click.
        biodata.chooseDate(v);

    }

    public void startAgeCalculation(View v) {
        biodata.startAgeCalculation(v);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab,
                              FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab,
                                FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab,
                                FragmentTransaction fragmentTransaction) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Instantiate a MenuInflater for the respective activity
        if (getParent() != null) {
            return getParent().onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.form_menu, menu);
            // Offline mode hides upload, so a stored form can only be saved again.
            if (isOfflineMode)
                menu.findItem(R.id.menu_item_upload).setVisible(false);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:     // Respond to the action bar's Up/Home button
                onBackPressed();
                break;

            case R.id.menu_item_upload:    //Call for uploading forms to server
                // After a successful upload, a repeat upload only shows an error dialog.
                if (isFormSubmitted) {
                    EpiUtils.showDismissableFailedDialog(this, getResources().getString(R.string.form_already_submitted), "Error").show();
                    break;
                }
                WomenPayload womenPayload = new WomenPayload();
                // Any exception from validation or location is printed and swallowed; a part that
                // threw stays null and is caught by the null check below.
                try {
                    womenPayload.setDemographics(biodata.validateAndGetData());
                    womenPayload.setVaccination(schedule.validateAndGetVaccines());
                    // The visit date is the Date's default toString text, not a formatted value.
                    womenPayload.setVaccinationCenterVisitDate(String.valueOf(new Date()));
                    Location currentLocation = googleFusedLocation.getCurrentLocation();
                    // Without a location fix, latitude, longitude and track date stay unset but
                    // the upload still goes ahead.
                    if (currentLocation != null) {
                        womenPayload.setLatitude(String.valueOf(currentLocation.getLatitude()));
                        womenPayload.setLongitude(String.valueOf(currentLocation.getLongitude()));
                        womenPayload.setTrackDate(Calendar.getInstance().getTime().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (womenPayload.getDemographics() == null || womenPayload.getVaccination() == null) {
                    Toast.makeText(context, R.string.womenError, Toast.LENGTH_SHORT).show();
                } else {
                    // The presence of womenId decides between the follow-up and the enrollment
                    // endpoint.
                    if (womenId != null)
                        uploadFollowupForm(womenPayload);
                    else
                        uploadEnrollmentForm(womenPayload);
                }

                break;
            case R.id.menu_item_close: //closes the activity
                onBackPressed();
                break;

            case R.id.menu_item_save:    //Call to save data in offline mode
                if (isFormSubmitted) {
                    EpiUtils.showDismissableFailedDialog(this, getResources().getString(R.string.form_already_submitted), "Error").show();
                    break;
                }
                WomenPayload payload = new WomenPayload();
                // Only ParseException is caught here, so any other exception from validation
                // passes to the caller.
                try {
                    payload.setDemographics(biodata.validateAndGetData());
                    payload.setVaccination(schedule.validateAndGetVaccines());
                    // In offline mode the values captured when the form was first saved are kept.
                    // The stored location and track date are copied even without a current fix.
                    payload.setVaccinationCenterVisitDate(isOfflineMode ? form.getVaccinationCenterVisitDate() : String.valueOf(new Date()));
                    Location location = googleFusedLocation.getCurrentLocation();
                    // Offline mode copies the stored values whether or not there is a fix; online,
                    // a missing fix leaves the three fields unset.
                    if (isOfflineMode || location != null) {
                        payload.setLatitude(isOfflineMode ? form.getLatitude() : String.valueOf(location.getLatitude()));
                        payload.setLongitude(isOfflineMode ? form.getLongitude() : String.valueOf(location.getLongitude()));
                        payload.setTrackDate(isOfflineMode ? form.getTrackDate() : Calendar.getInstance().getTime().toString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (womenId != null)
                    payload.setFormType("women_followup_form");
                else
                    payload.setFormType("women_enrollment_form");
                if (payload.getDemographics() == null || payload.getVaccination() == null)
                    Toast.makeText(this, "Please fix all the errors", Toast.LENGTH_LONG).show();
                else {
                    payload.setStartTime(formStartTime);
                    payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());

                    // The three branches are tried in order: online saves under the id now in the
                    // field, while offline either updates the stored form when the id is unchanged
                    // or writes a new entry when it differs. Example: a stored form under project
                    // id "A" edited to "B" fails the second check, is saved under "B" by the
                    // third, and "A" is then deleted.
                    if (!isOfflineMode && SyncableFormsDBHelper.saveForm(biodata.editTxtId.getText().toString(), payload)) {
                        Toast.makeText(this, "Form Kamyabi se Mehfooz hochuka he", Toast.LENGTH_LONG).show();
                        finish();
                    } else if (isOfflineMode && biodata.editTxtId.getText().toString().equals(form.getDemographics().getProjectId())
                            && SyncableFormsDBHelper.updatePreviousForm(biodata.editTxtId.getText().toString(), payload)) {
                        Toast.makeText(this, "Form Kamyabi se Mehfooz hochuka he", Toast.LENGTH_LONG).show();
                        finish();
                    } else if (isOfflineMode && !biodata.editTxtId.getText().toString().equals(form.getDemographics().getProjectId())
                            && SyncableFormsDBHelper.saveForm(biodata.editTxtId.getText().toString(), payload)) {
                        // The old entry is deleted only after the new one has been written.
                        SyncableFormsDBHelper.deleteForm(form.getDemographics().getProjectId());
                        // This branch closes the screen without the toast the other two show.
                        finish();
                    } else
                        EpiUtils.showDismissableFailedDialog(this, "Ye form phele se save hochuka he.Bara-e-Meharbani offline forms server pe bhej dein.", "Error").show();
                }
                break;

        }
        return true;
    }

    /**
     * This method uploads new enrollment forms to the server
     */
    private void uploadEnrollmentForm(WomenPayload payload) {

        // Without connectivity only a toast is shown and the payload is discarded; nothing is
        // stored locally.
        if (EpiUtils.isInternetAvailable(this)) {

            // Start and end times are set here just before posting, so the end time marks the
            // upload request.
            payload.setStartTime(formStartTime);
            payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());

            progress = new NetworkProgressDialog(this);
            progress.setMessage(getResources().getString(R.string.alert_wait));
            // The dialog is shown through runOnUiThread, so displaying it always happens on the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.run();
                }
            });


            ApiService.postWomenEnrollmentForm(payload, new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object object) {

                    // When the activity is finishing the callback returns before dismissing,
                    // leaving the still-showing dialog to onDestroy.
                    if (isFinishing())
                        return;
                    if (progress != null && progress.isShowing())
                        progress.dismiss();

                    // Marking the form submitted blocks further upload and save, and lets Back
                    // close the screen without the confirmation dialog.
                    isFormSubmitted = true;
                    EpiUtils.showDismissableSuccessDialog(WomenActivity.this, getResources().getString(R.string.form_submitted), "Success").show();
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {

                    if (isFinishing())
                        return;
                    if (progress != null && progress.isShowing())
                        progress.dismiss();

                    // Response codes 2, 4 and 11 each choose their own dialog title; any other
                    // code gets the default title, and the server's message is shown in every
                    // case.
                    switch (responseCode) {
                        case 2:
                            EpiUtils.showDismissableFailedDialog(WomenActivity.this, errorMessage, "Form me masla: ").show();
                            break;
                        case 4:
                            EpiUtils.showDismissableFailedDialog(WomenActivity.this, errorMessage, "Server me masla: ").show();
                            break;
                        case 11:
                            EpiUtils.showDismissableFailedDialog(WomenActivity.this, errorMessage, "Internet ka masla: ").show();
                            break;
                        default:
                            EpiUtils.showDismissableFailedDialog(WomenActivity.this, errorMessage, "Error aya he: ").show();
                            break;
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method uploads new Followup forms to the server
     */
    private void uploadFollowupForm(WomenPayload payload) {
        if (EpiUtils.isInternetAvailable(this)) {

            payload.setStartTime(formStartTime);
            payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());

            progress = new NetworkProgressDialog(this);
            progress.setMessage(getResources().getString(R.string.alert_wait));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.run();
                }
            });

            ApiService.postWomenFollowupForm(payload, new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object object) {
                    // Unlike the enrollment callback, this one dismisses the dialog and records
                    // the submission before checking isFinishing, so the flag is set even when no
                    // dialog will be shown.
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                    isFormSubmitted = true;
                    if (isFinishing())
                        return;

                    EpiUtils.showDismissableSuccessDialog(WomenActivity.this, getResources().getString(R.string.form_submitted), "Success").show();
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {
                    if (progress != null && progress.isShowing())
                        progress.dismiss();

                    if (isFinishing())
                        return;

                    switch (responseCode) {
                        case 2:
                            EpiUtils.showDismissableFailedDialog(WomenActivity.this, errorMessage, "Form me masla: ").show();
                            break;
                        case 4:
                            EpiUtils.showDismissableFailedDialog(WomenActivity.this, errorMessage, "Server me masla: ").show();
                            break;
                        case 11:
                            EpiUtils.showDismissableFailedDialog(WomenActivity.this, errorMessage, "Internet ka masla: ").show();
                            break;
                        default:
                            EpiUtils.showDismissableFailedDialog(WomenActivity.this, errorMessage, "Error aya he: ").show();
                            break;
                    }

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method fetches women data using id
     */
    private void fetchData(String womenId) {
        // Connectivity picks the source: the server when online, otherwise the local database;
        // offline, a missing woman leaves the form empty without any message.
        if (EpiUtils.isInternetAvailable(this)) {
            fetchOnline(womenId);
        } else {
            WomenVM woman = fetchOffline(womenId);
            if (woman != null) {
                Log.d("TAG", "Women found");
                // Local data fills biodata from the stored Women record, while the online path
                // passes the id together with the server's demographics.
                biodata.populateData(woman.getWomeninfo());
                schedule.populateData(woman.getWomenVaccines());
            }
        }
    }

    /**
     * This method fetches women data locally
     */
    public static WomenVM fetchOffline(String womenId) {
        // Returns null when no record matches the identifier. The vaccines are then looked up by
        // the record's own WomenID rather than by the identifier passed in.
        Women women = WomenDBHelper.getWomenByIdentifier(womenId);
        WomenVM woman = null;
        if (women != null) {
            woman = new WomenVM();
            woman.setWomeninfo(women);
            List<WomenVaccine> womenVaccineList = WomenVaccineDBHelper.getWomenVaccinesByID(women.getWomenID());
            woman.setWomenVaccines(womenVaccineList);
        }
        return woman;
    }

    /**
     * This method fetches women data from server
     */
    private void fetchOnline(final String womenId) {
        progress = new NetworkProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.alert_wait));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.run();
            }
        });
        // The success callback casts its result to BaseResponse and fills both fragments from its
        // params.
        ApiService.getWomen(womenId,
                new OnResponseReceivedListener() {
                    @Override
                    public void onSuccessReceived(Object object) {
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                        biodata.populateData(womenId, ((BaseResponse) object).getParams().getDemographics());
                        schedule.populateData(((BaseResponse) object).getParams().getVaccination());
                    }

                    @Override
                    public void onFailureReceived(String errorMessage, int responseCode) {
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                        // A failed lookup closes the screen, so a follow-up never continues with
                        // an empty form.
                        Toast.makeText(WomenActivity.this, "No Women Found", Toast.LENGTH_SHORT).show();
                        finish();

                    }

                });
    }

    /**
     * Show BottomSheet
     */
    public void showBottomSheet() {
        // Builds a new BottomSheet3DialogFragment and shows it through the support fragment
        // manager under the tag "bottomSheet".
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
        // Dropping the reference lets the next showBottomSheet call start from a fresh fragment.
        bottomSheetDialogFragment = null;
    }


    @Override
    public void onBackPressed() {
        // Until an upload succeeds, Back asks for confirmation, and only the positive button
        // closes the screen; saving locally does not set this flag.
        if (!isFormSubmitted) {
            EpiUtils.showYesNoSweetDialog(this, "Form submit nai hua he.Kia ap phr b form band krna chahte he?", "Are you sure?", "Yes, Quit Now!", "Cancel", new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    finish();
                }

                @Override
                public void onNegativeButtonClick() {

                }
            }).show();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void onDestroy() {

        // The shared dialog is dismissed before super.onDestroy because the enrollment callbacks
        // skip dismissal once the activity is finishing.
        if (progress != null && progress.isShowing())
            progress.dismiss();

        super.onDestroy();
        Log.d("onDestroy", "Women Activity");
    }

    @Override
    public void saveTrack(double latitude, double longitude) {
    }
}
