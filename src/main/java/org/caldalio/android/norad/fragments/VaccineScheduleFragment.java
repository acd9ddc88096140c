package org.caldalio.android.norad.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.core.alert.SweetDialogListener;
import com.example.core.alert.VaccineDatePicker;
import com.example.core.alert.VaccineScheduleRow;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.db.CentreDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.VaccineDBHelper;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccinePrerequisiteDBHelper;
import com.example.core.model.Centre;
import com.example.core.model.ChildVaccine;
import com.example.core.model.Location;
import com.example.core.model.Vaccination;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccinePrerequisite;
import com.example.core.model.payloads.Immunization;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.EnrollmentActivity;
import org.caldalio.android.norad.activities.FollowUpActivity;
import org.caldalio.android.norad.adapter.VaccineScheduleApdapter;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

/**
 * A child's compulsory vaccine schedule, one row per vaccine the metadata sync saved. Rows take
 * their status, date and centre from the child's recorded vaccinations; a vaccine falls due at its
 * age gap after the date of birth, or at its gap after its prerequisite dose when that is later.
 */
public class VaccineScheduleFragment extends ListFragment {
    /**
     * Vaccine gap types: the age at which a vaccine falls due, and the least time after its
     * prerequisite dose (the type WomenVaccinationFragmentCopy uses for TT doses).
     */
    private static final int AGE_GAP_TYPE = 1;
    private static final int PREREQUISITE_GAP_TYPE = 2;
    /**
     * A dose given more than this many weeks after it fell due counts as late.
     */
    private static final int TIMELY_WEEKS = 4;

