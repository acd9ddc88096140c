package org.caldalio.android.norad.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.core.alert.NetworkProgressDialog;
import com.example.core.alert.SweetDialogListener;
import com.example.core.alert.VaccineScheduleRow;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.ChildVaccineDBHelper;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.db.VaccineDBHelper;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.model.Child;
import com.example.core.model.ChildVM;
import com.example.core.model.ChildVaccine;
import com.example.core.model.Params;
import com.example.core.model.Vaccination;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.Immunization;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.adapter.VaccineScheduleApdapter;
import org.caldalio.android.norad.fragments.BottomSheet3DialogFragment;
import org.caldalio.android.norad.fragments.FollowBiodataFragment;
import org.caldalio.android.norad.fragments.SupplementaryVaccineFragment;
import org.caldalio.android.norad.fragments.VaccineScheduleFragment;
import org.caldalio.android.norad.utils.GoogleFusedLocation;
import org.caldalio.android.norad.validation.DecisionTree;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FollowUpActivity extends AppCompatActivity {
    /**
     * Set once the form has been uploaded or saved, or once the user confirmed leaving. finish()
     * only really closes the activity when it is true, and upload and save both refuse to run
     * again once it is set.
     */
    public boolean isFinished = false;
    /**
     * Kept from onCreateOptionsMenu so showEditModeMenu can toggle items later; it is null until
     * the options menu has been created.
     */
    public Menu menu;
    /**
     * True only when the intent carries a JSON extra, meaning a previously saved offline form is
     * being edited. It hides the upload item and switches onStart, refresh, getPayload and
     * saveForm to their offline paths.
     */
    public boolean isOfflineEditForm = false;
    /**
     * Intent extra key whose value is the saved ChildPayload JSON of an offline form.
     */
    public static final String JSON = "json";
    /**
     * Parsed from childPayload in onStart on the offline path. getPayload reuses its visit date,
     * and compareVaccines receives its immunization list.
     */
    private ChildPayload savedPayload;
    protected Resources res;
    private GoogleFusedLocation googleFusedLocation;
    /**
     * Clock time without a date, captured at the end of onCreate and sent as the payload start
     * time.
     */
    private String formStartTime;
    private FollowBiodataFragment biodata;
    public VaccineScheduleFragment schedule;
    private SupplementaryVaccineFragment supplementary;
    public BottomNavigationView navigation;
    private Context context;
    /**
     * Value of the "chlid" property in the saved payload JSON. It is also the key under which the
     * child response was stored in the "forms" preferences.
     */
    private String childId;
    /**
     * Child response JSON read from the "forms" preferences. It may hold either a ChildVM or a
     * BaseResponse, so its readers try one shape and fall back to the other.
     */
    private String childResponse;
    private String childPayload;
    /**
     * Value of the "childId" intent extra; when present, it is fetched instead of the "identifier"
     * extra.
     */
    public String Id;
    /**
     * Belongs to this activity instance. onDestroy dismisses it only if it is showing.
     */
    private NetworkProgressDialog progress;
    /**
     * Replaced by a new instance on every showBottomSheet call and set to null by
     * destroyBottomSheetDialog.
     */
    public BottomSheetDialogFragment  bottomSheetDialogFragment;
    /**
     * Fragment tag used when the bottom sheet is shown on the support fragment manager.
     */
    private static final String TAG = "bottomSheet";


    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that views inflated by this activity go through
        // its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with connect() in onResume, so location updates run only while the activity is in
        // the foreground. googleFusedLocation is created in onCreate, which always runs before the
        // first onPause.
        googleFusedLocation.disconnect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_new);
        // The application context, used later for the toast in updateOfflineRecord.
        context = getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        EpiUtils.setActionBar(this, toolbar, getResources().getDrawable(R.drawable.followup_white));
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);
        // Both checks are needed because extras may be null and a present bundle may lack the JSON
        // key. setupFormsForOffline therefore runs only when the payload string exists.
        if(getIntent().getExtras()!=null && getIntent().getExtras().getString(JSON)!=null){
            this.isOfflineEditForm = getIntent().getExtras().getString(JSON) != null;
            if (isOfflineEditForm) {
                setupFormsForOffline();
            }
        }
        // Created after the offline setup but before onResume connects it; getPayload later reads
        // its current location.
        googleFusedLocation = new GoogleFusedLocation();
        googleFusedLocation.init(this, 5);
        // On a fresh start the three fragments are created and added. After recreation they are
        // looked up by the tags initFragments used: biodata on the support manager and the other
        // two on the framework manager, matching how each was added.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            biodata = (FollowBiodataFragment) getSupportFragmentManager().findFragmentByTag("biodata");
            schedule = (VaccineScheduleFragment) getFragmentManager().findFragmentByTag("vaccination");
            supplementary = (SupplementaryVaccineFragment) getFragmentManager().findFragmentByTag("supplementary");
        }
        // Runs after the fragments exist, because the navigation listener shows and hides them.
        initNavigation();
        // Recorded as the form's start time; getPayload pairs it with the time the payload is
        // built, which becomes the end time.
        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();
    }

    private void initNavigation(){
        navigation = findViewById(R.id.navigation);
        // Items 1 and 2 (schedule and supplementary) start disabled; onStart enables them on the
        // offline path once the saved data is loaded.
        navigation.getMenu().getItem(1).setEnabled(false);
        navigation.getMenu().getItem(2).setEnabled(false);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The location connection is resumed each time the activity returns to the foreground.
        googleFusedLocation.connect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, not only once, so the fetch and
        // fill steps below repeat after returning from another screen.
        String id = getIntent().getStringExtra("identifier");
        Gson gson = new Gson();

        // Offline path: the stored response is first read as a ChildVM. If that yields no child
        // info, it is read as a server BaseResponse and rebuilt into a Child.
        if (isOfflineEditForm) {
            // Gson returns null for the empty string that setupFormsForOffline falls back to, and
            // the null checks below handle that case.
            ChildVM child = gson.fromJson(childResponse, ChildVM.class);
            savedPayload = gson.fromJson(childPayload, ChildPayload.class);
            if (child != null && child.getChildinfo() != null) {
                // The id field is filled from childId, which was taken from the saved payload
                // JSON.
                biodata.binding.childId.setText(childId);
                biodata.updateBiodata(child.getChildinfo());
                biodata.updateVaccinationSchedule(child.getChildVaccines());
                // Passing null as the Immunization list makes compareVaccines use the child's
                // stored vaccines. The schedule list comes from the saved payload's immunizations.
                compareVaccines(null, schedule.updateVaccinationSchedule(savedPayload.getImmunization()), child.getChildVaccines());
                // The navigation listener checks this dob before it allows the schedule and
                // supplementary tabs.
                schedule.setChildDob(DateTimeUtils.StringToDate(child.getChildinfo().getDob(), null));
                supplementary.setSupplimentaryVaccines(savedPayload.getVacSupp());
            } else {
                // Fallback: most fields come from the saved payload, while date of birth and
                // gender come from the response's child demographics.
                Child mChild = new Child();
                try {
                    BaseResponse fetchForm = gson.fromJson(childResponse, BaseResponse.class);
                    Params param = fetchForm.getParams();
                    // Biodata fields, the schedule merge and the supplementary vaccines are filled
                    // only when all three response sections exist; otherwise only the project id
                    // is set.
                    if (param.getChildDemographics() != null && param.getProgramDetail() != null && param.getImmunization() != null) {
                        mChild.setEpiNumber(savedPayload.getEpiNo());
                        mChild.setFatherNIC(savedPayload.getFatherNIC());
                        mChild.setFatherFirstName(savedPayload.getFatherFirstName());
                        mChild.setDateOfBirth(DateTimeUtils.StringToDate(param.getChildDemographics().getDob(), null));
                        mChild.setGender(param.getChildDemographics().getChildGender());
                        mChild.setDateOfBirth(DateTimeUtils.StringToDate(param.getChildDemographics().getDob(), null));
                        mChild.setDob(param.getChildDemographics().getDob());
                        mChild.setChildFirstName(savedPayload.getChildFirstName());
                        mChild.setReminderPrimaryNo(savedPayload.getReminderPrimaryNo());
                        mChild.setReminderSecondaryNo(savedPayload.getReminderSecondaryNo());
                        // The payload keeps the SMS flag as the text "true" or "false". Here
                        // "false" becomes "0" and any other value becomes "1", reversing
                        // getPayload's Boolean.toString.
                        mChild.setSMSReminder(savedPayload.getSmsReminderApp().equals("false") ? "0" : "1");
                        mChild.setAddress1(savedPayload.getAddressHno());
                        mChild.setLandmark(savedPayload.getAddressLandmark());
                        mChild.setCityId(savedPayload.getAddressCity());
                        mChild.setTownId(savedPayload.getAddressTown());
                        mChild.setUcId(savedPayload.getAddressUC());
                        // In this branch the server immunization list drives compareVaccines, and
                        // the child vaccine list is null.
                        compareVaccines(param.getImmunization(), schedule.updateVaccinationSchedule(savedPayload.getImmunization()), null);
                        supplementary.setSupplimentaryVaccines(savedPayload.getVacSupp());
                    }
                    mChild.setProjectId(childId);
                    biodata.updateBiodata(mChild);
                    schedule.setChildDob(mChild.getDateOfBirth());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The schedule and supplementary tabs become reachable only after the offline data is
            // loaded.
            navigation.getMenu().getItem(1).setEnabled(true);
            navigation.getMenu().getItem(2).setEnabled(true);

        } else if (id != null && !"".equals(id)) {
            biodata.binding.childId.setText(id);
            biodata.binding.imgViewFetchData.callOnClick();
        }
        // Separately, for a non-offline form, the "childId" extra takes precedence. If it is
        // absent, the "identifier" extra, which may be null, is fetched instead.
        Id =  getIntent().getStringExtra("childId");
        if(!isOfflineEditForm) {
            if (Id != null) {
                biodata.fetchChild(Id);
                biodata.binding.childId.setText(Id);
            } else {
                biodata.binding.childId.setText(id);
                biodata.fetchChild(id);
            }
        }
    }
    /**
     * Re-applies the stored offline response to the schedule. For a ChildVM it refreshes biodata's
     * schedule from the child's vaccines; otherwise it re-runs compareVaccines with the server
     * immunizations. It does nothing for online forms.
     */
    public void refresh() {
        if(isOfflineEditForm) {
            ChildVM child = new Gson().fromJson(childResponse, ChildVM.class);
            if (child.getChildinfo() != null) {
                biodata.updateVaccinationSchedule(child.getChildVaccines());
            }
            else
            {
                BaseResponse fetchForm = new Gson().fromJson(childResponse, BaseResponse.class);
                // compareVaccines is skipped when the response has no immunization list.
                if(fetchForm.getParams().getImmunization()!=null) {
                    compareVaccines(fetchForm.getParams().getImmunization(), schedule.updateVaccinationSchedule(savedPayload.getImmunization()), null);
                }
            }
        }
    }
    /**
     * Merges the schedule built from the saved payload (list) with the vaccines recorded in a
     * response. The merge decides which default schedule rows are editable, which carry RETRO
     * status, and which vaccination centre each row shows. Only one source is read: immuniz when
     * it is non-null, otherwise childVaccines, which must then be non-null.
     */
    private void compareVaccines(List<Immunization> immuniz, List<Vaccination> list, List<ChildVaccine> childVaccines) {
        List<Vaccination> responseList =  new ArrayList<>();
        List<Vaccination> editable =  new ArrayList<>();
        List<Vaccination> vaccineWithCentres =  new ArrayList<>();
        VaccineGapDBHelper.getAllGaps();
        // Ensures the schedule fragment exists before the payload list is set on it.
        if(schedule == null)
            schedule = new VaccineScheduleFragment();
        schedule.setVaccinations(list);
        if(immuniz == null) {
            // Child vaccine due dates are parsed with "dd/MM/yyyy", while the other dates use
            // DateTimeUtils' null-format parsing. Vaccines are looked up by numeric id, so a
            // non-numeric id throws NumberFormatException.
            for (ChildVaccine vaccine : childVaccines) {
                Vaccination tempVacc = new Vaccination();
                tempVacc.setDueDate(DateTimeUtils.StringToDate(vaccine.getVaccineDueDate(), "dd/MM/yyyy"));
                tempVacc.setVaccinationDate(DateTimeUtils.StringToDate(vaccine.getVaccinationDate(), null));
                tempVacc.setGivenVaccine(VaccineDBHelper.getVaccineById(Integer.parseInt(vaccine.getVaccineID())));
                tempVacc.setCentre(vaccine.getVaccinationCentreID());
                // A vaccine counts as editable only when its status is exactly "SCHEDULED".
                tempVacc.setIsEditable((vaccine.getVaccineStatus().equals("SCHEDULED")?true:false));
                // Only entries with a non-empty centre id go into vaccineWithCentres, which feeds
                // the centre copy near the end.
                if(!vaccine.getVaccinationCentreID().equals(""))
                {
                    vaccineWithCentres.add(tempVacc);
                }
                responseList.add(tempVacc);
            }
        }
        else
        {
            for(Immunization vaccine: immuniz){
                Vaccination tempVacc = new Vaccination();
                tempVacc.setDueDate(DateTimeUtils.StringToDate(vaccine.getNextAllottedDate(), null));
                tempVacc.setVaccinationDate(DateTimeUtils.StringToDate(vaccine.getDateOfVacc(), null));
                // Server immunizations identify the vaccine by name rather than by id.
                tempVacc.setGivenVaccine( VaccineDBHelper.getVaccineByName(vaccine.getVaccineName()));
                tempVacc.setCentre(vaccine.getVaccinationCenter());
                tempVacc.setIsEditable((vaccine.getVaccStatus().equals("SCHEDULED")?true:false));
                if(!vaccine.getVaccinationCenter().equals(""))
                {
                    vaccineWithCentres.add(tempVacc);
                }
                responseList.add(tempVacc);
            }
        }
        // Payload vaccines that are editable in the response but not in the payload
        for(Vaccination vaccinePayload : list){
            for(Vaccination vaccineResponse : responseList){
                if(vaccineResponse.getGivenVaccine().getName().equals(vaccinePayload.getGivenVaccine().getName())){
                    if(vaccineResponse.getIsEditable() && vaccinePayload.getIsEditable() == false) {
                        editable.add(vaccinePayload);
                    }
                }
            }
        }

        // Pass 2: every payload vaccine that is itself editable is added. Passes 1 and 2 never add
        // the same entry, because pass 1 takes only non-editable ones.
        for(Vaccination vaccinePayload : list){
            if(vaccinePayload.getIsEditable())
                editable.add(vaccinePayload);
        }

        // Pass 3: a payload vaccine with no same-named response vaccine is added if it is
        // VACCINATED and not editable. With an empty response list, every payload vaccine counts
        // as not found.
        for(Vaccination vaccinePayload : list){
            Boolean isVaccineFound = false;
            for(Vaccination vaccination : responseList){
                if(vaccination.getGivenVaccine().getName().equals(vaccinePayload.getGivenVaccine().getName())){
                    isVaccineFound = true;
                    break;
                }else{
                    isVaccineFound = false;
                }
            }
            if(isVaccineFound == false){
                if(vaccinePayload.getVaccStatus().equals("VACCINATED") && vaccinePayload.getIsEditable() == false){
                    editable.add(vaccinePayload);
                }
            }
        }
        // Generates default schedule available
        ArrayList<VaccineScheduleRow> listRows =  schedule.generateDefaultSchedule();

        // Rows are matched to editable vaccines by name ignoring case, unlike the exact matching
        // above. A match makes the row editable and copies a RETRO status onto it.
        for(VaccineScheduleRow row: listRows){
            for(Vaccination editVaccine : editable) {
                if(row.getVaccineName().equalsIgnoreCase(editVaccine.getGivenVaccine().getName())){
                    row.setEditable(true);
                    if(editVaccine.getVaccStatus().equals("RETRO")){
                        row.setStatus(VaccinationStatus.RETRO.name());
                    }
                }
            }
        }

        // When several vaccines with a centre match a row, the last one in vaccineWithCentres sets
        // the row's centre.
        for(VaccineScheduleRow row: listRows){
            for(Vaccination centreList: vaccineWithCentres){
                if(row.getVaccineName().equalsIgnoreCase(centreList.getGivenVaccine().getName())){
                    row.setCenter(centreList.getCentre());
                }
            }
        }
        schedule.updateSchedule();
        schedule.setScheduleRows(listRows);
    }

    /**
     * Writes nothing to outState and does not call the superclass, so no fragment or view state
     * goes into the bundle here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Reads the raw payload JSON from the intent and takes its "chlid" value as childId. It then
     * loads the response that saveForm stored under that key, or an empty string when there is
     * none. Malformed JSON leaves childId and childResponse null.
     */
    private void setupFormsForOffline() {
        childPayload = getIntent().getExtras().getString(JSON);
        SharedPreferences mPrefs = getSharedPreferences("forms", MODE_PRIVATE);
        try {
            childId = new JSONObject(childPayload).getString("chlid");
            childResponse = mPrefs.getString(childId, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a ChildVM from the local database for the trimmed identifier, with the child's
     * vaccines attached, and returns null when no local child matches. The argument must be
     * non-null because it is trimmed.
     */
    public static ChildVM fetchOffline(String childId) {

        Child child = ChildDBHelper.getChildByIdentifier(childId.trim());
        ChildVM vm = null;
        if (child != null) {
            vm = new ChildVM();
            vm.setChildinfo(child);
            List<ChildVaccine> childVaccineList = ChildVaccineDBHelper.getVaccinesByChildID(child.getChildID());
            vm.setChildVaccines(childVaccineList);
        }
        return vm;
    }

    /**
     * Switches the visible fragment for the bottom navigation. Returning true selects the item;
     * returning false leaves the previous tab selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The biodata tab is always reachable. It is shown through the support manager while
            // the other two are hidden through the framework manager, because the fragments were
            // added to different managers.
            if (item.getItemId() == R.id.navigation_home) {
                FragmentTransaction fta = getSupportFragmentManager().beginTransaction();
                fta.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                fta.show(biodata).commit();
                getFragmentManager().beginTransaction().hide(schedule).commit();
                getFragmentManager().beginTransaction().hide(supplementary).commit();
                return true;
            } else if (biodata.validateLocations()) {
                if(schedule.getChildDob()==null){
                    Toast.makeText(getApplicationContext(), "Bara-e-Meharbani phele child record fetch kre.", Toast.LENGTH_SHORT).show();
                    return false;
                }
                else
                {
                    switch (item.getItemId()) {

                        case R.id.navigation_dashboard:
                            android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.animator.slide_left_enter,
                                    R.animator.slide_left_exit,
                                    R.animator.slide_right_enter,
                                    R.animator.slide_right_exit).show(schedule).commit();
                            getSupportFragmentManager().beginTransaction().hide(biodata).commit();
                            getFragmentManager().beginTransaction().hide(supplementary).commit();
                            return true;
                        case R.id.navigation_notifications:
                            android.app.FragmentTransaction fts = getFragmentManager().beginTransaction();
                            fts.setCustomAnimations(R.animator.slide_left_enter,
                                    R.animator.slide_left_exit,
                                    R.animator.slide_right_enter,
                                    R.animator.slide_right_exit).show(supplementary).commit();
                            getFragmentManager().beginTransaction().hide(schedule).commit();
                            getSupportFragmentManager().beginTransaction().hide(biodata).commit();
                            return true;
                    }
                    // An unrecognised item id is still accepted.
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * All three fragments go into the same container and are later toggled with show and hide.
     * biodata uses the support manager and the other two use the framework manager, so later
     * lookups must use the same managers and tags.
     */
    private void initFragments() {
        biodata = new FollowBiodataFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_main, biodata, "biodata").commit();

        schedule = new VaccineScheduleFragment();
        getFragmentManager().beginTransaction().add(R.id.container_main, schedule, "vaccination").commit();

        supplementary = new SupplementaryVaccineFragment();
        getFragmentManager().beginTransaction().add(R.id.container_main, supplementary, "supplementary").commit();

    }

    @Override
    public void finish() {
        // Every close passes through here, including the close and search menu items. If
        // isFinished is set, the activity really finishes. Otherwise, if the schedule's
        // VaccineScheduleApdapter is in multiple selection mode, that mode is left and the menu
        // restored. Otherwise a confirmation dialog appears; its positive button sets isFinished
        // and calls finish again, which then closes.
        if (isFinished) {
            super.finish();
        }else if(((VaccineScheduleApdapter)schedule.getListAdapter()).multipleSelectionMode){
            ((VaccineScheduleApdapter)schedule.getListAdapter()).multipleSelectionMode = false;
            ((VaccineScheduleApdapter)schedule.getListAdapter()).notifyDataSetChanged();
            // Brings back the save and upload items hidden while in multiple selection mode.
            showEditModeMenu(false);
        }
        else {
            EpiUtils.showYesNoSweetDialog(this, "Form submit nai hua he.Kia ap phr b form band krna chahte he?", "Are you sure?", "Yes, Quit Now!", "Cancel", new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    isFinished = true;
                    finish();
                }

                @Override
                public void onNegativeButtonClick() {
                }
            }).show();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu reference is stored so showEditModeMenu can find items later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.form_menu, menu);
        if (isOfflineEditForm) {
            // Upload stays hidden for offline edits; they are stored through the save item.
            menu.findItem(R.id.menu_item_upload).setVisible(false);
        }
        return true;
    }

    /**
     * In edit mode only the cancel item is visible; otherwise upload and save are shown and cancel
     * is hidden, and upload stays hidden for offline edits. This requires onCreateOptionsMenu to
     * have run first, since menu is null before that.
     */
    public void showEditModeMenu(boolean mode){
        MenuItem cencle = menu.findItem(R.id.menu_item_cencle);
        MenuItem upload = menu.findItem(R.id.menu_item_upload);
        MenuItem save = menu.findItem(R.id.menu_item_save);
        cencle.setVisible(mode);
        upload.setVisible(!mode);
        save.setVisible(!mode);
        if(isOfflineEditForm) {
            upload.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP makes MainActivity's existing instance the top of the task, removing
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.menu_item_upload:
                // Upload needs a form that is not yet finished and a valid biodata form. After a
                // successful upload or save, a dialog reports that the form was already submitted.
                if (!isFinished) {
                    boolean validated = biodata.validateForm();
                    if (validated)
                        uploadChild();
                } else {
                    EpiUtils.showDismissableFailedDialog(this, getResources().getString(R.string.form_already_submitted), "Error").show();
                }
                break;
            case R.id.menu_item_close:
                // Close goes through onBackPressed, which ends in the finish override.
                onBackPressed();
                break;
            case R.id.menu_item_save:
                saveForm();
                break;
            case R.id.menu_item_search:
                showSearchDialog();
                break;
        }
        // Every item, including unknown ones, is reported as handled.
        return true;
    }

    /**
     * Builds a fixed binary decision tree, feeds it the child details from biodata, and reads the
     * highRiskProb of the node it ends on. That value picks a LOW, MEDIUM or HIGH risk message,
     * shown after the success dialog. isSubmitted only changes the success text.
     */
    private void predictFutureVisit(final Boolean isSubmitted) throws IOException {
        DecisionTree newTree = new DecisionTree();

        // Nodes are addressed by numeric id. createRoot makes node 1, and addYesNode/addNoNode
        // attach a child id under a parent id: for example, node 1 gets children 2 and 3, and node
        // 8's no-child 71 later gets 142 and 143. Attribute names such as p1_timeliness are keys
        // into the details map.
        newTree.createRoot(1, "p2_timeliness", Arrays.asList("EARLY", "LATE", "N/A"), 0.61f);
        newTree.addYesNode(1, 2, "p1_timeliness", Arrays.asList("EARLY", "LATE", "N/A"), 0.78f);
        newTree.addNoNode(1, 3, "p1_timeliness", Arrays.asList("EARLY"), 0.0f);
        newTree.addYesNode(2, 4, "m1_timeliness", Arrays.asList("EARLY", "LATE", "N/A"), 0.88f);
        newTree.addNoNode(2, 5, "bcg_is_first_vaccine", Arrays.asList("N/A"), 0.0f);
        newTree.addYesNode(3, 6, "age_group", Arrays.asList("2M", "INVALID"), 0.03f);
        newTree.addNoNode(3, 7, "YES", null, 0.0f);
        newTree.addYesNode(4, 8, "p2_timeliness", Arrays.asList("EARLY"), 0.92f);
        newTree.addNoNode(4, 9, "YES", null, 0.0f);
        newTree.addYesNode(5, 10, "age_group", Arrays.asList("1M", "3M", "4M", "6M"), 0.83f);
        newTree.addNoNode(5, 11, "YES", null, 0.0f);
        newTree.addYesNode(6, 12, "bcg_is_first_vaccine", Arrays.asList("N/A"), 0.18f);
        newTree.addNoNode(6, 13, "YES", null, 0.0f);
        newTree.addYesNode(8, 16, "NO", null, 0.99f);
        newTree.addNoNode(8, 71, "mother_education", Arrays.asList("BA", "BSc", "Inter", "Madarsa", "Middle", "N/A", "None", "Other", "Primary"), 0.63f);
        newTree.addYesNode(10, 20, "NO", null, 1.0f);
        newTree.addNoNode(10, 21, "YES", null, 0.0f);
        newTree.addYesNode(12, 24, "NO", null, 1.0f);
        newTree.addNoNode(12, 25, "gender", Arrays.asList("FEMALE"), 0.1f);
        newTree.addYesNode(25, 50, "mother_education", Arrays.asList("N/A"), 0.25f);
        newTree.addNoNode(25, 51, "YES", null, 0.0f);
        newTree.addYesNode(50, 100, "NO", null, 1.0f);
        newTree.addNoNode(50, 101, "YES", null, 0.0f);
        newTree.addYesNode(71, 142, "NO", null, 0.66f);
        newTree.addNoNode(71, 143, "YES", null, 0.37f);
        // getChildDetailsForPA supplies the attribute values that are compared against each node's
        // value list.
        newTree.setMap(biodata.getChildDetailsForPA());
        newTree.queryBinTree();

        Float highRiskProb = newTree.getFinalNode().highRiskProb;
        String Risk;

        // Bands: below 0.33 is LOW, 0.33 to 0.66 inclusive is MEDIUM, and above 0.66 is HIGH. For
        // example, 0.63 gives MEDIUM and 0.99 gives HIGH.
        if (highRiskProb < 0.33f)
            Risk = "Bache k defaulter hone ka risk LOW hai";
        else if (highRiskProb >= 0.33f && highRiskProb <= 0.66f)
            Risk = "Bache k defaulter hone ka risk MEDIUM hai";
        else
            Risk = "Bache k defaulter hone ka risk HIGH hai";

        // Copied to a final local so the anonymous click listener can read it.
        final String riskMessage = Risk;


        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Success".toUpperCase());
        pDialog.setContentText(isSubmitted ? getResources().getString(R.string.form_submitted) : "Form saved.");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismissWithAnimation();
                // The warning with the risk message follows only for MEDIUM or HIGH (0.33 and
                // above). Either way the activity finishes, and because both callers set
                // isFinished first, finish closes without asking.
                if (highRiskProb >= 0.33f) {
                    SweetAlertDialog pDialog2 = new SweetAlertDialog(FollowUpActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog2.setTitleText("Warning".toUpperCase());
                    pDialog2.setContentText(riskMessage);
                    pDialog2.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    });
                    pDialog2.show();
                } else {
                    finish();
                }
            }
        });
        pDialog.show();
    }

    private void uploadChild() {
        // Without connectivity only a toast is shown. Otherwise a progress dialog appears and the
        // payload is posted; each callback dismisses the dialog before reacting and skips UI work
        // if the activity is already finishing.
        if (EpiUtils.isInternetAvailable(this)) {
            progress = new NetworkProgressDialog(FollowUpActivity.this);
            progress.setMessage(getResources().getString(R.string.alert_wait));
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.run();
                }
            });

            ApiService.postChildFollowupForm(getPayload(), new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {
                    // isFinished is set even when the activity is finishing, so a repeat upload or
                    // save is refused afterwards.
                    isFinished = true;
                    if (!isFinishing()) {
                        if(progress!= null && progress.isShowing())
                        {progress.dismiss();}
                        try {
                            predictFutureVisit(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {
                    if (!isFinishing()) {
                        if(progress!= null && progress.isShowing())
                        {progress.dismiss();}
                        // Response codes 2, 4 and 11 each get their own dialog title, and any
                        // other code gets a generic title. The server's message is shown as the
                        // content.
                        switch (responseCode) {
                            case 2:
                                EpiUtils.showDismissableFailedDialog(FollowUpActivity.this, errorMessage, "Form me masla: ").show();
                                break;
                            case 4:
                                EpiUtils.showDismissableFailedDialog(FollowUpActivity.this, errorMessage, "Server me masla: ").show();
                                break;
                            case 11:
                                EpiUtils.showDismissableFailedDialog(FollowUpActivity.this, errorMessage, "Internet ka masla: ").show();
                                break;
                            default:
                                EpiUtils.showDismissableFailedDialog(FollowUpActivity.this, errorMessage, "Error aya he: ").show();
                        }
                    }
                }

            });
        }else
        {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Opens SearchActivity and then calls finish, which goes through the override. An unfinished
     * form therefore shows the leave confirmation, or leaves multiple selection, instead of
     * closing right away.
     */
    private void showSearchDialog() {

        startActivity(new Intent(this, SearchActivity.class));
        finish();
    }

    /**
     * Saving requires a form that is not yet finished and valid biodata. The first branch stores a
     * new syncable form. If that fails, an offline edit updates the form stored under childId
     * instead; otherwise a dialog titled Form Already Exist is shown.
     */
    private void saveForm() {
        if (!isFinished) {
            if (biodata.validateForm()) {
                if (SyncableFormsDBHelper.saveForm(biodata.binding.childId.getText().toString(), getPayload())) {
                    SharedPreferences pref = getSharedPreferences("forms", MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = pref.edit();
                    // The child response is stored in the "forms" preferences under the child id,
                    // where setupFormsForOffline reads it back when this saved form is reopened.
                    // If biodata holds no raw response, its ChildVM is serialised with Gson
                    // instead.
                    String json = biodata.getChildResponse();
                    if (json == null) {
                        Gson gson = new Gson();
                        json = gson.toJson(biodata.getChildVM());
                    }
                    String key = biodata.binding.childId.getText().toString();
                    prefsEditor.putString(key, json);
                    prefsEditor.apply();
                    Toast.makeText(this, "Form saved", Toast.LENGTH_LONG).show();
                    // Set before updateOfflineRecord and the prediction dialogs, so the finish
                    // they lead to closes without confirmation.
                    isFinished = true;
                    if (isOfflineEditForm) {
                        Intent returnIntent = new Intent();
                        // Offline edits report RESULT_CANCELED to the caller with an empty intent.
                        this.setResult(RESULT_CANCELED, returnIntent);
                    }
                    // Also writes the edited biodata and schedule into the local child tables when
                    // the child exists there.
                    updateOfflineRecord();
                    try {
                        predictFutureVisit(false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (isOfflineEditForm) {
                    // The update path finishes right away, without a prediction dialog.
                    if (SyncableFormsDBHelper.updatePreviousForm(this.childId, getPayload())) {
                        Toast.makeText(this, "Form saved", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        this.setResult(RESULT_CANCELED, returnIntent);
                        isFinished = true;
                        finish();
                    }
                }
                else if (!isFinishing())
                    EpiUtils.showDismissableFailedDialog(this, "Is bache ka form phele se hi offline save he. Bara-e-Meharbani phele offline form(s) submit kre.", "Form Already Exist").show();
            }
        } else if (!isFinishing())
            EpiUtils.showDismissableFailedDialog(this, getResources().getString(R.string.form_already_submitted), "Error").show();

    }

    /**
     * Copies the edited biodata fields into the locally stored child with this identifier, then
     * updates or inserts each schedule vaccine by child and vaccine id. Returns true only when the
     * child update and every vaccine write succeed. Returns false when the child is not local, its
     * update fails, or schedule is null.
     */
    private boolean updateOfflineRecord() {
        Child tempChild = ChildDBHelper.getChildByIdentifier(biodata.binding.childId.getText().toString());

        boolean isSaved = false;
        if (tempChild != null) {
            Child child = tempChild;
            child.setIdentifier(biodata.binding.childId.getText().toString());
            child.setChildFirstName(biodata.binding.editTextChildFullName.getText().toString());
            child.setEpiNumber(biodata.binding.editTextLastEPINo.getText().toString());
            child.setFatherNIC(biodata.binding.editTextNIC.getText().toString());
            // A null Editable is stored as an empty string.
            child.setReminderPrimaryNo(biodata.binding.editTexMobileNumber.getText() != null ? biodata.binding.editTexMobileNumber.getText().toString() : "");
            child.setReminderSecondaryNo(biodata.binding.editTextSecondaryNumber.getText() != null ? biodata.binding.editTextSecondaryNumber.getText().toString() : "");

            boolean isChildUpdated = ChildDBHelper.updateOfflineChild(child);

            if (isChildUpdated && schedule != null) {

                List<ChildVaccine> childVaccineList = schedule.getVaccineList();
                int size = childVaccineList.size();
                boolean[] flags = new boolean[size];
                for (int i = 0; i < size; i++) {
                    ChildVaccine childVaccine = childVaccineList.get(i);
                    // Each vaccine is tied to the local child's database id before the existence
                    // lookup and the write.
                    childVaccine.setChildID(tempChild.getChildID());
                    ChildVaccine tempVaccine = ChildVaccineDBHelper.getChildVaccineByID(tempChild.getChildID(), childVaccine.getVaccineID());
                    if (tempVaccine != null) {
                        Log.d("Update Offline Record", "Vaccine Exist");
                        flags[i] = ChildVaccineDBHelper.updateChildVaccine(childVaccine);
                    } else {
                        Log.d("Update Offline Record", "Vaccine Does not Exist");
                        flags[i] = ChildVaccineDBHelper.saveChildVaccine(childVaccine);
                    }
                }
                // An empty vaccine list gives an empty flag array, which checkAllSaved reports as
                // all saved.
                isSaved = checkAllSaved(flags);

            }
        } else {
            Toast.makeText(context, "Child does not exist", Toast.LENGTH_SHORT).show();
        }
        return isSaved;
    }

    /**
     * Takes array of booleans and checks whether all elements are true
     *
     * @param flags : Array of boolean flags
     * @return true is returned if all elements are true otherwise false is returned
     */
    private boolean checkAllSaved(boolean[] flags) {
        // An empty array has no false element, so the result is true.
        for (boolean flag : flags) {
            if (!flag)
                return false;
        }
        return true;
    }

    /**
     * Assembles the ChildPayload from the biodata widgets, device preferences, the two vaccine
     * fragments and the current location. Called by upload and by both save branches.
     */
    private ChildPayload getPayload() {
        ChildPayload payload = new ChildPayload();
        // New forms get today's date formatted as dd/MM/yyyy; offline edits keep the visit date of
        // the saved payload.
        if(!this.isOfflineEditForm) {
        payload.setVaccinationCenterVisitDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        }
        else
        {   payload.setVaccinationCenterVisitDate(savedPayload.getVaccinationCenterVisitDate());
        }
        payload.setFormType("followup_form");
        // The stored user id must be numeric text, or parseInt throws NumberFormatException.
        payload.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));
        payload.setVaccinatorType(DevicePreference.getInstance().getVaccinatorType().toString());
        payload.setEnrollmentCentre(DevicePreference.getInstance().getVaccinationCenter());
        payload.setChlid(biodata.binding.childId.getText().toString());
        payload.setChildFirstName(biodata.binding.editTextChildFullName.getText().toString());
        payload.setEpiNo(biodata.binding.editTextLastEPINo.getText().toString());

        // Stored as "true" or "false", which onStart later turns back into "0" or "1".
        payload.setSmsReminderApp(Boolean.toString(biodata.binding.chkboxSMSFUP.isChecked()));
        payload.setFatherNIC(biodata.binding.editTextNIC.getText().toString());

        payload.setReminderPrimaryNo(biodata.binding.editTexMobileNumber.getText() != null ? biodata.binding.editTexMobileNumber.getText().toString() : "");
        payload.setReminderSecondaryNo(biodata.binding.editTextSecondaryNumber.getText() != null ? biodata.binding.editTextSecondaryNumber.getText().toString() : "");


        payload.setVacSupp(supplementary != null ? supplementary.getSupplementaryVaccinations() : null);
        payload.setImmunization(schedule != null ? schedule.getScheduleVaccinations(): null);

        // Without a location fix, latitude and longitude are empty strings and the track date is
        // null.
        Location location = googleFusedLocation.getCurrentLocation();
        payload.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        payload.setLongitude(location != null ? String.valueOf(location.getLongitude()) : "");
        payload.setTrackDate(location != null ? Calendar.getInstance().getTime().toString() : null);

        payload.setStartTime(formStartTime);
        payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());

        // Each address spinner must have a selected Location model item, whose numeric id is sent
        // as text.
        payload.setAddressUC(String.valueOf(((com.example.core.model.Location) biodata.binding.ucSpinner.getSelectedItem()).getId()));
        payload.setAddressTown(String.valueOf(((com.example.core.model.Location) biodata.binding.townSpinner.getSelectedItem()).getId()));
        payload.setAddressCity(String.valueOf(((com.example.core.model.Location) biodata.binding.citySpinner.getSelectedItem()).getId()));
        payload.setAddressHno(biodata.binding.edittxtAddress.getText().toString());
        payload.setAddressLandmark(biodata.binding.edittxtLandmark.getText().toString());

        payload.setFatherFirstName(biodata.binding.textViewFatherFullName.getText().toString());


        // Copies the timeliness status of Penta1, Penta2 and Measles1 into the map returned by
        // getChildDetailsForPA, under the p1_timeliness, p2_timeliness and m1_timeliness keys that
        // the decision tree tests. Names must match exactly, and these values do not go into the
        // payload.
        List<Immunization> vaccinesList = schedule.getScheduleVaccinations();
        Map<String, String> childDetails = biodata.getChildDetailsForPA();
        for(Immunization immunization: vaccinesList){
            if(immunization.getVaccineName().equals("Penta1"))
                childDetails.put("p1_timeliness", immunization.getTimelinessStatus());
            if(immunization.getVaccineName().equals("Penta2"))
                childDetails.put("p2_timeliness", immunization.getTimelinessStatus());
            if(immunization.getVaccineName().equals("Measles1"))
                childDetails.put("m1_timeliness", immunization.getTimelinessStatus());
        }

        return payload;
    }

    /**
     * A new bottom sheet fragment is created on each call and shown on the support fragment
     * manager under TAG.
     */
    public void showBottomSheet() {
        bottomSheetDialogFragment = new BottomSheet3DialogFragment();
        if (!bottomSheetDialogFragment.isVisible()) {
            bottomSheetDialogFragment.setAllowEnterTransitionOverlap(true);
            bottomSheetDialogFragment.setAllowReturnTransitionOverlap(true);
            bottomSheetDialogFragment.show(getSupportFragmentManager(), TAG);
        }
        else {
            bottomSheetDialogFragment.dismiss();
            destroyBottomSheetDialog();
        }
    }

    /**
     * Only drops the reference; the dismiss happens before this call.
     */
    public void destroyBottomSheetDialog() {
        bottomSheetDialogFragment = null;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog in case an upload response is still pending when the
        // activity is destroyed.
        if(progress!=null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

}
