/*
 * Shows one list row per compulsory women's vaccine and lets the user set each row's status, date,
 * centre and women status through a bottom sheet. Rows are built in init from VaccineDBHelper and
 * are filled either from server records (populateData) or from offline payloads
 * (populateVaccination); both stay cached so the refresh button can rebuild the rows and replay
 * them. A row click records listItemPosition, and the sheet's Done button validates the chosen
 * status against that row and its neighbouring vaccines before updateListItem writes it and
 * schedules the next dose. initSheetViews must run on the sheet's content view before any tile or
 * Done click, because those handlers read the views it assigns. validateAndGetVaccines turns the
 * rows back into payload objects, using short vaccine names.
 */
package org.caldalio.android.norad.fragments;

import android.app.ListFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.core.alert.SweetDialogListener;
import com.example.core.alert.VaccineDatePicker;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.db.CentreDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.VaccineDBHelper;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccinePrerequisiteDBHelper;
import com.example.core.model.Centre;
import com.example.core.model.Location;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.WomenVaccination;
import com.example.core.model.WomenVaccine;
import com.example.core.model.payloads.WomenPayload;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.WomenActivity;
import org.caldalio.android.norad.adapter.WomenVaccinationAdapter;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

public class WomenVaccinationFragmentCopy extends ListFragment {
    /**
     * Index of the row last clicked; the Done handler edits womenVaccinationList at this index and
     * initSheetViews reads offlineTempDataList at the same index to preselect a centre.
     */
    private int listItemPosition;
    /**
     * Pattern dd/MM/yyyy, shared by every parse and format in this class, so every date string
     * held in the rows must follow it.
     */
    private SimpleDateFormat simpleDateFormat;
    private String[] womenStatus;
    private View view;
    /**
     * Backing list of the list adapter; rows are changed in place and the adapter is then
     * notified, so a replaced list only shows after init sets a new adapter.
     */
    private List<WomenVaccination> womenVaccinationList;
    private TextView tvDate, tvDateLabel;
    private RelativeLayout layoutSchedule, layoutRetro, layoutRetroMissing, layoutVaccinate;
    private TextView tvSchedule, tvRetro, tvRetroMiss, tvVaccinate;
    private Spinner spVcs, spWomenStatus;
    private LinearLayout layoutVC, layoutStatus;
    /**
     * Status picked in the sheet: a VaccinationStatus toString value, or the literal "Retro(date
     * missing)"; later compared case-insensitively against the row status strings.
     */
    private String vaccineStatus;
    private ArrayAdapter<Centre> vcAdapter;
    /**
     * Server records last passed to populateData, kept so the refresh confirmation can replay them
     * onto fresh rows.
     */
    private List<WomenVaccine> tempDataList;
    private JSONObject tempData;
    /**
     * Offline payloads last passed to populateVaccination; replayed on refresh, and their centre
     * values preselect the centre spinner in initSheetViews.
     */
    private List<WomenPayload.Vaccination> offlineTempDataList;
    private boolean isFromServer;
    private SharedPreferences pref;
    /**
     * Backing list of vcAdapter; fetchCentreList clears and refills this same list, so an adapter
     * built on it sees the new contents.
     */
    private List<Centre> centres = new ArrayList<>();
    private EditText editTextDateView;

    /**
     * Builds the rows and the centre adapter before any view exists, so the sheet and list can use
     * them as soon as they appear.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Inflates the layout and wires only the refresh button; the list rows come from the adapter
     * set in init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = (LayoutInflater) inflater.getContext().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.women_vaccination_layout, container, false);
        Button refresh = (Button) view.findViewById(R.id.vacBtnRefresh);
        refresh.setOnClickListener(new CustomClickListener());
        return view;
    }

    /**
     * Creates a fresh row list and a new list adapter on every call, which is how refresh discards
     * user edits; it also reloads the centre list through getVCsAdapter.
     */
    private void init() {
        vcAdapter = getVCsAdapter();
        womenStatus = getResources().getStringArray(R.array.women_status);
        womenVaccinationList = new ArrayList<>(0);
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Vaccine[] vaccines = VaccineDBHelper.getWomenCompulsoryVaccines();
        for (Vaccine vaccine : vaccines) {
            // Each row starts editable, under the full display name that getVaccineByName later
            // matches on, so names here must go through getVaccineFullName like every lookup does.
            womenVaccinationList.add(new WomenVaccination(getVaccineFullName(vaccine.getName()), null, null, true, "",""));
        }
        setListAdapter(new WomenVaccinationAdapter(getActivity(), womenVaccinationList));
    }