    private int listItemPosition;
    private Date childDob;
    private List<Vaccination> vaccinations = new ArrayList<>();
    // The adapter holds this list, so it is refilled in place and never replaced.
    private final ArrayList<VaccineScheduleRow> rows = new ArrayList<>();
    private boolean isAutoScheduled;
    private TextView tvDate, tvDateLabel;
    private RelativeLayout layoutSchedule, layoutRetro, layoutRetroMissing, layoutVaccinate;
    private Spinner spVcs;
    private LinearLayout layoutVC;
    private String vaccineStatus;
    private ArrayAdapter<Centre> vcAdapter;
    private List<Centre> centres = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new VaccineScheduleApdapter(getActivity(), rows, this));
        // The host adds this fragment over its biodata form and shows it from its bottom
        // navigation, so it starts hidden.
        if (getActivity() instanceof EnrollmentActivity || getActivity() instanceof FollowUpActivity) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vaccination_main_layout, container, false);
        Button refresh = (Button) view.findViewById(R.id.vacBtnRefresh);
        refresh.setOnClickListener(new CustomClickListener());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemLongClickListener(new CustomLongClickListener());
    }

    /**
     * The child's recorded vaccinations; generateDefaultSchedule applies them to the rows.
     */
    public void setVaccinations(List<Vaccination> vaccinations) {
        this.vaccinations = vaccinations != null ? vaccinations : new ArrayList<Vaccination>();
    }

    /**
     * Due dates and eligibility of the rows shown follow the new date of birth.
     */
    public void setChildDob(Date childDob) {
        this.childDob = childDob;
        updateEligibility(rows);
        notifyAdapter();
    }

    public Date getChildDob() {
        return childDob;
    }

    /**
     * Builds a new row for each compulsory child vaccine, in the synced order, from the recorded
     * vaccinations: a recorded status and centre are kept, with the due date for a scheduled dose
     * and the date given otherwise, and only a recorded row that is not editable is locked. The
     * rows shown are not changed.
     */
    public ArrayList<VaccineScheduleRow> generateDefaultSchedule() {
        ArrayList<VaccineScheduleRow> list = new ArrayList<>();
        for (Vaccine vaccine : VaccineDBHelper.getChildCompulsoryVaccines()) {
            // Supplementary vaccines are SupplementaryVaccineFragment's.
            if (vaccine.isSupplementary()) {
                continue;
            }
            VaccineScheduleRow row = new VaccineScheduleRow(vaccine.getName());
            row.setEditable(true);
            Vaccination vaccination = getVaccinationByName(vaccine.getName());
            if (vaccination != null) {
                row.setStatus(vaccination.getVaccStatus());
                row.setVaccinationDate(VaccinationStatus.SCHEDULED.name().equals(vaccination.getVaccStatus())
                        ? vaccination.getDueDate() : vaccination.getVaccinationDate());
                row.setCenter(getCentreName(vaccination.getCentre()));
                row.setEditable(vaccination.getIsEditable());
            }
            list.add(row);
        }
        updateEligibility(list);
        return list;
    }

    /**
     * Shows the schedule built from the recorded vaccinations and returns its rows.
     */
    public ArrayList<VaccineScheduleRow> updateSchedule() {
        ArrayList<VaccineScheduleRow> list = generateDefaultSchedule();
        setListRows(list);
        return list;
    }

    /**
     * Schedules the next visit of a new schedule: every open, editable vaccine whose prerequisites
     * are given and which falls due after today gets Scheduled if it falls due on the earliest
     * such day. The rows are then shown, and a reset schedules them again.
     */
    public void setAutoScheduledVaccines(ArrayList<VaccineScheduleRow> list) {
        isAutoScheduled = true;
        Date today = DateTimeUtils.getTodaysDateWithoutTime();
        Date nextVisit = null;
        for (VaccineScheduleRow row : list) {
            Date due = getOpenDueDate(row, list);
            if (due != null && due.after(today) && (nextVisit == null || due.before(nextVisit))) {
                nextVisit = due;
            }
        }
        for (VaccineScheduleRow row : list) {
            Date due = getOpenDueDate(row, list);
            if (due != null && due.equals(nextVisit)) {
                row.setStatus(VaccinationStatus.SCHEDULED.name());
                row.setVaccinationDate(due);
            }
        }
        setListRows(list);
    }

    /**
     * The due date of an editable row with no status whose prerequisites are given, else null.
     */
    private Date getOpenDueDate(VaccineScheduleRow row, List<VaccineScheduleRow> list) {
        Vaccine vaccine = getVaccine(row);
        if (vaccine == null || row.getStatus() != null || !row.isEditable() || !isPrerequisiteGiven(vaccine, list)) {
            return null;
        }
        return getDueDate(vaccine, list);
    }

    /**
     * Reset: the rows are rebuilt from the recorded vaccinations, dropping every change made
     * since, and scheduled again if the schedule was auto scheduled.
     */
    public void setRow() {
        ArrayList<VaccineScheduleRow> list = updateSchedule();
        if (isAutoScheduled) {
            setAutoScheduledVaccines(list);
        }
    }

    public void setListRows(ArrayList<VaccineScheduleRow> list) {
        if (list != rows) {
            rows.clear();
            rows.addAll(list);
        }
        notifyAdapter();
    }

    public void setScheduleRows(ArrayList<VaccineScheduleRow> list) {
        setListRows(list);
    }

    public List<VaccineScheduleRow> getRows() {
        return rows;
    }

    public ListAdapter getVaccineAdapter() {
        return getListAdapter();
    }

    private void notifyAdapter() {
        if (getListAdapter() != null) {
            ((VaccineScheduleApdapter) getListAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Turns payload or server immunizations into vaccinations and shows their schedule.
     * Supplementary vaccines, and names the synced vaccines do not hold, are left out. Only a
     * Scheduled dose stays editable.
     */
    public List<Vaccination> updateVaccinationSchedule(List<Immunization> immunizations) {
        List<Vaccination> vaccinationList = new ArrayList<>();
        if (immunizations != null) {
            for (Immunization immunization : immunizations) {
                Vaccine vaccine = VaccineDBHelper.getVaccineByName(immunization.getVaccineName());
                if (vaccine == null || vaccine.isSupplementary()) {
                    continue;
                }
                Vaccination vaccination = new Vaccination();
                vaccination.setDueDate(DateTimeUtils.StringToDate(immunization.getNextAllottedDate(), null));
                vaccination.setVaccinationDate(DateTimeUtils.StringToDate(immunization.getDateOfVacc(), null));
                vaccination.setGivenVaccine(vaccine);
                vaccination.setCentre(immunization.getVaccinationCenter());
                vaccination.setVaccStatus(immunization.getVaccStatus());
                vaccination.setIsEditable(VaccinationStatus.SCHEDULED.name().equals(immunization.getVaccStatus()));
                vaccinationList.add(vaccination);
            }
        }
        setVaccinations(vaccinationList);
        updateSchedule();
        return vaccinationList;
    }

    /**
     * One immunization per row with a status. A Scheduled dose sends its date as the next allotted
     * date; a given dose sends the date given and the date it fell due. The centre is sent as its
     * id, as the records hold it (a row shows its name; one not found by name passes through), else "".
     */
    public List<Immunization> getScheduleVaccinations() {
        List<Immunization> immunizations = new ArrayList<>();
        for (VaccineScheduleRow row : rows) {
            if (row.getStatus() != null) {
                boolean scheduled = VaccinationStatus.SCHEDULED.name().equals(row.getStatus());
                String date = DateTimeUtils.DateToString(row.getVaccinationDate(), null);
                Immunization immunization = new Immunization();
                immunization.setVaccineName(row.getVaccineName());
                immunization.setVaccStatus(row.getStatus());
                immunization.setDateOfVacc(scheduled ? "" : date);
                immunization.setNextAllottedDate(scheduled ? date : DateTimeUtils.DateToString(getDueDate(row), null));
                Centre centre = row.getCenter() != null ? CentreDBHelper.getCentreByName(row.getCenter()) : null;
                immunization.setVaccinationCenter(centre != null ? String.valueOf(centre.getCentreId())
                        : row.getCenter() != null ? row.getCenter() : "");
                immunization.setTimelinessStatus(getTimeliness(row));
                immunizations.add(immunization);
            }
        }
        return immunizations;
    }

    /**
     * The rows with a status as local child vaccine records, the centre as its id ("" for none).
     */
    public List<ChildVaccine> getVaccineList() {
        List<ChildVaccine> childVaccines = new ArrayList<>();
        for (VaccineScheduleRow row : rows) {
            Vaccine vaccine = getVaccine(row);
            if (row.getStatus() != null && vaccine != null) {
                boolean scheduled = VaccinationStatus.SCHEDULED.name().equals(row.getStatus());
                String date = DateTimeUtils.DateToString(row.getVaccinationDate(), null);
                Centre centre = row.getCenter() != null ? CentreDBHelper.getCentreByName(row.getCenter()) : null;
                ChildVaccine childVaccine = new ChildVaccine();
                childVaccine.setVaccineID(String.valueOf(vaccine.getId()));
                childVaccine.setVaccineStatus(row.getStatus());
                childVaccine.setVaccinationCentreID(centre != null ? String.valueOf(centre.getCentreId()) : "");
                childVaccine.setVaccinationDate(scheduled ? "" : date);
                childVaccine.setVaccineDueDate(scheduled ? date : DateTimeUtils.DateToString(getDueDate(row), null));
                childVaccine.setIsSupplementary(0);
                childVaccines.add(childVaccine);
            }
        }
        return childVaccines;
    }

    /**
     * EARLY before the due date, LATE more than TIMELY_WEEKS after it, else ON_TIME; N/A for a
     * dose not given with a date, or with no due date.
     */
    private String getTimeliness(VaccineScheduleRow row) {
        Date due = getDueDate(row);
        Date given = row.getVaccinationDate();
        boolean isGiven = VaccinationStatus.VACCINATED.name().equals(row.getStatus())
                || VaccinationStatus.RETRO.name().equals(row.getStatus());
        if (!isGiven || given == null || due == null) {
            return "N/A";
        }
        Calendar lateAfter = Calendar.getInstance();
        lateAfter.setTime(due);
        lateAfter.add(Calendar.WEEK_OF_YEAR, TIMELY_WEEKS);
        return given.before(due) ? "EARLY" : given.after(lateAfter.getTime()) ? "LATE" : "ON_TIME";
    }

    private Vaccination getVaccinationByName(String name) {
        for (Vaccination vaccination : vaccinations) {
            if (vaccination.getGivenVaccine() != null && vaccination.getGivenVaccine().getName().equalsIgnoreCase(name)) {
                return vaccination;
            }
        }
        return null;
    }

    private VaccineScheduleRow getRowByName(List<VaccineScheduleRow> list, String name) {
        for (VaccineScheduleRow row : list) {
            if (row.getVaccineName().equalsIgnoreCase(name)) {
                return row;
            }
        }
        return null;
    }

    private Vaccine getVaccine(VaccineScheduleRow row) {
        return VaccineDBHelper.getChildCompulsoryVaccineByName(row.getVaccineName());
    }

    /**
     * A record may hold the centre's id; rows show its name. Anything else passes through.
     */
    private String getCentreName(String centre) {
        if (centre != null && centre.matches("[0-9]+")) {
            Centre byId = CentreDBHelper.getCentreByLocationId(Integer.parseInt(centre));
            if (byId != null) {
                return byId.getName();
            }
        }
        return centre;
    }

    private static boolean isGiven(String status) {
        return VaccinationStatus.VACCINATED.name().equals(status) || VaccinationStatus.RETRO.name().equals(status)
                || VaccinationStatus.RETRO_DATE_MISSING.name().equals(status);
    }

    /**
     * The mandatory prerequisites of a vaccine that are child compulsory vaccines.
     */
    private List<Vaccine> getPrerequisites(Vaccine vaccine) {
        List<Vaccine> prerequisites = new ArrayList<>();
        for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getPrerequisiteVaccineByTargetVaccine(vaccine, getActivity())) {
            Vaccine required = VaccineDBHelper.getChildCompulsoryVaccineById(prerequisite.getVaccinePrerequisiteId().intValue());
            if (prerequisite.getIsMandatory() && required != null) {
                prerequisites.add(required);
            }
        }
        return prerequisites;
    }

    /**
     * The child compulsory vaccines that have this one as a mandatory prerequisite.
     */
    private List<Vaccine> getNextVaccines(Vaccine vaccine) {
        List<Vaccine> nextVaccines = new ArrayList<>();
        for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getNextRequireVaccineByTargetVaccine(vaccine)) {
            Vaccine next = VaccineDBHelper.getChildCompulsoryVaccineById(prerequisite.getVaccineId().intValue());
            if (prerequisite.getIsMandatory() && next != null) {
                nextVaccines.add(next);
            }
        }
        return nextVaccines;
    }

    private boolean isPrerequisiteGiven(Vaccine vaccine, List<VaccineScheduleRow> list) {
        for (Vaccine prerequisite : getPrerequisites(vaccine)) {
            VaccineScheduleRow prerequisiteRow = getRowByName(list, prerequisite.getName());
            if (prerequisiteRow != null && !isGiven(prerequisiteRow.getStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the gap to date, as WomenVaccinationFragmentCopy does. No gap, or an unknown unit,
     * leaves date unchanged.
     */
    private Date addGap(Date date, VaccineGap vaccineGap) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (vaccineGap != null) {
            if ("WEEK".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
                calendar.add(Calendar.WEEK_OF_YEAR, vaccineGap.getValue());
            } else if ("MONTH".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
                calendar.add(Calendar.MONTH, vaccineGap.getValue());
            } else if ("YEAR".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
                calendar.add(Calendar.YEAR, vaccineGap.getValue());
            }
        }
        return calendar.getTime();
    }

    /**
     * The day the child reaches the vaccine's age gap, or null without a date of birth.
     */
    private Date getAgeDueDate(Vaccine vaccine) {
        return childDob != null ? addGap(childDob, VaccineGapDBHelper.getGapsForVaccineByTypeId(vaccine, AGE_GAP_TYPE)) : null;
    }

    /**
     * The age due date, moved later to the prerequisite gap after each dated prerequisite dose.
     */
    private Date getDueDate(Vaccine vaccine, List<VaccineScheduleRow> list) {
        Date due = getAgeDueDate(vaccine);
        if (due == null) {
            return null;
        }
        for (Vaccine prerequisite : getPrerequisites(vaccine)) {
            VaccineScheduleRow prerequisiteRow = getRowByName(list, prerequisite.getName());
            if (prerequisiteRow != null && isGiven(prerequisiteRow.getStatus()) && prerequisiteRow.getVaccinationDate() != null) {
                Date afterPrerequisite = addGap(prerequisiteRow.getVaccinationDate(),
                        VaccineGapDBHelper.getGapsForVaccineByTypeId(vaccine, PREREQUISITE_GAP_TYPE));
                if (afterPrerequisite.after(due)) {
                    due = afterPrerequisite;
                }
            }
        }
        return due;
    }

    private Date getDueDate(VaccineScheduleRow row) {
        Vaccine vaccine = getVaccine(row);
        return vaccine != null ? getDueDate(vaccine, rows) : null;
    }

    /**
     * A vaccine is eligible once it has fallen due and its prerequisites are given.
     */
    private void updateEligibility(List<VaccineScheduleRow> list) {
        Date today = DateTimeUtils.getTodaysDateWithoutTime();
        for (VaccineScheduleRow row : list) {
            Vaccine vaccine = getVaccine(row);
            Date due = vaccine != null ? getDueDate(vaccine, list) : null;
            row.setEligible(due != null && !due.after(today) && isPrerequisiteGiven(vaccine, list));
        }
    }

    /**
     * Binds the bottom sheet for the tapped row, starting on Scheduled with the row's date, its
     * due date or today. The centre spinner preselects the row's centre, else the device's.
     */
    public void initSheetViews(View contentView) {
        if (vcAdapter == null) {
            vcAdapter = getVCsAdapter();
        }
        VaccineScheduleRow row = rows.get(listItemPosition);
        spVcs = (Spinner) contentView.findViewById(R.id.spCentreGiven);
        layoutSchedule = (RelativeLayout) contentView.findViewById(R.id.layout_shedule);
        layoutRetro = (RelativeLayout) contentView.findViewById(R.id.layout_retro);
        layoutRetroMissing = (RelativeLayout) contentView.findViewById(R.id.layout_retro_missing);
        layoutVaccinate = (RelativeLayout) contentView.findViewById(R.id.layout_vaccine);
        layoutVC = (LinearLayout) contentView.findViewById(R.id.layout_centres);
        // The women's status is not asked for a child.
        contentView.findViewById(R.id.layout_status).setVisibility(View.GONE);
        tvDate = (TextView) contentView.findViewById(R.id.edtTxtDateGivenn);
        tvDateLabel = (TextView) contentView.findViewById(R.id.label_date);
        Date date = row.getVaccinationDate() != null ? row.getVaccinationDate() : getDueDate(row);
        tvDate.setText(DateTimeUtils.DateToString(date != null ? date : new Date(), null));
        Button done = (Button) contentView.findViewById(R.id.btn_done_temp);
        vaccineStatus = VaccinationStatus.SCHEDULED.name();
        spVcs.setAdapter(vcAdapter);
        spVcs.setSelection(getCentrePosition(row.getCenter()));
        layoutSchedule.setOnClickListener(new CustomOnStatusClick());
        layoutRetro.setOnClickListener(new CustomOnStatusClick());
        layoutRetroMissing.setOnClickListener(new CustomOnStatusClick());
        layoutVaccinate.setOnClickListener(new CustomOnStatusClick());
        done.setOnClickListener(new CustomOnStatusClick());
        tvDate.setOnClickListener(new VaccineDatePicker(getActivity(), tvDate, new Date(), null, new Date()));
        layoutSchedule.callOnClick();
    }

    private ArrayAdapter<Centre> getVCsAdapter() {
        fetchCentreList();
        return new ArrayAdapter<Centre>(getActivity(), android.R.layout.simple_list_item_1, centres);
    }

    /**
     * Collects the centres of every UC of the town in preferences, or the default town, then adds
     * the device's centre and "Other Center", as WomenVaccinationFragmentCopy does.
     */
    private void fetchCentreList() {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String defaultTown = pref.getString(getString(R.string.town_pref),
                    getResources().getString(R.string.defaultTown));
            Location currentTown = LocationDbHelper.getLocationByName(defaultTown);
            if (currentTown != null) {
                for (Location uc : LocationDbHelper.getFilterLocationByParent(currentTown.getId())) {
                    List<Centre> tempCentre = CentreDBHelper.getCentresByUCs(uc.getId());
                    if (tempCentre != null) {
                        centres.addAll(tempCentre);
                    }
                }
            }
            Centre deviceCentre = CentreDBHelper.getCentreByLocationId(DevicePreference.getInstance().getVaccinationCenter());
            if (deviceCentre != null && getCentreIndex(deviceCentre.getName()) < 0) {
                centres.add(deviceCentre);
            }
            Location otherCentre = LocationDbHelper.getLocationByName("Other Center");
            if (otherCentre != null) {
                Centre centre = CentreDBHelper.getCentreByLocationId(otherCentre.getId());
                if (centre != null) {
                    centres.add(centre);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private int getCentreIndex(String name) {
        for (int i = 0; i < centres.size(); i++) {
            if (centres.get(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    private int getCentrePosition(String name) {
        int position = name != null ? getCentreIndex(name) : -1;
        if (position < 0) {
            Centre deviceCentre = CentreDBHelper.getCentreByLocationId(DevicePreference.getInstance().getVaccinationCenter());
            position = deviceCentre != null ? getCentreIndex(deviceCentre.getName()) : -1;
        }
        return position > 0 ? position : 0;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Remembered for the Done button and initSheetViews.
        listItemPosition = position;
        if (rows.get(position).isEditable()) {
            if (getActivity() instanceof EnrollmentActivity) {
                ((EnrollmentActivity) getActivity()).showBottomSheet();
            } else if (getActivity() instanceof FollowUpActivity) {
                ((FollowUpActivity) getActivity()).showBottomSheet();
            }
        } else {
            Toast.makeText(getActivity(), "You can not edit this field", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the row Vaccinated today, after the checks the Done button applies. Used by the
     * vaccinate button of the multiple-selection mode.
     */
    public void vaccinate(VaccineScheduleRow row) {
        Date today = DateTimeUtils.getTodaysDateWithoutTime();
        if (validateVaccination(row, VaccinationStatus.VACCINATED.name(), today)) {
            updateRow(row, VaccinationStatus.VACCINATED.name(), today, "");
        }
    }

    /**
     * The checks run in order and each shows its own toast, so the first failure stops.
     */
    private boolean validateVaccination(VaccineScheduleRow row, String status, Date date) {
        return validateDate(status, date) && validateAge(row, status, date)
                && validatePrerequisiteVaccine(row, status, date) && validateNextVaccine(row, status);
    }

    /**
     * Scheduled dates must be after today and Retro dates before it.
     */
    private boolean validateDate(String status, Date date) {
        Date today = DateTimeUtils.getTodaysDateWithoutTime();
        if (VaccinationStatus.SCHEDULED.name().equals(status) && !date.after(today)) {
            Toast.makeText(getActivity(), "Scheduled date should be of future", Toast.LENGTH_LONG).show();
            return false;
        } else if (VaccinationStatus.RETRO.name().equals(status) && !date.before(today)) {
            Toast.makeText(getActivity(), "Retro date should be of past", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * A dated dose may not come before the child reaches the vaccine's age gap.
     */
    private boolean validateAge(VaccineScheduleRow row, String status, Date date) {
        Vaccine vaccine = getVaccine(row);
        Date ageDue = vaccine != null ? getAgeDueDate(vaccine) : null;
        if (!VaccinationStatus.RETRO_DATE_MISSING.name().equals(status) && ageDue != null && date.before(ageDue)) {
            Toast.makeText(getActivity(), row.getVaccineName() + " is not due before "
                    + DateTimeUtils.DateToString(ageDue, null), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The Done-button rules of WomenVaccinationFragmentCopy against each prerequisite: it must be
     * given already; if it has a date, a dose other than Scheduled may not share its day, a Retro
     * dose may not precede it, and a short gap is left to the user's answer.
     */
    private boolean validatePrerequisiteVaccine(VaccineScheduleRow row, String status, Date date) {
        Vaccine vaccine = getVaccine(row);
        if (vaccine == null) {
            return true;
        }
        for (Vaccine prerequisite : getPrerequisites(vaccine)) {
            VaccineScheduleRow prerequisiteRow = getRowByName(rows, prerequisite.getName());
            if (prerequisiteRow == null) {
                continue;
            }
            Date prerequisiteDate = prerequisiteRow.getVaccinationDate();
            if (!isGiven(prerequisiteRow.getStatus())) {
                Toast.makeText(getActivity(), "Please Vaccinate " + prerequisiteRow.getVaccineName() + " First", Toast.LENGTH_LONG).show();
                return false;
            } else if (prerequisiteDate != null && !VaccinationStatus.RETRO_DATE_MISSING.name().equals(status)) {
                if (!VaccinationStatus.SCHEDULED.name().equals(status) && isSameDay(date, prerequisiteDate)) {
                    Toast.makeText(getActivity(), row.getVaccineName() + " can not be given on the day of "
                            + prerequisiteRow.getVaccineName(), Toast.LENGTH_LONG).show();
                    return false;
                } else if (VaccinationStatus.RETRO.name().equals(status) && date.before(prerequisiteDate)) {
                    Toast.makeText(getActivity(), "Retro date should be ahead of previous vaccination date", Toast.LENGTH_LONG).show();
                    return false;
                } else if (!validateVaccineGap(vaccine, prerequisiteDate, date)) {
                    String message = prerequisite.getName() + " aur " + vaccine.getName() + " ka waqfa kam he.Kia ap phr b karna chahte he?";
                    if (!EpiUtils.showConfirmationWaitDialog(getActivity(), message)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Stops a dose from being Vaccinated or Scheduled once a following dose is Vaccinated or Retro.
     */
    private boolean validateNextVaccine(VaccineScheduleRow row, String status) {
        Vaccine vaccine = getVaccine(row);
        if (vaccine == null || !(VaccinationStatus.VACCINATED.name().equals(status) || VaccinationStatus.SCHEDULED.name().equals(status))) {
            return true;
        }
        for (Vaccine next : getNextVaccines(vaccine)) {
            VaccineScheduleRow nextRow = getRowByName(rows, next.getName());
            if (nextRow != null && (VaccinationStatus.VACCINATED.name().equals(nextRow.getStatus())
                    || VaccinationStatus.RETRO.name().equals(nextRow.getStatus()))) {
                Toast.makeText(getActivity(), "Prerequisite vaccine can not be vaccinated or schedule", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    private boolean isSameDay(Date date, Date other) {
        return DateTimeUtils.DateToString(date, null).equals(DateTimeUtils.DateToString(other, null));
    }

    /**
     * True when the whole weeks, months or years from prevDate to currentDate reach the vaccine's
     * prerequisite gap; true when it has none.
     */
    private boolean validateVaccineGap(Vaccine vaccine, Date prevDate, Date currentDate) {
        VaccineGap vaccineGap = VaccineGapDBHelper.getGapsForVaccineByTypeId(vaccine, PREREQUISITE_GAP_TYPE);
        if (vaccineGap == null) {
            return true;
        }
        LocalDate prevVaccineDate = new LocalDate(prevDate);
        LocalDate currentVaccineDate = new LocalDate(currentDate);
        if ("WEEK".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
            return Weeks.weeksBetween(prevVaccineDate, currentVaccineDate).getWeeks() >= vaccineGap.getValue();
        } else if ("MONTH".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
            return Months.monthsBetween(prevVaccineDate, currentVaccineDate).getMonths() >= vaccineGap.getValue();
        } else if ("YEAR".equalsIgnoreCase(vaccineGap.getTimeUnit())) {
            return Years.yearsBetween(prevVaccineDate, currentVaccineDate).getYears() >= vaccineGap.getValue();
        }
        return false;
    }

    /**
     * Sets the row (a Retro(date missing) dose keeps no date), schedules the doses that follow a
     * dated given dose, and refreshes eligibility.
     */
    private void updateRow(VaccineScheduleRow row, String status, Date date, String centre) {
        row.setStatus(status);
        row.setVaccinationDate(VaccinationStatus.RETRO_DATE_MISSING.name().equals(status) ? null : date);
        row.setCenter(centre);
        scheduleNextVaccine(row);
        updateEligibility(rows);
        notifyAdapter();
    }

    /**
     * After a Vaccinated or Retro dose, each following dose that is open or Scheduled is scheduled
     * on its new due date, unless that is not after today (it is then eligible now).
     */
    private void scheduleNextVaccine(VaccineScheduleRow row) {
        Vaccine vaccine = getVaccine(row);
        if (vaccine == null || row.getVaccinationDate() == null || !(VaccinationStatus.VACCINATED.name().equals(row.getStatus())
                || VaccinationStatus.RETRO.name().equals(row.getStatus()))) {
            return;
        }
        Date today = DateTimeUtils.getTodaysDateWithoutTime();
        for (Vaccine next : getNextVaccines(vaccine)) {
            VaccineScheduleRow nextRow = getRowByName(rows, next.getName());
            if (nextRow != null && nextRow.isEditable() && (nextRow.getStatus() == null
                    || VaccinationStatus.SCHEDULED.name().equals(nextRow.getStatus()))) {
                Date due = getDueDate(next, rows);
                if (due != null && due.after(today)) {
                    nextRow.setStatus(VaccinationStatus.SCHEDULED.name());
                    nextRow.setVaccinationDate(due);
                }
            }
        }
    }

    private void dismissBottomSheet() {
        Activity activity = getActivity();
        if (activity instanceof EnrollmentActivity && !activity.isFinishing()
                && ((EnrollmentActivity) activity).bottomSheetDialogFragment != null) {
            ((EnrollmentActivity) activity).bottomSheetDialogFragment.dismiss();
            ((EnrollmentActivity) activity).destroyBottomSheetDialog();
        } else if (activity instanceof FollowUpActivity && !activity.isFinishing()
                && ((FollowUpActivity) activity).bottomSheetDialogFragment != null) {
            ((FollowUpActivity) activity).bottomSheetDialogFragment.dismiss();
            ((FollowUpActivity) activity).destroyBottomSheetDialog();
        }
    }

    /**
     * Reset rebuilds the rows, then lets the host reapply a form being edited offline.
     */
    public class CustomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SweetDialogListener listener = new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    setRow();
                    if (getActivity() instanceof EnrollmentActivity) {
                        ((EnrollmentActivity) getActivity()).refresh();
                    } else if (getActivity() instanceof FollowUpActivity) {
                        ((FollowUpActivity) getActivity()).refresh();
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
     * A long press starts the multiple-selection mode, where each open row offers its vaccinate
     * button; the host leaves it on back.
     */
    private class CustomLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            ((VaccineScheduleApdapter) getListAdapter()).multipleSelectionMode = true;
            notifyAdapter();
            if (getActivity() instanceof EnrollmentActivity) {
                ((EnrollmentActivity) getActivity()).showEditModeMenu(true);
            } else if (getActivity() instanceof FollowUpActivity) {
                ((FollowUpActivity) getActivity()).showEditModeMenu(true);
            }
            return true;
        }
    }

    public class CustomOnStatusClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_vaccine:
                    vaccineStatus = VaccinationStatus.VACCINATED.name();
                    tvDate.setVisibility(View.INVISIBLE);
                    tvDateLabel.setVisibility(View.INVISIBLE);
                    layoutVC.setVisibility(View.GONE);
                    EpiUtils.updateStatus(VaccinationStatus.VACCINATED, layoutVaccinate, layoutSchedule, layoutRetro, layoutRetroMissing, getActivity());
                    break;
                case R.id.layout_shedule:
                    tvDate.setOnClickListener(new VaccineDatePicker(getActivity(), tvDate, new Date(), null, new Date()));
                    vaccineStatus = VaccinationStatus.SCHEDULED.name();
                    tvDate.setVisibility(View.VISIBLE);
                    tvDateLabel.setVisibility(View.VISIBLE);
                    layoutVC.setVisibility(View.GONE);
                    EpiUtils.updateStatus(VaccinationStatus.SCHEDULED, layoutSchedule, layoutRetro, layoutRetroMissing, layoutVaccinate, getActivity());
                    break;
                case R.id.layout_retro:
                    tvDate.setOnClickListener(new VaccineDatePicker(getActivity(), tvDate, new Date(), new Date(), null));
                    vaccineStatus = VaccinationStatus.RETRO.name();
                    tvDate.setVisibility(View.VISIBLE);
                    tvDateLabel.setVisibility(View.VISIBLE);
                    layoutVC.setVisibility(View.VISIBLE);
                    EpiUtils.updateStatus(VaccinationStatus.RETRO, layoutRetro, layoutSchedule, layoutRetroMissing, layoutVaccinate, getActivity());
                    break;
                case R.id.layout_retro_missing:
                    vaccineStatus = VaccinationStatus.RETRO_DATE_MISSING.name();
                    tvDate.setVisibility(View.INVISIBLE);
                    tvDateLabel.setVisibility(View.INVISIBLE);
                    layoutVC.setVisibility(View.VISIBLE);
                    EpiUtils.updateStatus(VaccinationStatus.RETRO_DATE_MISSING, layoutRetroMissing, layoutSchedule, layoutRetro, layoutVaccinate, getActivity());
                    break;
                case R.id.btn_done_temp:
                    VaccineScheduleRow row = rows.get(listItemPosition);
                    // Vaccinated and Retro(date missing) hide the date field, so today is checked.
                    Date date = VaccinationStatus.VACCINATED.name().equals(vaccineStatus)
                            || VaccinationStatus.RETRO_DATE_MISSING.name().equals(vaccineStatus)
                            ? DateTimeUtils.getTodaysDateWithoutTime()
                            : DateTimeUtils.StringToDate(tvDate.getText().toString(), null);
                    if (date == null) {
                        Toast.makeText(getActivity(), "Please choose a date", Toast.LENGTH_LONG).show();
                    } else if (validateVaccination(row, vaccineStatus, date)) {
                        // Only retro doses record a centre, by name; others were given here.
                        boolean retro = VaccinationStatus.RETRO.name().equals(vaccineStatus)
                                || VaccinationStatus.RETRO_DATE_MISSING.name().equals(vaccineStatus);
                        updateRow(row, vaccineStatus, date, retro && spVcs.getSelectedItem() != null
                                ? spVcs.getSelectedItem().toString() : "");
                        dismissBottomSheet();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
