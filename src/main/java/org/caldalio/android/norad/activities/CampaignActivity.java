/*
 * Runs a vaccination-campaign enrollment form for one child. A CampaignEnrollFragment is added
 * first, and the form fields replace it once initUI finds town and district locations in the local
 * database. A child can be looked up by ID, typed in or read from a QR code, either from the
 * server or from the local child tables; the record then fills the form and locks most of its
 * fields. Save and upload both call validateDemographics first, which copies the entered values
 * into private fields that getPayload later reads into a ChildPayload. The payload is stored
 * locally by SyncableFormsDBHelper or posted by ApiService; the isFetched, isUploading, isUploaded
 * and forceClose flags control what the menu, the ID checkbox and the back button do.
 */
package org.caldalio.android.norad.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.graphics.PointF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.example.core.Core;
import com.example.core.alert.IDialogListener;
import com.example.core.alert.ISelvaMultiSpinnerListener;
import com.example.core.alert.NetworkProgressDialog;
import com.example.core.alert.SelvaMultiSpinner;
import com.example.core.alert.ServerResponseAlert;
import com.example.core.alert.SweetDialogListener;
import com.example.core.alert.VaccineMultiSpinner;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.ChildVaccineDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.Child;
import com.example.core.model.ChildVM;
import com.example.core.model.ChildVaccine;
import com.example.core.model.Location;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.ChildDemographics;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.core.validation.ValidatorResult;
import com.example.core.view.CustomBootStrapButton;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.CampaignEnrollFragment;
import org.caldalio.android.norad.utils.GoogleFusedLocation;
import org.caldalio.android.norad.validation.ValidatorUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Listens for address spinner selections (city, town, UC), given and refused vaccine selections
 * from the multi-spinners, dialog button clicks after an upload, and scan or manual-ID requests
 * from the enrollment fragment.
 */
public class CampaignActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, ISelvaMultiSpinnerListener, IDialogListener, CampaignEnrollFragment.OnFragmentInteractionListener {

    private static final String TAG_ENROLLMENT = "CampaignActivity";
    /**
     * Belongs to this instance of the activity. It is dismissed in fetchOnline's success callback
     * and in onDestroy.
     */
    private NetworkProgressDialog progress;

    /**
     * Set in initUI to the current time in milliseconds as a string. The same value is the key for
     * the locally saved form and the form ID sent in the payload, so a saved copy and an uploaded
     * copy from one session share an ID.
     */
    private String campaignFormId;

    private EditText edtTxtAddress;
    private Spinner spTown;
    private Spinner spUC;
    private Spinner spCity;


    /**
     * Request code that onActivityResult compares against to pick up an age result that comes back
     * as an activity result.
     */
    private int REQUEST_CALCULATE_AGE = 1;


    /**
     * Set to true only in the upload success callback. Once true, the save and upload menu items
     * show an "already submitted" dialog, and onDialogPositiveClick returns to MainActivity.
     */
    private boolean isUploaded = false;
    /**
     * True from the moment a validated upload starts until its callback runs, or until no
     * connection is found. While true, the upload menu item does nothing, so a second tap cannot
     * post the form twice.
     */
    boolean isUploading = false;
    /**
     * Set after a successful local save or upload. onBackPressed then closes the activity without
     * asking for confirmation.
     */
    private boolean forceClose = false;
    /**
     * _uc, _city and _town are filled by validateAddressDetails. getPayload reads the address IDs
     * directly from the spinners instead.
     */
    private String _uc = null;
    private String _city;
    private String _town;


    private ArrayAdapter<Location> locationAdapter;
    /**
     * Replaced with the full district list each time setLocations runs.
     */
    private List<Location> city = new ArrayList<Location>();
    /**
     * Holds the date last set through the date picker. chooseDate opens the picker on this date,
     * and updateDateField copies it into the date-of-birth field. It starts at the time the
     * activity object was created.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Earliest date the date picker allows. initUI sets it to five years before the current time.
     */
    private Date minDate = null;
    /**
     * True once updateBiodata has filled the form from a fetched record; resetUI clears it. While
     * true, unchecking the ZM box asks before clearing. When the ZM box is checked, validation
     * fails until a record has been fetched.
     */
    private boolean isFetched = false;


    /**
     * Source of the latitude and longitude that getPayload adds. It is connected in onResume and
     * disconnected in onPause.
     */
    private GoogleFusedLocation googleFusedLocation;