    /**
     * Binds the sheet's views, defaults the status to Scheduled with today's date, preselects a
     * centre and routes all four status tiles and the Done button to one CustomOnStatusClick
     * handler.
     */
    public void initSheetViews(View contentView) {
        spVcs = (Spinner) contentView.findViewById(R.id.spCentreGiven);
        spWomenStatus = (Spinner) contentView.findViewById(R.id.spWomenStatus);
        layoutSchedule = (RelativeLayout) contentView.findViewById(R.id.layout_shedule);
        layoutRetro = (RelativeLayout) contentView.findViewById(R.id.layout_retro);
        layoutRetroMissing = (RelativeLayout) contentView.findViewById(R.id.layout_retro_missing);
        layoutVaccinate = (RelativeLayout) contentView.findViewById(R.id.layout_vaccine);
        layoutVC = (LinearLayout) contentView.findViewById(R.id.layout_centres);
        layoutStatus = (LinearLayout) contentView.findViewById(R.id.layout_status);
        tvSchedule = (TextView) contentView.findViewById(R.id.tv_schedule);
        tvRetro = (TextView) contentView.findViewById(R.id.tv_retro);
        tvRetroMiss = (TextView) contentView.findViewById(R.id.tv_retro_missing);
        tvDate = (TextView) contentView.findViewById(R.id.edtTxtDateGivenn);
        tvDateLabel = (TextView) contentView.findViewById(R.id.label_date);
        tvVaccinate = (TextView) contentView.findViewById(R.id.tv_vaccine);
        // Today's date is the default, which the Scheduled check in validateDate rejects, so a
        // scheduled dose needs a later date to be picked.
        tvDate.setText(DateTimeUtils.DateToString(new Date(), null));
        Button done = (Button) contentView.findViewById(R.id.btn_done_temp);
        vaccineStatus = VaccinationStatus.SCHEDULED.toString();
        spVcs.setAdapter(vcAdapter);
        // Starts from the device's vaccination centre; an offline record for the clicked position
        // replaces it unless its centre is "0", the value validateAndGetVaccines writes when a row
        // has no centre.
        Centre centre = CentreDBHelper.getCentreByLocationId(DevicePreference.getInstance().getVaccinationCenter());
        if (offlineTempDataList != null){
        if(listItemPosition < offlineTempDataList.size()){

        if (!(offlineTempDataList.get(listItemPosition).getCentre().equals("0"))) {
            centre = CentreDBHelper.getCentreByLocationId(Integer.valueOf(offlineTempDataList.get(listItemPosition).getCentre()));
        }
        }
        }
        // getPosition gives -1 for a centre missing from the list, so any position not above zero
        // falls back to the first entry.
        spVcs.setSelection(vcAdapter.getPosition(centre) > 0 ? vcAdapter.getPosition(centre) : 0);
        layoutSchedule.setOnClickListener(new CustomOnStatusClick());
        layoutRetro.setOnClickListener(new CustomOnStatusClick());
        layoutRetroMissing.setOnClickListener(new CustomOnStatusClick());
        layoutVaccinate.setOnClickListener(new CustomOnStatusClick());
        spWomenStatus.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, womenStatus));
        done.setOnClickListener(new CustomOnStatusClick());
        tvDate.setOnClickListener(new VaccineDatePicker(getActivity(), tvDate, new Date(), null, new Date()));
        // Running the schedule tile's branch applies the visibility and highlight that match the
        // default Scheduled status set above.
        layoutSchedule.callOnClick();

    }

    /**
     * pref must be assigned before fetchCentreList runs, because that method reads the town from
     * it.
     */
    private ArrayAdapter<Centre> getVCsAdapter() {
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        fetchCentreList();
        return new ArrayAdapter<Centre>(getActivity(), android.R.layout.simple_list_item_1, centres);
    }

    /**
     * Rebuilds centres in order: the centres of each child location of the preferred town, then
     * the device's default centre if not already present, then the centre of the location named
     * "Other Center". Any exception is printed and the list keeps whatever was added before it.
     */
    private void fetchCentreList() {
        centres.clear();
        try {
            String defaultTown = pref.getString(getString(R.string.town_pref),
                    getResources().getString(R.string.defaultTown));
            Location currentTown = LocationDbHelper.getLocationByName(defaultTown);
            if (currentTown != null) {
                List<Location> ucs = LocationDbHelper.getFilterLocationByParent(currentTown.getId());
                for (Location uc : ucs) {
                    List<Centre> tempCentre = CentreDBHelper.getCentresByUCs(uc.getId());
                    if (tempCentre != null) {
                        centres.addAll(tempCentre);
                    }
                }

            }

            Location defaultCenter = LocationDbHelper.getLocationById(DevicePreference.getInstance().getVaccinationCenter());

            if (defaultCenter != null && !centres.contains(CentreDBHelper.getCentreByLocationId(defaultCenter.getId()))) {
                centres.add(CentreDBHelper.getCentreByLocationId(defaultCenter.getId()));
            }
            Location otherCentre = LocationDbHelper.getLocationByName("Other Center");
            if (otherCentre != null) {
                centres.add(CentreDBHelper.getCentreByLocationId(otherCentre.getId()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Case-insensitive linear search by name, returning the first match's id or 0 when nothing
     * matches; updateListItem passes the spinner item's toString, so that text must equal a centre
     * name to yield a real id.
     */
    private int getCentreId(String name) {
        int id = 0;
        for (Centre centre : centres) {
            if (centre.getName().equalsIgnoreCase(name)) {
                id = centre.getCentreId().intValue();
            break;
            }
        }
        return id;
    }

    /**
     * Today's date without time; validateDate parses it back, so comparisons run from midnight to
     * midnight and the time of day never matters.
     */
    public String currentDate() {
        return simpleDateFormat.format(new Date());
    }

    /**
     * Adds the next vaccine's type 2 gap to the given date in weeks, months or years; for a 4-WEEK
     * gap the result is 28 days later. An unrecognised unit returns the same date, and a parse
     * failure returns today because the calendar still holds the current time. Calendar clamps
     * month ends, so the 31st plus one month in a 30-day month lands on the 30th.
     */
    private String nextVaccineScheduleDate(Vaccine nextVaccine, String date) {
        Calendar calendar = Calendar.getInstance();
        int gapTypeId = 2;
        try {
            Date vaccineDate = simpleDateFormat.parse(date);
            calendar.setTime(vaccineDate);
            VaccineGap vaccineGap = VaccineGapDBHelper.getGapsForVaccineByTypeId(nextVaccine, gapTypeId);
            if ("WEEK".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
                calendar.add(Calendar.WEEK_OF_YEAR, vaccineGap.getValue());
            } else if ("MONTH".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
                calendar.add(Calendar.MONTH, vaccineGap.getValue());
            } else if ("YEAR".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
                calendar.add(Calendar.YEAR, vaccineGap.getValue());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Copies each server record onto the row with the same full name, resolving the name by id
     * when the record has none; the row date is the given date or, failing that, the due date.
     */
    public void populateData(List<WomenVaccine> data) {
        tempDataList = data;
        for (int i = 0; i < data.size(); i++) {
            WomenVaccine womenVaccine = data.get(i);
            String vaccineName;
            if (womenVaccine.getVaccineName() != null) {
                vaccineName = getVaccineFullName(womenVaccine.getVaccineName());
            } else {
                Vaccine vaccine = VaccineDBHelper.getVaccineById(Integer.valueOf(womenVaccine.getVaccineID()));
                vaccineName = getVaccineFullName(vaccine.getName());
            }
            WomenVaccination womenVaccination = getVaccineByName(vaccineName);
            // Statuses arrive in any case and are normalised, e.g. "VACCINATED" becomes
            // "Vaccinated" and "RETRO_DATE_MISSING" becomes "Retro(date missing)".
            womenVaccination.setStatus(upperCaseToCamelCase(womenVaccine.getVaccineStatus().toLowerCase()));
            womenVaccination.setDate(womenVaccine.getVaccinationDate() != null ? womenVaccine.getVaccinationDate() : womenVaccine.getVaccinationDueDate());
            womenVaccination.setWomenStatus(womenVaccine.getWomenStatus());
            // Any row whose status is set and is not Scheduled is locked, so onListItemClick
            // refuses to open the sheet for it.
            if (womenVaccination.getStatus() != null && !womenVaccination.getStatus().equalsIgnoreCase("Scheduled")) {
                womenVaccination.setEditable(false);
            }

        }
        ((WomenVaccinationAdapter) getListAdapter()).notifyDataSetChanged();
    }

    /**
     * Applies offline payloads like populateData, but a null date becomes "", the centre id is
     * resolved through the centre's location, and the payload's editable flag can unlock a row
     * that the status rule locked.
     */
    public void populateVaccination(List<WomenPayload.Vaccination> vaccination) {
        offlineTempDataList = vaccination;
        for (WomenPayload.Vaccination vaccine : vaccination) {
            String vaccineName=getVaccineFullName(vaccine.getVaccineName());
            WomenVaccination womenVaccination = getVaccineByName(vaccineName);
            womenVaccination.setStatus(upperCaseToCamelCase(vaccine.getStatus().toLowerCase()));
            womenVaccination.setDate(vaccine.getDate() != null ? vaccine.getDate() : "");
            womenVaccination.setWomenStatus(vaccine.getWomenStatus());
            // A centre of "0" means none was chosen, so the device's default vaccination centre is
            // stored instead.
            if (vaccine.getCentre().equals("0")) {
                womenVaccination.setCentre(String.valueOf(CentreDBHelper.getCentreByLocationId(DevicePreference.getInstance().getVaccinationCenter()).getCentreId()));
            } else {
                womenVaccination.setCentre(String.valueOf(CentreDBHelper.getCentreByLocationId(Integer.valueOf(vaccine.getCentre())).getCentreId()));
            }
            if (womenVaccination.getStatus() != null && !womenVaccination.getStatus().equalsIgnoreCase("Scheduled")) {
                womenVaccination.setEditable(false);
            }
            // This runs after the status rule, so an editable payload always wins over the lock
            // above.
            if (vaccine.isEditable() == true) {
                womenVaccination.setEditable(true);
            }

        }
        ((WomenVaccinationAdapter) getListAdapter()).notifyDataSetChanged();
    }

    /**
     * Maps TT1 to TT5, in any case, to display names; any other value, including null, comes back
     * unchanged.
     */
    private String getVaccineFullName(String shortName) {
        if ("TT1".equalsIgnoreCase(shortName)) {
            shortName = "Tetanus Toxoid 1";
        } else if ("TT2".equalsIgnoreCase(shortName)) {
            shortName = "Tetanus Toxoid 2";
        } else if ("TT3".equalsIgnoreCase(shortName)) {
            shortName = "Tetanus Toxoid 3";
        } else if ("TT4".equalsIgnoreCase(shortName)) {
            shortName = "Tetanus Toxoid 4";
        } else if ("TT5".equalsIgnoreCase(shortName)) {
            shortName = "Tetanus Toxoid 5";
        }

        return shortName;
    }

    /**
     * Inverse of getVaccineFullName but case-sensitive, so only the exact display names map back,
     * e.g. "Tetanus Toxoid 2" to "TT2".
     */
    private String getVaccineShortName(String fullName) {
        if ("Tetanus Toxoid 1".equals(fullName)) {
            fullName = "TT1";
        } else if ("Tetanus Toxoid 2".equals(fullName)) {
            fullName = "TT2";
        } else if ("Tetanus Toxoid 3".equals(fullName)) {
            fullName = "TT3";
        } else if ("Tetanus Toxoid 4".equals(fullName)) {
            fullName = "TT4";
        } else if ("Tetanus Toxoid 5".equals(fullName)) {
            fullName = "TT5";
        }

        return fullName;
    }

    /**
     * Returns the first row whose name matches ignoring case; with no match it returns the last
     * row examined, and null only when the list is empty.
     */
    private WomenVaccination getVaccineByName(String name) {
        WomenVaccination womenVaccination = null;
        for (int i = 0; i < womenVaccinationList.size(); i++) {
            womenVaccination = womenVaccinationList.get(i);
            if (womenVaccination.getName().equalsIgnoreCase(name)) {
                break;
            }
        }
        return womenVaccination;
    }

    /**
     * Expects lower-case input and capitalises only its first letter, e.g. "retro" to "Retro"; an
     * empty string throws from substring.
     */
    private String upperCaseToCamelCase(String vaccineStatus) {
        String camelCaseStatus;
        if (vaccineStatus.equalsIgnoreCase("Retro_date_missing")) {
            camelCaseStatus = "Retro(date missing)";
        } else {
            camelCaseStatus = vaccineStatus.substring(0, 1).toUpperCase() + vaccineStatus.substring(1);
        }
        return camelCaseStatus;
    }

    /**
     * The position is stored before the sheet opens so the Done handler edits this row; locked
     * rows show a toast instead.
     */
    @Override
    public void onListItemClick(ListView l, View v, int parentPosition, long id) {
        super.onListItemClick(l, v, parentPosition, id);
        listItemPosition = parentPosition;
        WomenVaccination womenVaccination = womenVaccinationList.get(parentPosition);
        if (womenVaccination.isEditable()) {
            ((WomenActivity) getActivity()).showBottomSheet();
        } else {
            Toast.makeText(getActivity(), "You can not edit this field", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the sheet's choices into the row: date-missing rows get a null date, only the two
     * Retro statuses keep the selected centre, and Scheduled or the placeholder entry leaves women
     * status blank.
     */
    private void updateListItem(WomenVaccination womenVaccination, String date) {
        if (vaccineStatus.equalsIgnoreCase("Retro(date missing)")) {
            womenVaccination.setDate(null);
        } else {
            womenVaccination.setDate(date);
        }
        if (vaccineStatus.equalsIgnoreCase("Retro") || vaccineStatus.equalsIgnoreCase("Retro(date missing)")) {
            womenVaccination.setCentre(String.valueOf(getCentreId(spVcs.getSelectedItem().toString())));
        } else {
            womenVaccination.setCentre("");

        }

        if (vaccineStatus.equalsIgnoreCase("Scheduled") || spWomenStatus.getSelectedItem().toString().equals("-- Please Select --")) {
            womenVaccination.setWomenStatus("");
        } else {
            womenVaccination.setWomenStatus(spWomenStatus.getSelectedItem().toString());
        }
        // The status must be set before scheduleNextVaccine, which reads it to decide whether to
        // schedule the following dose.
        womenVaccination.setStatus(vaccineStatus);
        scheduleNextVaccine(womenVaccination);
        ((WomenVaccinationAdapter) getListAdapter()).notifyDataSetChanged();
        // The sheet is dismissed only while the activity is still running.
        if (!((WomenActivity) getActivity()).isFinishing()) {
            ((WomenActivity) getActivity()).bottomSheetDialogFragment.dismiss();
            ((WomenActivity) getActivity()).destroyBottomSheetDialog();
        }
    }

    /**
     * Only Scheduled and Retro are date-checked (matched case-sensitively): Scheduled must be
     * strictly after today and Retro strictly before, so today fails both. Other statuses pass,
     * and a date that doesn't parse throws ParseException to the caller.
     */
    private boolean validateDate(String status, String date) throws ParseException {
        boolean valid = false;
        String dateString = currentDate();
        Date currentDate = simpleDateFormat.parse(dateString);
        Date vaccineDate = simpleDateFormat.parse(date);
        if (status.equals("Scheduled") || status.equals("Retro")) {
            if (status.equalsIgnoreCase("Scheduled")) {
                if (!vaccineDate.after(currentDate)) {
                    Toast.makeText(getActivity(), "Scheduled date should be of future", Toast.LENGTH_LONG).show();
                    return valid;
                }
            } else if (status.equalsIgnoreCase("Retro")) {
                if (!vaccineDate.before(currentDate)) {
                    Toast.makeText(getActivity(), "Retro date should be of past", Toast.LENGTH_LONG).show();
                    return valid;
                }

            }
        }
        return true;
    }

    /**
     * Returns true, after a toast, when the date falls before the prerequisite's date; equal dates
     * and parse failures return false.
     */
    private boolean isBackDate(String date, String prerequisiteWomenVaccinationDate) {
        boolean valid = true;
        try {
            Date currentVaccineDate = simpleDateFormat.parse(date);
            Date prerequisiteVaccineDate = simpleDateFormat.parse(prerequisiteWomenVaccinationDate);
            if (currentVaccineDate.before(prerequisiteVaccineDate)) {
                Toast.makeText(getActivity(), "Retro date should be ahead of previous vaccination date", Toast.LENGTH_LONG).show();
                return valid;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true, after a toast, when both dates are the same day; parse failures return false.
     */
    private boolean isSameDay(String date, String prerequisiteWomenVaccinationDate) {
        boolean valid = true;
        try {
            Date currentVaccineDate = simpleDateFormat.parse(date);
            Date prerequisiteVaccineDate = simpleDateFormat.parse(prerequisiteWomenVaccinationDate);
            if ((currentVaccineDate.compareTo(prerequisiteVaccineDate) == 0)) {
                Toast.makeText(getActivity(), "You can only schedule vaccine on the same day", Toast.LENGTH_LONG).show();
                return valid;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Counts whole units between the two dates with Joda and truncates, so with a 4-WEEK gap, 27
     * days gives 3 weeks and fails while 28 days passes. An unrecognised unit always fails.
     */
    private boolean validateVaccineGap(Vaccine vaccine, String prevDate, String currentDate) {
        boolean valid = true;
        int gapTypeId = 2;
        VaccineGap vaccineGap = VaccineGapDBHelper.getGapsForVaccineByTypeId(vaccine, gapTypeId);
        LocalDate prevVaccineDate = new LocalDate(DateTimeFormat.forPattern("dd/MM/yyyy").parseDateTime(prevDate));
        LocalDate currentVaccineDate = new LocalDate(DateTimeFormat.forPattern("dd/MM/yyyy").parseDateTime(currentDate));
        if ("WEEK".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
            int weeksBetween = Weeks.weeksBetween(prevVaccineDate, currentVaccineDate).getWeeks();
            if (weeksBetween >= vaccineGap.getValue()) {
                return valid;
            }

        } else if ("MONTH".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
            int monthsBetween = Months.monthsBetween(prevVaccineDate, currentVaccineDate).getMonths();
            if (monthsBetween >= vaccineGap.getValue()) {
                return valid;
            }
        } else if ("YEAR".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
            int yearsBetween = Years.yearsBetween(prevVaccineDate, currentVaccineDate).getYears();
            if (yearsBetween >= vaccineGap.getValue()) {
                return valid;
            }
        }
        return false;
    }

    /**
     * Used by the Done button. The prerequisite row must already carry a status other than
     * Scheduled. When that row has a real date, a same-day date is rejected unless scheduling, a
     * Retro date before it is rejected, and a gap shorter than the rule asks the user to confirm.
     * A current status of Retro(date missing) skips the date checks.
     */
    public boolean validatePrerequisiteVaccine(WomenVaccination womenVaccination, String status, String date) {
        final boolean[] valid = {true};
        Vaccine preReqVaccine = null;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(getVaccineShortName(womenVaccination.getName()));
        if (vaccine != null) {
            preReqVaccine = VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(vaccine.getId());
        }
        if (preReqVaccine != null) {
            WomenVaccination prerequisiteWomenVaccination = getVaccineByName(getVaccineFullName(preReqVaccine.getName()));
            if (prerequisiteWomenVaccination.getStatus() == null || prerequisiteWomenVaccination.getStatus().equalsIgnoreCase("Scheduled")) {
                Toast.makeText(getActivity(), "Please Vaccinate " + prerequisiteWomenVaccination.getName() + " First", Toast.LENGTH_LONG).show();
                valid[0] = false;
            } else if (!prerequisiteWomenVaccination.getStatus().equalsIgnoreCase("Retro(date missing)")) {
                if (!status.equalsIgnoreCase("Scheduled") && isSameDay(date, prerequisiteWomenVaccination.getDate())) {
                    valid[0] = false;
                } else if (!status.equalsIgnoreCase("Retro(date missing)")) {
                    if (status.equalsIgnoreCase("Retro") && isBackDate(date, prerequisiteWomenVaccination.getDate())) {
                        valid[0] = false;
                    } else {
                        if (!validateVaccineGap(vaccine, prerequisiteWomenVaccination.getDate(), date)) {
                            // Gap too short: let the user confirm whether to proceed anyway
                            String message = preReqVaccine.getName() + " aur " + vaccine.getName() + " ka waqfa kam he.Kia ap phr b karna chahte he?";
                            // The confirmation dialog's answer becomes the result, so choosing to
                            // proceed accepts the short gap.
                            valid[0] = EpiUtils.showConfirmationWaitDialog(getActivity(), message);
                        }
                    }
                }
            }
        }
        return valid[0];
    }

    /**
     * Status-only form of the prerequisite check, used by validateAndGetVaccines, where dates were
     * already checked by validateDate.
     */
    private boolean validatePrerequisiteVaccine(WomenVaccination womenVaccination) {
        boolean valid = true;
        Vaccine preReqVaccine = null;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(getVaccineShortName(womenVaccination.getName()));
        if (vaccine != null) {
            preReqVaccine = VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(vaccine.getId());
        }
        if (preReqVaccine != null) {
            WomenVaccination prerequisiteWomenVaccination = getVaccineByName(getVaccineFullName(preReqVaccine.getName()));
            if (prerequisiteWomenVaccination.getStatus() == null || prerequisiteWomenVaccination.getStatus().equalsIgnoreCase("Scheduled")) {
                Toast.makeText(getActivity(), "Please Vaccinate " + prerequisiteWomenVaccination.getName() + " First", Toast.LENGTH_LONG).show();
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Blocks marking this row Vaccinated or Scheduled once its next vaccine is already Vaccinated
     * or Retro; both Retro statuses stay allowed for this row.
     */
    private boolean validateNextVaccine(WomenVaccination womenVaccination, String vaccineStatus) {
        boolean valid = true;
        Vaccine nextVaccine = null;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(getVaccineShortName(womenVaccination.getName()));
        if (vaccine != null) {
            nextVaccine = VaccinePrerequisiteDBHelper.getNextVaccineById(vaccine.getId());
        }
        if (nextVaccine != null) {
            WomenVaccination nextWomenVaccination = getVaccineByName(getVaccineFullName(nextVaccine.getName()));
            if (nextWomenVaccination.getStatus() != null) {
                if ((nextWomenVaccination.getStatus().equalsIgnoreCase("Vaccinated") || nextWomenVaccination.getStatus().equalsIgnoreCase("Retro")) && (vaccineStatus.equalsIgnoreCase("Vaccinated") || vaccineStatus.equalsIgnoreCase("Scheduled"))) {
                    Toast.makeText(getActivity(), "Prerequisite vaccine can not be vaccinated or schedule", Toast.LENGTH_LONG).show();
                    valid = false;
                }
            }
        }
        return valid;
    }

    /**
     * At least one editable row must be Vaccinated; locked rows loaded as Vaccinated do not count.
     */
    private boolean checkMinRequiredVaccine() {
        boolean valid = true;
        for (WomenVaccination womenVaccination : womenVaccinationList) {
            if (womenVaccination.isEditable() && womenVaccination.getStatus() != null) {
                if (womenVaccination.getStatus().equalsIgnoreCase("Vaccinated")) {
                    return valid;
                }
            }
        }
        Toast.makeText(getActivity(), "At least one vaccine should be vaccinated", Toast.LENGTH_LONG).show();
        valid = false;
        return valid;
    }

    /**
     * Returns null when no editable row is Vaccinated, when any dated row fails validation, or
     * when no row has both a status and a date, because allClear starts false. Otherwise every row
     * with a status becomes a payload with a short vaccine name.
     */
    public List<WomenPayload.Vaccination> validateAndGetVaccines() throws ParseException {
        List<WomenPayload.Vaccination> womenVaccines = null;
        boolean allClear = false;
        if (checkMinRequiredVaccine()) {
            for (WomenVaccination womenVaccination : womenVaccinationList) {
                String status = womenVaccination.getStatus();
                String date = womenVaccination.getDate();
                // Rows without a date, such as Retro(date missing) ones, skip validation but are
                // still exported below.
                if (status != null && (date != null && !date.equals(""))) {
                    if (validateDate(status, date) && validatePrerequisiteVaccine(womenVaccination)) {
                        allClear = true;
                    } else {
                        allClear = false;
                        break;
                    }
                }
            }
        }
        if (allClear) {
            womenVaccines = new ArrayList<>();
            for (int i = 0; i < womenVaccinationList.size(); i++) {
                WomenVaccination womenVaccination = womenVaccinationList.get(i);
                if (womenVaccination.getStatus() != null) {
                    WomenPayload.Vaccination womenVaccine = new WomenPayload.Vaccination();
                    if (womenVaccination.getDate() == null) {
                        womenVaccine.setDate("");
                    } else {
                        womenVaccine.setDate(womenVaccination.getDate());
                    }
                    womenVaccine.setStatus(womenVaccination.getStatus());
                    // An empty centre is exported as "0", the value that populateVaccination and
                    // initSheetViews treat as no centre.
                    womenVaccine.setCentre(!"".equals(womenVaccination.getCentre()) ? womenVaccination.getCentre() : "0");
                    womenVaccine.setWomenStatus(womenVaccination.getWomenStatus());
                    womenVaccine.setVaccineName(getVaccineShortName(womenVaccination.getName()));
                    womenVaccine.setEditable(womenVaccination.isEditable());
                    womenVaccines.add(womenVaccine);
                }
            }
        }
        return womenVaccines;
    }

    /**
     * After a Vaccinated or Retro entry, the following vaccine's row, if still unset or Scheduled,
     * becomes Scheduled at this row's date plus the gap; with a 1 YEAR gap the next dose lands one
     * year later. Rows already Vaccinated or Retro are left alone.
     */
    public void scheduleNextVaccine(WomenVaccination womenVaccination) {
        Vaccine nextVaccine = null;
        if (womenVaccination.getStatus().equalsIgnoreCase("Vaccinated") || womenVaccination.getStatus().equalsIgnoreCase("Retro")) {
            Vaccine vaccine = VaccineDBHelper.getVaccineByName(getVaccineShortName(womenVaccination.getName()));
            if (vaccine != null) {
                nextVaccine = VaccinePrerequisiteDBHelper.getNextVaccineById(vaccine.getId());
            }
            if (nextVaccine != null) {
                WomenVaccination nextWomenVaccination = getVaccineByName(getVaccineFullName(nextVaccine.getName()));
                if (nextWomenVaccination.getStatus() == null || nextWomenVaccination.getStatus().equalsIgnoreCase("Scheduled")) {
                    nextWomenVaccination.setStatus("Scheduled");
                    nextWomenVaccination.setDate(nextVaccineScheduleDate(nextVaccine, womenVaccination.getDate()));
                }
            }
        }
    }

    /**
     * Asks for confirmation, then rebuilds all rows and replays the cached server data and then
     * the offline data, so all sheet edits are lost.
     */
    public class CustomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SweetDialogListener listener = new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    init();
                    if (tempDataList != null) {
                        populateData(tempDataList);
                    }
                    if(offlineTempDataList!=null){
                        populateVaccination(offlineTempDataList);
                    }
                }

                @Override
                public void onNegativeButtonClick() {

                }
            };
            EpiUtils.showYesNoSweetDialog(getActivity(), "This will reset all the rows. Do you want to continue?", "Alert", "Yes", "No", listener).show();
        }
    }

    /**
     * Each status tile sets vaccineStatus and shows only the fields that status uses; Done
     * validates and saves the clicked row.
     */
    public class CustomOnStatusClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Vaccinated hides the date and centre fields; Done uses today's date for it.
                case R.id.layout_vaccine:
                    vaccineStatus = VaccinationStatus.VACCINATED.toString();
                    tvDate.setVisibility(View.INVISIBLE);
                    tvDateLabel.setVisibility(View.INVISIBLE);
                    layoutVC.setVisibility(View.GONE);
                    EpiUtils.updateStatus(VaccinationStatus.VACCINATED, layoutVaccinate, layoutSchedule, layoutRetro, layoutRetroMissing, getActivity());
                    layoutStatus.setVisibility(View.VISIBLE);
                    break;
                case R.id.layout_shedule:
                    // Each dated status installs its own picker on the date field, replacing the
                    // one the previous tile set.
                    tvDate.setOnClickListener(new VaccineDatePicker(getActivity(), tvDate, new Date(), null, new Date()));
                    vaccineStatus = VaccinationStatus.SCHEDULED.toString();
                    tvDate.setVisibility(View.VISIBLE);
                    tvDateLabel.setVisibility(View.VISIBLE);
                    layoutVC.setVisibility(View.GONE);
                    EpiUtils.updateStatus(VaccinationStatus.SCHEDULED, layoutSchedule, layoutRetro, layoutRetroMissing, layoutVaccinate, getActivity());
                    layoutStatus.setVisibility(View.GONE);
                    break;
                case R.id.layout_retro:
                    tvDate.setOnClickListener(new VaccineDatePicker(getActivity(), tvDate, new Date(), new Date(), null));
                    vaccineStatus = VaccinationStatus.RETRO.toString();
                    tvDate.setVisibility(View.VISIBLE);
                    tvDateLabel.setVisibility(View.VISIBLE);
                    layoutVC.setVisibility(View.VISIBLE);
                    EpiUtils.updateStatus(VaccinationStatus.RETRO, layoutRetro, layoutSchedule, layoutRetroMissing, layoutVaccinate, getActivity());
                    layoutStatus.setVisibility(View.VISIBLE);
                    break;
                case R.id.layout_retro_missing:
                    // Stored as this literal because later checks compare against "Retro(date
                    // missing)".
                    vaccineStatus = "Retro(date missing)";
                    tvDate.setVisibility(View.INVISIBLE);
                    tvDateLabel.setVisibility(View.INVISIBLE);
                    layoutVC.setVisibility(View.VISIBLE);
                    EpiUtils.updateStatus(VaccinationStatus.RETRO_DATE_MISSING, layoutRetroMissing, layoutSchedule, layoutRetro, layoutVaccinate, getActivity());
                    layoutStatus.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_done_temp:
                    try {
                        WomenVaccination womenVaccination = womenVaccinationList.get(listItemPosition);
                        String date;
                        // Statuses without a picked date validate against today; updateListItem
                        // later stores null for the date-missing case.
                        if (vaccineStatus.equalsIgnoreCase("Vaccinated") || vaccineStatus.equalsIgnoreCase("Retro(date missing)")) {
                            date = currentDate();
                        } else {
                            date = tvDate.getText().toString();

                        }
                        // Checks run in order date, prerequisite (which may show a confirmation
                        // dialog), then next vaccine; the row is written only if all three pass.
                        if (validateDate(vaccineStatus, date)) {
                            if (validatePrerequisiteVaccine(womenVaccination, vaccineStatus, date)) {
                                if (validateNextVaccine(womenVaccination, vaccineStatus)) {
                                    updateListItem(womenVaccination, date);
                                }
                            }

                        }
                    } catch (ParseException e) {
                        // A date that doesn't parse is printed and the row stays unchanged.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
