/*
 * Runs the biodata part of a child follow-up form. It looks up a child by ID, which can be typed
 * or scanned from a QR code. When a network connection exists it loads the child from the server,
 * otherwise from the local database. It then fills the demographic fields, the district/town/UC
 * spinners and the vaccine schedule, and checks the whole form in validateForm. fetchChild is the
 * entry point; both lookup paths end by enabling controls and bottom navigation and handing
 * vaccinations to the schedule fragment found in onCreateView. State shared between methods
 * includes the saved location ids cId/tId/uId, the blank emptyLocation placeholder and the
 * checkCity/checkTown counters.
 */
package org.caldalio.android.norad.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.example.core.alert.NetworkProgressDialog;
import com.example.core.alert.VaccineScheduleRow;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.db.CentreDBHelper;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.ChildVaccineDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.VaccineDBHelper;
import com.example.core.model.Centre;
import com.example.core.model.Child;
import com.example.core.model.ChildCampaign;
import com.example.core.model.ChildVM;
import com.example.core.model.ChildVaccine;
import com.example.core.model.Location;
import com.example.core.model.Vaccination;
import com.example.core.model.Vaccine;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.ChildDemographics;
import com.example.core.model.payloads.ProgramDetail;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.core.validation.ValidatorResult;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.FollowUpActivity;
import org.caldalio.android.norad.adapter.CampaignAdapter;
import org.caldalio.android.norad.databinding.FragmentBiodataBinding;
import org.caldalio.android.norad.validation.VaccinationValidator;
import org.caldalio.android.norad.validation.ValidatorUtil;

/**
 * Fragment that owns the biodata binding and reacts to the SMS-reminder checkbox through
 * onCheckedChanged; click and spinner events go to the inner listener classes.
 */
