/*
 * Builds a search form for child, women or registry records and turns the filled fields into a
 * key/value map for the hosting activity. The host calls search with an offline flag:
 * validateFilters checks field formats, getValidMapValue collects the non-empty fields under keys
 * that depend on the patient type and the flag, and the result goes to
 * onFilterFragmentInteraction. The shared patient field is set by the search-type buttons and
 * decides which keys are used. The shared cal holds the last picked date and seeds the next date
 * picker. Choosing a district fills the town spinner, and the birth-date check box switches
 * between a single date and a date range.
 */
package org.caldalio.android.norad.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.common.SearchListener;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Location;
import com.example.core.validation.Regex;
import com.example.core.view.CheckedChangeCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.databinding.FragmentSearchFilterBinding;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilterFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Shared by every date picker. It seeds each dialog's starting date and is overwritten by each
     * chosen date, so the next picker opens on the last date picked, whichever field that picker
     * fills.
     */
    private Calendar cal = Calendar.getInstance();
    private OnFragmentInteractionListener mListener;
    private FragmentSearchFilterBinding binding;

    public SearchFilterFragment() {
        // Required empty public constructor
    }
    /**
     * Current search type. It starts as CHILD, decides which toggle initFilter selects, and is
     * replaced by CustomChangeListener whenever a search-type button changes. search and
     * getValidMapValue read it to choose keys and formats.
     */
    public SearchListener.Patient patient=SearchListener.Patient.CHILD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must be set before initFilter runs, because every listener and spinner setup
        // goes through it.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_search_filter, container, false);
        initFilter();
        return binding.getRoot();
    }

    private void initFilter() {
        // Both toggles share one callback type, which reads the checked text of the searchType
        // group rather than the button that fired.
        binding.layout.child.setCallback(new CustomChangeListener());
        binding.layout.women.setCallback(new CustomChangeListener());

        // Selects the toggle that matches patient. Any value other than CHILD or WOMEN selects the
        // zeroImm toggle.
        if (patient.equals(SearchListener.Patient.CHILD)) {
            binding.layout.child.setSelected(true);
            binding.layout.women.setSelected(false);
            binding.layout.zeroImm.setSelected(false);
        } else if (patient.equals(SearchListener.Patient.WOMEN)){
            binding.layout.child.setSelected(false);
            binding.layout.women.setSelected(true);
            binding.layout.zeroImm.setSelected(false);
        }else{
            binding.layout.child.setSelected(false);
            binding.layout.women.setSelected(false);
            binding.layout.zeroImm.setSelected(true);
        }
        binding.layout.startCalendar.setOnClickListener(new FilterListener());
        binding.layout.endCalendar.setOnClickListener(new FilterListener());
        binding.layout.btnCalendar.setOnClickListener(new FilterListener());
        binding.layout.isBirthDateKnown.setOnCheckedChangeListener(new CheckChangeListener());
        ArrayAdapter<String> userArrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, ChildDBHelper.getChildrenNames());
        // The fragment listens to both spinners, but onItemSelected reacts only to the district
        // spinner, so choosing a town changes nothing until search reads it.
        binding.layout.spDistrict.setOnItemSelectedListener(this);
        binding.layout.spTown.setOnItemSelectedListener(this);
        binding.layout.spDistrict.setPrompt("Select District");

        // Runs last, after the district listener is in place.
        setAddressAdapters();
    }
    private void setAddressAdapters() {

        List<Location> locationsDefault = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT);
        // onItemSelected and getValidMapValue compare the selected item's string with "Select
        // District", so this entry at position 0 means no district is chosen. Changing its text
        // requires changing those checks.
        locationsDefault.add(0, new Location(0, "Select District", "Select District", 0, 0));
        SearchFilterFragment.this.setPrefValues(locationsDefault, getString(R.string.location_pref), binding.layout.spDistrict);
    }
    /**
     * Binds locations to spinner and selects the first entry. On an empty list, a town or UC
     * preference gets a single fallback location looked up by name, and any other preference
     * leaves the adapter empty.
     */
    private void setPrefValues(List<Location> locations, String prefName, Spinner spinner) {
        ArrayAdapter<Location> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, locations);
        if(adapter.isEmpty()) {
            Location other;
            if(prefName.equals(getString(R.string.town_pref))) {
                other = LocationDbHelper.getLocationByName("Other Town");
                adapter.add(other);
            } else if(prefName.equals(getString(R.string.uc_pref))){
                other = LocationDbHelper.getLocationByName("Other UC");
                adapter.add(other);
            }
        }
        spinner.setAdapter(adapter);
        // The adapter wraps the locations list itself, so a fallback added above becomes
        // locations.get(0) and is the entry selected.
        spinner.setSelection(adapter.getPosition(locations.get(0)));
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Picking the placeholder hides the town row. Any other district shows the row and reloads
        // it with the towns whose parent is that district's id.
        if (parent.getId() == binding.layout.spDistrict.getId()) {
            if(binding.layout.spDistrict.getSelectedItem().toString().equals("Select District")){
                binding.layout.llTown.setVisibility(View.GONE);
            }else{
                binding.layout.llTown.setVisibility(View.VISIBLE);
                List<Location> towns = LocationDbHelper.
                        getFilterLocationByParent(((Location) binding.layout.spDistrict.getSelectedItem()).getId().intValue());
                SearchFilterFragment.this.setPrefValues(towns, getString(R.string.town_pref), binding.layout.spTown);
            }

        }

    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Any other context fails here at attach time, not
        // later inside search.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // search calls mListener, so the host must only call search while the fragment is
        // attached.
        mListener = null;
    }
    /**
     * Entry point for the host. Nothing happens unless validateFilters passes. Each branch counts
     * the filled fields, rejects a date range with only one end filled, and then hands a freshly
     * built map to the listener.
     */
    public void search(boolean isOffline){
        if(validateFilters()){
            if(isOffline){
                // This map is only counted. It is built with isOffline false, and district and
                // town are removed for WOMEN, so a location alone does not count as a women
                // search.
                Map<String, String> map = getValidMapValue(false,patient);
                if (patient.equals(SearchListener.Patient.WOMEN)) {
                    map.remove("district");
                    map.remove("town");
                }
                if(map.size()>0) {
                    // Rejects the range when exactly one of its two dates is filled. When the
                    // range row is hidden, the dob field is used and this check is skipped.
                    if (binding.layout.layoutRange.getVisibility() == View.VISIBLE && ((binding.layout.startDate.getText().toString().equals("") && !binding.layout.endDate.getText().toString().equals("")) || (!binding.layout.startDate.getText().toString().equals("") && binding.layout.endDate.getText().toString().equals("")))) {
                        Toast.makeText(getContext(), "Please Select both dates to search", Toast.LENGTH_SHORT).show();
                        binding.layout.tvBetweenDates.setError("Please Select both dates to search");
                    } else {
                        // Rebuilt with isOffline true, so its keys and date formats differ from
                        // the counted map. For WOMEN, the district and town entries are kept here.
                        mListener.onFilterFragmentInteraction(getValidMapValue(true,patient),true,patient);
                    }
                }else{
                    Toast.makeText(getContext(),"All fields are empty.",Toast.LENGTH_SHORT).show();
                }
            }else{
                // Online search checks for a half-filled range before counting fields, the reverse
                // of the offline order. A half range with nothing else filled therefore shows the
                // range error here, but "All fields are empty." offline, because getValidMapValue
                // skips an incomplete range.
                if (binding.layout.layoutRange.getVisibility() == View.VISIBLE&& ((binding.layout.startDate.getText().toString().equals("")&& !binding.layout.endDate.getText().toString().equals("")) ||(! binding.layout.startDate.getText().toString().equals("") && binding.layout.endDate.getText().toString().equals("")))){
                    Toast.makeText(getContext(),"Please Select both dates to search",Toast.LENGTH_SHORT).show();
                    binding.layout.tvBetweenDates.setError("Please Select both dates to search");
                }else {
                    Map<String,String> map=getValidMapValue(false,patient);
                    if (patient.equals(SearchListener.Patient.WOMEN)) {
                        map.remove("district");
                        map.remove("town");
                    }

                    if(map.size()>0) {
                        // A child search with only a gender picked gives a map of size 1 holding
                        // childGender and is refused. Adding a name makes the size 2, and the
                        // search goes through.
                        if(map.size()==1 && map.get("childGender")!=null){
                            Toast.makeText(getContext(),"You can't search on server with just Gender filter.",Toast.LENGTH_SHORT).show();
                        }else{
                            mListener.onFilterFragmentInteraction(getValidMapValue(false,patient), false, patient);
                        }
                    }else{
                        Toast.makeText(getContext(),"All fields are empty.",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

    }
    /**
     * Checks every filled field even after one fails, so all bad fields show their errors at once.
     * Empty fields always pass, and fields hidden for the current search type are still checked.
     */
    private Boolean validateFilters(){
        Boolean allValid=true;
        String name=binding.layout.name.getText().toString().trim();
        if (!name.equals("")&&name.length()<3){
            allValid=false;
            binding.layout.name.setError("Name should be of 3 or more letters");
        }
        String fatherName=binding.layout.fName.getText().toString().trim();
        if (!fatherName.equals("")&&fatherName.length()<3){
            allValid=false;
            binding.layout.fName.setError("Name should be of 3 or more letters");
        }
        String husbandName=binding.layout.husbandName.getText().toString().trim();
        if (!husbandName.equals("")&&husbandName.length()<3){
            allValid=false;
            binding.layout.husbandName.setError("Name should be of 3 or more letters");
        }
        String phNo=binding.layout.phNo.getText().toString().trim();
        if (!phNo.equals("")&&!(phNo.matches(Regex.CELL_NUMBER.toString()))){
            allValid=false;
            binding.layout.phNo.setError("Mobile number must start from '03' and should be 11 digits long");
        }
        String cnic=binding.layout.cnic.getText().toString().trim();
        // Length is the only rule for these two fields: 13 characters for CNIC and 8 for EPI
        // number.
        if (!cnic.equals("")&&cnic.length()!=13){
            allValid=false;
            binding.layout.cnic.setError("CNIC must be of 13 digits");
        }
        String epiNo=binding.layout.epiNo.getText().toString().trim();
        if (!epiNo.equals("")&&epiNo.length()!=8){
            allValid=false;
            binding.layout.epiNo.setError("EPI Number must be of 8 digits");
        }
        return allValid;
    }




    /**
     * Builds the search map from non-empty fields, with isOffline and patient choosing key names
     * and date formats. The first name and father name are trimmed; CNIC, husband name, phone and
     * EPI number are stored as typed.
     */
    private Map<String,String> getValidMapValue(boolean isOffline, SearchListener.Patient patient){
        Map<String,String> map= new HashMap<String,String>();
        if(!"".equals(binding.layout.name.getText().toString().trim())) {
            // CHILD and ZERO_IMM share the child keys; only WOMEN uses the women key.
            map.put(!patient.equals(SearchListener.Patient.WOMEN)?"childFirstName":"womenFirstName", binding.layout.name.getText().toString().trim());
        }
        if(!"".equals(binding.layout.fName.getText().toString().trim())) {
            map.put("fatherFirstName", binding.layout.fName.getText().toString().trim());
        }
        if(!"".equals(binding.layout.cnic.getText().toString()) && !patient.equals(SearchListener.Patient.WOMEN)) {
            map.put("fatherNIC", binding.layout.cnic.getText().toString());
        }
        if(!"".equals(binding.layout.husbandName.getText().toString()) && patient.equals(SearchListener.Patient.WOMEN)) {
            map.put("husbandFirstName", binding.layout.husbandName.getText().toString());
        }
        if(!"".equals(binding.layout.phNo.getText().toString())) {
            // Only an offline WOMEN search uses primaryContactNo. Every other combination of flag
            // and type uses reminderPrimaryNo.
            map.put((!patient.equals(SearchListener.Patient.WOMEN) || !isOffline)?"reminderPrimaryNo":"primaryContactNo", binding.layout.phNo.getText().toString());
        }
        if(!"".equals(binding.layout.epiNo.getText().toString())) {
            map.put("epiNumber", binding.layout.epiNo.getText().toString());
        }
        // Gender is stored uppercased, and never for a WOMEN search.
        if(!"".equals(EpiUtils.getCheckedButtonText(binding.layout.gender)) && !patient.equals(SearchListener.Patient.WOMEN)) {
            map.put("childGender", EpiUtils.getCheckedButtonText(binding.layout.gender).toUpperCase());
        }
        if(!binding.layout.spDistrict.getSelectedItem().toString().equals("Select District")){
            // The district and town ids are looked up again by each selected item's text. Town is
            // always added together with district, so the town spinner must hold an item whenever
            // a real district is selected.
            map.put("district",LocationDbHelper.getLocationByName(binding.layout.spDistrict.getSelectedItem().toString()).getId().toString());
            map.put("town",LocationDbHelper.getLocationByName(binding.layout.spTown.getSelectedItem().toString()).getId().toString());
        }
        // A visible dob row means one date is searched: offline keeps the field text, and online
        // converts it with stringToSqlString. Otherwise the range is used only when both ends are
        // filled.
        if(binding.layout.layoutDob.getVisibility() == View.VISIBLE) {
            if (!"".equals(binding.layout.dob.getText().toString())) {
                if (isOffline) {
                    map.put("dob", binding.layout.dob.getText().toString());
                } else {
                    map.put("dob",DateTimeUtils.stringToSqlString(binding.layout.dob.getText().toString()));
                }
            }
        }else {
            if (binding.layout.layoutRange.getVisibility() == View.VISIBLE && !"".equals(binding.layout.startDate.getText().toString()) && !"".equals(binding.layout.endDate.getText().toString())) {
                if (isOffline&& !patient.equals(SearchListener.Patient.WOMEN)) {
                    // Offline range values are one string shaped as 'lower' AND 'upper' with both
                    // bounds quoted: milliseconds for child types, query-formatted dates for
                    // WOMEN. Online search sends separate birthDateLower and birthDateUpper keys
                    // instead.
                    map.put("birthDate","'"+ DateTimeUtils.dateToMilis(binding.layout.startDate.getText().toString())+"' AND '"+DateTimeUtils.dateToMilis(binding.layout.endDate.getText().toString())+"'");
                } else if(isOffline&& patient.equals(SearchListener.Patient.WOMEN)){
                    map.put("birthDate","'"+DateTimeUtils.StringDateToQueryString(binding.layout.startDate.getText().toString(),"dd/MM/yyyy")+"' AND '"+DateTimeUtils.StringDateToQueryString(binding.layout.endDate.getText().toString(),"dd/MM/yyyy") + "'");
                }
                else {
                    map.put("birthDateLower", DateTimeUtils.stringToSqlString(binding.layout.startDate.getText().toString()));
                    map.put("birthDateUpper", DateTimeUtils.stringToSqlString(binding.layout.endDate.getText().toString()));
                }
            }
        }
        JSONObject object=new JSONObject();
        try {
            object.put("searchDetail",map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the map from getValidMapValue, the offline flag and the patient type that was
         * active when search ran.
         */
        void onFilterFragmentInteraction(Map searchDetail, boolean isOffline,SearchListener.Patient patient);
    }

    /**
     * Shared by the start, end and date-of-birth buttons. Each button opens a date picker that
     * writes back into its own field.
     */
    private class FilterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == binding.layout.startCalendar) {
                chooseDate(binding.layout.startCalendar);
            }else if(v == binding.layout.endCalendar){
                chooseDate(binding.layout.endCalendar);
            } else if (v == binding.layout.btnCalendar){
                chooseDate(binding.layout.btnCalendar);
            }
        }
        /**
         * Opens a picker on the date held in cal, limited to the last 40 years up to today. The
         * start picker cannot go past a filled end date and the end picker cannot go before a
         * filled start date, so the pickers cannot produce a reversed range.
         */
        private void chooseDate(TextView view) {
            Calendar threeYearsBefore = Calendar.getInstance();
            threeYearsBefore.add(Calendar.YEAR, -40);
            Date minDate = threeYearsBefore.getTime();
            DatePickerDialog datePickerDialog = new DatePickerDialog
                    (getContext(), new datePickerResultListener(view), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            // This 40-year floor is replaced by the start date when the end picker opens after a
            // start date is filled.
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());

            if (view == binding.layout.startCalendar) {
                if (!binding.layout.endDate.getText().toString().equals("")) {
                    // endDate is parsed as dd/MM/yyyy, so the format that setCalendarResult writes
                    // with DateTimeUtils.getDateFormat must parse with that pattern.
                    datePickerDialog.getDatePicker().setMaxDate(DateTimeUtils.StringToDate(binding.layout.endDate.getText().toString(), "dd/MM/yyyy").getTime());
                }else{
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                }
            } else if (view == binding.layout.endCalendar) {
                if (!binding.layout.startDate.getText().toString().equals("")) {
                    datePickerDialog.getDatePicker().setMinDate(DateTimeUtils.StringToDate(binding.layout.startDate.getText().toString(), "dd/MM/yyyy").getTime());
                }
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            }  else{
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            }

            datePickerDialog.show();
        }

        /**
         * Remembers which button opened the picker, so the chosen date goes into the matching
         * field.
         */
        private class datePickerResultListener implements DatePickerDialog.OnDateSetListener {
            TextView calendarView;

            public datePickerResultListener(TextView calendarView) {
                this.calendarView = calendarView;
            }

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Writes into the shared cal, so the next picker for any field opens on this date.
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setCalendarResult(cal);
            }
            private void setCalendarResult(Calendar c) {
                if (calendarView == binding.layout.btnCalendar) {
                    binding.layout.dob.setText(DateTimeUtils.getDateFormat().format(c.getTime()));
                } else if (calendarView == binding.layout.startCalendar) {
                    binding.layout.startDate.setText(DateTimeUtils.getDateFormat().format(c.getTime()));
                }  else if (calendarView == binding.layout.endCalendar) {
                    binding.layout.endDate.setText(DateTimeUtils.getDateFormat().format(c.getTime()));
                }
            }
        }
    }
    /**
     * Checked means the birth date is not known: the range inputs show and the single dob input
     * hides. That visibility is what getValidMapValue and search test to choose between dob and
     * the range.
     */
    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                binding.layout.layoutRange.setVisibility(View.VISIBLE);
                binding.layout.layoutDob.setVisibility(View.GONE);
            } else {
                binding.layout.layoutRange.setVisibility(View.GONE);
                binding.layout.layoutDob.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Reads the searchType group's checked text, not the button that fired. "Child" gives CHILD,
     * and "Registry" gives ZERO_IMM with the EPI field hidden. Any other text gives WOMEN, which
     * swaps the child filters for the women filters.
     */
    private class CustomChangeListener implements CheckedChangeCallback{
        @Override
        public void OnCheckedChanged(BootstrapButton bootstrapButton, boolean isChecked) {
            if((EpiUtils.getCheckedButtonText(binding.layout.searchType)).equals("Child")){
                binding.layout.childFilter.setVisibility(View.VISIBLE);
                binding.layout.womenFilter.setVisibility(View.GONE);
                binding.layout.isBirthDateKnown.setText("Is Date of Birth of child not known?");
                binding.layout.epiNo.setVisibility(View.VISIBLE);
                patient= SearchListener.Patient.CHILD;
            }else if((EpiUtils.getCheckedButtonText(binding.layout.searchType)).equals("Registry")){
                binding.layout.childFilter.setVisibility(View.VISIBLE);
                binding.layout.womenFilter.setVisibility(View.GONE);
                binding.layout.isBirthDateKnown.setText("Is Date of Birth of child not known?");
                binding.layout.epiNo.setVisibility(View.GONE);
                patient= SearchListener.Patient.ZERO_IMM;
            }
            else{
                binding.layout.childFilter.setVisibility(View.GONE);
                binding.layout.womenFilter.setVisibility(View.VISIBLE);
                binding.layout.isBirthDateKnown.setText("Is Date of Birth of women not known?");
                binding.layout.epiNo.setVisibility(View.VISIBLE);
                patient= SearchListener.Patient.WOMEN;
            }
        }
    }
}
