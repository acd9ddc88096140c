/*
 * Collects and checks a woman's registration details inside WomenActivity: ID, EPI number, names,
 * CNIC, birth date, address, contacts, and a district, town and UC chosen through three cascading
 * spinners. For a new registration (activity womenId null), onCreateView fills the spinners from
 * saved preferences. For a follow-up, populateData rebuilds them from stored IDs through
 * setLocations; it is called directly, or by onStart after setData. onItemSelected refilters towns
 * when a district is chosen and UCs when a town is chosen. Each birth-date path writes
 * WomenActivity.womenDate and enables the second navigation item, and validateAndGetData returns a
 * record only when every check passes.
 */
package org.caldalio.android.norad.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.example.core.Core;
import com.example.core.alert.IDialogListener;
import com.example.core.alert.SweetDialogListener;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Location;
import com.example.core.model.Women;
import com.example.core.model.WomenDemographics;
import com.example.core.validation.Regex;
import com.example.core.validation.ValidatorResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.WomenActivity;
import org.caldalio.android.norad.validation.ValidatorUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own three location spinners through onItemSelected, while the IDialogListener
 * callbacks are left empty.
 */
public class WomenBiodataFragment extends Fragment implements IDialogListener,AdapterView.OnItemSelectedListener{

    private EditText editTxtName,editTxtHusbandName,editTxtAddress,editTxtLandmark;
     /**
      * Unlike most fields these are public. The ID field is filled by populateData, the QR scan or
      * updateBiodata, and must hold exactly 14 characters for validateAndGetData to pass.
      */
     public EditText editTxtId,editTxtEpiNo;
    private EditText editTxtFatherName,editTxtCnic;
    private EditText editTxtPrimaryContact,editTxtSecondaryContact,editTxtOtherCity;
    private EditText editTxtBirthDate;
    /**
     * Values copied from the record by either populateData. The three _...Id strings feed
     * setLocations, and onItemSelected later reads _townId and _uc to reselect the stored town and
     * UC. When the record has no ID for a level, that field is left unchanged, so a value from an
     * earlier call can survive.
     */
    private String _firstName,_fatherName,_cityId,_townId,_ucId,_husbandName,_dob,_maritalStatus,_address,_primaryContact,_secondaryContact,_landmark,_city,_town;
    private TextView txtName,txtViewFatherName,txtId,txtBirthDate,txtAddress,txtCnic, txtEpiNo,txtLandmark;
    /**
     * Shown for new registrations and hidden in onCreateView for follow-ups. populateData also
     * makes them unclickable for follow-ups.
     */
    public TextView ageCalculator,calendarButton;
    private TextView txtPrimaryContact, txtSecondaryContact,tvCity,tvTown,tvUc;
    private TextView txtViewHusbandName;
    public ImageView scan;
    public static final String PROGRAM_DETAILS= "progDet";
    private static final String DEMOGRAPHICS= "demog";

    /**
     * Location IDs last passed to setLocations. setPrefValuesFollowup puts a blank first entry
     * into any spinner whose level has no ID here.
     */
    private String tId,cId,uId;
    // spinners
    private Spinner spCity,spTown,spUC,spWomenStatus;
    private static final int maritalStatus_Married = 2;
    private static final int maritalStatus_Widowed = 3;
    private static final int maritalStatus_PleaseSelect = 0;
    public static final Date womenBirthdate =  null;
    private String[] maritalStatus;

    private ArrayAdapter<Location> adapter;
    /**
     * Set to true when the birth date comes from the age dialog or from a parsed age result in
     * onActivityResult. Nothing in this class sets it back to false.
     */
    private boolean isEstimatedDOB;
    private LinearLayout llSpCity,llSpTown,llSpUc;
    /**
     * Fallback names for the saved district and town preferences, chosen by province in
     * setAddressAdapters. They stay null when the province matches none of the three compared
     * strings. onItemSelected passes defaultTown as the town fallback.
     */
    String defaultCity;
    String defaultTown;
    /**
     * Blank placeholder with id 0 and empty names, built in setLocations. validateLocations treats
     * its empty full name as "not selected", which forces a real choice. emptyTownSpinner,
     * emptyUcSpinner and setPrefValuesFollowup insert it, so they expect setLocations to have run
     * first.
     */
    Location emptyLocation;