public class FollowBiodataFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private View view;
    public FragmentBiodataBinding binding;
    private String childFirstName;
    /**
     * Set by the name-warning dialog buttons: true only when the user accepts the "NO NAME"
     * placeholder, false otherwise.
     */
    private boolean check;
    private List<ChildCampaign> campaignList;
    /**
     * Schedule fragment looked up by tag in onCreateView; fillData,
     * updateBiodata(ChildDemographics), validateForm and fetchOnline call it directly.
     */
    private VaccineScheduleFragment schedule;
    private ChildVM childVM;
    /**
     * JSON form of the last non-null server response; stays null after an offline lookup.
     */
    private String childResponse;
    /**
     * Built only in fillData (offline path) from the values shown on screen, so getChild returns
     * null until that has run.
     */
    private  Child _child ;
    private NetworkProgressDialog progress;
    /**
     * City, town and UC ids saved by setLocations; setPrefValues reads them to decide whether a
     * spinner gets a blank first entry.
     */
    private String cId,tId,uId;
    private static Integer counter = 1;
    /**
     * Placeholder Location with id 0 and empty names; validateLocations treats an empty full name
     * as "nothing selected".
     */
    Location emptyLocation;
    private Map<String, String> childDetailsForPA = new HashMap<String, String>();
    private TextView campaignDetail;

    /**
     * Counters that let CustomItemSelectListener ignore the first selection callback before it
     * starts reloading child spinners.
     */
    private Integer checkCity=0;
    private Integer checkTown=0;
    private SupplementaryVaccineFragment supplementary;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_biodata, container, false);
        // Makes the date-of-birth field read-only before the listeners are wired.
        setEnable();
        setListeners();
        // Both fragments are fetched by tag from the activity's framework fragment manager; their
        // results are cast and used without a null check here.
        schedule = (VaccineScheduleFragment)getActivity().getFragmentManager().findFragmentByTag("vaccination");
        supplementary = (SupplementaryVaccineFragment)getActivity().getFragmentManager().findFragmentByTag("supplementary");
        return binding.getRoot();
    }

    /**
     * A fresh CustomOnClickListener instance serves every clickable view and switches on the view
     * id; one CustomItemSelectListener class serves both city and town spinners.
     */
    private void setListeners() {
        binding.chkboxSMSFUP.setOnCheckedChangeListener(this);
        binding.imgViewScanID.setOnClickListener(new CustomOnClickListener());
        binding.imgViewFetchData.setOnClickListener(new CustomOnClickListener());
        binding.btnCampaignDetails.setOnClickListener(new CustomOnClickListener());
        binding.citySpinner.setOnItemSelectedListener(new CustomItemSelectListener());
        binding.townSpinner.setOnItemSelectedListener(new CustomItemSelectListener());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking SMS reminders clears any mobile-number error, because validateForm then
        // checks the primary number only when it is non-empty.
        if (buttonView.getId() == binding.chkboxSMSFUP.getId())
            if (!isChecked) {
                binding.editTexMobileNumber.setError(null);
            }
    }

    /**
     * Enables or disables the editable demographic fields together; the child ID and last EPI
     * number fields are left untouched.
     */
    public void changeControlsState(Boolean newState) {

        binding.edtTextDOBFUP.setEnabled(newState);
        binding.chkboxSMSFUP.setEnabled(newState);
        binding.editTexMobileNumber.setEnabled(newState);
        binding.editTextSecondaryNumber.setEnabled(newState);
        binding.editTextChildFullName.setEnabled(newState);
        binding.editTextNIC.setEnabled(newState);
        binding.textViewFatherFullName.setEnabled(newState);
        binding.edittxtAddress.setEnabled(newState);
        binding.edittxtLandmark.setEnabled(newState);
    }

    /**
     * Offline counterpart that toggles only the date of birth and the child ID field.
     */
    public void changeControlsStateForOffline(Boolean newState) {
        binding.edtTextDOBFUP.setEnabled(newState);
        binding.childId.setEnabled(newState);
    }
    public Map<String, String> getChildDetailsForPA(){
        return childDetailsForPA;
    }

    /**
     * Looks up the trimmed ID in the local database and returns null when no child matches. On a
     * match it attaches that child's vaccine records, keyed by the database child id, and locks
     * the ID field.
     */
    private ChildVM fetchOffline(String qrcode) {
        Child child=     ChildDBHelper.getChildByIdentifier(qrcode.trim());
        ChildVM vm=null;
        if(child!=null)
        {
            vm =new ChildVM();
            vm.setChildinfo(child);
            List<ChildVaccine> childVaccineList=   ChildVaccineDBHelper.getVaccinesByChildID(child.getChildID());
            vm.setChildVaccines(childVaccineList);
            binding.childId.setEnabled(false);
        }
        return vm;

    }

    /**
     * Opens a dialog with a camera QR reader. The first decoded text is written into the child ID
     * field, the camera is stopped and the dialog closes; no lookup starts from here.
     */
    private void showQRDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("QR Reader")
                .customView(R.layout.qr_reader_layout, false)
                .show();
        final QRCodeReaderView qrCodeReaderView = (QRCodeReaderView) dialog.findViewById(R.id.qrdecoderview);
        qrCodeReaderView.startCamera();
        qrCodeReaderView.setQRDecodingEnabled(true);
        // Autofocus is retriggered every 2000 ms while scanning.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setFrontCamera();
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(String text, PointF[] points) {
                binding.childId.setText(text);
                qrCodeReaderView.stopCamera();
                dialog.dismiss();
            }
        });
    }

    public Child getChild()
    {
        return  _child;
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    private void setCampaignControls(int visible) {


        binding.btnCampaignDetails.setVisibility(visible);
    }

    /**
     * Shows the stored campaigns in a scrollable dialog backed by a RecyclerView; a null list
     * shows nothing.
     */
    private void updateCampaignData(List<ChildCampaign> list) {
        if (list != null) {

            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title("Campaign Details")
                    .titleGravity(GravityEnum.CENTER)
                    .customView(R.layout.campaign_detail_layout, true)
                    .positiveText("OK")
                    .show();
            View view = dialog.getCustomView();
            CampaignAdapter adapter = new CampaignAdapter(list, getActivity());
            RecyclerView rvcampaignLayout = (RecyclerView) view.findViewById(R.id.rv_campaign);
            rvcampaignLayout.setHasFixedSize(true);
            rvcampaignLayout.setAdapter(adapter);
            rvcampaignLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvcampaignLayout.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Runs every check without stopping at the first failure, so all field errors appear at once.
     * It returns true only when all checks pass and shows a summary dialog otherwise.
     */
    public boolean validateForm() {
        boolean allClear = true;
        //Epi Number
        ValidatorUtil validator = new ValidatorUtil(getActivity());
        ValidatorResult result = validator.validateEpiNo(binding.editTextLastEPINo.getText().toString());
        if (!result.isValid()) {
            binding.editTextLastEPINo.setError(result.getMessage());
            allClear = false;
        }
        // The ID is revalidated here even though fetchChild already checked it before lookup.
        result = validator.validateChildId(binding.childId.getText().toString());
        if (!result.isValid()) {
            binding.childId.setError(result.getMessage());
            allClear = false;
        }

        //Primary Mobile Number Validation
        if (binding.chkboxSMSFUP.isChecked()) {
            // With SMS reminders on, the primary number is mandatory and must pass validateMobile.
            result = validator.validateMobile(binding.editTexMobileNumber.getText().toString());
            if (!result.isValid()) {
                allClear = false;
                binding.editTexMobileNumber.setError(result.getMessage());
            }
        }
        else if (!binding.editTexMobileNumber.getText().toString().isEmpty()) {
            // With SMS reminders off, a primary number is optional but must still be valid if
            // entered.
            result = validator.validateMobile(binding.editTexMobileNumber.getText().toString());
            if (!result.isValid()) {
                allClear = false;
                binding.editTexMobileNumber.setError(result.getMessage());
            }
        }
        //Child name Validation

        if (binding.editTextChildFullName.getText().toString().isEmpty()){
            // An empty name fails both this check and the length check below, so both warning
            // dialogs open; the return values of the dialog methods are not used.
            checkName();
            allClear = false;
        }
        // Length is counted in characters: "Ali" (3) passes, "Al" (2) fails.
        if (binding.editTextChildFullName.getText().toString().length()<3){
            nameLength();
            allClear = false;
        }

        if (!validateLocations()) {
            allClear = false;
        }

        result = validator.validateName(binding.editTextChildFullName.getText().toString());
        // Character validation runs only on a non-empty name, so an empty field is not reported
        // three times.
        if (!binding.editTextChildFullName.getText().toString().isEmpty() && !result.isValid()){
            validateName();
            allClear = false;
        }

        if (!binding.editTextSecondaryNumber.getText().toString().isEmpty()) {
            result = validator.validateMobile(binding.editTextSecondaryNumber.getText().toString());
            if (!result.isValid()) {
                allClear = false;
                binding.editTextSecondaryNumber.setError(result.getMessage());
            }
        }
        // Schedule rules come from the schedule fragment's rows: no eligible vaccine may be
        // missing, and at least one must be given today. The second check also receives the
        // activity's isOfflineEditForm flag, which requires the host to be a FollowUpActivity.
        List<VaccineScheduleRow> rows = schedule.getRows();
        if (!VaccinationValidator.checkMissingEligibleVaccines(getActivity(), rows).isValid())
            allClear = false;
        if (!VaccinationValidator.checkAnyVaccinesGivenToday(getActivity(), rows, ((FollowUpActivity) getActivity()).isOfflineEditForm)) {
            allClear = false;
            EpiUtils.showDismissableFailedDialog(getActivity(), "Ap koi ak vaccine lagae bagair aage nahi barh sakte.", "Error").show();
        }
        if (!allClear) {
            EpiUtils.showDismissableFailedDialog(getActivity(), "Baraye meharbani form me mojud tamam error(s) sahi krle", "Error").show();
        }
        return allClear;
    }
    /**
     * Runs on the UI thread and maps a locally stored Child onto the form. Null father name, child
     * name and EPI number become "", and the SMS box is checked only when the stored flag is the
     * string "1".
     */
    private void fillData(final Child bioData) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean sms = false;
                String gender = bioData.getGender();
                String epiNo = bioData.getEpiNumber();
                String fatherFirstName = bioData.getFatherFirstName();
                String validNIC = bioData.getFatherNIC();
                String primaryNumber = bioData.getReminderPrimaryNo();
                String secondaryNumber = bioData.getReminderSecondaryNo();
                if (bioData.isSMSReminder() != null && bioData.isSMSReminder().equals("1")) {
                    sms = true;
                }

                if (fatherFirstName == null) {
                    fatherFirstName = "";
                }

                childFirstName = bioData.getChildFirstName();
                childFirstName = childFirstName == null ? "" : childFirstName;

                String strDOB = bioData.getDob();
                String fatherName = fatherFirstName;
                String childName = childFirstName;

                // The project id is shown when present; otherwise the identifier is shown.
                if (bioData.getProjectId() == null) {
                    binding.childId.setText(bioData.getIdentifier());
                } else {
                    binding.childId.setText(bioData.getProjectId());
                }
                epiNo = epiNo == null ? "" : epiNo;
                binding.editTextLastEPINo.setText(epiNo);
                binding.textViewFatherFullName.setText(fatherName);
                binding.editTextNIC.setText(validNIC);
                binding.editTextChildFullName.setText(childName);
                binding.edtTextDOBFUP.setText(strDOB);
                binding.chkboxSMSFUP.setChecked(sms);
                binding.editTexMobileNumber.setText(primaryNumber);
                binding.editTextSecondaryNumber.setText(secondaryNumber);
                binding.edittxtAddress.setText(bioData.getAddress1());
                binding.edittxtLandmark.setText(bioData.getLandmark());
                // Location spinners are filled from the stored city, town and UC ids.
                setLocations(bioData.getCityId(), bioData.getTownId(), bioData.getUcId());
                // Rebuilds _child from the values just displayed. The ID therefore comes from the
                // text field, which holds the project id or the identifier.
                _child = new Child();
                _child.setProjectId(binding.childId.getText().toString());
                _child.setDateOfBirth(DateTimeUtils.StringToDate(strDOB, null));
                _child.setChildFirstName(childFirstName);
                _child.setFatherFirstName(fatherFirstName);
                _child.setGender(gender);
                // The schedule gets the same parsed birth date as _child so due dates line up.
                schedule.setChildDob(DateTimeUtils.StringToDate(strDOB, null));

            }
        });

    }


    /**
     * Offline entry point: posts fillData with a 10 ms delay through the ID view's handler, and
     * fillData then posts again to the UI thread.
     */
    public void updateBiodata(final Child bioData) {
        binding.childId.postDelayed(new Runnable() {
            @Override
            public void run() {
                fillData(bioData);

            }
        }, 10);

    }

    /**
     * Online entry point: fills only the demographic fields and the schedule's birth date. The ID,
     * SMS and phone fields come from updateProgramDetails, and locations come from setLocations,
     * both called in fetchOnline.
     */
    public void updateBiodata(ChildDemographics biodata) {
        binding.editTextLastEPINo.setText(biodata.getEpiNo() == null ? "" : biodata.getEpiNo());
        binding.textViewFatherFullName.setText(biodata.getFatherFirstName() == null ? "" : biodata.getFatherFirstName());
        binding.editTextNIC.setText(biodata.getFatherCnic());
        binding.editTextChildFullName.setText(biodata.getChilddFirstName() == null ? "" : biodata.getChilddFirstName());
        binding.edtTextDOBFUP.setText(biodata.getDob());
        binding.edittxtAddress.setText(biodata.getAddress());
        binding.edittxtLandmark.setText(biodata.getLandmark());
        schedule.setChildDob(DateTimeUtils.StringToDate(biodata.getDob(), null));
        schedule.setChildDob(DateTimeUtils.StringToDate(biodata.getDob(), null));
    }
    /**
     * Warns about an empty child name. Choosing Yes writes "NO NAME" (7 characters), so the next
     * validation passes the empty and length checks.
     */
    private boolean checkName() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Warning");
        alertDialogBuilder
                .setMessage(R.string.emptyChild);
        alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                binding.editTextChildFullName.setText("NO NAME");
                check = true;
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                check = false;
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        return check;
    }
    /**
     * Warns that the name is too short; the only button resets check to false.
     */
    private boolean nameLength() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Warning");
        alertDialogBuilder
                .setMessage(R.string.childNameLength);
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                check = false;
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        return check;
    }

    /**
     * Warns about disallowed characters in the name; the only button resets check to false.
     */
    private boolean validateName() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Warning");
        alertDialogBuilder
                .setMessage(R.string.childSpecialCharacter);
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                check = false;
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        return check;
    }


    /**
     * Converts stored ChildVaccine records into Vaccination rows for the schedule fragment, then
     * has it rebuild. Null entries, vaccines missing from the local vaccine table and
     * supplementary vaccines are skipped.
     */
    public void updateVaccinationSchedule(List<ChildVaccine> childVaccineList) {
        String strDueDate;
        String strVacDate;
        String centre = "";
        String status;
        List<Vaccination> vaccinationList = new ArrayList<Vaccination>();

        try {

            // A null list throws at size(); that exception, like any below, goes to
            // handleScheduleError.
            for(int i=0 ; i<childVaccineList.size() ; i++)
            {
                ChildVaccine tempObj = childVaccineList.get(i);
                if(tempObj != null)
                {
                    // The vaccine id is stored as text and parsed to an Integer, so a non-numeric
                    // id throws NumberFormatException.
                    Vaccine vaccine = VaccineDBHelper.getVaccineById(Integer.valueOf(tempObj.getVaccineID()));
                    if (vaccine == null) {
                        continue;
                    }

                    //vaccine supplementary validation
                    String vaccineName = vaccine.getName();
                    if(vaccineName != null) {
                        if (VaccineDBHelper.isSupplementaryVaccine(vaccineName))
                            continue;
                    }

                    strDueDate = tempObj.getVaccineDueDate();
                    strVacDate = tempObj.getVaccinationDate();
                    // An empty centre id gives an empty centre name; otherwise the id is parsed
                    // and looked up. The centre value is reset on every path so one record's
                    // centre never carries into the next.
                    if(!tempObj.getVaccinationCentreID().equals(""))
                    {
                        Centre centreObj = CentreDBHelper.getCentreByLocationId(Integer.parseInt(tempObj.getVaccinationCentreID()));
                        if(centreObj != null)
                        {
                            centre = centreObj.getName();
                        }
                        else
                        {
                            centre = "";
                        }
                    }else
                    {
                        centre = "";
                    }
                    status = tempObj.getVaccineStatus();

                    Vaccination tempVacc = new Vaccination();
                    tempVacc.setDueDate(DateTimeUtils.StringToDate(strDueDate, null));
                    tempVacc.setVaccinationDate(DateTimeUtils.StringToDate(strVacDate, null));
                    tempVacc.setGivenVaccine(vaccine);
                    tempVacc.setCentre(centre);
                    tempVacc.setVaccStatus(status);
                    // Only SCHEDULED vaccinations stay editable; any other status, such as a given
                    // one, is shown read-only.
                    if (status.equals("SCHEDULED")) {
                        tempVacc.setIsEditable(true);
                    } else {
                        tempVacc.setIsEditable(false);
                    }
                    vaccinationList.add(tempVacc);

                }
            }

            if (schedule == null)
                schedule = new VaccineScheduleFragment();
            // The order is fixed: vaccinations are supplied first, then the default schedule is
            // generated and the view is refreshed.
            schedule.setVaccinations(vaccinationList);
            schedule.generateDefaultSchedule();
            schedule.updateSchedule();

        } catch (Exception e) {
            handleScheduleError(e);
        }
    }

    /**
     * Shows a dismissable error dialog and logs under the activity's class name. String.valueOf
     * keeps a null exception message from breaking the log call.
     */
    private void handleScheduleError(Exception e) {
        String message = "Schedule ko update krne me koi masla arha he bara-e-Meharbani apne supervisor se rabta kre";
        EpiUtils.showDismissableFailedDialog(getActivity(), message, "Error").show();
        Log.e(FollowUpActivity.class.getSimpleName(), message);
        Log.e(FollowUpActivity.class.getSimpleName(), String.valueOf(e.getMessage()));
        e.printStackTrace();
    }

    /**
     * Hides the soft keyboard only if some view in the activity currently has focus.
     */
    private void closeKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Validates the ID before any lookup; an invalid ID only marks the field and shows an error
     * dialog. A valid ID goes online when a connection exists and to the local database otherwise.
     */
    public void fetchChild(final String qrcode) {
        ValidatorResult result = new ValidatorUtil(getActivity()).validateChildId(qrcode);
        if (result.isValid()) {
            if (EpiUtils.isInternetAvailable(getActivity())) {
                fetchOnline(qrcode);
            } else {
                childVM = fetchOffline(qrcode);

                // Offline hit: controls and navigation are enabled before the data is filled.
                // Offline miss: the whole activity is finished.
                if (childVM != null) {
                    changeControlsState(true);
                    enableBottomNavigation();
                    updateBiodata(childVM.getChildinfo());
                    updateVaccinationSchedule(childVM.getChildVaccines());

                }else
                {
                    getActivity().finish();
                }
            }
            // Runs after either lookup path starts, whether or not the child was found.
            closeKeyboard();

        } else {
            binding.childId.setError(result.getMessage());
            EpiUtils.showDismissableFailedDialog(getActivity(), "Child ID me error he", "error").show();
        }
    }
    /**
     * Rebuilds the three location spinners for the given ids. The ids are saved first so that
     * setPrefValues, called below and later by the spinner listener, can see whether each level
     * was empty.
     */
    private void setLocations(final String cityId, final String townId, final String ucId) {
        try {
            cId = cityId;
            tId = townId;
            uId = ucId;
            // Id 0 and empty names mark "not chosen"; the same instance is prepended to several
            // lists.
            emptyLocation = new Location(0, "", "", 0, 0);
            List<Location> city = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT);
            // No city: all districts are offered with the blank first, and the town and UC
            // spinners are left unchanged.
            if (cityId == null || cityId.equals("")) {
                city.add(0, emptyLocation);
                ArrayAdapter<Location> adapter = new ArrayAdapter<Location>(
                        getActivity(), android.R.layout.simple_list_item_1, city);
                binding.citySpinner.setAdapter(adapter);
            } else {
                // With a city id, setPrefValues adds no blank district because cId is set. The
                // district is then selected by id in a separately fetched list, and findIndexById
                // falls back to 0 when the id is absent.
                setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT), getString(R.string.location_pref), binding.citySpinner);
                binding.citySpinner.setSelection(findIndexById(city, Long.parseLong(cityId)));
                if (townId == null || townId.equals("")) {
                    emptyTownSpinner();

                } else {
                    final List<Location> cityChildren = LocationDbHelper.getFilterLocationByParent(Integer.parseInt(cityId));
                    // A city without towns in the local table still gets one "Other Town" choice.
                    if (cityChildren.isEmpty()) {

                        Location other = LocationDbHelper.getLocationByName("Other Town");
                        cityChildren.add(other);
                    }
                    ArrayAdapter<Location> adapter = new ArrayAdapter<Location>(
                            getActivity(), android.R.layout.simple_list_item_1, cityChildren);

                    binding.townSpinner.setAdapter(adapter);
                    // Town selection is posted after 500 ms and UC selection after 1000 ms, so the
                    // town is set before the UC.
                    binding.townSpinner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.townSpinner.setSelection(findIndexById(cityChildren, Long.parseLong(townId)));
                        }
                    }, 500);

                    if (ucId == null || ucId.equals("")) {
                        emptyUcSpinner();

                    } else {
                        Location townLocation = LocationDbHelper.getLocationById(Integer.parseInt(townId));
                        final List<Location> townChildren = LocationDbHelper.getFilterLocationByParent(townLocation.getId());
                        // A town without UCs gets a single "Other UC" choice.
                        if (townChildren.isEmpty()) {
                            Location other = LocationDbHelper.getLocationByName("Other UC");
                            townChildren.add(other);

                        }
                        ArrayAdapter<Location> adapter1 = new ArrayAdapter<Location>(
                                getActivity(), android.R.layout.simple_list_item_1, townChildren);

                        binding.ucSpinner.setAdapter(adapter1);
                        binding.ucSpinner.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.ucSpinner.setSelection(findIndexById(townChildren, Long.parseLong(ucId)));
                            }
                        }, 1000);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric id, is printed and the remaining spinners keep
            // their previous state.
            e.printStackTrace();
        }
    }

    /**
     * With no town id, every town (not only the city's) is listed after the blank placeholder,
     * which is selected after 500 ms.
     */
    private void emptyTownSpinner() {
        final List<Location> cityChildren = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN);
        cityChildren.add(0, emptyLocation);
        ArrayAdapter<Location> adapter = new ArrayAdapter<Location>(getActivity(), android.R.layout.simple_list_item_1, cityChildren);
        binding.townSpinner.setAdapter(adapter);
        binding.townSpinner.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.townSpinner.setSelection(0);
            }
        }, 500);
    }

    /**
     * With no UC id, every UC is listed after the blank placeholder, which is selected after 1000
     * ms.
     */
    private void emptyUcSpinner() {
        final List<Location> townChildren = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC);
        townChildren.add(0, emptyLocation);
        ArrayAdapter<Location> adapter1 = new ArrayAdapter<Location>(getActivity(), android.R.layout.simple_list_item_1, townChildren);
        binding.ucSpinner.setAdapter(adapter1);
        binding.ucSpinner.postDelayed(new Runnable() {
            @Override
            public void run() {

                binding.ucSpinner.setSelection(0);
            }
        }, 1000);

    }


    /**
     * Linear search returning the first position whose id matches. When nothing matches it returns
     * 0, which selects the first entry. Example: ids [0, 12, 15] with 15 gives 2, and with 99
     * gives 0.
     */
    private int findIndexById(final List<Location> location, final long locationId) {
        int index = 0;
        for (int i = 0; i < location.size(); i++) {
            if (location.get(i).getId().longValue() == locationId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Fills a spinner from the given list, which it changes in place, and preselects the location
     * whose name is saved in shared preferences under the pref key.
     */
    private void setPrefValues(final List<Location> locations, final String pref, Spinner spinner) {
        int position = 0;
        // An empty town or UC list gets a single "Other Town" or "Other UC" entry; an empty
        // district list stays empty.
        if (locations.isEmpty()) {
            if (pref.equals(getString(R.string.town_pref))) {
                Location other = LocationDbHelper.getLocationByName("Other Town");
                locations.add(other);
            } else if (pref.equals(getString(R.string.uc_pref))) {
                Location other = LocationDbHelper.getLocationByName("Other UC");
                locations.add(other);
            }
        }
        // && binds tighter than ||, so this reads as three separate pairs. Each pair adds the
        // blank placeholder when the spinner's pref key matches and its saved id (cId, tId or uId)
        // is null or empty.
        if (pref.equals(getString(R.string.location_pref)) && (cId == null || cId.equals("")) || pref.equals(getString(R.string.town_pref)) && (tId == null || tId.equals(""))
                || pref.equals(getString(R.string.uc_pref)) && (uId == null || uId.equals(""))) {
            locations.add(0, emptyLocation);
        }
        ArrayAdapter<Location> adapter = new ArrayAdapter<Location>(
                getActivity(), android.R.layout.simple_list_item_1, locations);
        spinner.setAdapter(adapter);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String defaultLocationName = sharedPref.getString(pref, "");
        Location defaultLocation = LocationDbHelper.getLocationByName(defaultLocationName);
        if (defaultLocation != null) {
            // getPosition returns -1 when the saved location is not in the adapter, and that
            // becomes 0. A match at position 0 also stays 0.
            position = adapter.getPosition(defaultLocation) > 0 ? adapter.getPosition(defaultLocation) : 0;
            spinner.setSelection(position);
        }
    }

    /**
     * TYPE_NULL plus disabling keeps the keyboard from opening on the date-of-birth field.
     */
    private void setEnable() {
        binding.edtTextDOBFUP.setInputType(InputType.TYPE_NULL);
        binding.edtTextDOBFUP.setEnabled(false);
    }

    /**
     * progress is dismissed on success, on failure and in onDestroy.
     */
    private void fetchOnline(String id) {
        // A new dialog replaces any earlier one on each call; only the latest is tracked for
        // dismissal.
        progress=new NetworkProgressDialog(getActivity());
        progress.setMessage(getResources().getString(R.string.alert_wait));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.run();
            }
        });
        // Asynchronous request whose callbacks receive a BaseResponse on success or a message and
        // status code on failure.
        ApiService.getChild(id, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                BaseResponse childDetails = (BaseResponse) response;
                // Controls are enabled before the body is checked, so this happens even for a null
                // response.
                changeControlsState(true);

                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (childDetails != null) {
                    // The full response is kept as JSON for getChildResponse before its parts are
                    // spread over the form.
                    childResponse=new Gson().toJson(childDetails);
                    enableBottomNavigation();
                    ChildDemographics childDemographics = childDetails.getParams().getChildDemographics();
                    updateBiodata(childDemographics);
                    setLocations(childDemographics.getCityId(), childDemographics.getTownId(), childDemographics.getUcId());
                    // Immunizations go to the schedule fragment's own updateVaccinationSchedule,
                    // not to this class's ChildVaccine version.
                    schedule.updateVaccinationSchedule(childDetails.getParams().getImmunization());
                    updateProgramDetails(childDetails.getParams().getProgramDetail());
                    updateCampaignDetails(childDetails.getParams().getChildcampaign());

                    // Locks the ID so the loaded record cannot be swapped without reopening the
                    // form.
                    binding.childId.setEnabled(false);



                } else {
                    // Both error paths touch the activity only if it is still attached and not
                    // already finishing; then they finish it.
                    if(getActivity()!=null && !getActivity().isFinishing()) {
                        EpiUtils.showDismissableFailedDialog(getActivity(), getString(R.string.no_response), "Error aya he: ").show();
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailureReceived(String message, int statusCode) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if(getActivity()!=null && !getActivity().isFinishing()) {
                    ((FollowUpActivity)getActivity()).isFinished=true;
                    Toast.makeText(getActivity(), "No Child Found", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Checks district, then town, then UC, and stops at the first blank selection, so at most one
     * error is set at a time. Errors are cleared only when all three pass, and an empty spinner
     * (null selection) counts as valid.
     */
    public boolean validateLocations() {
        boolean result = true;
        if (binding.citySpinner.getSelectedItem()!=null && ((Location)binding.citySpinner.getSelectedItem()).getFullName().equals("")) {
            binding.tvCity.setError("Select District");
            result = false;
        }else if (binding.townSpinner.getSelectedItem()!=null && ((Location)binding.townSpinner.getSelectedItem()).getFullName().equals("")) {
            binding.tvTown.setError("Select Town");
            result = false;
        }else if (binding.ucSpinner.getSelectedItem()!=null && ((Location)binding.ucSpinner.getSelectedItem()).getFullName().equals("")) {
            binding.tvUc.setError("Select UC");
            result = false;
        }
        else {
            binding.tvCity.setError(null);
            binding.tvTown.setError(null);
            binding.tvUc.setError(null);
        }
        return result;
    }

    /**
     * Parses the birthday with the shared DateTimeUtils format; a future date or unparseable text
     * yields "INVALID".
     */
    public String getAge(String birthday){

        // Script to calculate age

        String age = "INVALID";
        try {
            Date date1 = DateTimeUtils.getDateFormat().parse(birthday);
            Calendar cal = Calendar.getInstance();
            Date curDate = cal.getTime();
            if(date1.compareTo(curDate) > 0){
                age = "INVALID";
            }else {
                age = calculateAge(date1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            age="INVALID";
        }

        return age;
    }

    /**
     * Computes years, months and days by column subtraction with borrowing, then maps them to a
     * label. A day borrow adds the length of the birth month from a table where February always
     * has 28 days.
     */
    public String calculateAge(Date date){
        int month[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        int current_populated_date, current_month, current_year,birth_year, birth_month, birth_date,
                result_date,result_month, result_year;
        //current date
        Calendar cal = Calendar.getInstance();
        current_populated_date = cal.get(Calendar.DATE);
        current_month = cal.get(Calendar.MONTH)+1;
        current_year = cal.get(Calendar.YEAR);

        //input date
        cal.setTime(date);
        birth_year = cal.get(Calendar.YEAR);
        birth_month = cal.get(Calendar.MONTH)+1;
        birth_date = cal.get(Calendar.DATE);

        // Example: born 20 March, today 5 May of the next year. Days borrow: month 5 becomes 4 and
        // day 5 becomes 36, giving 16 days, 1 month and 1 year, which maps to "1Y".
        if (birth_date > current_populated_date) {
            current_month = current_month - 1;
            current_populated_date = current_populated_date + month[birth_month - 1];
        }

        // Month borrow wraps into the previous year. Example: born 20 Nov, today 5 Jan: the day
        // borrow gives month 0 and day 35, this step gives month 12 of the previous year, and the
        // result is 0y 1m 15d, which maps to "1M".
        if (birth_month > current_month){
            current_year = current_year - 1;
            current_month = current_month + 12;
        }

        result_date = current_populated_date - birth_date;
        result_month = current_month - birth_month;
        result_year = current_year - birth_year;


        String age = "INVALID";

        // Labels: under 28 days is "NEW BORN"; 0 months with 28 or more days is "1M"; under a year
        // is "nM". Anything past exactly 2 years is "OVER". One to two years gives "nY" below 6
        // months and "n.5Y" from 6 months on, so exactly 2y 0m 0d gives "2Y".
        if (result_year == 0 && result_month == 0 && result_date < 28) {
            age = "NEW BORN";
        }
        else if (result_year == 0 && result_month == 0 && result_date >= 28) {
            age = "1M";
        }
        else if (result_year == 0) {
            age = result_month + "M";
        } else if (result_year > 2 || (result_year == 2 && (result_month > 0 || result_date >= 1))) {
            age = "OVER";
        } else if (result_year >= 1 && result_month < 6) {
            age = result_year + "Y";
        } else if (result_year >= 1 && result_month >= 6) {
            age = result_year + ".5Y";
        }
        return  age;
    }

    /**
     * Keeps the campaigns for the details button, which is shown only when the list is non-empty.
     */
    private void updateCampaignDetails(List<ChildCampaign> childcampaign) {
        if (childcampaign != null && childcampaign.size() != 0) {
            campaignList = childcampaign;
            setCampaignControls(View.VISIBLE);

        } else {
            setCampaignControls(View.GONE);
        }
    }

    private void updateProgramDetails(ProgramDetail programDetail) {
        if (programDetail != null) {
            // Boolean.parseBoolean is true only for "true" in any letter case; any other value,
            // including "1", unchecks the box.
            binding.chkboxSMSFUP.setChecked(Boolean.parseBoolean(programDetail.getSmsReminderApp()));
            binding.editTexMobileNumber.setText(programDetail.getReminderPrimaryNo());
            binding.editTextSecondaryNumber.setText(programDetail.getReminderSecondaryNo());
        }
    }

    /**
     * Enables the bottom navigation items at index 1 and 2 once a child is loaded; this requires
     * the host to be a FollowUpActivity.
     */
    private void enableBottomNavigation() {
        if(getActivity() != null) {
            if (((FollowUpActivity) getActivity()).navigation != null) {
                ((FollowUpActivity) getActivity()).navigation.getMenu().getItem(1).setEnabled(true);
                ((FollowUpActivity) getActivity()).navigation.getMenu().getItem(2).setEnabled(true);
            }
        }
    }


    public String getChildResponse()
    {
        return childResponse;
    }

    /**
     * Dispatches clicks by view id; ids without a case are ignored.
     */
    private class CustomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgViewScanID:
                    showQRDialog();
                    break;
                case R.id.btnCampaignDetails:
                    updateCampaignData(campaignList);
                    break;



            }
        }
    }

    /**
     * Set only by the offline lookup in fetchChild; null after an online load.
     */
    public ChildVM getChildVM()
    {
        return  childVM;
    }

    /**
     * Both counters rise on every selection event from either spinner, so only the first callback
     * is ignored overall. After that, a city pick reloads the town spinner with that city's towns,
     * and a town pick reloads the UC spinner. Blank placeholder picks reload nothing.
     */
    private class CustomItemSelectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            checkCity++;
            if (checkCity > 1 && adapterView.getId() == binding.citySpinner.getId() && !((Location)binding.citySpinner.getSelectedItem()).getFullName().equals("")) {
                setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location)binding.citySpinner.getSelectedItem()).getId()), getString(R.string.town_pref), binding.townSpinner);
            }
            checkTown++;
            if (checkTown > 1 && adapterView.getId() == binding.townSpinner.getId() && !((Location)binding.townSpinner.getSelectedItem()).getFullName().equals("")) {
                setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location)binding.townSpinner.getSelectedItem()).getId()), getString(R.string.uc_pref), binding.ucSpinner);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
    /**
     * progress is dismissed here to keep the dialog from outliving the fragment.
     */
    @Override
    public void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

}