    /**
     * Set in onCreateOptionsMenu and null until then, so setItemVisible must not run before the
     * menu exists.
     */
    private MenuItem save;
    private MenuItem upload;
    /**
     * Set by removeFragment once the form fields are shown. onBackPressed reads it to decide
     * whether to ask before leaving.
     */
    Boolean isFragmentRemoved = false;
    private CampaignEnrollFragment fragment;
    private TextView imgScan;
    /**
     * Time of day when initUI ran. It is sent as the form's start time; the end time is taken each
     * time getPayload builds a payload.
     */
    private String formStartTime;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library can apply its fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.campaign_header);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Puts the toolbar in place as the action bar with the campaign icon, using a shared
        // helper.
        EpiUtils.setActionBar(this, toolbar, getResources().getDrawable(R.drawable.enroll_campaign_64));

        EpiUtils.changeStatusBarColor(CampaignActivity.this,R.color.style_color_primary_dark);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Creates the fused-location helper here. Updates start only when onResume calls connect.
        googleFusedLocation = new GoogleFusedLocation();
        googleFusedLocation.init(this, 5);
        // The order matters. initFragment adds the fragment, and initUI binds the views.
        // multiSpinnerGivenVaccines is assigned only when initUI gets past its location check. So
        // removeFragment, which shows the form and removes the fragment, runs only when town and
        // district locations exist. Otherwise the fragment stays on screen behind the error
        // dialog.
        initFragment();
        initUI();
        if (multiSpinnerGivenVaccines != null) removeFragment();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the activity is not in the foreground. onResume reconnects.
        googleFusedLocation.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleFusedLocation.connect();
    }


    private TextView txtViewScan;
    private TextView txtViewFetch;
    private TextView txtViewChildFirstName;
    private TextView imgFetch;
    private BootstrapEditText txtProjectId;
    private TextView txtViewProjectID;
    private BootstrapEditText txtDateOfBirth;
    private TextView textViewDateOfBirth;
    private CheckBox chkBoxChildNotNamed;


    private BootstrapEditText txtChildFirstName;
    private TextView textViewFatherFirstName;
    private BootstrapEditText txtFatherFirstName;
    private BootstrapEditText txtFatherNIC;
    private TextView textViewCampaignCalendar;
    private TextView textViewCampaignAge;
    private Spinner spGender;
    private CheckBox chkBoxZeroDose;
    private CheckBox chkBoxIsZm;
    private TextView txtViewVaccinesGiven;
    private TextView txtViewVaccinesRefused;
    /**
     * These two spinners report their selections through itemsSelected, which stores them in
     * _vaccinesGiven and _vaccinesRefused.
     */
    private VaccineMultiSpinner multiSpinnerGivenVaccines;
    private VaccineMultiSpinner multiSpinnerRefusedVaccines;

    /**
     * Fallback city and town names chosen for the province in setAddressAdapters. They are used
     * when no saved preference exists, and again whenever a city selection refills the town
     * spinner.
     */
    String defaultCity;
    String defaultTown;

    private LinearLayout llGender;
    private BootstrapButtonGroup gender;

    private TextView tvGender;
    SharedPreferences sharedPref;

    /**
     * Binds every view and hides the form fields until removeFragment shows them. If locations are
     * present, it also wires the vaccine spinners, the checkbox listeners and the address
     * spinners.
     */
    private void initUI() {

        sharedPref = PreferenceManager
                .getDefaultSharedPreferences(this);


        txtViewScan = (TextView) findViewById(R.id.txtViewCampScan);
        txtViewFetch = (TextView) findViewById(R.id.txtViewCampFetch);
        imgScan = (TextView) findViewById(R.id.bioImgViewCampScanID);
        imgFetch = (TextView) findViewById(R.id.imgViewFetchData);
        txtProjectId = (BootstrapEditText) findViewById(R.id.txtCampProjID);
        txtViewProjectID = (TextView) findViewById(R.id.txtVwCampID);
        txtDateOfBirth = (BootstrapEditText) findViewById(R.id.editTextCampDateOfBirth);
        textViewDateOfBirth = (TextView) findViewById(R.id.textViewCampDateOfBirth);

        chkBoxChildNotNamed= (CheckBox) findViewById(R.id.checkBoxCampIsChildNamed);
        txtChildFirstName = (BootstrapEditText) findViewById(R.id.editTextCampChildFirstName);
        txtViewChildFirstName = (TextView) findViewById(R.id.textViewCampChildFirstName);
        textViewFatherFirstName = (TextView) findViewById(R.id.textViewCampFatherFirstName);
        txtFatherFirstName = (BootstrapEditText) findViewById(R.id.editTextCampFatherFirstName);
        txtFatherNIC = (BootstrapEditText) findViewById(R.id.editTextCampFatherNIC);

        textViewCampaignCalendar = (TextView) findViewById(R.id.btnCampCalendarEnrlloment);
        textViewCampaignAge = (TextView) findViewById(R.id.btnCampAge);

        spGender = (Spinner) findViewById(R.id.spCampGender);

        chkBoxIsZm = (CheckBox) findViewById(R.id.checkBoxIsZm);

        chkBoxZeroDose= (CheckBox) findViewById(R.id.zero_dose);


        edtTxtAddress = (EditText) findViewById(R.id.editTextCampAddress);
        spTown = (Spinner) findViewById(R.id.spinnerCampTown);
        spUC = (Spinner) findViewById(R.id.spinnerCampUC);
        spCity = (Spinner) findViewById(R.id.spinnerCampCity);
        llGender = (LinearLayout) findViewById(R.id.llGender);
        gender = (BootstrapButtonGroup) findViewById(R.id.gender);
        tvGender = (TextView) findViewById(R.id.tvGender);



        // The form stays hidden while the enrollment fragment is on screen. removeFragment makes
        // these views visible again.
        txtDateOfBirth.setVisibility(View.GONE);
        chkBoxChildNotNamed.setVisibility(View.GONE);
        chkBoxChildNotNamed.setVisibility(View.GONE);
        txtChildFirstName.setVisibility(View.GONE);
        txtFatherFirstName.setVisibility(View.GONE);
        txtFatherNIC.setVisibility(View.GONE);
        chkBoxZeroDose.setVisibility(View.GONE);
        edtTxtAddress.setVisibility(View.GONE);
        spTown.setVisibility(View.GONE);
        spUC.setVisibility(View.GONE);
        spCity.setVisibility(View.GONE);
        gender.setVisibility(View.GONE);
        textViewCampaignCalendar.setVisibility(View.GONE);
        textViewCampaignAge.setVisibility(View.GONE);



        // Milliseconds since the epoch, so each opening of the form gets its own ID.
        campaignFormId = String.valueOf(Calendar.getInstance().getTimeInMillis());

        // If either the town table or the district table is empty, or the query throws
        // SQLException, an error dialog is shown and the method returns. The vaccine spinners,
        // listeners and address adapters are then never set up. multiSpinnerGivenVaccines stays
        // null, and onCreate uses that to skip removeFragment.
        try {
            if ((LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN)).size() < 1 ||
                    LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT).size() < 1) {
                EpiUtils.showDismissableFailedDialog(
                        CampaignActivity.this,
                        "Locations not found, you need to re-sync your application from the Login Screen.",
                        "Error"
                ).show();
                return;
            }
        } catch (SQLException ex) {
            EpiUtils.showDismissableFailedDialog(
                    CampaignActivity.this,
                    "Locations not found, you need to re-sync your application from the Login Screen.",
                    "Error"
            ).show();
            return;
        }

        txtViewVaccinesGiven = (TextView) findViewById(R.id.textViewCampVaccines);
        txtViewVaccinesRefused = (TextView) findViewById(R.id.textViewCampRefusedVaccines);

        multiSpinnerGivenVaccines = (VaccineMultiSpinner) findViewById(R.id.multiCampVaccines);
        multiSpinnerGivenVaccines.setListener(this);

        multiSpinnerRefusedVaccines = (VaccineMultiSpinner) findViewById(R.id.multiCampRefusedVaccines);
        multiSpinnerRefusedVaccines.setListener(this);


        multiSpinnerGivenVaccines.setVisibility(View.GONE);
        multiSpinnerRefusedVaccines.setVisibility(View.GONE);

        // A checked "not named" box passes false to toggleChildName, which hides and clears the
        // child's name field.
        chkBoxChildNotNamed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleChildName(!(buttonView.isChecked()));
            }
        });

        // Checking the ZM box shows the ID, scan and fetch controls. Unchecking hides them, or
        // asks first when a record was already fetched.
        chkBoxIsZm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleProjectID(buttonView.isChecked());
            }
        });



        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.array_gender));


        // Five years before the current time, stored in minDate as the lower limit of the
        // date-of-birth picker.
        Calendar threeYearsBefore = Calendar.getInstance();
        threeYearsBefore.add(Calendar.YEAR, -5);
        minDate = threeYearsBefore.getTime();
        // Captures the form's start time once, when the form is set up.
        formStartTime=DateTimeUtils.getCurrentTimeWithoutDate();
        // The listeners are attached before setAddressAdapters so that setting each adapter and
        // its selection goes through onItemSelected. That callback refills towns from the chosen
        // city and UCs from the chosen town.
        spCity.setOnItemSelectedListener(this);
        spTown.setOnItemSelectedListener(this);
        spUC.setOnItemSelectedListener(this);
        setAddressAdapters();

    }


    /**
     * Picks province-specific fallback city and town names, then fills the district, town and UC
     * spinners. Each spinner selects the location saved under its preference key, or the fallback
     * when nothing is saved. For a province that matches none of the three branches, defaultCity
     * and defaultTown keep their previous values.
     */
    private void setAddressAdapters() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        String provinceName = EpiUtils.getDefaultProvince(Core.getInstance().getAppContext());

        if (provinceName.equals(getString(R.string.sindh))) {
            defaultCity = pref.getString(getString(R.string.location_pref), getResources().getString(R.string.defaultLocation));
            defaultTown = pref.getString(getString(R.string.town_pref), getResources().getString(R.string.defaultTown));
        } else if (provinceName.equals(getString(R.string.punjab))) {
            defaultCity = pref.getString(getString(R.string.location_pref), "Muzaffargarh");
            defaultTown = pref.getString(getString(R.string.town_pref), "Alipur");
        } else if (provinceName.equals(getString(R.string.gb))) {
            defaultCity = pref.getString(getString(R.string.location_pref), "Gilgit District");
            defaultTown = pref.getString(getString(R.string.town_pref), "Daniyore");
        }
        // Loads the full district, town and UC lists first. The selection listeners may then
        // narrow the town and UC spinners to the children of the selected parent.
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT), getString(R.string.location_pref), spCity, defaultCity);
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN), getString(R.string.town_pref), spTown, defaultTown);
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC), getString(R.string.uc_pref), spUC, "");

    }

    /**
     * Puts locations in a simple list adapter on the spinner. It then selects the location whose
     * name is stored under prefName, falling back to defaultLocation. The spinner's selection is
     * left unchanged when no location has that name.
     */
    private void setPrefValues(List<Location> locations, String prefName, Spinner spinner, String defaultLocation) {
        ArrayAdapter<Location> adapterCity = new ArrayAdapter<Location>(this, android.R.layout.simple_list_item_1, locations);
        //fall back to the "Other" town or UC when no locations exist
        if (adapterCity.isEmpty()) {
            // An empty town list gets the "Other Town" record and an empty UC list gets the "Other
            // UC" record, so those spinners always have at least one entry. An empty district list
            // is left empty.
            if (prefName.equals(getString(R.string.town_pref))) {
                Location other = LocationDbHelper.getLocationByName("Other Town");
                adapterCity.add(other);
            } else if (prefName.equals(getString(R.string.uc_pref))) {
                Location other = LocationDbHelper.getLocationByName("Other UC");
                adapterCity.add(other);
            }
        }
        spinner.setAdapter(adapterCity);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String districtName = sharedPref.getString(prefName, defaultLocation);
        Location location = LocationDbHelper.getLocationByName(districtName);
        if (location != null) {
            // ArrayAdapter.getPosition returns -1 when the location is not in the list, using
            // Location's equals. The > 0 test maps that case, and position 0 itself, to position
            // 0.
            spinner.setSelection(adapterCity.getPosition(location) > 0 ? adapterCity.getPosition(location) : 0);
        }
    }


    private void initFragment() {
        // Adds the enrollment fragment into container_main. removeFragment takes it out again once
        // the form fields are shown.
        fragment = CampaignEnrollFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.container_main, fragment).commit();
    }


    /**
     * Linear search by full name that returns the first matching position. It returns 0 when
     * nothing matches or the list is empty, so "no match" and "first item" give the same result.
     * For example, a list [A, B, C] searched for "B" gives 1, and searched for "Z" gives 0.
     */
    private int findIndex(List<Location> location, String value) {
        int index = 0;
        for (int i = 0; i < location.size(); i++) {
            if (location.get(i).getFullName().equals(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_menu, menu);
        // Keeps references to the save and upload items so that setItemVisible can show or hide
        // them later.
        save = menu.findItem(R.id.menu_item_save);
        upload = menu.findItem(R.id.menu_item_upload);
        return true;
    }

    private void setItemVisible(boolean visibility) {
        // Both items change together. This throws if the options menu has not been created yet.
        save.setVisible(visibility);
        upload.setVisible(visibility);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home and the close item go through onBackPressed, so the unsaved-form prompt applies to
        // both.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_upload:
                // Upload starts only when the form is neither uploaded nor currently uploading. A
                // tap during an upload does nothing. A tap after success falls through to the
                // "already submitted" dialog below.
                if (!isUploaded && !isUploading) {
                    upload();
                }
                if (isUploaded) {
                    EpiUtils.showDismissableFailedDialog(CampaignActivity.this, getResources().getString(R.string.form_already_submitted), "Error").show();
                }
                break;
            case R.id.menu_item_close:
                onBackPressed();
                break;
            case R.id.menu_item_save:
                if (!isUploaded) {
                    // Saving requires the same validation as uploading, because
                    // validateDemographics fills the fields that getPayload reads. A successful
                    // save sets forceClose, so finish is reached without the exit prompt.
                    if (validateDemographics()) {
                        if(SyncableFormsDBHelper.saveForm(campaignFormId, getPayload())) {
                            Toast.makeText(this, "Form saved", Toast.LENGTH_LONG).show();
                            forceClose = true;
                            finish();
                        }
                        else {
                            Toast.makeText(this, "Form not saved", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    EpiUtils.showDismissableFailedDialog(CampaignActivity.this, getResources().getString(R.string.form_already_submitted), "Error").show();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The name field is cleared when hidden, so a name typed before checking "not named" is not
     * kept. Showing the field again also re-enables it, because a fetched record may have disabled
     * it.
     */
    private void toggleChildName(boolean isNamed) {
        if (!isNamed) {
            txtChildFirstName.setVisibility(View.GONE);
            txtChildFirstName.setText("");
            txtViewChildFirstName.setVisibility(View.GONE);

        } else {
            txtViewChildFirstName.setVisibility(View.VISIBLE);
            txtChildFirstName.setEnabled(true);
            txtChildFirstName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With isInZm true, the scan, fetch and ID controls are shown and enabled. With isInZm false,
     * they are hidden, unless a record was already fetched; then showWarningDialog asks first
     * because those fields are filled and locked.
     */
    private void toggleProjectID(boolean isInZm) {
        if (isInZm) {
            imgScan.setEnabled(true);
            imgScan.setVisibility(View.VISIBLE);
            imgFetch.setEnabled(true);
            imgFetch.setVisibility(View.VISIBLE);
            txtProjectId.setVisibility(View.VISIBLE);
            txtViewProjectID.setVisibility(View.VISIBLE);
            txtProjectId.setEnabled(true);
        } else {
            if (isFetched) {
                showWarningDialog();

            } else {
                imgScan.setEnabled(false);
                imgScan.setVisibility(View.GONE);
                imgFetch.setEnabled(false);
                imgFetch.setVisibility(View.GONE);
                txtProjectId.setEnabled(false);
                txtViewProjectID.setVisibility(View.GONE);
                txtProjectId.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Confirms clearing fetched data when the ZM box is unchecked. Cancel checks the box again,
     * which fires its listener with true and shows the ID controls again. Ok clears the fetched
     * values through resetUI and unlocks the fields that fetching disabled.
     */
    private void showWarningDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setMessage("All the data you fetched will be clear")
                .setTitle("Are you sure?")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chkBoxIsZm.setChecked(true);
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetUI();
                        setEnableDisable(true);
                    }
                });
        dialog.show();
    }

    /**
     * Clears the values and ID state left by a fetch and hides the scan and fetch controls.
     * Clearing isFetched means validation no longer requires a fetch. The ID field ends up hidden
     * but enabled, ready for when the ZM box is checked again.
     */
    private void resetUI() {

        txtViewScan.setVisibility(View.GONE);
        txtViewFetch.setVisibility(View.GONE);
        imgScan.setEnabled(false);
        imgScan.setVisibility(View.GONE);
        imgFetch.setEnabled(false);
        imgFetch.setVisibility(View.GONE);
        txtViewProjectID.setVisibility(View.GONE);
        txtProjectId.setVisibility(View.GONE);
        txtProjectId.setEnabled(false);
        txtProjectId.setText("");
        textViewCampaignCalendar.setEnabled(true);
        textViewCampaignAge.setEnabled(true);
        chkBoxChildNotNamed.setChecked(false);
        chkBoxChildNotNamed.setVisibility(View.VISIBLE);
        txtChildFirstName.setVisibility(View.VISIBLE);
        txtChildFirstName.setText("");
        txtFatherFirstName.setText("");
        txtFatherNIC.setText("");
        resetGender();
        txtDateOfBirth.setText("");

        isFetched = false;

        txtProjectId.setEnabled(true);

    }


    /**
     * Clears both the selected and the checked state of each CustomBootStrapButton child of the
     * gender group. Children of any other type are skipped.
     */
    private void resetGender() {
        for (int i = 0; i < gender.getChildCount(); i++) {
            View view = gender.getChildAt(i);
            if (view instanceof CustomBootStrapButton) {
                CustomBootStrapButton button = (CustomBootStrapButton) view;
                button.setSelected(false);
                button.setChecked(false);
            }
        }

    }

    /**
     * Running-flag helper: it returns false if the result is invalid and otherwise returns the
     * flag it was given, so one failure keeps the flag false. For example, (true, invalid) gives
     * false, and (false, valid) still gives false. It also sets or clears the field's error.
     */
    private boolean isValid(EditText view, ValidatorResult result, boolean allValid) {
        if (!result.isValid()) {
            allValid = false;
            view.setError(result.getMessage());
        } else {
            view.setError(null);
        }
        return allValid;

    }

    /**
     * An empty checked-button text means no gender button is selected. The error is shown on the
     * label view, because the button group has no error display of its own.
     */
    private boolean isRadioValid(BootstrapButtonGroup radioGroup, TextView radioTextView, String message, boolean allValid) {
        if (EpiUtils.getCheckedButtonText(radioGroup).equals("")) {
            allValid = false;
            radioTextView.setError(message);
        } else {
            radioTextView.setError(null);
        }
        return allValid;
    }


    /**
     * Checks every field and also copies the entered values into _dob, _projectId,
     * _childFirstName, _fatherFirstName and _caregivererNIC, which getPayload reads. It must
     * therefore run before a payload is built. All field checks run even after one fails, so every
     * error is shown at once.
     */
    private boolean validateDemographics() {
        boolean allValid;


        allValid = true;
        // The date-of-birth text is parsed as dd/MM/yyyy, the same pattern the payload declares in
        // setReqdateformat.
        _dob = DateTimeUtils.StringToDate(txtDateOfBirth.getText().toString(), "dd/MM/yyyy");

        ValidatorUtil validator = new ValidatorUtil(CampaignActivity.this);
        ValidatorResult result = validator.validateDateOfBirth(_dob);


        allValid = isValid(txtDateOfBirth, result, allValid);
        if (!result.isValid()) {
            txtDateOfBirth.setError(result.getMessage());

            // A toast shows the date error as well, because the date field may be hidden or
            // disabled when the error is set.
            Toast.makeText(CampaignActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

        } else {
            txtDateOfBirth.setError(null);

        }


        // The child ID is checked and captured only when the child is marked ZM. Otherwise
        // _projectId keeps any earlier value, and getPayload leaves it out.
        if (chkBoxIsZm.isChecked()) {
            _projectId = txtProjectId.getText().toString();
            result = validator.validateChildId(_projectId);
            allValid = isValid(txtProjectId, result, allValid);
            if (!result.isValid()) {
                txtProjectId.setError(result.getMessage());

            } else {
                txtProjectId.setError(null);

            }
        }

        // The child's name is validated only for a named child. For an unnamed child the name is
        // not read, and the payload sends IsChildNamed as "false" instead.
        if (!chkBoxChildNotNamed.isChecked()) {


            _childFirstName = txtChildFirstName.getText().toString().trim();
            result = validator.validateName(_childFirstName);
            allValid = isValid(txtChildFirstName, result, allValid);
            if (!result.isValid()) {
                txtChildFirstName.setError(result.getMessage());
            } else {
                txtChildFirstName.setError(null);
            }
        }
            _fatherFirstName = txtFatherFirstName.getText().toString().trim();
            result = validator.validateName(_fatherFirstName);
            allValid = isValid(txtFatherFirstName, result, allValid);
            if (!result.isValid()) {
                txtFatherFirstName.setError(result.getMessage());
            } else {
                txtFatherFirstName.setError(null);
            }


            _caregivererNIC = txtFatherNIC.getText().toString().trim();
            result = validator.validateNIC(_caregivererNIC);
            allValid = isValid(txtFatherNIC, result, allValid);
            if (!result.isValid()) {
                txtFatherNIC.setError(result.getMessage());
            } else {
                txtFatherNIC.setError(null);
            }

            //validation of gender selection
            allValid = isRadioValid(gender, tvGender, getString(R.string.ru_validation_error_gender_empty), allValid);

            // A ZM child can pass only after a record has been fetched. This check runs only when
            // every field is already valid.
            if (allValid && chkBoxIsZm.isChecked() && !isFetched) {
                imgFetch.setError("Please fetch Child");
                Toast.makeText(this, "Please fetch Child", Toast.LENGTH_SHORT).show();
                allValid = false;
            }

            // validateVaccines can show its own dialogs, so it runs only when everything before it
            // passed. The address check below runs in every case.
            if (allValid && !validateVaccines()) {
                allValid = false;
            }

            if (!validateAddressDetails()) {
                allValid = false;
            }

        return allValid;
    }

    /**
     * Stores the selected city's ID in _city and the town and UC display strings in _town and _uc.
     * It returns false when the town or UC spinner has no selection.
     */
    private boolean validateAddressDetails() {
        boolean isAllValid = true;
            _city = String.valueOf(((Location) spCity.getSelectedItem()).getId());
            if (spTown.getSelectedItem() == null) {
                isAllValid = false;
            } else {
                _town = spTown.getSelectedItem().toString();
            }
            if (spUC.getSelectedItem() == null) {
                isAllValid = false;
            } else {
                _uc = spUC.getSelectedItem().toString();
            }
            if (spCity.getSelectedItem() == null) {
                isAllValid = false;
            } else {
                edtTxtAddress.getText().toString();
            }
            return isAllValid;
    }


    /**
     * Writes the picked date into the shared cal field and then shows it. chooseDate's next
     * opening of the picker starts on that date.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateField();
        }

    };


    private void updateDateField() {
        txtDateOfBirth.setText(DateTimeUtils.getDateFormat().format(cal.getTime()));
    }


    /**
     * Opens a date picker limited to the range from minDate up to one day before now; 86400000 is
     * 24 × 60 × 60 × 1000 milliseconds. The field is filled with cal's current date as soon as the
     * dialog opens, so it already holds a date before the user picks one.
     */
    public void chooseDate(View widget) {
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                dateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );

        long MILLIS_IN_DAY = 86400000L;
        dialog.getDatePicker().setMaxDate(new Date().getTime() - MILLIS_IN_DAY);
        dialog.getDatePicker().setMinDate(minDate.getTime());
        dialog.show();
        txtDateOfBirth.setText(DateTimeUtils.getDateFormat().format(cal.getTime()));

    }

    /**
     * Requires at least one vaccine in either list. It fails for each name that is both given and
     * refused, compared without regard to case. For example, given {"OPV"} and refused {"opv"}
     * fails, with a dialog naming 'OPV'. A list with no selection is null, because itemsSelected
     * stores null for an empty choice.
     */
    private boolean validateVaccines() {
        txtViewVaccinesGiven.setError(null);
        txtViewVaccinesRefused.setError(null);
        String errorMatchingVaccines = "Can not be both Given and Refused";
        String missingVacccine = "At least one vaccine needed as 'Refused' or 'Given'";
        boolean isValid = true;

        if (_vaccinesGiven == null && _vaccinesRefused == null) {
            isValid = false;
            EpiUtils.showDismissableFailedDialog(CampaignActivity.this, missingVacccine, "Error").show();
            txtViewVaccinesGiven.setError(missingVacccine);
            txtViewVaccinesRefused.setError(missingVacccine);
        } else if (_vaccinesGiven == null) {
            return isValid;
        } else {
            for (String s : _vaccinesGiven) {
                // Only given vaccines were chosen, so no overlap is possible.
                if (_vaccinesRefused == null) {
                    return isValid;
                } else {
                    for (String v : _vaccinesRefused) {
                        if (s.equalsIgnoreCase(v)) {
                            isValid = false;
                            EpiUtils.showDismissableFailedDialog(CampaignActivity.this, "'" + s + "' " + errorMatchingVaccines, "Error").show();
                            txtViewVaccinesGiven.setError("'" + s + "' " + errorMatchingVaccines);
                            txtViewVaccinesRefused.setError("'" + s + "' " + errorMatchingVaccines);
                        }
                    }
                }
            }
            return isValid;
        }
        return isValid;
    }


    /**
     * Validation also fills the fields getPayload reads. isUploading is raised before the request,
     * and the upload menu item then ignores further taps.
     */
    private void upload() {
        boolean validated = validateDemographics();
        if (validated) {
            isUploading = true;
            uploadChild();

        }
    }

    /**
     * Posts the payload when a connection is available. Success marks the form uploaded and
     * closable without a prompt. Failure clears isUploading so the user can try again. Result
     * dialogs are skipped if the activity is already finishing.
     */
    private void uploadChild() {
        if (EpiUtils.isInternetAvailable(this)) {
            ApiService.postCampaignForm(getPayload(), new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {
                    isUploading = false;
                    isUploaded = true;
                    forceClose = true;
                    if (!CampaignActivity.this.isFinishing()) {
                        EpiUtils.showDismissableSuccessDialog(CampaignActivity.this,
                                getResources().getString(R.string.form_submitted), "Success").show();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {
                    isUploading = false;
                    if (!CampaignActivity.this.isFinishing()) {
                        EpiUtils.showDismissableFailedDialog(CampaignActivity.this, errorMessage, "Failed").show();
                    }
                }
            });
        } else {
            // With no connection, nothing is sent, and clearing the flag lets the upload item be
            // used again.
            isUploading = false;
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    private void showError() {
        // Yes closes the form and No leaves it open.
        EpiUtils.showYesNoSweetDialog(CampaignActivity.this,
                "Errors exist in form. Do you want to close the form",
                "Attention!", "Yes", "No", new SweetDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        finish();
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                }).show();
    }


    public void cancel(View button) {
        // Reports a cancelled result to the caller and closes at once, without the unsaved-form
        // prompt in onBackPressed.
        this.setResult(RESULT_CANCELED);
        super.finish();

    }


    /**
     * Set when the date of birth comes from an age calculation instead of the date picker. No
     * shown code sets it back to false. It is sent as the estimated-DOB flag.
     */
    private boolean _isEstimatedDOB;

    private String _projectId;
    private String _childFirstName;
    private String _fatherFirstName;

    private String _caregivererNIC;
    private Date _dob;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // An "age" extra that is missing, empty or unparseable puts the current date in the field.
        // The separate day, week, month and year extras are read into locals only.
        if (requestCode == REQUEST_CALCULATE_AGE) {
            Date dtDOB = null;

            if (resultCode == RESULT_OK) {
                String dateRes = data.getStringExtra("age");
                if (dateRes != null && !"".equalsIgnoreCase(dateRes)) {
                    try {
                        dtDOB = DateTimeUtils.getDateFormat().parse(dateRes);
                        _isEstimatedDOB = true;
                    } catch (ParseException e) {
                        dtDOB = new Date();

                        Log.e("Biodata Activity", e.getMessage());
                    }

                } else {
                    dtDOB = new Date();
                    Log.w(getString(R.string.alert_age_not_calculated), "Biodata Activity");
                }

                String _days = String.valueOf(data.getIntExtra("days", 0));
                String _weeks = String.valueOf(data.getIntExtra("weeks", 0));
                String _months = String.valueOf(data.getIntExtra("months", 0));
                String _years = String.valueOf(data.getIntExtra("years", 0));
            }

            txtDateOfBirth.setText(DateTimeUtils.getDateFormat().format(dtDOB));
        }
        // Requesting landscape and then portrait leaves the screen with a portrait request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void scan(View control) {
        try {
            // ActivityNotFoundException gets a toast asking the user to install a barcode reader.
            // Any other exception is only logged; String.valueOf keeps a null message from
            // reaching Log.e.
            showQRDialog();

        } catch (ActivityNotFoundException anfe) {
            Log.e(CampaignActivity.class.getSimpleName(), anfe.getMessage());
            Toast.makeText(this, R.string.installbarcodereader, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(CampaignActivity.class.getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    /**
     * Validates the typed ID first. With a connection the record is fetched from the server.
     * Without one it is looked up in the local child table. A found record fills the form, locks
     * the fields and selects the stored city, town and UC.
     */
    public void fetch(View control) {

            ValidatorUtil validator = new ValidatorUtil(this);
            ValidatorResult result = validator.validateChildId(txtProjectId.getText().toString());
            if (!result.isValid()) {
                txtProjectId.setError(result.getMessage());

                EpiUtils.showDismissableFailedDialog(this,"Child ID me error he","error").show();
            } else {
                txtProjectId.setError(null);
                // Clears any earlier gender choice, so the fetched record's gender is the only one
                // selected.
                resetGender();
                if (EpiUtils.isInternetAvailable(this)) {
                    fetchOnline();
                } else {
                    ChildVM childVM = fetchOffline();
                    if (childVM != null) {
                        updateBiodata(childVM.getChildinfo());
                        setEnableDisable(false);
                        setLocations(childVM.getChildinfo().getCityId(),childVM.getChildinfo().getTownId(),childVM.getChildinfo().getUcId());
                    } else {
                        Toast.makeText(this, "No Child Found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
    }
    /**
     * Reused in setLocations for the town adapter and then the UC adapter.
     */
    private ArrayAdapter<Location> adapter;
    private String cityId;
    private String townId;
    private String ucId;


    /**
     * Selects the fetched city, town and UC by ID. Any exception, such as a non-numeric ID or an
     * unknown location, is printed, the remaining steps are skipped and the address spinners are
     * unlocked so that the user can pick the address.
     */
    private void setLocations(String cityId, final String townId, final String ucId)
    {
        try {
            city = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT);
            // Selects the city by ID. That selection reaches onItemSelected, which refills spTown
            // from the same parent query that builds cityChildren below.
            spCity.setSelection(findIndexById(city, Long.parseLong(cityId)));

            Location cityLocation = LocationDbHelper.getLocationById(Integer.parseInt(cityId));
            final List<Location> cityChildren = LocationDbHelper.getFilterLocationByParent(cityLocation.getId().intValue());
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityChildren);
            spTown.setAdapter(adapter);
            //select town and UC after a delay, once the new adapters are in place
            spTown.postDelayed(new Runnable() {
                public void run() {
                    spTown.setSelection(findIndexById(cityChildren, Long.parseLong(townId)));
                }}, 500);

            Location townLocation = LocationDbHelper.getLocationById(Integer.parseInt(townId));
            final List<Location> townChildren = LocationDbHelper.getFilterLocationByParent(townLocation.getId().intValue());
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, townChildren);
            spUC.setAdapter(adapter);
            // Waits longer than the town selection. Selecting the town makes onItemSelected refill
            // spUC, and the UC index is then taken from townChildren, the same query on the town's
            // children.
            spUC.postDelayed(new Runnable() {
                public void run() {
                    spUC.setSelection(findIndexById(townChildren, Long.parseLong(ucId)));
                }}, 1000);

        }catch (Exception e){
            e.printStackTrace();
            spCity.setEnabled(true);
            spTown.setEnabled(true);
            spUC.setEnabled(true);}
    }


    /**
     * Returns the position of the first location whose ID equals locationId, or 0 when none
     * matches.
     */
    private int findIndexById(List<Location> location, long locationId) {
        int j = 0;
        for (int i = 0; i < location.size(); i++) {
            if (location.get(i).getId().equals(locationId)) {
                j = i;
                break;
            }
        }
        return j;
    }

    /**
     * Looks up the trimmed ID in the local child table and attaches that child's vaccine rows. It
     * returns null when no child has that ID.
     */
    private ChildVM fetchOffline() {
        ChildVM vm = null;
        List<ChildVaccine> childVaccineList = null;
        Child child = ChildDBHelper.getChildByIdentifier(txtProjectId.getText().toString().trim());
        if (child != null) {
            vm = new ChildVM();
            vm.setChildinfo(child);
            childVaccineList = ChildVaccineDBHelper.getVaccinesByChildID(child.getChildID().intValue());
            vm.setChildVaccines(childVaccineList);
        }
        return vm;
    }

    /**
     * Fills the form from a locally stored child. The name "NO NAME" is treated as an unnamed
     * child: the "not named" box is checked and the name field hidden. Null names become empty
     * text. Setting isFetched lets a ZM form pass validation, and the ID field is locked.
     */
    private void updateBiodata(Child bioData) {

        String childFirstName = bioData.getChildFirstName();
        String fatherFirstName = bioData.getFatherFirstName();
        String validNIC = bioData.getFatherNIC();
        String gender = bioData.getGender();
        String strDOB = bioData.getDob();

        childFirstName = childFirstName == null ? "" : childFirstName;
        fatherFirstName = fatherFirstName == null ? "" : fatherFirstName;

            if (childFirstName.equals("NO NAME")) {
                txtChildFirstName.setVisibility(View.GONE);
                chkBoxChildNotNamed.setVisibility(View.VISIBLE);
                chkBoxChildNotNamed.setChecked(true);
            } else {
                txtChildFirstName.setVisibility(View.VISIBLE);
                txtChildFirstName.setText(childFirstName);
                chkBoxChildNotNamed.setChecked(false);
                chkBoxChildNotNamed.setVisibility(View.GONE);
            }
        txtFatherFirstName.setText(fatherFirstName);
        txtFatherNIC.setText(validNIC);
        txtDateOfBirth.setText(strDOB);
        // Any gender other than "male", ignoring case, selects Female.
        EpiUtils.setCheckOnRadioButton(gender.equalsIgnoreCase("male") ? "Male" : "Female", (BootstrapButtonGroup) findViewById(R.id.gender));
        isFetched = true;
        txtProjectId.setEnabled(false);
    }


    /**
     * Opens a camera dialog. On the first decoded QR code it puts the text in the ID field, stops
     * the camera, closes the dialog and runs fetch, whose view argument is not read.
     */
    private void showQRDialog() {

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("QR Reader")
                .customView(R.layout.qr_reader_layout, false)
                .show();

        final QRCodeReaderView qrCodeReaderView = (QRCodeReaderView) dialog.findViewById(R.id.qrdecoderview);
        qrCodeReaderView.startCamera();
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        // The back camera is the one left selected, because setBackCamera is called last.
        qrCodeReaderView.setFrontCamera();
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(final String text, final PointF[] points) {
                txtProjectId.setText(text);
                qrCodeReaderView.stopCamera();
                dialog.dismiss();
                fetch(null);
            }
        });
    }

    /**
     * Cascades address choices: a city selection refills the town spinner with that city's towns,
     * and a town selection refills the UC spinner with that town's UCs. Each refill selects the
     * saved preference value again. A UC selection changes nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == spCity.getId()) {
            setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location) spCity.getSelectedItem()).getId().intValue()), getString(R.string.town_pref), spTown, defaultTown);
        }
        if (parent.getId() == spTown.getId()) {
            setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location) spTown.getSelectedItem()).getId().intValue()), getString(R.string.uc_pref), spUC, "");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Once the form fields are shown, leaving asks for confirmation until the form is submitted.
     * Otherwise the activity closes at once.
     */
    @Override
    public void onBackPressed() {
        if (isFragmentRemoved && !forceClose) {
            EpiUtils.showYesNoSweetDialog(CampaignActivity.this, "Form not submitted yet. Are you sure you wish to exit the form?",
                    "ALERT", "Yes", "No", new SweetDialogListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            finish();
                        }

                        @Override
                        public void onNegativeButtonClick() {

                        }
                    })
                    .show();
        } else
        {
            super.finish();
        }
    }

    public void startAgeCalculation(View widget) {
        // Click handler that opens the age calculator dialog.
        calculateAgeDialog();
    }

    private NumberPicker npDays, npWeeks, npMonths, npYears;
    /**
     * Holds the last calculated date string in a one-element array, so the click listener can
     * write it.
     */
    private String[] dateString = {""};
    private String _days = null,_weeks = null, _months = null, _years = null;
    /**
     * Shows pickers for days (1–30), weeks (0–4), months (0–12) and years (0–5). Pressing the
     * button takes that age away from today to get an estimated date of birth. The dialog closes
     * and the date field is filled.
     */
    private void calculateAgeDialog() {
        // One-element arrays let the anonymous click listener store the picker values in locals it
        // cannot reassign.
        final int[] year = new int[1];
        final int[] month = new int[1];
        final int[] week = new int[1];
        final int[] day = new int[1];

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Calculate Age")
                .customView(R.layout.calculate_age_layout, false)
                .show();
        View view = dialog.getCustomView();
        if (view != null) {
            npDays = (NumberPicker) view.findViewById(R.id.numberPickerDays);
            npWeeks = (NumberPicker) view.findViewById(R.id.numberPickerWeeks);
            npMonths = (NumberPicker) view.findViewById(R.id.numberPickerMonths);
            npYears = (NumberPicker) view.findViewById(R.id.numberPickerYears);

            // Day labels run from 1 to 30, matching the picker's range of 1 to 30. Weeks, months
            // and years use 0-based labels that match their ranges.
            String[] nums = new String[30];

            for (int i = 0; i < nums.length; i++)
                nums[i] = Integer.toString(i + 1);

            npDays.setMinValue(1);
            npDays.setMaxValue(30);
            npDays.setWrapSelectorWheel(true);
            npDays.setDisplayedValues(nums);
            npDays.setValue(1);

            nums = new String[5];
            for (int i = 0; i < nums.length; i++)
                nums[i] = Integer.toString(i);

            npWeeks.setMinValue(0);
            npWeeks.setMaxValue(4);
            npWeeks.setWrapSelectorWheel(false);
            npWeeks.setDisplayedValues(nums);
            npWeeks.setValue(0);

            nums = new String[13];
            for (int i = 0; i < nums.length; i++)
                nums[i] = Integer.toString(i);

            npMonths.setMinValue(0);
            npMonths.setMaxValue(12);
            npMonths.setWrapSelectorWheel(false);
            npMonths.setDisplayedValues(nums);
            npMonths.setValue(0);

            nums = new String[6];
            for (int i = 0; i < nums.length; i++)
                nums[i] = Integer.toString(i);

            npYears.setMinValue(0);
            npYears.setMaxValue(5);
            npYears.setWrapSelectorWheel(false);
            npYears.setDisplayedValues(nums);
            npYears.setValue(0);

            Button calculateAge = (Button) view.findViewById(R.id.btnCalculateAge);

            calculateAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    year[0] = npYears.getValue();
                    month[0] = npMonths.getValue();
                    week[0] = npWeeks.getValue();
                    day[0] = npDays.getValue();
                    // validate only shows an alert for an all-zero age. The date below is computed
                    // whatever it returns.
                    validate(npYears, npMonths, npWeeks, npDays);
                    _years = String.valueOf(year[0]);
                    _months = String.valueOf(month[0]);
                    _weeks = String.valueOf(week[0]);
                    _days = String.valueOf(day[0]);
                    Calendar cal = GregorianCalendar.getInstance();
                    cal.setTime(new Date());

                    // Years come off first, then months, then days plus seven per week. For
                    // example, 1 year, 2 months, 1 week and 3 days goes back one year, then two
                    // months, then 3 + 7 = 10 days.
                    cal.add(Calendar.YEAR, -year[0]);
                    cal.add(Calendar.MONTH, -month[0]);
                    int daysFromWeeks = 7 * week[0];
                    cal.add(Calendar.DAY_OF_MONTH, -(day[0] + daysFromWeeks));
                    Date dateOfBirth = cal.getTime();

                    dateString[0] = DateTimeUtils.getDateFormat().format(dateOfBirth);


                    dialog.dismiss();

                    // Marks the date as estimated so the payload reports it.
                    _isEstimatedDOB = true;
                    txtDateOfBirth.setText(DateTimeUtils.getDateFormat().format(dateOfBirth));

                }
            });
        }
    }

    /**
     * Returns false and shows an alert only when all four pickers read zero. It returns true
     * otherwise.
     */
    private boolean validate(NumberPicker npYears, NumberPicker npMonths, NumberPicker npWeeks, NumberPicker npDays) {
        boolean valid;
        int year = npYears.getValue();
        int month = npMonths.getValue();
        int week = npWeeks.getValue();
        int day = npDays.getValue();

        if (year == 0 && month == 0 && week == 0 && day == 0) {
            ServerResponseAlert alert;
            String msg = "Must enter a value greater than 0 for at least one fromYear, Month, Week or Day";
            alert = new ServerResponseAlert();
            alert.setMessageToShow(msg);
            alert.show(getFragmentManager(), "EPI");
            valid = false;

        } else {
            valid = true;
        }

        return valid;
    }


    /**
     * Builds the campaign payload from the values validateDemographics captured, the checkbox
     * states and the current spinner selections. It must run after a successful validation,
     * otherwise the name, NIC and date fields hold stale or null values.
     */
    private ChildPayload getPayload() {
        ChildPayload payload = new ChildPayload();
        payload.setFormType("campaign");
        payload.setReqdateformat("dd/MM/yyyy");
        // The stored user ID must be a numeric string; Integer.parseInt throws otherwise.
        payload.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));
        payload.setCampaignId(GlobalConstants.CAMPAIGNN_ID);
        payload.setCampaignFormId(campaignFormId);
        // Boolean flags are sent as the strings "true" and "false".
        payload.setIsZm(chkBoxIsZm.isChecked() ? String.valueOf(true) : String.valueOf(false));
        if (chkBoxIsZm.isChecked()) {
            payload.setChildProgID(_projectId);
        }
        payload.setFatherFirstName(_fatherFirstName);
        payload.setIsChildNamed(!chkBoxChildNotNamed.isChecked() ? String.valueOf(true) : String.valueOf(false));
        if (!chkBoxChildNotNamed.isChecked()) {
            payload.setChildFirstName(_childFirstName);
        }
        payload.setDob(DateTimeUtils.DateToString(_dob, null));
        if(chkBoxZeroDose.isChecked()) {
            payload.setZeroDose("Yes");
        }
        else {
            payload.setZeroDose("No");
        }
        payload.setEstimatedDOB(String.valueOf(_isEstimatedDOB));
        // Sends "M" when the checked button's text matches the gender_male string, ignoring case,
        // and "F" in every other case.
        payload.setChildGender(getResources().getString(R.string.gender_male).equalsIgnoreCase(EpiUtils.getCheckedButtonText((BootstrapButtonGroup) findViewById(R.id.gender))) ? "M" : "F");
        payload.setFatherNIC(_caregivererNIC);
        // Each address value is the ID of the Location currently selected in that spinner.
        payload.setAddressUC(spUC != null ? String.valueOf(((Location) spUC.getSelectedItem()).getId()) : null);
        payload.setAddressTown(spTown != null ? String.valueOf(((Location) spTown.getSelectedItem()).getId()) : null);
        payload.setAddressCity(spCity != null ? String.valueOf(((Location) spCity.getSelectedItem()).getId()) : null);
        payload.setDateOfVaccination(DateTimeUtils.DateToString(new Date(), null));
        // A missing selection is sent as an empty list, not as null.
        payload.setGivenVaccines(_vaccinesGiven != null ? Arrays.asList(_vaccinesGiven) : new ArrayList<String>());
        payload.setRefusedVaccine(_vaccinesRefused != null ? Arrays.asList(_vaccinesRefused) : new ArrayList<String>());
        payload.setStartTime(formStartTime);
        payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());

        // Uses the last fix from the fused-location helper. Without a fix, latitude and longitude
        // are sent as empty strings.
        android.location.Location location = googleFusedLocation.getCurrentLocation();
        payload.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        payload.setLongitude(location!= null ? String.valueOf(location.getLongitude()) : "");

        return payload;
    }


    /**
     * A null array means nothing is selected in that spinner; itemsSelected never stores an empty
     * array.
     */
    private String[] _vaccinesGiven;
    private String[] _vaccinesRefused;

    @Override
    public void onItemschecked(boolean[] checked) {

    }

    /**
     * Stores the given or refused selection by checking which spinner called. An empty choice is
     * stored as null, which validateVaccines relies on. The spinner's title is then rebuilt from
     * the chosen items.
     */
    @Override
    public void itemsSelected(String[] selectedItems, SelvaMultiSpinner spinner) {
        if (spinner.getId() == multiSpinnerGivenVaccines.getId()) {
            if (selectedItems.length == 0) {
                _vaccinesGiven = null;
            } else {
                _vaccinesGiven = selectedItems;
            }
        } else if (spinner.getId() == multiSpinnerRefusedVaccines.getId()) {
            if (selectedItems.length == 0) {
                _vaccinesRefused = null;
            } else {
                _vaccinesRefused = selectedItems;
            }
        }
        String title = spinner.getTitleFromSelectedItems(selectedItems);
        spinner.addItems(spinner, title, this);
    }

    @Override
    public void onDialogPositiveClick(Map... args) {
        // After a completed upload, confirming the dialog closes this form and brings MainActivity
        // back, with FLAG_ACTIVITY_CLEAR_TOP clearing activities above it.
        if (isUploaded) {
            finish();
            Intent intent = new Intent(CampaignActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            isUploaded = false;
        }
    }

    @Override
    public void onDialogNegativeClick(Map... args) {
    }

    @Override
    public void onDialogNeutralClick(Map... args) {
    }

    /**
     * Click handler for the checkboxes. For the "not named" box it hides the name label and field
     * when checked and shows them when unchecked. Unlike toggleChildName, it does not clear the
     * name text.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        CheckBox checkbox = (CheckBox) view;
        if (view.getId() == chkBoxChildNotNamed.getId()) {
            if (checkbox.isChecked()) {
                txtViewChildFirstName.setVisibility(View.GONE);
                txtChildFirstName.setVisibility(View.GONE);
            } else {
                txtViewChildFirstName.setVisibility(View.VISIBLE);
                txtChildFirstName.setVisibility(View.VISIBLE);
            }
            if (!checkbox.isChecked()) {

            }
        } else if (view.getId() == chkBoxIsZm.getId()) {
            checkbox.isChecked();
        }

    }


    /**
     * Locks or unlocks the fields a fetched record fills, the address spinners, and the scan and
     * fetch controls. The gender group and date field are not changed here.
     */
    private void setEnableDisable(boolean value) {
        txtChildFirstName.setEnabled(value);
        txtFatherFirstName.setEnabled(value);
        txtFatherNIC.setEnabled(value);
        textViewCampaignCalendar.setEnabled(value);
        textViewCampaignAge.setEnabled(value);
        spCity.setEnabled(value);
        spTown.setEnabled(value);
        spUC.setEnabled(value);
        imgFetch.setEnabled(value);
        imgScan.setEnabled(value);
    }

    /**
     * Sets the enabled state on the view and then, recursively, on every descendant when the view
     * is a ViewGroup.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }


    /**
     * Requests the child by the typed ID. A non-null response fills and locks the form and selects
     * the stored city, town and UC. A null response, or any failure, shows an error dialog unless
     * the activity is finishing.
     */
    private void fetchOnline() {
        ApiService.getChild(txtProjectId.getText().toString(), new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                BaseResponse childDetails = (BaseResponse) response;
                // Closes the progress dialog if one is showing before the form is updated.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (childDetails != null) {
                    ChildDemographics childDemographics = childDetails.getParams().getChildDemographics();
                    updateBiodata(childDemographics);
                    setEnableDisable(false);
                    setLocations(childDemographics.getCityId(),childDemographics.getTownId(),childDemographics.getUcId());
                } else {
                    if (!CampaignActivity.this.isFinishing()) {
                        EpiUtils.showDismissableFailedDialog(CampaignActivity.this, CampaignActivity.this.getString(R.string.no_response), "Error aya he: ").show();
                    }
                }
            }

            @Override
            public void onFailureReceived(String errorMessage, int responseCode) {
                if (!CampaignActivity.this.isFinishing()) {
                    EpiUtils.showDismissableFailedDialog(CampaignActivity.this, "Child ID does not exist", "Error aya he: ").show();
                }
            }
        });
    }

    /**
     * Server-side counterpart of updateBiodata(Child), with the same "NO NAME" handling and gender
     * mapping. It also disables the calendar and age controls, so a fetched date of birth cannot
     * be changed.
     */
    private void updateBiodata(ChildDemographics childDemographics) {

        if ("NO NAME".equals(childDemographics.getChilddFirstName())) {
            txtChildFirstName.setVisibility(View.GONE);
            chkBoxChildNotNamed.setVisibility(View.VISIBLE);
            chkBoxChildNotNamed.setChecked(true);
        } else {
            txtChildFirstName.setVisibility(View.VISIBLE);
            txtChildFirstName.setText(childDemographics.getChilddFirstName() == null ? "" : childDemographics.getChilddFirstName());
            chkBoxChildNotNamed.setChecked(false);
            chkBoxChildNotNamed.setVisibility(View.GONE);
        }
        txtFatherFirstName.setText(childDemographics.getFatherFirstName() == null ? "" : childDemographics.getFatherFirstName());
        txtFatherNIC.setText(childDemographics.getFatherCnic());
        txtDateOfBirth.setText(childDemographics.getDob());

        textViewCampaignCalendar.setEnabled(false);
        textViewCampaignAge.setEnabled(false);

        isFetched = true;
        EpiUtils.setCheckOnRadioButton(childDemographics.getChildGender().toLowerCase().equalsIgnoreCase("male") ? "Male" : "Female", (BootstrapButtonGroup) findViewById(R.id.gender));
        txtProjectId.setEnabled(false);
    }



    @Override
    public void scanQR() {
        showQRDialog();
    }


    @Override
    public void newChild() {

    }

    /**
     * Shows the form fields and removes the enrollment fragment. The address text field stays
     * hidden. Setting isFragmentRemoved makes onBackPressed ask before leaving an unsubmitted
     * form.
     */
    private void removeFragment() {
        txtDateOfBirth.setVisibility(View.VISIBLE);
        chkBoxChildNotNamed.setVisibility(View.VISIBLE);
        chkBoxChildNotNamed.setVisibility(View.VISIBLE);
        txtChildFirstName.setVisibility(View.VISIBLE);
        txtFatherFirstName.setVisibility(View.VISIBLE);
        txtFatherNIC.setVisibility(View.VISIBLE);
        chkBoxZeroDose.setVisibility(View.VISIBLE);
        edtTxtAddress.setVisibility(View.GONE);
        spTown.setVisibility(View.VISIBLE);
        spUC.setVisibility(View.VISIBLE);
        spCity.setVisibility(View.VISIBLE);
        gender.setVisibility(View.VISIBLE);
        multiSpinnerGivenVaccines.setVisibility(View.VISIBLE);
        multiSpinnerRefusedVaccines.setVisibility(View.VISIBLE);
        textViewCampaignCalendar.setVisibility(View.VISIBLE);
        textViewCampaignAge.setVisibility(View.VISIBLE);

        isFragmentRemoved = true;
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }


    /**
     * Hides the save and upload items, so the options menu must already exist. It then adds the
     * fragment without a container under an empty tag and drops the reference, so a later
     * removeFragment has no fragment to remove.
     */
    private void addFragment() {
        setItemVisible(false);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(fragment, "").commit();
            fragment = null;
        }
    }

    @Override
    public void manualId(String childId) {
        txtProjectId.setText(childId);
        fetch(null);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog if it is still showing, so it does not outlive the
        // activity.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