    /**
     * Holds the last date chosen in the date picker and starts at the current moment. Each picker
     * opens on this value.
     */
    private Calendar cal = Calendar.getInstance();
    private String _uc = null;
    /**
     * District list read in onCreateView and handed to setAddressAdapters. setLocations reads its
     * own fresh copy instead.
     */
    private List<Location> city = new ArrayList<>();
    /**
     * Used in follow-up mode only. Every onItemSelected call raises both counters, so the first
     * selection event of any spinner is ignored and cascading starts from the second event.
     */
    private Integer checkCity=0;
    private Integer checkTown=0;
    private Women women;
    /**
     * Whether onStart has already copied women into the current view. onCreateView resets it.
     */
    private boolean populated;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.women_biodata_layout,
                container, false);
        // Reset for every new view, so onStart fills a recreated view from women again.
        populated = false;

        txtId=(TextView) rootView.findViewById(R.id.txtId);
        editTxtId=(EditText)rootView.findViewById(R.id.edittxtId);
        editTxtEpiNo=(EditText)rootView.findViewById(R.id.edittxtEpiNo);
        editTxtCnic=(EditText)rootView.findViewById(R.id.edittxtCnic);
        txtCnic=(TextView) rootView.findViewById(R.id.txtCnic);
        scan=(ImageView) rootView.findViewById(R.id.imgViewScanID);
        ageCalculator =(TextView) rootView.findViewById(R.id.btnAge);
        calendarButton=(TextView)rootView.findViewById(R.id.btnCalendar);


        if (((WomenActivity)getActivity()).isOfflineMode){
            editTxtId.setEnabled(false);
        }

        // A null womenId marks a new registration. The ID and EPI fields become editable, which
        // overrides the offline disable just above, and the EPI field starts with the current year
        // from DateTimeUtils. Otherwise the ID field stays locked.
        if (((WomenActivity)getActivity()).womenId == null) {
            editTxtId.setEnabled(true);
            editTxtId.setFocusable(true);
            editTxtEpiNo.setEnabled(true);
            editTxtEpiNo.setText(DateTimeUtils.getCurrentYear());
        } else {
            editTxtId.setEnabled(false);

            // CNIC, scan and date of birth controls are hidden in followups
            txtCnic.setVisibility(View.GONE);
            editTxtCnic.setVisibility(View.GONE);
            scan.setVisibility(View.GONE);
            ageCalculator.setVisibility(View.GONE);
            calendarButton.setVisibility(View.GONE);

        }

        //Spinner Text View (Error)
        tvCity = (TextView) rootView.findViewById(R.id.tvCity);
        tvTown = (TextView) rootView.findViewById(R.id.tvTown);
        tvUc = (TextView) rootView.findViewById(R.id.tvUc);
        txtEpiNo = (TextView) rootView.findViewById(R.id.txtEpiNo);

        editTxtId.setInputType(InputType.TYPE_CLASS_NUMBER); // Digit Keyboard in edit texts
        txtName = (TextView) rootView.findViewById(R.id.txtName);
        editTxtName = (EditText) rootView.findViewById(R.id.edittxtName);
        txtBirthDate = (TextView) rootView.findViewById(R.id.txtbirthDate);
        editTxtBirthDate = (EditText) rootView.findViewById(R.id.edittxtBirthDate);
        // Not focusable, so the keyboard never edits the birth date. It changes only through the
        // date picker, the age dialog, onActivityResult, populateData or updateBiodata.
        editTxtBirthDate.setFocusable(false);
        txtViewFatherName = (TextView) rootView.findViewById(R.id.txtfatherName);
        editTxtFatherName = (EditText) rootView.findViewById(R.id.edittxtFatherName);
        txtViewHusbandName = (TextView) rootView.findViewById(R.id.txtHusbandName);
        editTxtHusbandName = (EditText) rootView.findViewById(R.id.edittxtHusbandName);
        txtAddress = (TextView) rootView.findViewById(R.id.txtAddress);
        editTxtAddress = (EditText) rootView.findViewById(R.id.edittxtAddress);
        txtLandmark = (TextView) rootView.findViewById(R.id.txtLandmark);
        editTxtLandmark = (EditText) rootView.findViewById(R.id.edittxtLandmark);
        RadioGroup pregnancyStatus = (RadioGroup) rootView.findViewById(R.id.pregnant_rg);
        spCity = (Spinner) rootView.findViewById(R.id.city_spinner);
        TextView txtViewOtherCity = (TextView) rootView.findViewById(R.id.txtotherCity);
        // The other-city label and field start hidden, yet validateAndGetData still copies the
        // field's text into setOtherCity.
        txtViewOtherCity.setVisibility(View.GONE);
        editTxtOtherCity = (EditText) rootView.findViewById(R.id.edittxtOtherCity);
        editTxtOtherCity.setVisibility(View.GONE);
        scan.setOnClickListener(new CustomClickListener());
        spTown = (Spinner) rootView.findViewById(R.id.town_spinner);
        spUC = (Spinner) rootView.findViewById(R.id.uc_spinner);
        txtPrimaryContact = (TextView) rootView.findViewById(R.id.txtprimaryContact);
        editTxtPrimaryContact = (EditText) rootView.findViewById(R.id.edittxtPrimaryContact);
        editTxtPrimaryContact.setInputType(InputType.TYPE_CLASS_NUMBER);
        txtSecondaryContact = (TextView) rootView.findViewById(R.id.txtsecondaryContact);
        editTxtSecondaryContact = (EditText) rootView.findViewById(R.id.edittxtSecondaryContact);
        editTxtSecondaryContact.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Marital status labels come from resources. The district list is kept in city for
        // setAddressAdapters.
        maritalStatus = getResources().getStringArray(R.array.marital_status);
        city = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT);
        List<Location> town = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN);
        List<Location> uc = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC);

        llSpCity = (LinearLayout) rootView.findViewById(R.id.llSpCity);
        llSpTown = (LinearLayout) rootView.findViewById(R.id.llSpTown);
        llSpUc = (LinearLayout) rootView.findViewById(R.id.llSpUc);

        try {
            // Listeners are attached before any adapter is set. The initial selection of each
            // filled spinner therefore already reaches onItemSelected and starts the
            // district-to-town-to-UC cascade.
            spCity.setOnItemSelectedListener(this);
            spTown.setOnItemSelectedListener(this);
            spUC.setOnItemSelectedListener(this);
            // Follow-ups skip the preference defaults here. Their spinners get adapters only when
            // populateData runs setLocations.
            if (((WomenActivity) getActivity()).womenId == null) {
                setAddressAdapters();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    private void setAddressAdapters() {
        // Saved preference values win over the province defaults. The defaults apply only when no
        // district or town name has been stored.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String provinceName = EpiUtils.getDefaultProvince(Core.getInstance().getAppContext());

        if (provinceName.equals(getString(R.string.sindh))) {
            defaultCity = pref.getString(getString(R.string.location_pref), getResources().getString(R.string.defaultLocation));
            defaultTown = pref.getString(getString(R.string.town_pref), getResources().getString(R.string.defaultTown));
        } else if (provinceName.equals(getString(R.string.punjab))) {
            defaultCity = pref.getString(getString(R.string.location_pref), "Muzaffargarh");
            defaultTown = pref.getString(getString(R.string.town_pref), "Alipur");
        }else if (provinceName.equals(getString(R.string.gb))){
            defaultCity = pref.getString(getString(R.string.location_pref), "Gilgit District");
            defaultTown = pref.getString(getString(R.string.town_pref), "Daniyore");
        }

        // Towns and UCs start as full, unfiltered lists. The district spinner's own selection
        // event then replaces the town list with that district's children through onItemSelected.
        // The UC fallback is an empty name, so without a saved UC the spinner keeps its first
        // entry.
        setPrefValues(city, getString(R.string.location_pref),spCity,defaultCity);
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN), getString(R.string.town_pref),spTown, defaultTown);
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC), getString(R.string.uc_pref), spUC, "");

    }

    /**
     * Fills the spinner with locations and selects the location whose name is saved under
     * prefName, falling back to defaultLocation. When the list passed in is empty, this method
     * modifies it. Used both by the new-registration path and by setLocations.
     */
    private void setPrefValues(List<Location> locations, String prefName, Spinner spinner, String defaultLocation ){
        //load default
        if(locations.isEmpty())
        {
            // An empty town or UC list gets the single "Other Town" or "Other UC" record, found by
            // name, so those levels always have an entry. An empty district list stays empty.
            if (prefName.equals(getString(R.string.town_pref))) {
                Location location = LocationDbHelper.getLocationByName("Other Town");
                locations.add(location);
            } else if (prefName.equals(getString(R.string.uc_pref))) {
                Location location = LocationDbHelper.getLocationByName("Other UC");
                locations.add(location);
            }
        }

        ArrayAdapter<Location> adapter=new ArrayAdapter<Location>(getActivity(),android.R.layout.simple_list_item_1,locations);
        spinner.setAdapter(adapter);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String districtName = sharedPref.getString(prefName, defaultLocation);
        // Selection trace: a saved name found at index 3 selects 3. A name absent from the adapter
        // makes getPosition return -1, which falls to 0. A name the database does not know leaves
        // the adapter's default selection.
        Location location = LocationDbHelper.getLocationByName(districtName);
        if(null != location){
            spinner.setSelection(adapter.getPosition(location) > 0 ? adapter.getPosition(location):0);
        }
    }

    /**
     * Same as setPrefValues, plus a blank first entry when the level has no stored ID.
     */
    private void setPrefValuesFollowup(List<Location> locations, String prefName, Spinner spinner, String defaultLocation ){
        //load default
        if(locations.isEmpty())
        {
            if (prefName.equals(getString(R.string.town_pref))) {
                Location location = LocationDbHelper.getLocationByName("Other Town");
                locations.add(location);
            } else if (prefName.equals(getString(R.string.uc_pref))) {
                Location location = LocationDbHelper.getLocationByName("Other UC");
                locations.add(location);
            }
        }

        // Example: for the town spinner with tId null or "", the list becomes [blank, town1,
        // town2, ...], so validateLocations flags the town until a real one is chosen. This relies
        // on cId, tId, uId and emptyLocation having been set by setLocations.
        if((prefName.equals(getString(R.string.location_pref))&&(cId==null||cId.equals("")))||
                ((prefName.equals(getString(R.string.town_pref))&&(tId==null||tId.equals("")))||
                        (prefName.equals(getString(R.string.uc_pref))&&(uId==null||uId.equals(""))))){
            locations.add(0,emptyLocation);
        }
        ArrayAdapter<Location> adapter=new ArrayAdapter<Location>(getActivity(),android.R.layout.simple_list_item_1,locations);
        spinner.setAdapter(adapter);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String districtName = sharedPref.getString(prefName, defaultLocation);
        Location location = LocationDbHelper.getLocationByName(districtName);
        if(null != location){
            spinner.setSelection(adapter.getPosition(location) > 0 ? adapter.getPosition(location):0);
        }
    }

    /**
     * Copies a demographics record into the form, then rebuilds the location spinners from its
     * IDs. Editing the ID and scanning stay possible only for a new registration.
     */
    public void populateData(String womenId, WomenDemographics womenDemographics) {
        editTxtId.setText(womenId)   ;
        if ((getActivity()!=null)&&(((WomenActivity)getActivity()).womenId==null)){
            editTxtId.setFocusable(true);
            scan.setClickable(true);
        }
        else {
            editTxtId.setFocusable(false);
            scan.setClickable(false);
        }

        // A missing EPI number clears the field rather than keeping the preset year.
        editTxtEpiNo.setText((womenDemographics.getEpiNo() != null)?womenDemographics.getEpiNo().toString():"");

            _firstName = womenDemographics.getWomenFirstName();
            _fatherName = womenDemographics.getFatherFirstName();
            _maritalStatus = womenDemographics.getMaritalStatus();
            _husbandName = womenDemographics.getHusbandFirstName();
            _dob = womenDemographics.getDob();

        try {
            // A parseable date of birth enables the second navigation item. Any exception here is
            // only logged, which leaves womenDate and the menu item as they were.
            WomenActivity.womenDate = DateTimeUtils.convertStringToDateObject(_dob);
            ((WomenActivity)getActivity()).navigation.getMenu().getItem(1).setEnabled(true);
        } catch (Exception e){
            Log.d(getClass().getSimpleName(), e.getMessage());
        }

            _address = womenDemographics.getAddress();
            _primaryContact = womenDemographics.getPrimaryContact();
            _secondaryContact = womenDemographics.getSecondaryContact();
            _landmark = womenDemographics.getAddressLandmark();


        if (_firstName != null) {
            editTxtName.setText(_firstName);
        }


        // Father and husband fields are made visible and filled only when the record has a
        // non-empty name. Otherwise their visibility stays as the layout sets it.
        if (_fatherName != null && !_fatherName.isEmpty()) {
            txtViewFatherName.setVisibility(View.VISIBLE);
            editTxtFatherName.setText(_fatherName);
            editTxtFatherName.setVisibility(View.VISIBLE);
        }

        if (_husbandName != null && !_husbandName.isEmpty()) {
            txtViewHusbandName.setVisibility(View.VISIBLE);
            editTxtHusbandName.setText(_husbandName);
            editTxtHusbandName.setVisibility(View.VISIBLE);
        }

        // An empty or missing CNIC leaves the field's current text in place.
        if (womenDemographics.getWomenNic() != null && !womenDemographics.getWomenNic().isEmpty()) {
            editTxtCnic.setText(womenDemographics.getWomenNic());
        }
        // The age and calendar buttons stay clickable only for new registrations, so a follow-up's
        // birth date cannot be replaced through them.
        if (_dob != null) {
            editTxtBirthDate.setText(_dob);
            editTxtBirthDate.setFocusable(false);
            if ((getActivity()!=null)&&(((WomenActivity)getActivity()).womenId==null)){
                ageCalculator.setClickable(true);
                calendarButton.setClickable(true);
            }
            else {
                ageCalculator.setClickable(false);
                calendarButton.setClickable(false);
            }

        }

        if (_address != null) {
            editTxtAddress.setText(_address);
        }
        if (_primaryContact != null) {
            editTxtPrimaryContact.setText(_primaryContact);
        }
        if (_secondaryContact != null) {
            editTxtSecondaryContact.setText(_secondaryContact);
        }

        if (_landmark != null) {
            editTxtLandmark.setText(_landmark);
        }

        // Online records carry numeric location IDs, which are converted to strings. Offline
        // records carry the stored address strings directly, and setLocations then parses them as
        // numbers. A non-numeric value therefore ends setLocations in its catch block. A null
        // value keeps whatever the field held before.
        boolean isOffline = ((WomenActivity) getActivity()).isOfflineMode;
        if(!isOffline) {

            if(null != womenDemographics.getAddressCityId()) {
                _cityId = womenDemographics.getAddressCityId().toString();
            }
            if(null != womenDemographics.getAddressTownId()){
                _townId = womenDemographics.getAddressTownId().toString();
            }
            if(null != womenDemographics.getAddressUcId()){
                _ucId = womenDemographics.getAddressUcId().toString();
            }

        } else {

            if (null != womenDemographics.getAddressCity()){
                _cityId = womenDemographics.getAddressCity();
            }
            if (null != womenDemographics.getAddressTown()){
                _townId = womenDemographics.getAddressTown();
            }
            if (null != womenDemographics.getAddressUC()){
                _ucId = womenDemographics.getAddressUC();
            }
        }

        setLocations( _cityId,  _townId,  _ucId);

    }
    /**
     * Checks district, then town, then UC, and marks only the first blank one. Blank means the
     * placeholder's empty full name. Example: with a district chosen and the town blank, it shows
     * "Select Town" and returns false without looking at the UC. Earlier errors are cleared only
     * when all three are filled. Each spinner must already hold a selected Location.
     */
    public boolean validateLocations(){
        boolean locationFieldValid = true;
        if(((Location)spCity.getSelectedItem()).getFullName().equals("")){
            tvCity.setError("Select District");
            locationFieldValid = false;
        }else if(((Location)spTown.getSelectedItem()).getFullName().equals("")){
            tvTown.setError("Select Town");
            locationFieldValid = false;
        }else if(((Location)spUC.getSelectedItem()).getFullName().equals("")){
            tvUc.setError("Select UC");
            locationFieldValid = false;
        }else{
            tvCity.setError(null);
            tvTown.setError(null);
            tvUc.setError(null);
        }

        return locationFieldValid;
    }

    /**
     * Rebuilds the three spinners for a stored record. The IDs are kept in cId, tId and uId for
     * setPrefValuesFollowup. emptyLocation is created here before any helper uses it.
     */
    private void setLocations(String cityId, String TownId, String ucId) {
        try {
            cId=cityId;
            tId=TownId;
            uId=ucId;
            emptyLocation = new Location(Integer.valueOf(0),"", "", 0, 0);
            List<Location> city = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT);

            if(cityId != null && !cityId.equals("")){

                // The district list is loaded with the saved district preference first, and then
                // the stored ID overrides it. findIndexById returns 0 when nothing matches, so an
                // unknown ID selects the first district.
                setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT), getString(R.string.location_pref),spCity, "");

                spCity .setSelection( findIndexById(city,Long.parseLong(cityId)));

                if(TownId!=null&&!TownId.equals("")) {
                    // Towns are limited to the district's children. If the district has none, the
                    // list holds only "Other Town".
                    final List<Location> cityChildren = LocationDbHelper.getFilterLocationByParent(Integer.parseInt(cityId));
                    if(cityChildren.isEmpty())
                    {
                        Location emptyRecord = LocationDbHelper.getLocationByName("Other Town");
                        cityChildren.add(emptyRecord);
                        }
                    ArrayAdapter townAdapter=new ArrayAdapter<Location>(getActivity(),android.R.layout.simple_list_item_1,cityChildren);

                    spTown.setAdapter(townAdapter);

                    // The town selection runs 500 ms after its adapter is set and the UC selection
                    // runs at 1000 ms. The UC is therefore picked after the town, once both
                    // spinners hold their new adapters.
                    spTown.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            spTown.setSelection( findIndexById(cityChildren,Long.parseLong(TownId)));
                        }
                    },500);

                    if (ucId != null&&!ucId.equals("")) {
                        // The town record is fetched by ID, and its children become the UC list,
                        // with "Other UC" when it has none.
                        final Location townLoc = LocationDbHelper.getLocationById(Integer.parseInt(TownId));
                        final List<Location> townChildren = LocationDbHelper.getFilterLocationByParent(townLoc.getId().intValue());
                        if(townChildren.isEmpty())
                        {
                            Location emptyRecord = LocationDbHelper.getLocationByName("Other UC");
                            townChildren.add(emptyRecord);
                        }
                        ArrayAdapter ucAdapter=new ArrayAdapter<Location>(getActivity(),android.R.layout.simple_list_item_1,townChildren);
                        spUC.setAdapter(ucAdapter);
                        spUC.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               spUC.setSelection( findIndexById(townChildren,Long.parseLong(ucId)));
                            }
                        },1000);
                    }
                    else {
                        // A town without a UC ID shows all UCs behind a blank first entry.
                        emptyUcSpinner();
                    }
                }
                else
                {
                    // Without a town ID, the town list holds every town behind a blank entry. The
                    // UC spinner is not rebuilt in this case.
                    emptyTownSpinner();
                }
            }
            else {
                // Without a district ID, districts get a blank first entry, which stays selected.
                // The town and UC spinners keep their earlier adapters.
                city.add(0,emptyLocation);
                ArrayAdapter adapter=new ArrayAdapter<Location>(getActivity(),android.R.layout.simple_list_item_1,city);
                spCity.setAdapter(adapter);
            }


        }
        catch (Exception e){
            // Number format errors in the ID strings, or any other failure, are printed and leave
            // the spinners as far as they had been built.
            e.printStackTrace();
        }

    }

    /**
     * Shows every town, unfiltered, behind emptyLocation and selects the blank entry after 500 ms,
     * the same delay setLocations uses.
     */
    private void emptyTownSpinner(){
        final List<Location> cityChildren =  LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN);
        cityChildren.add(0,emptyLocation);
        ArrayAdapter townAdapter=new ArrayAdapter<Location>(getActivity(),android.R.layout.simple_list_item_1,cityChildren);
        spTown.setAdapter(townAdapter);
        spTown.postDelayed(new Runnable() {
            @Override
            public void run() {
                spTown.setSelection( 0);
            }
        },500);
    }

    /**
     * Same for UCs, using the 1000 ms delay that follows the town step.
     */
    private void emptyUcSpinner(){
        final List<Location> townChildren =  LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC);
        townChildren.add(0,emptyLocation);
        ArrayAdapter ucAdapter=new ArrayAdapter<Location>(getActivity(),android.R.layout.simple_list_item_1,townChildren);
        spUC.setAdapter(ucAdapter);
        spUC.postDelayed(new Runnable() {
            @Override
            public void run() {
                spUC.setSelection( 0);
            }
        },1000);
    }



    /**
     * Only stores the record. The form is filled from it in onStart, once the view exists.
     */
    public void setData(Women women){
        this.women = women;
    }
    /**
     * Same flow as the demographics version, but reading a Women record. Location IDs come from
     * the numeric address IDs, and the UC name goes into _uc for onItemSelected.
     */
    public void populateData(Women women) {
        editTxtId.setText(women.getIdentifier());
        if (((WomenActivity) getActivity()).womenId == null) {
            editTxtId.setFocusable(true);
            scan.setClickable(true);
        } else {
            editTxtId.setFocusable(false);
            scan.setClickable(false);
        }


        _firstName = women.getWomenFirstName();
        _fatherName = women.getFatherFirstName();
        _maritalStatus = women.getMartialStatus();
        _husbandName = women.getHusbandFirstName();
        _dob = women.getDateOfBirth();

        try {
            WomenActivity.womenDate = DateTimeUtils.convertStringToDateObject(_dob);
            ((WomenActivity) getActivity()).navigation.getMenu().getItem(1).setEnabled(true);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), e.getMessage());
        }

        _address = women.getAddress();
        _primaryContact = women.getPrimaryContactNo();
        _secondaryContact = women.getSecondaryContactNo();
        _landmark = women.getLandMark();

        _city = women.getAddress_city();
        _town = women.getAddress_town();
        _uc = women.getAddress_uc();

        // Zero means no location. Example: a town id of 0 leaves _townId as it was, so
        // setLocations may receive null and show the blank town list.
        if(women.getAddress_city_id()!=0) {
            _cityId = String.valueOf( women.getAddress_city_id());
        }
        if(women.getAddress_town_id()!=0) {
            _townId = String.valueOf(women.getAddress_town_id());
        }
        if(women.getAddress_uc_id()!=0) {
            _ucId = String.valueOf(women.getAddress_uc_id());
        }



        if (_firstName != null) {
            editTxtName.setText(_firstName);
        }

        // A null EPI number keeps whatever the field holds, such as the year preset for new
        // registrations.
        if (women.getEpiNumber() != null) {
           editTxtEpiNo.setText(women.getEpiNumber());
        }



        if (_fatherName != null && !_fatherName.isEmpty()) {
            txtViewFatherName.setVisibility(View.VISIBLE);
            editTxtFatherName.setText(_fatherName);
            editTxtFatherName.setVisibility(View.VISIBLE);
        }

        if (_husbandName != null && !_husbandName.isEmpty()) {
            txtViewHusbandName.setVisibility(View.VISIBLE);
            editTxtHusbandName.setText(_husbandName);
            editTxtHusbandName.setVisibility(View.VISIBLE);
        }

        if (_dob != null) {
            editTxtBirthDate.setText(_dob);
            editTxtBirthDate.setFocusable(false);
            if (((WomenActivity) getActivity()).womenId == null) {
                ageCalculator.setClickable(true);
                calendarButton.setClickable(true);
            } else {
                ageCalculator.setClickable(false);
                calendarButton.setClickable(false);
            }
        }

        if (_address != null) {
            editTxtAddress.setText(_address);
        }
        if (_primaryContact != null) {
            editTxtPrimaryContact.setText(_primaryContact);
        }
        if (_secondaryContact != null) {
            editTxtSecondaryContact.setText(_secondaryContact);
        }

        if (_landmark != null) {
            editTxtLandmark.setText(_landmark);
        }

        setLocations(_cityId, _townId, _ucId);

    }




    /**
     * Returns the index of the first location whose full name equals value, or 0 when none
     * matches. A miss therefore cannot be told apart from a match at index 0.
     */
    private int findIndex(List<Location> location,String value){
        int j=0;
        for(int i=0;i<location.size();i++){
            if(location.get(i).getFullName().equals(value)){
                j=i;break;
            }
        }
       return j;
    }

    /**
     * Same search by ID. Each getId() is compared with the boxed long through equals, and a miss
     * gives 0.
     */
    private int findIndexById(List<Location> location,long locationId){
        int j=0;
        for(int i=0;i<location.size();i++){
            if(location.get(i).getId().equals(locationId)){
                j=i;break;
            }
        }
        return j;
    }

    /**
     * Runs every check without stopping, setting an error on each failing field so all problems
     * show at once. It returns a filled WomenDemographics only when nothing failed, and null
     * otherwise.
     */
    public WomenDemographics validateAndGetData() {
        WomenDemographics demog=null;
        boolean status =true;
        Integer NIC_ABSOLUTE_LENGTH = 13;

        // The ID must match WOMEN_ID_NUMERIC and be exactly 14 characters. For example, a
        // 13-character entry fails on length alone.
        if(!editTxtId.getText().toString().matches(Regex.WOMEN_ID_NUMERIC.toString())||editTxtId.getText().toString().length()!=14||editTxtId.getText().toString().isEmpty()){
            txtId.setError("ID 14 digit ki honi chahiye. Pehla hindsa 1 say lay kar 5 ka ho sakta hai");
            status =false;
        }

        // The name must match NAME_REGEX and be 3 to 20 characters long. Father and husband names
        // follow the same rule, but only when they are filled in.
        if(!editTxtName.getText().toString().matches(Regex.NAME_REGEX.toString())||editTxtName.getText().toString().length()<3||editTxtName.getText().toString().isEmpty()||editTxtName.getText().toString().length()>20){
            editTxtName.setError("Naam 3 ya issay ziayada huroof ka hona chahiye");
            status =false;
        }
        if(!editTxtFatherName.getText().toString().isEmpty()&&(editTxtFatherName.getText().toString().length()<3||!editTxtFatherName.getText().toString().matches(Regex.NAME_REGEX.toString())||editTxtFatherName.getText().toString().length()>20)){
            editTxtFatherName.setError("Naam 3 ya issay ziayada huroof ka hona chahiye");
            status =false;
        }
        if(editTxtBirthDate.getText().toString().isEmpty()) {
            editTxtBirthDate.setError("Bache ki tareekh pedaish ya umr ka sawal khali nahi ho sakta");
            status = false;
        }

       // The location check also runs here, so its spinner errors appear together with the field
       // errors.
       if(!validateLocations()) {
           status = false;
       }


        //CNIC validation
        if(!editTxtCnic.getText().toString().isEmpty())
        {
            // Length is tested on the trimmed text first, so only a 13-character entry reaches the
            // numeric check. The CNIC stored later is the untrimmed text.
            if (editTxtCnic.getText().toString().trim().length() != NIC_ABSOLUTE_LENGTH) {
                editTxtCnic.setError("NIC 13 huroof ka hona chahiye");
                status = false;
            } else if (!editTxtCnic.getText().toString().trim().matches(Regex.NUMERIC.toString())) {
                editTxtCnic.setError("NIC sirf hindsay honay chahiye");
                status = false;
            }
        }

        // The address is required and must be 3 to 50 characters. The landmark is optional, up to
        // 50 characters.
        if(editTxtAddress.getText().toString().isEmpty()|| editTxtAddress.getText().toString().length() >50 || editTxtAddress.getText().toString().length() <3){
            editTxtAddress.setError("Address 3 se 50 huroof ka hona chahiye");
            status =false;
        }
        // Landmark Validation
        if(editTxtLandmark.getText().toString().length()>50){
            editTxtLandmark.setError("Please write landmark with maximum of 50 digits");
            status =false;
        }

        if(!editTxtHusbandName.getText().toString().isEmpty()&&(editTxtHusbandName.getText().toString().length()<3||!editTxtHusbandName.getText().toString().matches(Regex.NAME_REGEX.toString())|| editTxtHusbandName.getText().toString().length() >20))
        {
            editTxtHusbandName.setError("Naam 3 ya issay ziayada huroof ka hona chahiye");
            status =false;
        }


        // Contact numbers are optional, but a non-empty one must match CELL_NUMBER.
        if(!editTxtPrimaryContact.getText().toString().isEmpty() && !editTxtPrimaryContact.getText().toString().matches(Regex.CELL_NUMBER.toString() )) {
            editTxtPrimaryContact.setError("Mobile number '03' sey shuru hoga aur 11 digit taweel hona chahiya");
            status = false;
        }

        if(!editTxtSecondaryContact.getText().toString().isEmpty() && !editTxtSecondaryContact.getText().toString().matches(Regex.CELL_NUMBER.toString() )) {
            editTxtSecondaryContact.setError("Mobile number '03' sey shuru hoga aur 11 digit taweel hona chahiya");
            status = false;
        }
        // ValidatorUtil checks the EPI number whenever one is entered, and also checks it when
        // empty for a new registration. A follow-up may leave it blank.
        if( (!editTxtEpiNo.getText().toString().isEmpty()) || (((WomenActivity)getActivity()).womenId == null) ) {
            ValidatorUtil validatorUtil = new ValidatorUtil(getActivity());
            ValidatorResult validatorResult = validatorUtil.validateEpiNo(editTxtEpiNo.getText().toString());
            if (!validatorResult.isValid()) {
                editTxtEpiNo.setError(validatorResult.getMessage());
                status = false;
            }
        }

        // Runs only when everything else passed, so this toast appears on its own. At least one of
        // father name or husband name is required.
        if(status && editTxtFatherName.getText().toString().isEmpty() && editTxtHusbandName.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Either Father name or Husband name must be provided", Toast.LENGTH_SHORT).show();
            status = false;
        }



        // Device user, vaccinator type and centre come from DevicePreference. Optional names and
        // contacts are set only when filled. Location IDs are the selected entries' IDs as integer
        // strings, never the blank placeholder, because validateLocations rejects it.
        if(status) {
            demog = new WomenDemographics();
            demog.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));
            demog.setVacTyp(DevicePreference.getInstance().getVaccinatorType().toString());
            demog.setEnrollmentCentre(DevicePreference.getInstance().getVaccinationCenter());
            demog.setProjectId(editTxtId.getText().toString());
            demog.setWomenFirstName(editTxtName.getText().toString());
            if(!editTxtFatherName.getText().toString().isEmpty()) {
                demog.setFatherFirstName(editTxtFatherName.getText().toString());
            }
            demog.setDob(editTxtBirthDate.getText().toString());
            if(!editTxtHusbandName.getText().toString().isEmpty()) {
                demog.setHusbandFirstName(editTxtHusbandName.getText().toString());
            }
            demog.setAddress(editTxtAddress.getText().toString());
            demog.setEpiNo(editTxtEpiNo.getText().toString());
            demog.setAddressLandmark(editTxtLandmark.getText().toString());
            demog.setAddressCity(spCity != null ? String.valueOf(((Location) spCity.getSelectedItem()).getId().intValue()) : null);
            demog.setOtherCity(editTxtOtherCity.getText().toString());
            demog.setAddressTown(spTown != null ? String.valueOf(((Location) spTown.getSelectedItem()).getId().intValue()) : null);
            demog.setAddressUC(spUC != null ? String.valueOf(((Location) spUC.getSelectedItem()).getId().intValue()) : null);
            demog.setWomenNic(editTxtCnic.getText().toString());
            if(!editTxtPrimaryContact.getText().toString().isEmpty()) {
                demog.setPrimaryContact(editTxtPrimaryContact.getText().toString());
            }
            if(!editTxtSecondaryContact.getText().toString().isEmpty()) {
                demog.setSecondaryContact(editTxtSecondaryContact.getText().toString());
            }
        }

        return demog;
    }

    /**
     * Parses dd/MM/yyyy with an English locale. An empty string gives null, and unparseable text
     * throws ParseException to the caller. The argument must not be null.
     */
    private static Date stringToDate(String aDate) throws ParseException {
        if(aDate.equals("")){
            return null;
        }

        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        Date stringdate = simpledateformat.parse(aDate);

        return stringdate;
    }


    /**
     * No action is taken for these dialog callbacks.
     */
    @Override
    public void onDialogPositiveClick(Map... items) {

    }

    @Override
    public void onDialogNegativeClick(Map... items) {

    }

    @Override
    public void onDialogNeutralClick(Map... items) {

    }

    /**
     * Stores the chosen day in cal, so the next picker opens on it, and then writes it to the
     * form.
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

    /**
     * Formats cal with the DateTimeUtils format and reads the text back with the dd/MM/yyyy
     * pattern of stringToDate. On ParseException, womenDate and the menu item stay unchanged.
     */
    private void updateDateField() {
        editTxtBirthDate.setText(DateTimeUtils.getDateFormat().format(cal.getTime()));
        try {
            WomenActivity.womenDate = stringToDate(editTxtBirthDate.getText().toString());
            ((WomenActivity)getActivity()).navigation.getMenu().getItem(1).setEnabled(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker that starts at cal and allows only birth dates between 50 and 12 years
     * before today. The chosen date flows through dateSetListener.
     */
    public void chooseDate(View view){

        IDialogListener speciesSelectDialogListener = new IDialogListener() {
            @Override
            public void onDialogPositiveClick(Map... items) {

                DatePickerDialog datepicker = new DatePickerDialog(getActivity(), dateSetListener, cal.get(cal.YEAR), cal.get(cal.MONTH), cal.get(cal.DAY_OF_MONTH));
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");

                datepicker.getDatePicker().setMaxDate(new Date().getTime());
                datepicker.show();

                editTxtBirthDate.setText(DateTimeUtils.getDateFormat().format(cal.getTime()));

            }

            @Override
            public void onDialogNeutralClick(Map... items) {

            }

            @Override
            public void onDialogNegativeClick(Map... items) {

            }
        };


            DatePickerDialog datepicker = new DatePickerDialog(getActivity(), dateSetListener, cal.get(cal.YEAR), cal.get(cal.MONTH), cal.get(cal.DAY_OF_MONTH));

        // Allowed birth dates: women aged 12 to 50 years
        Calendar calMin = Calendar.getInstance();
        Date mindDate = new Date();

        calMin.setTime(mindDate);

        // Example: on day D of year Y, the earliest allowed date is D in Y-50 at 00:00 and the
        // latest is D in Y-12 at 00:00. The time fields are zeroed so each bound falls at
        // midnight.
        calMin.add(Calendar.YEAR, -50);
        calMin.set(Calendar.HOUR_OF_DAY, 0);
        calMin.set(Calendar.MINUTE, 0);
        calMin.set(Calendar.SECOND, 0);
        calMin.set(Calendar.MILLISECOND, 0);
        datepicker.getDatePicker().setMinDate(calMin.getTime().getTime());

        Calendar calMax = Calendar.getInstance();
        Date maxDate = new Date();
        calMax.setTime(maxDate);
        calMax.add(Calendar.YEAR, -12);
        calMax.set(Calendar.HOUR_OF_DAY, 0);
        calMax.set(Calendar.MINUTE, 0);
        calMax.set(Calendar.SECOND, 0);
        calMax.set(Calendar.MILLISECOND, 0);

        datepicker.getDatePicker().setMaxDate(calMax.getTime().getTime());

        datepicker.show();

    }

    /**
     * If a birth date is already shown, a confirmation dialog first warns that vaccinations will
     * be reset. "Yes" opens the age dialog and "No" does nothing. With an empty field, the age
     * dialog opens at once.
     */
    public void startAgeCalculation(View view){

        final SweetDialogListener ageSweetDialogListener = new SweetDialogListener() {

            @Override
            public void onPositiveButtonClick() {
                showAgeDialog();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        };

        if (null != editTxtBirthDate.getText() && !"".equals(editTxtBirthDate.getText().toString())
                ) {
            EpiUtils.showYesNoSweetDialog(getActivity(), "Changing the date of birth will reset the vaccinations. Do you want to continue?", "Alert", "Yes", "No", ageSweetDialogListener).show();
        } else {
            showAgeDialog();

        }
    }

    /**
     * Runs after onCreateView, so the views that populateData writes to already exist even if
     * setData was called earlier.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The fields are filled from women once per created view, so later starts keep what
        // they show.
        if(null != women && !populated) {
            populateData(women);
            populated = true;
        }
    }

    /**
     * Asks for an age in whole years and turns it into an estimated birth date.
     */
    private void showAgeDialog()
    {

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("Calculate Age")
                .customView(R.layout.women_age_calculator, false)
                .show();

        // Not cancelable, so the dialog closes only through the Done button, after a value has
        // been applied.
        dialog.setCancelable(false);

        View v = dialog.getCustomView();
        final NumberPicker picker = (NumberPicker) v.findViewById(R.id.numberPicker);
        picker.setMaxValue(55);
        picker.setMinValue(12);


        final TextView ageTextView = (TextView) v.findViewById(R.id.age_text);
        Button done = (Button) v.findViewById(R.id.btnCalculateAge);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (picker.getValue()>0) {

                    Calendar calendar = Calendar.getInstance();
                    Date currentDate = new Date();
                    calendar.setTime(currentDate);
                    int presentYear = Calendar.getInstance().get(Calendar.YEAR);

                    // The birth date keeps today's day and month and moves the year back by the
                    // age. Example: age 30 on day D of year Y gives D in Y-30. On 29 February with
                    // a non-leap target year, the lenient Calendar rolls to 1 March. The result is
                    // written as dd/MM/yyyy, parsed back for womenDate, and marked as estimated.
                    calendar.set(Calendar.YEAR, presentYear - picker.getValue());

                    isEstimatedDOB = true;
                    try {
                        SimpleDateFormat formattedDate = new SimpleDateFormat("dd/MM/yyyy");
                        String stringAge = formattedDate.format(calendar.getTime());
                        editTxtBirthDate.setText(stringAge);
                        WomenActivity.womenDate = stringToDate(stringAge);
                        ((WomenActivity)getActivity()).navigation.getMenu().getItem(1).setEnabled(true);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    dialog.dismiss();

                }
            }
        });

    }

    /**
     * Fills the ID, father name, name and birth date from a JSON object with keys epiNo,
     * fatherFirstName, womenFirstName and dob. All keys are read before any field changes, so a
     * missing key throws JSONException, which is caught and leaves the form untouched. The epiNo
     * value goes into the ID field, not the EPI field.
     */
    private void updateBiodata(JSONObject biodata) {
        try {

            String epiNo = biodata.getString("epiNo");
            String fatherFirstName = biodata.getString("fatherFirstName");
            fatherFirstName = (null != fatherFirstName) ? fatherFirstName : "";
            String womenFirstName = biodata.getString("womenFirstName");
            womenFirstName = (null != womenFirstName) ? womenFirstName : "";
            String strDOB = biodata.getString("dob");


            final String fatherName = fatherFirstName;
            final String womenName = womenFirstName;

            editTxtId.setText((null != epiNo) ? epiNo : "");
            editTxtFatherName.setText(fatherName);
            editTxtName.setText(womenName);
            editTxtBirthDate.setText(strDOB);


            Women _women = new Women();
            _women.setProjectId(editTxtId.getText().toString());
            _women.setDateOfBirth(strDOB);
            _women.setWomenFirstName(womenFirstName);
            _women.setFatherFirstName(fatherFirstName);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // New registration: a district choice reloads towns filtered by that district, selects the
        // saved town or defaultTown, and then reselects _townId by name if one is stored. The town
        // spinner's own selection event then reloads the UCs the same way and reselects _uc by
        // name.
        if ( ((WomenActivity)getActivity()).womenId == null) {
            if (parent.getId() == spCity.getId()) {
                setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location) spCity.getSelectedItem()).getId().intValue()), getString(R.string.town_pref), spTown, defaultTown);

                // A _townId of "null" or "0" counts as absent, the same as null.
                if ((_townId != null) && (!_townId.equals("null")) && (!_townId.equals("0"))) {
                    spTown.setSelection(EpiUtils.getIndexByValue(spTown, (LocationDbHelper.getLocationById(Integer.valueOf(_townId)).getFullName())));
                }
            }

            if (parent.getId() == spTown.getId()) {
                setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location) spTown.getSelectedItem()).getId().intValue()), getString(R.string.uc_pref), spUC, "");
                if (null != _uc) {
                    Location ucLocation = LocationDbHelper.getLocationByName(_uc);
                    if (null != ucLocation) {
                        spUC.setSelection(EpiUtils.getIndexByValue(spUC, ucLocation.getFullName()));
                    }
                }
            }
        } else {
            // Follow-up: the first event of any spinner is skipped, which leaves the layout that
            // setLocations is restoring in place. Later events cascade as above but through
            // setPrefValuesFollowup, and selecting the blank placeholder changes nothing below it.
            checkCity++;
            if ((checkCity.intValue() > 1)) {
                if (parent.getId() == spCity.getId()) {
                    if (!((Location) spCity.getSelectedItem()).getFullName().equals("")) {
                        setPrefValuesFollowup(LocationDbHelper.getFilterLocationByParent(((Location) spCity.getSelectedItem()).getId().intValue()), getString(R.string.town_pref), spTown, defaultTown);
                        if ((_townId != null) && (!_townId.equals("null")) && (!_townId.equals("0"))) {
                            spTown.setSelection(EpiUtils.getIndexByValue(spTown, (LocationDbHelper.getLocationById(Integer.valueOf(_townId)).getFullName())));
                        }
                    }
                }
            }
            checkTown++;
            if ((checkTown.intValue() > 1)) {
                if (parent.getId() == spTown.getId())
                {
                    if (!((Location) spTown.getSelectedItem()).getFullName().equals("")) {
                        setPrefValuesFollowup(LocationDbHelper.getFilterLocationByParent(((Location) spTown.getSelectedItem()).getId().intValue()), getString(R.string.uc_pref), spUC, "");
                        if (null != _uc) {
                            Location ucLocation = LocationDbHelper.getLocationByName(_uc);
                            if (null != ucLocation) {
                                spUC.setSelection(EpiUtils.getIndexByValue(spUC, ucLocation.getFullName()));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }




    /**
     * Opens a QR reader dialog and puts the first decoded text into the ID field unchanged. That
     * text is checked only later, by validateAndGetData. Autofocus runs every 2000 ms with the
     * torch on.
     */
    private void scan() {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("QR Reader")
                .customView(R.layout.qr_reader_layout, false)
                .show();


        final QRCodeReaderView qrCodeReaderView =(QRCodeReaderView) dialog.findViewById(R.id.qrdecoderview);

        qrCodeReaderView.startCamera();
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setFrontCamera();
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(String id, PointF[] points) {
                // The camera is stopped before the dialog closes.
                editTxtId.setText(id);
                qrCodeReaderView.stopCamera();
                dialog.dismiss();


            }
        });
    }



    /**
     * Click handler for the scan icon. The icon is hidden for follow-ups in onCreateView and made
     * unclickable there by populateData.
     */
    private class CustomClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            scan();
        }

    }


    /**
     * Handles request code 1 only. It reads an age-derived birth date from the "age" extra, in the
     * DateTimeUtils format, and writes it to the form.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        int REQUEST_CALCULATE_AGE=1;
        if(requestCode==REQUEST_CALCULATE_AGE){

            Date dtDOB = null;
            String dateRes = "";
            int days, weeks, months, years = 0;

            // RESULT_OK with a parseable "age" value marks the date as estimated. An empty or
            // unparseable value falls back to today's date.
            if (resultCode == Activity.RESULT_OK) {


                dateRes = data.getStringExtra("age");
                if ((null != dateRes) && (!"".equalsIgnoreCase(dateRes))) {
                    //We have a valid date of birth
                    try {
                        dtDOB = DateTimeUtils.getDateFormat().parse(dateRes);
                        isEstimatedDOB = true;

                    } catch (ParseException pe) {
                        dtDOB = new Date();
                        Log.e("Biodata Activity", pe.getMessage());
                    }

                } else {
                    dtDOB = new Date();
                    Log.w(getString(R.string.alert_age_not_calculated), "Biodata Activity");
                }

                days = data.getIntExtra("days", 0);
                weeks = data.getIntExtra("weeks", 0);
                months = data.getIntExtra("months", 0);
                years = data.getIntExtra("years", 0);
            }


            // Any result code other than RESULT_OK leaves dtDOB null, so the method returns
            // without touching the form.
            if (dtDOB == null) {
                return;
            }
            editTxtBirthDate.setText(DateTimeUtils.getDateFormat().format(dtDOB));

                try {
                    // The text just written in the DateTimeUtils format is parsed back with
                    // stringToDate. On failure only the stack trace is printed, and womenDate and
                    // the menu item stay unchanged.
                    WomenActivity.womenDate = stringToDate(editTxtBirthDate.getText().toString());
                    ((WomenActivity)getActivity()).navigation.getMenu().getItem(1).setEnabled(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


        }
    }




}
