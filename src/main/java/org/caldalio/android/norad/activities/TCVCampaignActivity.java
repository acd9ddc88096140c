/*
 * Runs a one-screen form that records whether a single child received or refused the Typhoid dose
 * in a campaign. The user either types the child's biodata or, with the checkBoxIsZm box ticked,
 * scans or enters a child ID and fetches the child from the server or the local database, which
 * fills and locks the biodata fields. onCreate adds and then removes a TCVFragment, wires the
 * listeners and shows the biodata fields. validateDemographics copies the field values into the
 * underscore fields that getPayload reads, so every save or upload validates first. Save stores
 * the payload locally under campaignFormId, while upload posts it; the flags isFetched,
 * isUploading, isUploaded and forceClose carry state between the dialogs, the menu and back
 * handling.
 */
package org.caldalio.android.norad.activities;

import android.app.Activity;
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
import android.widget.ImageView;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.TCVFragment;
import org.caldalio.android.norad.utils.GoogleFusedLocation;
import org.caldalio.android.norad.validation.ValidatorUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TCVCampaignActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        ISelvaMultiSpinnerListener, IDialogListener, TCVFragment.OnFragmentInteractionListener {

    private static final String TAG_ENROLLMENT = CampaignActivity.class.getSimpleName();
    /**
     * Dismissed in fetchOnline's success callback and in onDestroy, each time only when it is
     * non-null and currently showing.
     */
    private NetworkProgressDialog progress;
    /**
     * Request code that onActivityResult compares against to recognise a returning age
     * calculation.
     */
    private int REQUEST_CALCULATE_AGE = 1;
    /**
     * Set only by a successful upload; from then on save and upload show the already-submitted
     * dialog, and the positive dialog callback returns to MainActivity.
     */
    private boolean isUploaded = false;
    /**
     * When true, onBackPressed finishes without asking for confirmation; set after a local save
     * succeeds or an upload succeeds.
     */
    private boolean forceClose = false;
    private CheckBox chkBoxIsZm;
    private CheckBox chkBoxZeroDose;
    private String _uc = null;
    private String _city;
    private String _town;
    private List<Location> city = new ArrayList<>();
    private BootstrapEditText txtProjectId;
    private TextView txtViewProjectID;
    private BootstrapEditText txtDateOfBirth;
    private BootstrapEditText txtFatherFirstName;
    private BootstrapEditText txtChildFirstName;
    private TextView txtViewChildFirstName;
    private TextView textViewCampaignCalendar, textViewCampaignAge;
    private MenuItem save;
    private MenuItem upload;
    private Spinner spGender;
    /**
     * Date of birth parsed from the dd/MM/yyyy field text by validateDemographics and sent by
     * getPayload.
     */
    private Date _dob;
    private BootstrapButtonGroup gender;


    /**
     * _projectId, _fatherFirstName and _childFirstName are snapshots taken by
     * validateDemographics, so getPayload sends the values as they were at the last validation,
     * not the live field text.
     */
    private String _projectId;
    private String _fatherFirstName;

    private String _childFirstName;
    /**
     * Holds the date the picker opens at and receives the picked date in onDateSet; it starts at
     * the moment the activity is created.
     */
    private Calendar cal = Calendar.getInstance();
    private Date minDate = null;
    /**
     * True after a fetch has filled the biodata; it makes unticking the ID box ask for
     * confirmation and is required by validation when that box is ticked.
     */
    private boolean isFetched = false;
    /**
     * Set just before posting and cleared by both response callbacks and by the no-internet
     * branch, so an upload tap while a request is pending does nothing.
     */
    boolean isUploading = false;

    /**
     * False until the Vaccinate button is pressed; getPayload puts Typhoid in the refused list
     * whenever this is false.
     */
    private boolean isGiven = false;
    Boolean isFragmentRemoved = false;
    /**
     * A one-element array so the anonymous click listener in calculateAgeDialog can assign the
     * formatted date.
     */
    private String[] dateString = new String[]{""};


    private String _days = null;
    private String _weeks = null;
    private String _months = null;
    private String _years = null;
    /**
     * Set to true whenever the date of birth comes from the age calculator or the age-result
     * intent; a date picked on the calendar does not reset it.
     */
    private boolean _isEstimatedDOB;
    /**
     * Time of day captured when the UI is built and sent as the payload's start time, paired with
     * the end time taken in getPayload.
     */
    private String formStartTime;

    /**
     * Copies the picked year, month and day into cal and rewrites the date field, so the next
     * chooseDate opens at the last picked date.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateDateField();
                }
            };
    /**
     * Identifies this form instance; used both as the local save key and as the payload's campaign
     * form ID.
     */
    private String campaignFormId;
    String defaultCity;
    String defaultTown;
    private TextView txtViewScan;
    private TextView txtViewFetch;
    private TextView imgScan;

    private TextView imgFetch;
    private NumberPicker npYears;
    private NumberPicker npMonths;
    private LinearLayout llGender;
    private TextView tvGender;
    private String townId;
    private String ucId;
    private ArrayAdapter<Location> adapter;
    private ArrayAdapter<Location> locationAdapter;
    SharedPreferences sharedPref;
    private ImageView imgStatus;
    private Button btnVaccinate;
    private TextView tvstatus;
    private Button btnReset;
    private TCVFragment fragment;
    private String cityId;
    private GoogleFusedLocation googleFusedLocation;
    /**
     * Wraps the base context with Calligraphy so the custom fonts apply to views inflated by this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcvcampaign);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        EpiUtils.setActionBar(this, toolbar, getResources().getDrawable(R.drawable.enroll_campaign_64));
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        googleFusedLocation = new GoogleFusedLocation();
        googleFusedLocation.init(this,5);
        initFragment();
        initUI();
        removeFragment();
    }

    /**
     * Looks up all views, hides the biodata inputs until removeFragment shows them, checks that
     * town and district locations exist, then attaches the checkbox and vaccination button
     * listeners.
     */
    private void initUI() {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        txtViewScan = (TextView) findViewById(R.id.txtViewCampScan);
        txtViewFetch = (TextView) findViewById(R.id.txtViewCampFetch);
        imgScan = (TextView) findViewById(R.id.bioImgViewCampScanID);
        imgFetch = (TextView) findViewById(R.id.imgViewFetchData);
        txtProjectId = (BootstrapEditText) findViewById(R.id.txtCampProjID);
        txtViewProjectID = (TextView) findViewById(R.id.txtVwCampID);
        txtDateOfBirth = (BootstrapEditText) findViewById(R.id.editTextCampDateOfBirth);
        TextView lblDateOfBirth = (TextView) findViewById(R.id.textViewCampDateOfBirth);
        txtChildFirstName = (BootstrapEditText) findViewById(R.id.editTextCampChildFirstName);
        txtViewChildFirstName = (TextView) findViewById(R.id.textViewCampChildFirstName);
        TextView lblFatherFirstName = (TextView) findViewById(R.id.textViewCampFatherFirstName);
        txtFatherFirstName = (BootstrapEditText) findViewById(R.id.editTextCampFatherFirstName);
        textViewCampaignCalendar = (TextView) findViewById(R.id.btnCampCalendarEnrlloment);
        textViewCampaignAge = (TextView) findViewById(R.id.btnCampAge);
        spGender = (Spinner) findViewById(R.id.spCampGender);
        chkBoxIsZm = (CheckBox) findViewById(R.id.checkBoxIsZm);
        chkBoxZeroDose = (CheckBox) findViewById(R.id.zero_dose);
        imgStatus = (ImageView) findViewById(R.id.vaccine_status);
        tvstatus = (TextView) findViewById(R.id.tvDateActual);
        btnVaccinate = (Button) findViewById(R.id.imageViewCheck);
        btnReset = (Button) findViewById(R.id.reset);
        llGender = (LinearLayout) findViewById(R.id.llGender);
        gender = (BootstrapButtonGroup) findViewById(R.id.gender);
        tvGender = (TextView) findViewById(R.id.tvGender);
        // These inputs stay hidden only between here and removeFragment, which runs right after
        // initUI in onCreate.
        txtDateOfBirth.setVisibility(View.GONE);
        txtChildFirstName.setVisibility(View.GONE);
        txtFatherFirstName.setVisibility(View.GONE);
        chkBoxZeroDose.setVisibility(View.GONE);
        gender.setVisibility(View.GONE);
        textViewCampaignCalendar.setVisibility(View.GONE);
        textViewCampaignAge.setVisibility(View.GONE);
        // Current time in milliseconds as a string, e.g. 1700000000000 becomes "1700000000000",
        // giving each opened form its own ID.
        campaignFormId = String.valueOf(Calendar.getInstance().getTimeInMillis());
        try {
            // If either location list is empty or the query throws, an error dialog is shown and
            // the method returns early, leaving the checkbox and vaccination buttons without
            // listeners.
            if (LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN).size() < 1 || LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT).size() < 1) {
                EpiUtils.showDismissableFailedDialog(this, "Locations not found, you need to re-sync your application from the Login Screen.", "Error").show();
                return;

            }
        } catch (SQLException e) {
            EpiUtils.showDismissableFailedDialog(this, "Locations not found, you need to re-sync your application from the Login Screen.", "Error").show();
            return;
        }
        // Ticking or unticking the ID box drives toggleProjectID, which shows the scan and fetch
        // controls or clears them.
        chkBoxIsZm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleProjectID(buttonView.isChecked());
            }
        });
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.array_gender));


        // Holds the moment five years before now.
        Calendar threeYearsBefore = Calendar.getInstance();
        threeYearsBefore.add(Calendar.YEAR, -5);
        minDate = threeYearsBefore.getTime();
        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();
        // Sets defaultCity and defaultTown from preferences according to the device's default
        // province.
        setAddressAdapters();
        // Marks the dose given: swaps the status text and icon, hides Vaccinate and shows Reset,
        // which reverses each of these steps.
        btnVaccinate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvstatus.setText("Status: Given");
                imgStatus.setImageResource(R.drawable.tick_new);
                btnVaccinate.setVisibility(View.GONE);
                btnReset.setVisibility(View.VISIBLE);
                isGiven = true;
            }
        });
        // Returns the status to refused and swaps the buttons back, so exactly one of Vaccinate
        // and Reset is visible after either click.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvstatus.setText("Status: Refused");
                imgStatus.setImageResource(R.drawable.danger);
                btnVaccinate.setVisibility(View.VISIBLE);
                btnReset.setVisibility(View.GONE);
                isGiven = false;
            }
        });

    }

    /**
     * For Sindh, Punjab or GB the stored city and town preferences are read, with a per-province
     * fallback; any other province leaves defaultCity and defaultTown null.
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
    }

    /**
     * Creates a TCVFragment and adds it to the main container; the reference is kept so
     * removeFragment and addFragment can act on the same instance.
     */
    private void initFragment() {
        fragment = TCVFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.container_main, fragment).commit();
    }

    /**
     * Returns the position of the first location whose full name equals value; both a match at
     * position 0 and no match at all return 0, e.g. a name not in the list selects the first item.
     */
    private int findIndex(List<Location> location, String value) {
        int index_of_location = 0;
        for (int i = 0; i < location.size(); i++) {
            if (location.get(i).getFullName().equals(value)) {
                index_of_location = i;
                break;

            }
        }
        return index_of_location;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_menu, menu);
        save = menu.findItem(R.id.menu_item_save);
        upload = menu.findItem(R.id.menu_item_upload);
        return true;
    }

    /**
     * Requires onCreateOptionsMenu to have run first, since save and upload are null until the
     * menu is inflated.
     */
    private void setItemVisible(boolean visibility) {
        save.setVisible(visibility);
        upload.setVisible(visibility);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_upload:
                // Both checks run in turn: after a successful upload the first is skipped and the
                // second shows the already-submitted error.
                if (!isUploaded && !isUploading)
                    upload();
                if (isUploaded) {
                    EpiUtils.showDismissableFailedDialog(this, getResources().getString(R.string.form_already_submitted), "Error").show();
                }

                break;
            case R.id.menu_item_close:
                onBackPressed();
                break;
            // A valid form is written to the syncable forms table under campaignFormId; on success
            // forceClose is set so finish is not interrupted by a confirmation.
            case R.id.menu_item_save:

                if (!isUploaded) {
                    if (validateDemographics()) {
                        if (SyncableFormsDBHelper.saveForm(campaignFormId, getPayload())) {
                            Toast.makeText(this, "Form saved", Toast.LENGTH_LONG).show();
                            forceClose = true;
                            finish();

                        } else {
                            Toast.makeText(this, "Form not saved", Toast.LENGTH_LONG).show();
                        }

                    }
                    break;
                } else {
                    EpiUtils.showDismissableFailedDialog(this, getResources().getString(R.string.form_already_submitted), "Error").show();
                }
        }
        return true;
    }

    /**
     * Hiding also clears the text, so a hidden child name is read back as an empty string.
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
     * Ticking shows and enables the scan, fetch and ID controls; unticking hides them directly
     * unless data was fetched, in which case the user is asked first.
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
            // Fetched data would otherwise stay in locked fields; the dialog either re-ticks the
            // box or resets the whole form.
            if(isFetched){
                showWarningDialog();
            }
            else {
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
     * Cancel re-ticks the box, which fires the checkbox listener with true and shows the ID
     * controls again; Ok clears everything and re-enables the inputs.
     */
    private void showWarningDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("All the data you fetched will be clear").setTitle("Are you sure?").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chkBoxIsZm.setChecked(true);
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetUI();
                setEnableDisable(true);
            }
        });
        dialog.show();
    }

    /**
     * Puts the form back to its unfetched state: hides the ID controls, clears all biodata, clears
     * the gender choice, sets isFetched false and restores the refused vaccination status.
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
        txtChildFirstName.setVisibility(View.VISIBLE);
        txtChildFirstName.setText("");
        txtFatherFirstName.setText("");
        resetGender();
        txtDateOfBirth.setText("");
        isFetched = false;
        // The ID field is disabled a few lines above and enabled here, so it ends up enabled.
        txtProjectId.setEnabled(true);
        tvstatus.setText("Status: Refused");
        imgStatus.setImageResource(R.drawable.danger);
        btnVaccinate.setVisibility(View.VISIBLE);
        btnReset.setVisibility(View.GONE);
        isGiven = false;
    }

    /**
     * Unselects every CustomBootStrapButton in the gender group; other child views are left alone.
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
     * Sets or clears the view's error and returns the running flag, which can only turn false:
     * e.g. allValid false with a valid result still returns false.
     */
    private boolean isValid(EditText view, ValidatorResult result, boolean allValid) {
        if (!result.isValid()) {
            allValid = false;
            view.setError(result.getMessage());
        } else
            view.setError(null);
        return allValid;
    }

    /**
     * Treats an empty checked-button text as no selection, sets the error on the label and clears
     * the running flag.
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
     * Validates every field even after one fails so that all errors are shown at once, and stores
     * the field values into the underscore fields used by getPayload.
     */
    private boolean validateDemographics() {
        boolean allValid = true;

        // Parses with dd/MM/yyyy, the same pattern getPayload declares as the request date format.
        _dob = DateTimeUtils.StringToDate(txtDateOfBirth.getText().toString(), "dd/MM/yyyy");
        ValidatorUtil validator = new ValidatorUtil(this);
        ValidatorResult result = validator.validateDateOfBirthTCV(_dob);
        allValid = isValid(txtDateOfBirth, result, allValid);
        if (!result.isValid()) {
            txtDateOfBirth.setError(result.getMessage());
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        } else
            txtDateOfBirth.setError(null);
        if (chkBoxIsZm.isChecked()) {
            _projectId = txtProjectId.getText().toString();
            result = validator.validateChildId(_projectId);
            allValid = isValid(txtProjectId, result, allValid);
            if (!result.isValid())
                txtProjectId.setError(result.getMessage());
            else
                txtProjectId.setError(null);
        }

        _childFirstName = txtChildFirstName.getText().toString().trim();
        result = validator.validateName(_childFirstName);
        allValid = isValid(txtChildFirstName, result, allValid);
        if (!result.isValid())
            txtChildFirstName.setError(result.getMessage());
        else
            txtChildFirstName.setError(null);


        _fatherFirstName = txtFatherFirstName.getText().toString().trim();
        result = validator.validateName(_fatherFirstName);
        allValid = isValid(txtFatherFirstName, result, allValid);
        if (!result.isValid())
            txtFatherFirstName.setError(result.getMessage());
        else
            txtFatherFirstName.setError(null);
        allValid = isRadioValid(gender, tvGender, getString(R.string.ru_validation_error_gender_empty), allValid);

        // Only checked when everything else passed: with the ID box ticked, a child must have been
        // fetched, e.g. a typed but unfetched ID still fails here.
        if (allValid && chkBoxIsZm.isChecked() && !isFetched) {
            imgFetch.setError("Please fetch Child");
            Toast.makeText(this, "Please fetch Child", Toast.LENGTH_SHORT).show();
            allValid = false;
        }
        return allValid;

    }

    /**
     * Formats cal with the shared date format, which is also the format the age calculator and
     * fetched data fill in.
     */
    private void updateDateField() {
        txtDateOfBirth.setText(DateTimeUtils.getDateFormat().format(cal.getTime()));
    }

    /**
     * Opens at the date held in the field cal and limits the choice to dates between 15 years and
     * 9 months before today.
     */
    public void chooseDate(View widget) {
        DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        // This local cal shadows the field; it is only used to compute the maximum date and does
        // not change where the dialog opens.
        final Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());

        cal.add(Calendar.MONTH, -9);
        dialog.getDatePicker().setMaxDate(cal.getTime().getTime());


        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(new Date());
        cal2.add(Calendar.YEAR, -15);
        dialog.getDatePicker().setMinDate(cal2.getTime().getTime());

        dialog.show();

    }

    /**
     * isUploading is set only when validation passes, so a form with errors leaves the upload
     * guard open for a corrected retry.
     */
    private void upload() {
        boolean valid = validateDemographics();
        if (valid) {
            isUploading = true;
            uploadChild();
        }
    }

    /**
     * Without internet the flag is cleared and a toast is shown; otherwise both callbacks clear
     * isUploading and show their dialog only while the activity is not finishing.
     */
    private void uploadChild() {
        if (EpiUtils.isInternetAvailable(this)) {
            ApiService.postCampaignForm(getPayload(), new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {
                    isUploading = false;
                    isUploaded = true;
                    forceClose = true;
                    if (!TCVCampaignActivity.this.isFinishing())
                        EpiUtils.showDismissableSuccessDialog(TCVCampaignActivity.this, getResources().getString(R.string.form_submitted), "Success").show();

                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {
                    isUploading = false;
                    if (!TCVCampaignActivity.this.isFinishing())
                        EpiUtils.showDismissableFailedDialog(TCVCampaignActivity.this, errorMessage, "Failed").show();
                }
            });
        } else {
            isUploading = false;
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether to close a form that has errors; Yes finishes the activity and No leaves the
     * form open as it is.
     */
    private void showError() {
        EpiUtils.showYesNoSweetDialog(this, "Errors exist in form. Do you want to close the form", "Attention!", "Yes", "No", new SweetDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                finish();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        }).show();
    }

    /**
     * Reports a cancelled result and finishes directly, skipping the unsaved-form confirmation in
     * onBackPressed.
     */
    public void cancel(View button) {
        setResult(Activity.RESULT_CANCELED);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CALCULATE_AGE) {
            Date dtDOB = null;
            if (resultCode == Activity.RESULT_OK) {
                String dateRes, strDays, strWeeks, strMonths, strYears;
                dateRes = data.getStringExtra("age");
                if (dateRes == null || "".equalsIgnoreCase(dateRes)) {
                    dtDOB = new Date();
                    Log.w(getString(R.string.alert_age_not_calculated), "Biodata Activity");
                } else {
                    try {
                        dtDOB = DateTimeUtils.getDateFormat().parse(dateRes);
                        _isEstimatedDOB = true;
                    } catch (ParseException e) {
                        dtDOB = new Date();
                        Log.e("Biodata Activity", e.getMessage());
                    }
                }
                strDays = String.valueOf(data.getIntExtra("days", 0));
                strWeeks = String.valueOf(data.getIntExtra("weeks", 0));
                strMonths = String.valueOf(data.getIntExtra("months", 0));
                strYears = String.valueOf(data.getIntExtra("years", 0));
            }
            txtDateOfBirth.setText(DateTimeUtils.getDateFormat().format(dtDOB));
        }

        // Requests landscape and then portrait, leaving portrait as the last requested
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * ActivityNotFoundException gets a toast about installing a barcode reader; any other
     * exception is only logged.
     */
    public void scan(View control) {
        try {
            showQRDialog();
        } catch (ActivityNotFoundException anfe) {
            Log.e(CampaignActivity.class.getSimpleName(), anfe.getMessage());
            Toast.makeText(this, R.string.installbarcodereader, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Log.e(CampaignActivity.class.getSimpleName(), String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Checks the ID format first; a valid ID clears the gender choice and is looked up on the
     * server when the internet is available, otherwise in the local child table.
     */
    public void fetch(View control) {

        ValidatorUtil validator = new ValidatorUtil(this);
        ValidatorResult result = validator.validateChildId(txtProjectId.getText().toString());
        if (!result.isValid()) {
            txtProjectId.setError(result.getMessage());
            EpiUtils.showDismissableFailedDialog(this, "Child ID me error he", "error").show();
        } else {
            txtProjectId.setError(null);

            resetGender();
            if (EpiUtils.isInternetAvailable(this)) {
                fetchOnline();
            } else {
                ChildVM chvm = fetchOffline();
                if (chvm != null) {
                    updateBiodata(chvm.getChildinfo());
                    setEnableDisable(false);
                } else
                    Toast.makeText(this, "No Child Found", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Same search as findIndex but by location ID; no match and a match at the first position both
     * return 0.
     */
    private int findIndexById(List<Location> location, long id) {
        int index_of_location = 0;
        for (int i = 0; i < location.size(); i++) {
            if (location.get(i).getId().equals(id)) {
                index_of_location = i;
                break;

            }
        }
        return index_of_location;
    }

    /**
     * Looks the child up by the trimmed ID and, when found, attaches its vaccine records; returns
     * null when no child matches.
     */
    private ChildVM fetchOffline() {
        ChildVM vm;
        Child child = ChildDBHelper.getChildByIdentifier(txtProjectId.getText().toString().trim());
        if (child != null) {
            vm = new ChildVM();
            vm.setChildinfo(child);
            List<ChildVaccine> childVaccineList = ChildVaccineDBHelper.getVaccinesByChildID(child.getChildID().intValue());
            vm.setChildVaccines(childVaccineList);
        } else {
            vm = null;
        }
        return vm;
    }

    /**
     * Fills the fields from a locally stored child; a child named "NO NAME" hides the name field
     * but leaves its previous text, and any gender other than male selects Female.
     */
    private void updateBiodata(Child bioData) {

        String childFirstName = bioData.getChildFirstName();

        String fatherFirstName = bioData.getFatherFirstName();
        bioData.getFatherNIC();
        String gender = bioData.getGender();
        String strDOB = bioData.getDob();


        if (childFirstName == null) {
            childFirstName = "";
        }

        if (fatherFirstName == null) {
            fatherFirstName = "";
        }

        String childName = childFirstName;
        String fatherName = fatherFirstName;


        if (childName.equals("NO NAME")) {
            txtChildFirstName.setVisibility(View.GONE);

        } else {
            txtChildFirstName.setVisibility(View.VISIBLE);
            txtChildFirstName.setText(childName);

        }
        txtFatherFirstName.setText(fatherName);
        txtDateOfBirth.setText(strDOB);
        // The local gender string shadows the field here, so the button group is looked up again
        // by its view ID.
        EpiUtils.setCheckOnRadioButton(gender.equalsIgnoreCase("male") ? "Male" : "Female", (BootstrapButtonGroup) findViewById(R.id.gender));
        isFetched = true;
        txtProjectId.setEnabled(false);


    }

    /**
     * Shows the camera in a dialog; the back camera is set after the front one, so the back camera
     * ends up selected, and autofocus runs every 2000 ms.
     */
    private void showQRDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("QR Reader")
                .customView(R.layout.qr_reader_layout, false)
                .show();

        final QRCodeReaderView qrCodeReaderView = (QRCodeReaderView) dialog.findViewById(R.id.qrdecoderview);

        qrCodeReaderView.startCamera();

        // Use this function to enable/disable decoding
        qrCodeReaderView.setQRDecodingEnabled(true);

        // Use this function to change the autofocus interval
        qrCodeReaderView.setAutofocusInterval(2000L);

        // Use this function to enable/disable Torch
        qrCodeReaderView.setTorchEnabled(true);

        // Use this function to set front camera preview
        qrCodeReaderView.setFrontCamera();

        // Use this function to set back camera preview
        qrCodeReaderView.setBackCamera();

        // Set a callback for code read
        qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            // The first decoded text becomes the child ID; the camera is stopped and the dialog
            // closed before fetch runs, which ignores its view argument.
            @Override
            public void onQRCodeRead(String text, PointF[] points) {
                txtProjectId.setText(text);

                qrCodeReaderView.stopCamera();

                dialog.dismiss();
                fetch(null);
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onBackPressed() {
        // isFragmentRemoved is set in onCreate, so in practice back asks for confirmation until
        // the form is submitted.
        if (isFragmentRemoved && !forceClose) {
            EpiUtils.showYesNoSweetDialog(TCVCampaignActivity.this, "Form not submitted yet. Are you sure you wish to exit the form?", "ALERT", "Yes", "No", new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    finish();
                }

                @Override
                public void onNegativeButtonClick() {

                }
            }).show();
        } else {
            super.finish();
        }
    }

    /**
     * Click handler that opens the age calculator dialog.
     */
    public void startAgeCalculation(View widget) {
        calculateAgeDialog();
    }

    /**
     * Builds a years/months picker dialog; on a valid choice it subtracts that age from today and
     * writes the result into the date field as an estimated date of birth.
     */
    private void calculateAgeDialog() {
        final Date[] dtDOB = new Date[1];
        final int[] year = new int[1];
        final int[] month = new int[1];
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Calculate Age")
                .customView(R.layout.calculate_age_layout_tcv, false)
                .show();
        View view = dialog.getCustomView();

        // Without a custom view no pickers or click listener are set up, and the dialog shows with
        // nothing wired.
        if (view != null) {
            npMonths = (NumberPicker) view.findViewById(R.id.numberPickerMonths);
            npYears = (NumberPicker) view.findViewById(R.id.numberPickerYears);

            /*******NPMONTHS******/
            String[] nums = new String[13];
            for (int i = 0; i < nums.length; i++)
                nums[i] = Integer.toString(i);

            // Months run 0 to 12 without wrapping, shown as the digits "0" to "12".
            npMonths.setMinValue(0);
            npMonths.setMaxValue(12);
            npMonths.setWrapSelectorWheel(false);
            npMonths.setDisplayedValues(nums);
            npMonths.setValue(0);

            /*******NPYEARS******/
            nums = new String[16];
            for (int i = 0; i < nums.length; i++)
                nums[i] = Integer.toString(i);

            // Years run 0 to 15 without wrapping, matching the 15-year lower bound in chooseDate.
            npYears.setMinValue(0);
            npYears.setMaxValue(15);
            npYears.setWrapSelectorWheel(false);
            npYears.setDisplayedValues(nums);
            npYears.setValue(0);
            Button calculateAge = (Button) view.findViewById(R.id.btnCalculateAge);

            calculateAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    year[0] = npYears.getValue();
                    month[0] = npMonths.getValue();
                    _years = String.valueOf(year[0]);
                    _months = String.valueOf(month[0]);

                    // Ages under nine months are rejected, e.g. 0 years 8 months; 15 years with
                    // any extra months is rejected too, while exactly 15 years 0 months is
                    // accepted.
                    if (year[0] < 1 && month[0] < 9) {
                        Toast.makeText(TCVCampaignActivity.this, "Is campaign ke liye bache ki umr 9 mahiney se zyada honi chahiye", Toast.LENGTH_LONG).show();
                    } else if (year[0] == 15 && month[0] > 0) {
                        Toast.makeText(TCVCampaignActivity.this, "Is campaign ke liye bache ki umr 15 saal se kam honi chahiye", Toast.LENGTH_LONG).show();
                    } else {
                        // Years are subtracted before months: with 2 years and 4 months, today
                        // minus 2 years and then minus 4 months gives the date of birth.
                        Calendar cal = GregorianCalendar.getInstance();
                        cal.setTime(new Date());

                        cal.add(Calendar.YEAR, -year[0]);
                        cal.add(Calendar.MONTH, -month[0]);

                        dtDOB[0] = cal.getTime();
                        dateString[0] = DateTimeUtils.getDateFormat().format(dtDOB[0]);
                        dialog.dismiss();
                        _isEstimatedDOB = true;
                        txtDateOfBirth.setText(DateTimeUtils.getDateFormat().format(dtDOB[0]));
                    }
                }
            });
        }
    }

    /**
     * Returns false and shows an alert only when both pickers are at 0; any non-zero year or month
     * passes, e.g. 0 years 1 month is valid.
     */
    private boolean validate(NumberPicker npYears, NumberPicker npMonths) {
        boolean valid;

        int year = npYears.getValue();
        int month = npMonths.getValue();

        if (year == 0 && month == 0) {
            ServerResponseAlert alert = new ServerResponseAlert();
            alert.setMessageToShow("Must enter a value greater than 0 for at least one fromYear, Month");
            alert.show(getFragmentManager(), "EPI");
            valid = false;
        }
        else {
            valid = true;
        }

        return valid;
    }


    /**
     * Builds the upload or save payload from the validated underscore fields, so
     * validateDemographics must run first; fields that it does not cover are read live from the
     * views.
     */
    private ChildPayload getPayload() {
        ChildPayload payload = new ChildPayload();
        payload.setFormType("tcv_campaign");
        payload.setReqdateformat("dd/MM/yyyy");
        // The stored user ID is sent as an int, so it has to be a numeric string.
        payload.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));
        payload.setCampaignId(GlobalConstants.CAMPAIGNN_ID);
        payload.setCampaignFormId(campaignFormId);


        //Child Biodata
        payload.setIsZm(chkBoxIsZm.isChecked() ? String.valueOf(true) : String.valueOf(false));
        // The program ID is included only when the ID box is ticked; otherwise it stays unset in
        // the payload.
        if (chkBoxIsZm.isChecked()) {
            payload.setChildProgID(_projectId);
        }
        payload.setFatherFirstName(_fatherFirstName);
        payload.setIsChildNamed(String.valueOf(true));
        payload.setChildFirstName(_childFirstName);

        payload.setDob(DateTimeUtils.DateToString(_dob, null));

        if (chkBoxZeroDose.isChecked()) {
            payload.setZeroDose("Yes");
        } else {
            payload.setZeroDose("No");
        }
        payload.setEstimatedDOB(String.valueOf(_isEstimatedDOB));
        // M only when the checked button text equals the male string ignoring case; any other
        // text, including no selection, gives F.
        payload.setChildGender(getResources().getString(R.string.gender_male).equalsIgnoreCase(EpiUtils.getCheckedButtonText((BootstrapButtonGroup) findViewById(R.id.gender))) ? "M" : "F");
        payload.setFatherNIC("");
        // The vaccination date is the moment the payload is built, not a date entered in the form.
        payload.setDateOfVaccination(DateTimeUtils.DateToString(new Date(), null));
        // Uses the last fused location; without one, latitude and longitude are sent as empty
        // strings.
        android.location.Location location = googleFusedLocation.getCurrentLocation();
        payload.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        payload.setLongitude(location != null ? String.valueOf(location.getLongitude()) : "");



        // Typhoid is the only vaccine sent; it goes into the given list or the refused list, and
        // the other list is sent empty.
        List<String> vaccine = new ArrayList<>();
        vaccine.add("Typhoid");
        if(isGiven){
            payload.setGivenVaccines(vaccine);
            payload.setRefusedVaccine(new ArrayList<String>());
        }
        else {
            payload.setGivenVaccines(new ArrayList<String>());
            payload.setRefusedVaccine(vaccine);
        }
        // Start time was taken when the UI was built; end time is taken now, so a saved form gets
        // its end time at save.
        payload.setStartTime(formStartTime);
        payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());

        return payload;
    }

    @Override
    public void onItemschecked(boolean[] checkedItems) {

    }

    @Override
    public void itemsSelected(String[] selectedItems, SelvaMultiSpinner selvaMultiSelectionSpinner) {

    }

    @Override
    public void onDialogPositiveClick(Map... fragments) {
        if (isUploaded) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            isUploaded = false;
        }

    }

    @Override
    public void onDialogNegativeClick(Map... fragments) {

    }

    @Override
    public void onDialogNeutralClick(Map... fragments) {

    }

    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {

            case R.id.checkBoxIsZm:
                if (checked) {

                }
                break;

        }
    }

    /**
     * false locks the names, the date buttons and the scan and fetch controls after a fetch; true,
     * used after a reset, unlocks them.
     */
    private void setEnableDisable(boolean value) {
        txtChildFirstName.setEnabled(value);
        txtFatherFirstName.setEnabled(value);
        textViewCampaignCalendar.setEnabled(value);
        textViewCampaignAge.setEnabled(value);
        imgFetch.setEnabled(value);
        imgScan.setEnabled(value);

    }

    /**
     * Applies the enabled state to the view and, depth first, to every descendant when it is a
     * ViewGroup.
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
     * Requests the child by the untrimmed ID text; a non-null response fills and locks the fields,
     * while a null body or a failure shows an error dialog.
     */
    private void fetchOnline() {
        ApiService.getChild(txtProjectId.getText().toString(), new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                BaseResponse changeLog = (BaseResponse) response;
                // The progress dialog is dismissed here only if one is showing.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // A null response body is treated as no answer from the server rather than as a
                // missing child.
                if (changeLog != null) {
                    ChildDemographics childDetails = changeLog.getParams().getChildDemographics();
                    updateBiodata(childDetails);
                    setEnableDisable(false);
                } else {
                    if (!TCVCampaignActivity.this.isFinishing())
                        EpiUtils.showDismissableFailedDialog(TCVCampaignActivity.this, getString(R.string.no_response), "Error aya he: ").show();
                }
            }

            @Override
            public void onFailureReceived(String errorMessage, int responseCode) {
                // Every failure, whatever its code or message, is reported with the same not-found
                // message.
                if (!TCVCampaignActivity.this.isFinishing()) {
                    EpiUtils.showDismissableFailedDialog(TCVCampaignActivity.this, "Child ID does not exist", "Error aya he: ").show();
                }
            }
        });
    }


    /**
     * Server counterpart of the local updateBiodata: null names become empty text, and it also
     * disables the calendar and age buttons so the fetched date of birth cannot be changed.
     */
    private void updateBiodata(ChildDemographics childDemographics) {
        if ("NO NAME".equals(childDemographics.getChilddFirstName())) {
            txtChildFirstName.setVisibility(View.GONE);

        } else {
            txtChildFirstName.setVisibility(View.VISIBLE);
            txtChildFirstName.setText(childDemographics.getChilddFirstName() == null ? "" : childDemographics.getChilddFirstName());
        }
        txtFatherFirstName.setText(childDemographics.getFatherFirstName() == null ? "" : childDemographics.getFatherFirstName());
        txtDateOfBirth.setText(childDemographics.getDob());
        textViewCampaignCalendar.setEnabled(false);
        textViewCampaignAge.setEnabled(false);
        isFetched = true;
        EpiUtils.setCheckOnRadioButton((childDemographics.getChildGender().toLowerCase().equalsIgnoreCase("male")) ? "Male" : "Female", (BootstrapButtonGroup) findViewById(R.id.gender));

        txtProjectId.setEnabled(false);

    }

    @Override
    public void scanQR() {
        showQRDialog();
    }

    @Override
    public void newChild() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        googleFusedLocation.disconnect();


    }
    @Override
    protected void onResume() {
        super.onResume();
        googleFusedLocation.connect();

    }
    /**
     * Shows the biodata inputs hidden in initUI and sets isFragmentRemoved, which turns on the
     * back-press confirmation, before removing the fragment.
     */
    private void removeFragment() {
        txtDateOfBirth.setVisibility(View.VISIBLE);
        txtChildFirstName.setVisibility(View.VISIBLE);
        txtFatherFirstName.setVisibility(View.VISIBLE);
        chkBoxZeroDose.setVisibility(View.VISIBLE);
        gender.setVisibility(View.VISIBLE);
        textViewCampaignCalendar.setVisibility(View.VISIBLE);
        textViewCampaignAge.setVisibility(View.VISIBLE);
        isFragmentRemoved = true;
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Hides save and upload, so the menu must already exist; it adds the fragment without a
     * container under an empty tag and drops the reference, so removeFragment cannot remove it
     * afterwards.
     */
    private void addFragment() {
        setItemVisible(false);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(fragment, "").commit();
            fragment = null;
        }
    }
    @Override
    public void manualId(String id) {
        txtProjectId.setText(id);
        fetch(null);

    }
    @Override
    protected void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
