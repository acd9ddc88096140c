/*
 * Shows five tetanus toxoid rows, TT1 to TT5, in a list and lets the user set each row's status
 * and date through a dialog, then checks the rows and turns them into JSON. Each row keeps a
 * working status and date in fields, plus a loaded status that only the populateData overloads
 * assign. A loaded status that is set and is not the exact text SCHEDULED locks that row against
 * editing. Stores and loads end in customAdapter, which rebuilds the five WomenVaccination rows
 * from the working fields and installs a fresh WomenVaccinationAdapter; the refresh button
 * rebuilds them the same way inline. The date picker, its listener and updateDateField share cal
 * and lastClickedDateView, so showDatepicker must run before a picked date can be written back,
 * and validateAndGetVaccines returns the JSON only when every rule passes and null otherwise.
 */
package org.caldalio.android.norad.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.core.alert.SweetDialogListener;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.model.WomenVaccination;
import com.example.core.model.WomenVaccine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.WomenActivity;
import org.caldalio.android.norad.adapter.WomenVaccinationAdapter;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

public class WomenVaccinationFragment extends ListFragment {
    private ListView list;
    /**
     * Working status of TT1; null means no status. It is edited by the dialog and read by
     * customAdapter and validateAndGetVaccines. Right after a load it holds the loaded text, such
     * as VACCINATED, until a dialog for the row rewrites it capitalized, so the OK handlers and
     * the dose-order checks compare it without regard to case.
     */
    private String tt1_status;
    /**
     * Working date of TT1 as text that the date code parses with the dd/MM/yyyy pattern, or null
     * when no date is kept, as after a Retro(date missing) save. The tt2 to tt5 status and date
     * pairs below follow the same rules for their own rows.
     */
    private String tt1_date;
    private String tt2_status;
    private String tt2_date;
    private String tt3_status;
    private String tt3_date;
    private String tt4_status;
    private String tt4_date;
    private String tt5_status;
    private String tt5_date;
    /**
     * Status loaded for TT1, and likewise _tt2 to _tt5 below. Only the populateData overloads
     * assign these, so they keep the loaded value while the dialogs change the working fields. The
     * row lock compares them case-sensitively with SCHEDULED, and the refresh button restores the
     * working statuses from them.
     */
    private String _tt1_status;
    private String _tt2_status;
    private String _tt3_status;
    private String _tt4_status;
    private String _tt5_status;
    /**
     * Replaced each time a dialog is built, by a new adapter over vaccineStatus for that dialog's
     * spinner.
     */
    private ArrayAdapter adapter;
    /**
     * Spinner of the dialog built last. The OK handlers, the date-field click listeners and
     * performTT2Operation to performTT5Operation read its selection, so they act on the most
     * recently built dialog.
     */
    private Spinner spStatus;
    /**
     * Date fields, one per row, created anew each time that row's dialog opens; a row's picker and
     * OK handler use the field with the same number.
     */
    private EditText tt1Date;
    private EditText tt2Date;
    private EditText tt3Date;
    private EditText tt4Date;
    private EditText tt5Date;
    /**
     * Rows of the open dialog: statusLayout holds the label and spinner, dateLayout the label and
     * date field. dateLayout's visibility is what the OK handlers read: GONE, set when Retro(date
     * missing) is chosen, makes them store a null date.
     */
    private LinearLayout statusLayout;
    private LinearLayout dateLayout;
    /**
     * Loaded from resources in onCreateView and used as the spinner options of every dialog. A
     * stored status is preselected by its index in this array, so it must capitalize to exactly
     * one of these entries to be found.
     */
    private String[] vaccineStatus;
    private View view;
    /**
     * The date field the picker writes to; showDatepicker sets it before a picker opens, and
     * updateDateField reads it when onDateSet runs.
     */
    private EditText lastClickedDateView;
    /**
     * One calendar is shared by all five date fields and starts at the current time. Each picker
     * first sets it to the tapped field's date, so the picker opens at that date.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Backing list of the five rows in TT1 to TT5 order, so list positions 0 to 4 stand for those
     * doses in the click handlers. It is cleared and refilled in place, then wrapped in a new
     * adapter each time.
     */
    private List<WomenVaccination> vaccineAndStatus = new ArrayList<>();

    /**
     * Fills the list with five rows before any view exists; with nothing loaded, each row has only
     * its name and a null status and date.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customAdapter();
        setListAdapter(new WomenVaccinationAdapter(getActivity(), vaccineAndStatus));
    }

    /**
     * Receives the date picked in any picker that showDatepicker opens. It needs
     * WomenActivity.womenDate: without it only a toast is shown and the field keeps its text.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (WomenActivity.womenDate != null) {
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The picked date is compared with the moment five years after
                // WomenActivity.womenDate. For example, if that date lies four years before the
                // pick, the pick is earlier than the limit and the warning shows; updateDateField
                // runs in both cases, so the date is written to the field anyway.
                Calendar c2 = Calendar.getInstance();
                c2.setTime(WomenActivity.womenDate);
                c2.add(Calendar.YEAR, 5);
                if (cal.getTime().before(c2.getTime())) {
                    EpiUtils.showDismissableFailedDialog(getActivity(), "Women age is less than the required age for vaccines.", "Warning").show();
                }
                updateDateField();
            } else {
                Toast.makeText(getActivity(), "Please select women date first", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Handles a row tap: a locked row is disabled, any other row opens a dialog with a status
     * spinner and a date field, and OK stores the choice after dose-order and interval checks.
     * parentPosition 0 to 4 stands for TT1 to TT5 and selects both the lock check and the fields
     * read on OK.
     */
    @Override
    public void onListItemClick(ListView l, View v, final int parentPosition, long id) {
        super.onListItemClick(l, v, parentPosition, id);
        // A row is locked when its loaded status is set and is not exactly SCHEDULED. For example,
        // a loaded VACCINATED locks TT1, a loaded SCHEDULED leaves it editable, and a loaded
        // Scheduled also locks it because equals is case-sensitive. A row with no loaded status
        // stays editable.
        if (parentPosition == 0 && _tt1_status != null && !_tt1_status.equals("SCHEDULED")) {
            v.setEnabled(false);
            v.setOnClickListener(null);
        } else if (parentPosition == 1 && _tt2_status != null && !_tt2_status.equals("SCHEDULED")) {
            v.setEnabled(false);
            v.setOnClickListener(null);
        } else if (parentPosition == 2 && _tt3_status != null && !_tt3_status.equals("SCHEDULED")) {
            v.setEnabled(false);
            v.setOnClickListener(null);
        } else if (parentPosition == 3 && _tt4_status != null && !_tt4_status.equals("SCHEDULED")) {
            v.setEnabled(false);
            v.setOnClickListener(null);
        } else if (parentPosition == 4 && _tt5_status != null && !_tt5_status.equals("SCHEDULED")) {
            v.setEnabled(false);
            v.setOnClickListener(null);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LinearLayout linearLayout = new LinearLayout(getActivity());
            // Vertical container that stacks the status row above the date row.
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            builder.setTitle("Vaccination Details");
            // The layouts and spinner are created anew for each dialog and kept in fields, so the
            // OK handler and the date picker work with this dialog's views.
            statusLayout = new LinearLayout(getActivity());
            dateLayout = new LinearLayout(getActivity());
            spStatus = new Spinner(getActivity());
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, vaccineStatus);
            spStatus.setAdapter(adapter);
            spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Retro(date missing) hides the date row, and the OK handler then stores a
                    // null date because it sees the row as GONE. Any other choice makes the date
                    // row visible again.
                    if (spStatus.getSelectedItem().toString().equals("Retro(date missing)")) {
                        dateLayout.setVisibility(View.GONE);
                        if (parentPosition == 0 && _tt1_status != null && !_tt1_status.equals("SCHEDULED")) {
                            view.setEnabled(false);
                            view.setOnClickListener(null);
                        } else if (parentPosition == 1 && _tt2_status != null && !_tt2_status.equals("SCHEDULED")) {
                            view.setEnabled(false);
                            view.setOnClickListener(null);
                        } else if (parentPosition == 2 && _tt3_status != null && !_tt3_status.equals("SCHEDULED")) {
                            view.setEnabled(false);
                            view.setOnClickListener(null);
                        } else if (parentPosition == 3 && _tt4_status != null && !_tt4_status.equals("SCHEDULED")) {
                            view.setEnabled(false);
                            view.setOnClickListener(null);
                        } else if (parentPosition == 4 && _tt5_status != null && !_tt5_status.equals("SCHEDULED")) {
                            view.setEnabled(false);
                            view.setOnClickListener(null);
                        }
                    } else {
                        dateLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // addDateLayout empties dateLayout and adds only its label, so the date field has to
            // be added after it, as the switch below does.
            addStatusLayout();
            addDateLayout();
            switch (parentPosition) {
                case 0:
                    // A saved status is lower-cased and capitalized before the spinner lookup,
                    // e.g. VACCINATED becomes Vaccinated, which must equal an entry of
                    // vaccineStatus to be preselected. The working field keeps that new form even
                    // if the dialog is then cancelled.
                    if (tt1_status != null) {
                        tt1_status = upperCaseToCamelCase(tt1_status.toLowerCase());
                        spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt1_status));
                    }
                    tt1Date = new EditText(getActivity());
                    // Not focusable, so no keyboard opens and a tap reaches the click listener,
                    // which opens the picker. The field starts with the stored date, or today's
                    // date as dd/MM/yyyy when none is stored.
                    tt1Date.setFocusable(false);
                    if (tt1_date != null)
                        tt1Date.setText(tt1_date);
                    else
                        tt1Date.setText(currentDate());
                    tt1Date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The spinner's selection at tap time sets the picker's bounds:
                            // Scheduled allows only days from now on, while any other status needs
                            // WomenActivity.womenDate.
                            showDatepicker(v, tt1Date, spStatus.getSelectedItem().toString());
                        }
                    });
                    // Weight 1 against the weightSum of 2 set in addDateLayout makes the field
                    // share the row equally with its label.
                    tt1Date.setLayoutParams(new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    dateLayout.addView(tt1Date);
                    break;
                // Cases 1 to 4 repeat case 0 for TT2 to TT5, each with its own status, date and
                // field.
                case 1:
                    if (tt2_status != null) {
                        tt2_status = upperCaseToCamelCase(tt2_status.toLowerCase());
                        spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt2_status));
                    }
                    tt2Date = new EditText(getActivity());
                    tt2Date.setFocusable(false);
                    if (tt2_date != null)
                        tt2Date.setText(tt2_date);
                    else
                        tt2Date.setText(currentDate());
                    tt2Date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDatepicker(v, tt2Date, spStatus.getSelectedItem().toString());
                        }
                    });
                    tt2Date.setLayoutParams(new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    dateLayout.addView(tt2Date);
                    break;
                case 2:
                    if (tt3_status != null) {
                        tt3_status = upperCaseToCamelCase(tt3_status.toLowerCase());
                        spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt3_status));
                    }
                    tt3Date = new EditText(getActivity());
                    tt3Date.setFocusable(false);
                    if (tt3_date != null)
                        tt3Date.setText(tt3_date);
                    else
                        tt3Date.setText(currentDate());
                    tt3Date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDatepicker(v, tt3Date, spStatus.getSelectedItem().toString());
                        }
                    });
                    tt3Date.setLayoutParams(new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    dateLayout.addView(tt3Date);
                    break;
                case 3:
                    if (tt4_status != null) {
                        tt4_status = upperCaseToCamelCase(tt4_status.toLowerCase());
                        spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt4_status));
                    }
                    tt4Date = new EditText(getActivity());
                    tt4Date.setFocusable(false);
                    if (tt4_date != null)
                        tt4Date.setText(tt4_date);
                    else
                        tt4Date.setText(currentDate());
                    tt4Date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDatepicker(v, tt4Date, spStatus.getSelectedItem().toString());
                        }
                    });
                    tt4Date.setLayoutParams(new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    dateLayout.addView(tt4Date);
                    break;
                case 4:
                    if (tt5_status != null) {
                        tt5_status = upperCaseToCamelCase(tt5_status.toLowerCase());
                        spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt5_status));
                    }
                    tt5Date = new EditText(getActivity());
                    tt5Date.setFocusable(false);
                    if (tt5_date != null)
                        tt5Date.setText(tt5_date);
                    else
                        tt5Date.setText(currentDate());
                    tt5Date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDatepicker(v, tt5Date, spStatus.getSelectedItem().toString());
                        }
                    });
                    tt5Date.setLayoutParams(new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    dateLayout.addView(tt5Date);
                    break;
            }
            linearLayout.addView(statusLayout);
            linearLayout.addView(dateLayout);
            // Padding is in pixels: 32 left and right, 16 top and bottom.
            linearLayout.setPadding(32, 16, 32, 16);
            builder.setView(linearLayout);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Case 0 stores TT1 at once. TT2 to TT5 first need the previous dose's working
                    // status to be set and not Scheduled; otherwise a toast is shown and nothing
                    // is stored. The interval check is skipped when the previous dose or the new
                    // choice is Retro(date missing), as then there is no date pair to compare.
                    switch (parentPosition) {
                        case 0:
                            tt1_status = spStatus.getSelectedItem().toString();
                            // A hidden date row means Retro(date missing) was chosen, so the date
                            // is cleared rather than kept.
                            if (dateLayout.getVisibility() == View.VISIBLE)
                                tt1_date = tt1Date.getText().toString();
                            else
                                tt1_date = null;

                            customAdapter();
                            break;
                        case 1:
                            // If TT1 still has no status, or is Scheduled, the toast asks for TT1
                            // first and the dialog is dismissed with TT2 unchanged.
                            if (tt1_status == null || tt1_status.equalsIgnoreCase("Scheduled")) {
                                Toast.makeText(getActivity(), "Please Vaccinate TT1 First", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            } else if (tt1_status.equalsIgnoreCase("Retro(date missing)")) {
                                performTT2Operation();
                            } else if (spStatus.getSelectedItem().toString().equalsIgnoreCase("Retro(date missing)")) {
                                performTT2Operation();
                            } else if (validateDateRange(tt1_date, tt2Date.getText().toString()) >= 1) {
                                performTT2Operation();
                            } else {
                                boolean isYes = EpiUtils.showConfirmationWaitDialog(getActivity(), "Pichli vaccine or is vaccine ka waqfa kam he.Kia ap phr b krna chahte he?");
                                if (isYes)
                                    performTT2Operation();
                                else
                                    dialog.dismiss();
                            }
                            break;
                        case 2:
                            if (tt2_status == null || tt2_status.equalsIgnoreCase("Scheduled")) {
                                Toast.makeText(getActivity(), "Please Vaccinate TT2 First", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            } else if (tt2_status.equalsIgnoreCase("Retro(date missing)")) {
                                performTT3Operation();
                            } else if (spStatus.getSelectedItem().toString().equalsIgnoreCase("Retro(date missing)")) {
                                performTT3Operation();
                            } else if (validateDateRange(tt2_date, tt3Date.getText().toString()) >= 6) {
                                performTT3Operation();
                            } else {
                                boolean isYes = EpiUtils.showConfirmationWaitDialog(getActivity(), "Pichli vaccine or is vaccine ka waqfa kam he.Kia ap phr b krna chahte he?");
                                if (isYes)
                                    performTT3Operation();
                                else
                                    dialog.dismiss();
                            }
                            break;
                        case 3:
                            if (tt3_status == null || tt3_status.equalsIgnoreCase("Scheduled")) {
                                Toast.makeText(getActivity(), "Please Vaccinate TT3 First", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            } else if (tt3_status.equalsIgnoreCase("Retro(date missing)")) {
                                performTT4Operation();
                            } else if (spStatus.getSelectedItem().toString().equalsIgnoreCase("Retro(date missing)")) {
                                performTT4Operation();
                            } else if (validateDateRange(tt3_date, tt4Date.getText().toString()) >= 12) {
                                performTT4Operation();
                            } else {
                                boolean isYes = EpiUtils.showConfirmationWaitDialog(getActivity(), "Pichli vaccine or is vaccine ka waqfa kam he.Kia ap phr b krna chahte he?");
                                if (isYes)
                                    performTT4Operation();
                                else
                                    dialog.dismiss();
                            }
                            break;
                        case 4:
                            if (tt4_status == null || tt4_status.equalsIgnoreCase("Scheduled")) {
                                Toast.makeText(getActivity(), "Please Vaccinate TT4 First", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            } else if (tt4_status.equalsIgnoreCase("Retro(date missing)")) {
                                performTT5Operation();
                            } else if (spStatus.getSelectedItem().toString().equalsIgnoreCase("Retro(date missing)")) {
                                performTT5Operation();
                            } else if (validateDateRange(tt4_date, tt5Date.getText().toString()) >= 12) {
                                performTT5Operation();
                            } else {
                                boolean isYes = EpiUtils.showConfirmationWaitDialog(getActivity(), "Pichli vaccine or is vaccine ka waqfa kam he.Kia ap phr b krna chahte he?");
                                if (isYes)
                                    performTT5Operation();
                                else
                                    dialog.dismiss();
                            }
                            break;
                    }
                }
            });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel leaves the working fields as they were, apart from the status
                            // that was capitalized when the dialog opened.
                            dialog.cancel();
                        }
                    });

            // show returns at once; the working fields change only later, in the OK handler.
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }

    /**
     * Stores TT5 from the open dialog: the spinner text as status, and the date text unless the
     * date row is hidden, then rebuilds the list. It reads spStatus, dateLayout and tt5Date, so it
     * must run while the TT5 dialog's views are in those fields.
     */
    private void performTT5Operation() {
        tt5_status = spStatus.getSelectedItem().toString();
        if (dateLayout.getVisibility() == View.VISIBLE) tt5_date = tt5Date.getText().toString();
        else tt5_date = null;

        customAdapter();
    }

    /**
     * Same as performTT5Operation for TT4 and tt4Date; the TT4 OK branch calls it once the order
     * and interval checks pass or are confirmed.
     */
    private void performTT4Operation() {
        tt4_status = spStatus.getSelectedItem().toString();
        if (dateLayout.getVisibility() == View.VISIBLE) tt4_date = tt4Date.getText().toString();
        else tt4_date = null;

        customAdapter();
    }

    /**
     * Same as performTT5Operation for TT3 and tt3Date, called from the TT3 OK branch.
     */
    private void performTT3Operation() {
        tt3_status = spStatus.getSelectedItem().toString();
        if (dateLayout.getVisibility() == View.VISIBLE) tt3_date = tt3Date.getText().toString();
        else tt3_date = null;

        customAdapter();
    }

    /**
     * Same as performTT5Operation for TT2 and tt2Date, called from the TT2 OK branch.
     */
    private void performTT2Operation() {
        tt2_status = spStatus.getSelectedItem().toString();
        if (dateLayout.getVisibility() == View.VISIBLE) tt2_date = tt2Date.getText().toString();
        else tt2_date = null;

        customAdapter();
    }

    /**
     * Returns the whole months from date1 to date2, both parsed with the dd/MM/yyyy pattern into
     * Joda LocalDate values. Partial months are dropped and the result is negative when date2
     * comes first: the 10th of one month to the 9th three months later gives 2, and the reverse
     * order gives -2. Text that does not match the pattern makes Joda throw
     * IllegalArgumentException.
     */
    private int validateDateRange(String date1, String date2) {
        LocalDate prevVaccineDate = new LocalDate(DateTimeFormat.forPattern("dd/MM/yyyy").parseDateTime(date1));
        LocalDate currentVaccineDate = new LocalDate(DateTimeFormat.forPattern("dd/MM/yyyy").parseDateTime(date2));
        return Months.monthsBetween(prevVaccineDate, currentVaccineDate).getMonths();
    }

    /**
     * Inflates the layout, wires the refresh button, and loads the vaccine names and the status
     * choices from resources. It then tries to install an item click listener and rebuild the
     * rows; any exception in that block is printed, and the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        Context context = inflater.getContext();
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.women_vaccination_layout, container, false);
        // The refresh button resets the rows through CustomClickListener after a Yes/No
        // confirmation.
        Button refresh = (Button) view.findViewById(R.id.vacBtnRefresh);
        refresh.setOnClickListener(new CustomClickListener());
        String[] vaccines = getResources().getStringArray(R.array.women_vaccine_array);
        // Must be loaded before any dialog opens, since each dialog's spinner adapter is built
        // from it.
        vaccineStatus = getResources().getStringArray(R.array.women_vaccineStatus_array);

        try {
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, vaccines);
            // Builds the same dialog as onListItemClick, except that there is no padding and OK
            // stores the chosen status and date for any row with no dose-order or interval checks.
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int parentPosition, long id) {
                    if (parentPosition == 0 && _tt1_status != null && !_tt1_status.equals("SCHEDULED")) {
                        v.setEnabled(false);
                        v.setOnClickListener(null);
                    } else if (parentPosition == 1 && _tt2_status != null && !_tt2_status.equals("SCHEDULED")) {
                        v.setEnabled(false);
                        v.setOnClickListener(null);
                    } else if (parentPosition == 2 && _tt3_status != null && !_tt3_status.equals("SCHEDULED")) {
                        v.setEnabled(false);
                        v.setOnClickListener(null);
                    } else if (parentPosition == 3 && _tt4_status != null && !_tt4_status.equals("SCHEDULED")) {
                        v.setEnabled(false);
                        v.setOnClickListener(null);
                    } else if (parentPosition == 4 && _tt5_status != null && !_tt5_status.equals("SCHEDULED")) {
                        v.setEnabled(false);
                        v.setOnClickListener(null);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        builder.setTitle("Vaccination Details");
                        statusLayout = new LinearLayout(getActivity());
                        dateLayout = new LinearLayout(getActivity());
                        spStatus = new Spinner(getActivity());
                        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, vaccineStatus);
                        spStatus.setAdapter(adapter);
                        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (spStatus.getSelectedItem().toString().equals("Retro(date missing)")) {
                                    dateLayout.setVisibility(View.GONE);
                                    if (parentPosition == 0 && _tt1_status != null && !_tt1_status.equals("SCHEDULED")) {
                                        view.setEnabled(false);
                                        view.setOnClickListener(null);
                                    } else if (parentPosition == 1 && _tt2_status != null && !_tt2_status.equals("SCHEDULED")) {
                                        view.setEnabled(false);
                                        view.setOnClickListener(null);
                                    } else if (parentPosition == 2 && _tt3_status != null && !_tt3_status.equals("SCHEDULED")) {
                                        view.setEnabled(false);
                                        view.setOnClickListener(null);
                                    } else if (parentPosition == 3 && _tt4_status != null && !_tt4_status.equals("SCHEDULED")) {
                                        view.setEnabled(false);
                                        view.setOnClickListener(null);
                                    } else if (parentPosition == 4 && _tt5_status != null && !_tt5_status.equals("SCHEDULED")) {
                                        view.setEnabled(false);
                                        view.setOnClickListener(null);
                                    }
                                } else {
                                    dateLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        addStatusLayout();
                        addDateLayout();
                        switch (parentPosition) {
                            case 0:
                                if (tt1_status != null) {
                                    tt1_status = upperCaseToCamelCase(tt1_status.toLowerCase());
                                    spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt1_status));
                                }
                                tt1Date = new EditText(getActivity());
                                tt1Date.setFocusable(false);
                                if (tt1_date != null)
                                    tt1Date.setText(tt1_date);
                                else
                                    tt1Date.setText(currentDate());
                                tt1Date.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDatepicker(v, tt1Date, spStatus.getSelectedItem().toString());
                                    }
                                });
                                tt1Date.setLayoutParams(new TableLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                dateLayout.addView(tt1Date);
                                break;
                            case 1:
                                if (tt2_status != null) {
                                    tt2_status = upperCaseToCamelCase(tt2_status.toLowerCase());
                                    spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt2_status));
                                }
                                tt2Date = new EditText(getActivity());
                                tt2Date.setFocusable(false);
                                if (tt2_date != null)
                                    tt2Date.setText(tt2_date);
                                else
                                    tt2Date.setText(currentDate());
                                tt2Date.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDatepicker(v, tt2Date, spStatus.getSelectedItem().toString());
                                    }
                                });
                                tt2Date.setLayoutParams(new TableLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                dateLayout.addView(tt2Date);
                                break;
                            case 2:
                                if (tt3_status != null) {
                                    tt3_status = upperCaseToCamelCase(tt3_status.toLowerCase());
                                    spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt3_status));
                                }
                                tt3Date = new EditText(getActivity());
                                tt3Date.setFocusable(false);
                                if (tt3_date != null)
                                    tt3Date.setText(tt3_date);
                                else
                                    tt3Date.setText(currentDate());
                                tt3Date.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDatepicker(v, tt3Date, spStatus.getSelectedItem().toString());
                                    }
                                });
                                tt3Date.setLayoutParams(new TableLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                dateLayout.addView(tt3Date);
                                break;
                            case 3:
                                if (tt4_status != null) {
                                    tt4_status = upperCaseToCamelCase(tt4_status.toLowerCase());
                                    spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt4_status));
                                }
                                tt4Date = new EditText(getActivity());
                                tt4Date.setFocusable(false);
                                if (tt4_date != null)
                                    tt4Date.setText(tt4_date);
                                else
                                    tt4Date.setText(currentDate());
                                tt4Date.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDatepicker(v, tt4Date, spStatus.getSelectedItem().toString());
                                    }
                                });
                                tt4Date.setLayoutParams(new TableLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                dateLayout.addView(tt4Date);
                                break;
                            case 4:
                                if (tt5_status != null) {
                                    tt5_status = upperCaseToCamelCase(tt5_status.toLowerCase());
                                    spStatus.setSelection(Arrays.asList(vaccineStatus).indexOf(tt5_status));
                                }
                                tt5Date = new EditText(getActivity());
                                tt5Date.setFocusable(false);
                                if (tt5_date != null)
                                    tt5Date.setText(tt5_date);
                                else
                                    tt5Date.setText(currentDate());
                                tt5Date.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDatepicker(v, tt5Date, spStatus.getSelectedItem().toString());
                                    }
                                });
                                tt5Date.setLayoutParams(new TableLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                dateLayout.addView(tt5Date);
                                break;
                        }
                        linearLayout.addView(statusLayout);
                        linearLayout.addView(dateLayout);
                        builder.setView(linearLayout);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Each case stores the spinner text and, unless the date row is
                                // hidden, the date text, then rebuilds the list.
                                switch(parentPosition){
                                    case 0:
                                        tt1_status = spStatus.getSelectedItem().toString();
                                        if (dateLayout.getVisibility() == View.VISIBLE)
                                            tt1_date = tt1Date.getText().toString();
                                        else
                                            tt1_date = null;
                                        customAdapter();
                                        break;
                                    case 1:
                                        tt2_status = spStatus.getSelectedItem().toString();
                                        if (dateLayout.getVisibility() == View.VISIBLE)
                                            tt2_date = tt2Date.getText().toString();
                                        else
                                            tt2_date = null;
                                        customAdapter();
                                        break;
                                    case 2:
                                        tt3_status = spStatus.getSelectedItem().toString();
                                        if (dateLayout.getVisibility() == View.VISIBLE)
                                            tt3_date = tt3Date.getText().toString();
                                        else
                                            tt3_date = null;
                                        customAdapter();
                                        break;
                                    case 3:
                                        tt4_status = spStatus.getSelectedItem().toString();
                                        if (dateLayout.getVisibility() == View.VISIBLE)
                                            tt4_date = tt4Date.getText().toString();
                                        else
                                            tt4_date = null;
                                        customAdapter();
                                        break;
                                    case 4:
                                        tt5_status = spStatus.getSelectedItem().toString();
                                        if (dateLayout.getVisibility() == View.VISIBLE)
                                            tt5_date = tt5Date.getText().toString();
                                        else
                                            tt5_date = null;
                                        customAdapter();
                                        break;
                                }

                            }
                        });
                        builder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });

            // Rebuilds the rows from the working fields, so values already loaded by populateData
            // are shown.
            customAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Writes cal, as set by onDateSet, into the field chosen by the last showDatepicker call, in
     * the format from DateTimeUtils.getDateFormat().
     */
    private void updateDateField() {
        lastClickedDateView.setText(DateTimeUtils.getDateFormat().format(cal.getTime()));
    }

    /**
     * Opens a date picker for one dialog field. It records the field for updateDateField, loads
     * the field's dd/MM/yyyy text into cal, and bounds the picker by status: Scheduled allows now
     * onward, any other status allows a range from a limit based on WomenActivity.womenDate up to
     * now.
     */
    private void showDatepicker(View view, EditText vaccineDate, String status) {
        lastClickedDateView = vaccineDate;
        try {
            // If the text does not parse, the error is printed and cal keeps whatever it last
            // held, so the picker opens at that value.
            cal.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(vaccineDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = null;

        // For Scheduled the picker opens at cal's year and month but at tomorrow's day of the
        // month; e.g. with today the 20th it opens on the 21st of the field's month. The minimum
        // is now, so earlier days can't be picked.
        if (status.equalsIgnoreCase("Scheduled")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 1);
            datePickerDialog = new DatePickerDialog(getActivity(), dateListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), c.get(Calendar.DATE));
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        } else {
            if (WomenActivity.womenDate != null) {
                datePickerDialog = new DatePickerDialog(getActivity(), dateListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                c1.setTime(WomenActivity.womenDate);
                // The lower bound depends on the year of WomenActivity.womenDate: in the current
                // year it moves 10 years back, otherwise 10 years forward. For example, a
                // womenDate 25 years ago gives a lower bound 15 years ago; the upper bound is now.
                if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
                    c1.add(Calendar.YEAR, -10);
                } else {
                    c1.add(Calendar.YEAR, 10);
                }
                datePickerDialog.getDatePicker().setMinDate(c1.getTime().getTime());
                datePickerDialog.getDatePicker().setMaxDate(c2.getTimeInMillis());
            } else {
                // Returns without a picker, but only after lastClickedDateView and cal have
                // already been updated.
                Toast.makeText(getActivity(), "Please select woman date first.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        datePickerDialog.show();
        // show does not block, so this runs before any pick: it rewrites the field with cal's
        // current value in the DateTimeUtils format, and onDateSet overwrites it later if a date
        // is picked.
        vaccineDate.setText(DateTimeUtils.getDateFormat().format(cal.getTime()));
    }

    /**
     * Checks the working fields and returns a JSONObject keyed TT1 to TT5, or null if any check
     * fails. Every check runs even after one fails, and most failing checks show a toast, so
     * several messages can appear together. A date that does not parse as dd/MM/yyyy throws
     * ParseException to the caller.
     */
    public JSONObject validateAndGetVaccines() throws ParseException {
        JSONObject temp = null;
        boolean allClear = true;
        // A status without a date fails unless it is Retro(date missing), matched with exact case
        // here; these five checks show no toast.
        if (tt1_status != null && tt1_date == null && !tt1_status.equals("Retro(date missing)")) {
            allClear = false;
        }
        if (tt2_status != null && tt2_date == null && !tt2_status.equals("Retro(date missing)")) {
            allClear = false;
        }
        if (tt3_status != null && tt3_date == null && !tt3_status.equals("Retro(date missing)")) {
            allClear = false;
        }
        if (tt4_status != null && tt4_date == null && !tt4_status.equals("Retro(date missing)")) {
            allClear = false;
        }
        if (tt5_status != null && tt5_date == null && !tt5_status.equals("Retro(date missing)")) {
            allClear = false;
        }
        // Today is formatted and parsed back to drop the time of day, so a date equal to today is
        // not after it and passes. For example, a Vaccinated dose dated tomorrow fails, while a
        // Scheduled dose dated tomorrow passes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = sdf.format(new Date());
        Date currentDate = sdf.parse(dateString);

        // A null or empty date skips the future-date check for that dose.
        if (tt1_date != null && !tt1_date.equals("")) {
            Date tt1Date = sdf.parse(tt1_date);
            if (!tt1_status.equalsIgnoreCase("Scheduled") && tt1Date.after(currentDate)) {
                allClear = false;
                Toast.makeText(getActivity(), "Only scheduled can have date in future", Toast.LENGTH_LONG).show();
            }
        }
        if (tt2_date != null && !tt2_date.equals("")) {
            Date tt2Date = sdf.parse(tt2_date);
            if (!tt2_status.equalsIgnoreCase("Scheduled") && tt2Date.after(currentDate)) {
                allClear = false;
                Toast.makeText(getActivity(), "Only scheduled can have date in future", Toast.LENGTH_LONG).show();
            }
        }
        if (tt3_date != null && !tt3_date.equals("")) {
            Date tt3Date = sdf.parse(tt3_date);
            if (!tt3_status.equalsIgnoreCase("Scheduled") && tt3Date.after(currentDate)) {
                allClear = false;
                Toast.makeText(getActivity(), "Only scheduled can have date in future", Toast.LENGTH_LONG).show();
            }
        }
        if (tt4_date != null && !tt4_date.equals("")) {
            Date tt4Date = sdf.parse(tt4_date);
            if (!tt4_status.equalsIgnoreCase("Scheduled") && tt4Date.after(currentDate)) {
                allClear = false;
                Toast.makeText(getActivity(), "Only scheduled can have date in future", Toast.LENGTH_LONG).show();
            }
        }
        if (tt5_date != null && !tt5_date.equals("")) {
            Date tt5Date = sdf.parse(tt5_date);
            if (!tt5_status.equalsIgnoreCase("Scheduled") && tt5Date.after(currentDate)) {
                allClear = false;
                Toast.makeText(getActivity(), "Only scheduled can have date in future", Toast.LENGTH_LONG).show();
            }
        }
        // With all five statuses null this toast shows, and validateVaccines below fails too, so
        // the same message appears twice.
        if (tt1_status == null && tt2_status == null && tt3_status == null && tt4_status == null && tt5_status == null) {
            Toast.makeText(getActivity(), "Atleast one vaccine should be Vaccinated", Toast.LENGTH_LONG).show();
            allClear = false;
        }
        // Fails unless at least one working status is "Vaccinated", compared without regard to
        // case, so a loaded, unedited "VACCINATED" also counts.
        if (validateVaccines(tt1_status, tt2_status, tt3_status, tt4_status, tt5_status)) {
            Toast.makeText(getActivity(), "Atleast one vaccine should be Vaccinated", Toast.LENGTH_LONG).show();
            allClear = false;
        }
        // Each later dose needs the previous one set and not Scheduled; e.g. TT3 set while TT2 is
        // null fails with the TT2 message.
        if (tt2_status != null && (tt1_status == null || tt1_status.equalsIgnoreCase("Scheduled"))) {
            Toast.makeText(getActivity(), "TT1 must have been given before TT2", Toast.LENGTH_LONG).show();
            allClear = false;
        }
        if (tt3_status != null && (tt2_status == null || tt2_status.equalsIgnoreCase("Scheduled"))) {
            Toast.makeText(getActivity(), "TT2 must have been given before TT3", Toast.LENGTH_LONG).show();
            allClear = false;
        }
        if (tt4_status != null && (tt3_status == null || tt3_status.equalsIgnoreCase("Scheduled"))) {
            Toast.makeText(getActivity(), "TT3 must have been given before TT4", Toast.LENGTH_LONG).show();
            allClear = false;
        }
        if (tt5_status != null && (tt4_status == null || tt4_status.equalsIgnoreCase("Scheduled"))) {
            Toast.makeText(getActivity(), "TT4 must have been given before TT5", Toast.LENGTH_LONG).show();
            allClear = false;
        }
        // Doses with a null status are left out, and a kept dose without a date gets an empty date
        // string. For example, only TT1 Vaccinated with a date gives one TT1 entry holding that
        // date text and the status text as stored.
        if (allClear == true) {
            temp = new JSONObject();
            try {
                if (tt1_status != null) {
                    JSONObject vaccine = new JSONObject();
                    if (tt1_date == null) {
                        vaccine.put("date", "");
                    } else {
                        vaccine.put("date", tt1_date);
                    }
                    vaccine.put("status", tt1_status);
                    temp.put("TT1", vaccine);
                }
                if (tt2_status != null) {
                    JSONObject vaccine = new JSONObject();
                    if (tt2_date == null) {
                        vaccine.put("date", "");
                    } else {
                        vaccine.put("date", tt2_date);
                    }
                    vaccine.put("status", tt2_status);
                    temp.put("TT2", vaccine);
                }
                if (tt3_status != null) {
                    JSONObject vaccine = new JSONObject();
                    if (tt3_date == null) {
                        vaccine.put("date", "");
                    } else {
                        vaccine.put("date", tt3_date);
                    }
                    vaccine.put("status", tt3_status);
                    temp.put("TT3", vaccine);
                }
                if (tt4_status != null) {
                    JSONObject vaccine = new JSONObject();
                    if (tt4_date == null) {
                        vaccine.put("date", "");
                    } else {
                        vaccine.put("date", tt4_date);
                    }
                    vaccine.put("status", tt4_status);
                    temp.put("TT4", vaccine);
                }
                if (tt5_status != null) {
                    JSONObject vaccine = new JSONObject();
                    if (tt5_date == null) {
                        vaccine.put("date", "");
                    } else {
                        vaccine.put("date", tt5_date);
                    }
                    vaccine.put("status", tt5_status);
                    temp.put("TT5", vaccine);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Here temp is still null, so a failed check gives the caller null.
            return temp;
        }
        return temp;
    }

    /**
     * Returns true when none of the arguments equals "Vaccinated", ignoring case, so true here
     * means the check failed. Null arguments are skipped.
     */
    private boolean validateVaccines(String... vaccines) {
        // Example: (null, Scheduled, VACCINATED) returns false at the third value, so the check
        // passes; five nulls return true.
        boolean z = false;
        for (String s : vaccines) if (s != null && s.equalsIgnoreCase("Vaccinated")) return z;
        return true;
    }

    /**
     * Loads saved doses from JSON where TT1 to TT5 each map to an object with date and status. A
     * key that is absent or whose value prints as empty is skipped and keeps the row's earlier
     * values; a present value must be a JSONObject with both date and status, otherwise the cast
     * or getString throws.
     */
    public void populateData(JSONObject data) throws JSONException {
        if (data.has("TT1") && !data.get("TT1").toString().isEmpty()) {
            JSONObject vaccine = (JSONObject) data.get("TT1");
            tt1_date = vaccine.getString("date");
            _tt1_status = vaccine.getString("status");
        }
        if (data.has("TT2") && !data.get("TT2").toString().isEmpty()) {
            JSONObject vaccine = (JSONObject) data.get("TT2");
            tt2_date = vaccine.getString("date");
            _tt2_status = vaccine.getString("status");
        }
        if (data.has("TT3") && !data.get("TT3").toString().isEmpty()) {
            JSONObject vaccine = (JSONObject) data.get("TT3");
            tt3_date = vaccine.getString("date");
            _tt3_status = vaccine.getString("status");
        }
        if (data.has("TT4") && !data.get("TT4").toString().isEmpty()) {
            JSONObject vaccine = (JSONObject) data.get("TT4");
            tt4_date = vaccine.getString("date");
            _tt4_status = vaccine.getString("status");
        }
        if (data.has("TT5") && !data.get("TT5").toString().isEmpty()) {
            JSONObject vaccine = (JSONObject) data.get("TT5");
            tt5_date = vaccine.getString("date");
            _tt5_status = vaccine.getString("status");
        }
        // The loaded statuses replace the working ones, discarding status edits made in dialogs;
        // statuses of skipped keys come from whatever the loaded fields held before.
        tt1_status = _tt1_status;
        tt2_status = _tt2_status;
        tt3_status = _tt3_status;
        tt4_status = _tt4_status;
        tt5_status = _tt5_status;
        customAdapter();
    }

    /**
     * Loads doses from model objects matched by name TT1 to TT5; other names are ignored, and a
     * later entry with the same name overwrites an earlier one. The date is the vaccination date
     * when present, otherwise the due date. As in the JSON overload, the loaded statuses then
     * replace the working ones and the list is rebuilt.
     */
    public void populateData(List<WomenVaccine> data) {
        for (int i = 0; i < data.size(); i++) {
            WomenVaccine womenVaccine = data.get(i);
            if ("TT1".equals(womenVaccine.getVaccineName())) {
                tt1_date = (womenVaccine.getVaccinationDate() != null) ? womenVaccine.getVaccinationDate() : womenVaccine.getVaccinationDueDate();
                _tt1_status = womenVaccine.getVaccineStatus();
            }
            if ("TT2".equals(womenVaccine.getVaccineName())) {
                tt2_date = (womenVaccine.getVaccinationDate() != null) ? womenVaccine.getVaccinationDate() : womenVaccine.getVaccinationDueDate();
                _tt2_status = womenVaccine.getVaccineStatus();
            }
            if ("TT3".equals(womenVaccine.getVaccineName())) {
                tt3_date = (womenVaccine.getVaccinationDate() != null) ? womenVaccine.getVaccinationDate() : womenVaccine.getVaccinationDueDate();
                _tt3_status = womenVaccine.getVaccineStatus();
            }
            if ("TT4".equals(womenVaccine.getVaccineName())) {
                tt4_date = (womenVaccine.getVaccinationDate() != null) ? womenVaccine.getVaccinationDate() : womenVaccine.getVaccinationDueDate();
                _tt4_status = womenVaccine.getVaccineStatus();
            }
            if ("TT5".equals(womenVaccine.getVaccineName())) {
                tt5_date = (womenVaccine.getVaccinationDate() != null) ? womenVaccine.getVaccinationDate() : womenVaccine.getVaccinationDueDate();
                _tt5_status = womenVaccine.getVaccineStatus();
            }
        }
        tt1_status = _tt1_status;
        tt2_status = _tt2_status;
        tt3_status = _tt3_status;
        tt4_status = _tt4_status;
        tt5_status = _tt5_status;
        customAdapter();
    }

    /**
     * Upper-cases the first character only; callers lower-case the text first, so VACCINATED
     * becomes Vaccinated and RETRO(DATE MISSING) becomes Retro(date missing). An empty string
     * makes substring throw StringIndexOutOfBoundsException.
     */
    private String upperCaseToCamelCase(String vaccineStatus) {
        return vaccineStatus.substring(0, 1).toUpperCase() + vaccineStatus.substring(1);
    }

    /**
     * Returns today's date as dd/MM/yyyy in the default time zone, the same text that currentDate
     * produces.
     */
    public String datetimeToDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.format(new Date());
    }

    /**
     * Rebuilds the five rows from the working statuses and dates and installs a new adapter over
     * the same list. Each store and load path calls it, so row display follows the working fields.
     */
    private void customAdapter() {
        vaccineAndStatus.clear();
        WomenVaccination tt1 = new WomenVaccination();
        tt1.name = "Tetanus Toxoid 1";
        // Status case is normalized for display only; e.g. a working SCHEDULED shows as Scheduled
        // while the field keeps SCHEDULED.
        tt1.status = (tt1_status == null) ? null : upperCaseToCamelCase(tt1_status.toLowerCase());
        tt1.date = tt1_date;
        vaccineAndStatus.add(tt1);
        WomenVaccination tt2 = new WomenVaccination();
        tt2.name = "Tetanus Toxoid 2";
        tt2.status = (tt2_status == null) ? null : upperCaseToCamelCase(tt2_status.toLowerCase());
        tt2.date = tt2_date;
        vaccineAndStatus.add(tt2);
        WomenVaccination tt3 = new WomenVaccination();
        tt3.name = "Tetanus Toxoid 3";
        tt3.status = (tt3_status == null) ? null : upperCaseToCamelCase(tt3_status.toLowerCase());
        tt3.date = tt3_date;
        vaccineAndStatus.add(tt3);
        WomenVaccination tt4 = new WomenVaccination();
        tt4.name = "Tetanus Toxoid 4";
        tt4.status = (tt4_status == null) ? null : upperCaseToCamelCase(tt4_status.toLowerCase());
        tt4.date = tt4_date;
        vaccineAndStatus.add(tt4);
        WomenVaccination tt5 = new WomenVaccination();
        tt5.name = "Tetanus Toxoid 5";
        tt5.status = (tt5_status == null) ? null : upperCaseToCamelCase(tt5_status.toLowerCase());
        tt5.date = tt5_date;
        vaccineAndStatus.add(tt5);
        setListAdapter(new WomenVaccinationAdapter(getActivity(), vaccineAndStatus));
    }

    /**
     * Clears statusLayout and puts the label and the current spinner side by side, each at weight
     * 1 of a weightSum of 2. It adds the spinner in spStatus, so spStatus must be created first,
     * as both dialog builders do.
     */
    private void addStatusLayout() {
        statusLayout.setWeightSum(2);
        statusLayout.removeAllViews();
        TextView statusText = new TextView(getActivity());
        statusText.setText("Vaccination Status");
        // Text size is in dip, while the padding below is in pixels.
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        statusText.setPadding(10, 15, 2, 2);
        statusText.setLayoutParams(new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        spStatus.setLayoutParams(new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        statusText.setTextColor(getResources().getColor(R.color.style_color_primary));
        statusLayout.addView(statusText);
        statusLayout.addView(spStatus);
    }

    /**
     * Clears dateLayout and adds only the label; the caller then adds the row's date field so it
     * sits beside the label at weight 1 of 2.
     */
    private void addDateLayout() {
        dateLayout.setWeightSum(2);
        dateLayout.removeAllViews();
        TextView dateText = new TextView(getActivity());
        dateText.setText("Vaccination Date");
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        dateText.setPadding(10, 5, 2, 2);
        dateText.setLayoutParams(new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        dateText.setTextColor(getResources().getColor(R.color.style_color_primary));
        dateLayout.addView(dateText);
    }

    /**
     * Today's date as dd/MM/yyyy, used as a date field's starting text when the row has no stored
     * date.
     */
    private String currentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.format(new Date());
    }

    /**
     * Handles the refresh button: after Yes in the confirmation dialog it puts every row back to
     * its loaded state, and No does nothing. Rows with a loaded status show that status and their
     * working date; rows without one show no status and no date, and their working values are
     * cleared.
     */
    private class CustomClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {

            SweetDialogListener listener = new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    //reset the values on yes button
                    vaccineAndStatus.clear();
                    WomenVaccination tt1 = new WomenVaccination();
                    tt1.name = "Tetanus Toxoid 1";
                    tt1.status = (_tt1_status == null) ? null : upperCaseToCamelCase(_tt1_status.toLowerCase());
                    // A date is shown only for rows with a loaded status; e.g. a row set to
                    // Vaccinated in a dialog with nothing loaded comes back blank.
                    tt1.date = (_tt1_status == null) ? null : tt1_date;
                    vaccineAndStatus.add(tt1);
                    WomenVaccination tt2 = new WomenVaccination();
                    tt2.name = "Tetanus Toxoid 2";
                    tt2.status = (_tt2_status == null) ? null : upperCaseToCamelCase(_tt2_status.toLowerCase());
                    tt2.date = (_tt2_status == null) ? null : tt2_date;
                    vaccineAndStatus.add(tt2);
                    WomenVaccination tt3 = new WomenVaccination();
                    tt3.name = "Tetanus Toxoid 3";
                    tt3.status = (_tt3_status == null) ? null : upperCaseToCamelCase(_tt3_status.toLowerCase());
                    tt3.date = (_tt3_status == null) ? null : tt3_date;
                    vaccineAndStatus.add(tt3);
                    WomenVaccination tt4 = new WomenVaccination();
                    tt4.name = "Tetanus Toxoid 4";
                    tt4.status = (_tt4_status == null) ? null : upperCaseToCamelCase(_tt4_status.toLowerCase());
                    tt4.date = (_tt4_status == null) ? null : tt4_date;
                    vaccineAndStatus.add(tt4);
                    WomenVaccination tt5 = new WomenVaccination();
                    tt5.name = "Tetanus Toxoid 5";
                    tt5.status = (_tt5_status == null) ? null : upperCaseToCamelCase(_tt5_status.toLowerCase());
                    tt5.date = (_tt5_status == null) ? null : tt5_date;
                    vaccineAndStatus.add(tt5);

                    // The working values are cleared only for rows with no loaded status. Loaded
                    // rows get their loaded status back and keep their working date.
                    if (_tt1_status == null) {
                        tt1_status = null;
                        tt1_date = null;
                    }
                    if (_tt2_status == null) {
                        tt2_status = null;
                        tt2_date = null;
                    }
                    if (_tt3_status == null) {
                        tt3_status = null;
                        tt3_date = null;
                    }
                    if (_tt4_status == null) {
                        tt4_status = null;
                        tt4_date = null;
                    }
                    if (_tt5_status == null) {
                        tt5_status = null;
                        tt5_date = null;
                    }
                    tt1_status = _tt1_status;
                    tt2_status = _tt2_status;
                    tt3_status = _tt3_status;
                    tt4_status = _tt4_status;
                    tt5_status = _tt5_status;

                    //for refreshing the view entered values
                    setListAdapter(new WomenVaccinationAdapter(getActivity(), vaccineAndStatus));
                }

                @Override
                public void onNegativeButtonClick() {

                }
            };

            // The rows change only in onPositiveButtonClick, after the user taps Yes.
            EpiUtils.showYesNoSweetDialog(getActivity(), "This will reset all the rows. Do you want to continue?", "Alert", "Yes", "No", listener).show();
        }
    }
}
