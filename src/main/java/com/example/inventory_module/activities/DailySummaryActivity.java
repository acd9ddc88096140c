/*
 * Collects, for one chosen day, the used and wasted dose counts of each item at the vaccination
 * centre and posts them to the server. Opening the screen forces a date pick within the last five
 * years. If the local store already has a record for this user and date, the screen closes.
 * Otherwise it fetches the item list and then the quantity maps, and BuildTable turns each item
 * into a table row plus a matching entry in dailySummaryPayloadList. Row edits write into those
 * entries by index, and submit validates, posts and then records the date locally so the same day
 * cannot be sent twice.
 */
package com.example.inventory_module.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.core.alert.NetworkProgressDialog;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.db.DailyFormCheckListDBHelper;
import com.example.core.model.DailyFormCheck;
import com.example.core.model.Enum.quantityRequestType;
import com.example.core.model.ListItem.VaccineItem;
import com.example.core.model.payloads.DailySummaryPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.inventory_module.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.joda.time.LocalDate;

public class DailySummaryActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Receives the header row first, then one row per item in item-list order.
     */
    private TableLayout table_layout;
    /**
     * Seeds the date picker with today's date; onDateSet overwrites it with the chosen date.
     */
    private Calendar cal = Calendar.getInstance();
    private List<VaccineItem> vaccineItemList;
    /**
     * Quantity maps from the server; only element 0 is ever read.
     */
    private List<CaseInsensitiveMap<String, Object>> itemQuantityList;
    private Button submit;
    /**
     * Chosen day; its string form keys the local submitted check, the quantity request, each
     * payload and the saved record.
     */
    private LocalDate formDate;
    /**
     * Created only after a non-empty item list arrives; entry i always pairs with vaccineItemList
     * entry i and table row i, which the text watcher relies on.
     */
    private List<DailySummaryPayload> dailySummaryPayloadList;
    private TextView textViewDate;
    private int locationID;
    /**
     * Time of day when the screen opened, sent as the start time of the submission.
     */
    private String formStartTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_summary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        init();
    }

    private void init() {
        textViewDate = (TextView) findViewById(R.id.form_date);
        table_layout = (TableLayout) findViewById(R.id.tableLayout2);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new CustomClickListener());
        // Taken before the picker opens, so the reported start time includes the time spent
        // choosing a date.
        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();
        // Everything else is driven from onDateSet, so nothing loads until a date is chosen.
        chooseDate();
    }

    /**
     * Adds a header, then for each item inflates a row, fills the used count from the first
     * quantity map, attaches a watcher for the wasted field and appends a payload. It expects a
     * non-empty itemQuantityList and an existing dailySummaryPayloadList. Any exception shows a
     * toast and closes the screen.
     */
    public void BuildTable(List<VaccineItem> itemList, List<CaseInsensitiveMap<String, Object>> itemQuantityList) {
        LayoutInflater inflater;
        try {
            genTableHeader();
            // Every item's counts come from this one map, even if the server returned several.
            Map<String, Object> lookup = itemQuantityList.get(0);
            for (int i = 0; i < itemList.size(); i++) {
                inflater = LayoutInflater.from(DailySummaryActivity.this);
                View tableRow = inflater.inflate(R.layout.table_daily_item, null, false);
                final TextView vaccineName = (TextView) tableRow.findViewById(R.id.row_add_vaccine_name);
                final TextView dosesGiven = (TextView) tableRow.findViewById(R.id.row_doses_given);
                final EditText dosesWasted = (EditText) tableRow.findViewById(R.id.row_doses_wasted);
                String itemName = itemList.get(i).getName();
                // For an item "BCG" where the map holds "bcg" -> 12.0, the case-insensitive lookup
                // returns 12.0, which is shown and stored as "12".
                String itemQuantity = getQuantityByName(lookup, itemName, quantityRequestType.ITEM_QUANTITY);
                getQuantityByName(lookup, itemName, quantityRequestType.VIALS_QUANTITY);
                vaccineName.setText(itemName);
                dosesGiven.setText(itemQuantity);
                InputFilter[] fArray = new InputFilter[1];
                // The wasted field accepts at most three characters.
                fArray[0] = new InputFilter.LengthFilter(3);
                dosesWasted.setFilters(fArray);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
                layoutParams.setMargins(5, 10, 5, 10);
                dosesWasted.setLayoutParams(layoutParams);
                // Passing i lets the watcher update payload i when this row's wasted count is
                // edited.
                dosesWasted.addTextChangedListener(new CustomTextChangeListener(dosesWasted, i));
                DailySummaryPayload summaryPayload = new DailySummaryPayload();
                summaryPayload.setLocation(String.valueOf(GlobalConstants.VACCINATION_CENTRE_ID));
                // A Joda LocalDate converts to its ISO yyyy-MM-dd form here, the same form used
                // for the local check and the server request.
                summaryPayload.setDateToday(String.valueOf(formDate));
                summaryPayload.setItemName(itemList.get(i).getName());
                // Stored as text. validateForm later parses it as an int to compare against the
                // wasted count.
                summaryPayload.setUsedQuantityCount(itemQuantity);
                summaryPayload.setVaccinatorId(String.valueOf(DevicePreference.getInstance().getUserId()));
                dailySummaryPayloadList.add(summaryPayload);
                table_layout.addView(tableRow);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong ", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Shows the payload at position in a dialog, with its item name, used count and current wasted
     * count. Add writes the typed wasted count back to that payload. Cancel leaves the payload
     * unchanged.
     */
    public void showDosesDialog(final int position) {
        final Dialog dialog = new Dialog(DailySummaryActivity.this);
        dialog.setContentView(R.layout.dailog_daily_summary_doses);
        // Touching outside does not close the dialog, so only Add or Cancel end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView textViewHeading = (TextView) dialog.findViewById(R.id.textView_heading_details);
        TextView textViewDosesGiven = (TextView) dialog.findViewById(R.id.doses_given);
        final EditText editTextDosesWasted = (EditText) dialog.findViewById(R.id.doses_wasted);
        Button buttonAdd = (Button) dialog.findViewById(R.id.button_add);
        Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
        textViewHeading.setText("Add Doses for " + dailySummaryPayloadList.get(position).getItemName());
        textViewDosesGiven.setText(dailySummaryPayloadList.get(position).getUsedQuantityCount());
        editTextDosesWasted.setText(dailySummaryPayloadList.get(position).getWastedQuantityCount());
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If storing fails, the error message is shown and the dialog still closes.
                    dailySummaryPayloadList.get(position).setWastedQuantityCount(editTextDosesWasted.getText().toString());
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(DailySummaryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reuses the item row layout as a header with white text on bordered backgrounds. Every cell
     * is made non-focusable, so the header's wasted EditText cannot be typed into. It has no
     * watcher either, so it never touches a payload.
     */
    private void genTableHeader() {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(DailySummaryActivity.this);
        View view = inflater.inflate(R.layout.table_daily_item, null, false);
        final TextView vaccName = (TextView) view.findViewById(R.id.row_add_vaccine_name);
        final TextView dosesGiven = (TextView) view.findViewById(R.id.row_doses_given);
        final EditText dosesWasted = (EditText) view.findViewById(R.id.row_doses_wasted);
        vaccName.setText("Name");
        vaccName.setBackgroundResource(R.drawable.button_boarder);
        vaccName.setTextColor(Color.WHITE);
        vaccName.setFocusable(false);
        dosesGiven.setText("Used");
        dosesGiven.setBackgroundResource(R.drawable.row_centre_boarder);
        dosesGiven.setTextColor(Color.WHITE);
        dosesGiven.setFocusable(false);
        dosesWasted.setText("Wasted");
        dosesWasted.setBackgroundResource(R.drawable.button_boarder);
        dosesWasted.setTextColor(Color.WHITE);
        dosesWasted.setFocusable(false);
        table_layout.addView(view);
    }

    /**
     * Looks up the quantity for itemName, adding the "Vials" suffix when vial counts are asked
     * for. Any fractional part is cut off, and a missing key gives "0". The Hep check is
     * case-sensitive, so "Hep B" maps to "hepb" but "hep b" does not. The map ignores case on its
     * own.
     */
    @NonNull
    private String getQuantityByName(Map<String, Object> lookup, String itemName, quantityRequestType type) {
        // all Hepatitis B variants share the "hepb" quantity key
        if (itemName.contains("Hep")) itemName = "hepb";
        // For VIALS_QUANTITY and item "Penta" the key is "PentaVials"; for ITEM_QUANTITY it is
        // just "Penta".
        Object itemQuantityObj = lookup.get(type.equals(quantityRequestType.VIALS_QUANTITY) ? itemName + "Vials" : itemName);
        String itemQuantity;
        if (itemQuantityObj != null) {
            itemQuantity = String.valueOf(itemQuantityObj);
            if (itemQuantity.contains(".")) {
                // Truncates rather than rounds: "12.7" becomes "12", and "5.0" becomes "5".
                itemQuantity = itemQuantity.substring(0, itemQuantity.indexOf('.'));
            }
        } else {
            // An item absent from the map counts as zero used, so validation only accepts a wasted
            // count of zero for it.
            itemQuantity = String.valueOf(0);
        }
        return itemQuantity;
    }

    /**
     * Opens a picker on cal's date, limited to between five years ago and today, both at midnight.
     * Cancelling closes the screen, since no data loads without a date.
     */
    private void chooseDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        Calendar start = Calendar.getInstance();
        start.setTime(new Date());
        // Example: opened on 10 March of year N, the earliest selectable day is 10 March of year
        // N-5.
        start.add(Calendar.YEAR, -5);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        datePickerDialog.getDatePicker().setMinDate(start.getTime().getTime());

        Calendar calMax = Calendar.getInstance();
        calMax.setTime(new Date());
        // The maximum is today's date at midnight.
        calMax.add(Calendar.YEAR, 0);
        calMax.set(Calendar.HOUR_OF_DAY, 0);
        calMax.set(Calendar.MINUTE, 0);
        calMax.set(Calendar.SECOND, 0);
        calMax.set(Calendar.MILLISECOND, 0);
        datePickerDialog.getDatePicker().setMaxDate(calMax.getTime().getTime());
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    finish();
                }
            }
        });
        // The picker cannot be dismissed by back or by touching outside, so the user must either
        // choose a date or press Cancel.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only the date fields change. The time of day stays from when cal was created, and the
        // LocalDate below drops it anyway.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date dateRepresentation = cal.getTime();
        // Converts using the device's default time zone.
        formDate = new LocalDate(dateRepresentation);
        // The stored user id is parsed as an int, so it must be numeric. The date string is the
        // same yyyy-MM-dd form that is saved after a successful submit.
        DailyFormCheck dailyFormCheck = DailyFormCheckListDBHelper.getDailyFormCheckByIdAndDate(Integer.parseInt(DevicePreference.getInstance().getUserId()), String.valueOf(formDate));
        if (dailyFormCheck != null) {
            // Example: a date of 5 January 2020 is shown as "5 Jan, 2020".
            Toast.makeText(this, "This form is already submitted for the date " + formDate.getDayOfMonth() + " "
                    + formDate.toString("MMM") + ", " + formDate.getYear(), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            textViewDate.setText("For the date of " + formDate.getDayOfMonth() + " " + formDate.toString("MMM") + ", " + formDate.getYear());
            final NetworkProgressDialog progressDialog = new NetworkProgressDialog(this);
            progressDialog.show();
            // The two requests are chained: quantities are fetched only after a non-empty item
            // list arrives, because that is where the payload list is created.
            ApiService.getItemList(new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object object) {
                    vaccineItemList = (List<VaccineItem>) object;
                    if (vaccineItemList != null && vaccineItemList.size() > 0) {
                        // The size is only initial capacity. The list starts empty and BuildTable
                        // appends one payload per item.
                        dailySummaryPayloadList = new ArrayList<>(vaccineItemList.size());
                        ApiService.getQuantityList(String.valueOf(GlobalConstants.VACCINATION_CENTRE_ID), String.valueOf(formDate), new OnResponseReceivedListener() {
                            @Override
                            public void onSuccessReceived(Object object) {
                                itemQuantityList = (List<CaseInsensitiveMap<String, Object>>) object;
                                // The table is built once at least one quantity map arrives.
                                // BuildTable reads only the first.
                                if (itemQuantityList != null && itemQuantityList.size() > 0) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                    // The submit button is made visible only on the path where the
                                    // table is built.
                                    submit.setVisibility(View.VISIBLE);
                                    BuildTable(vaccineItemList, itemQuantityList);
                                } else {
                                    // The progress dialog closes, but the screen stays open with
                                    // no item rows.
                                    Toast.makeText(DailySummaryActivity.this, "No Quantity Found.", Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailureReceived(String errorMessage, int code) {
                                // A failed quantity request leaves the screen open with no rows,
                                // the same as an empty result.
                                Toast.makeText(DailySummaryActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(DailySummaryActivity.this, "No Items Found.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int errorCode) {
                    // A failed item request is reported the same way, and the screen stays open
                    // with no rows.
                    Toast.makeText(DailySummaryActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Walks the payloads in order and returns the message for the first one that fails, or
     * "success" if all pass. An empty list also gives "success". Both counts are parsed as ints,
     * so each must hold digits. Example: used "10" with wasted "12" fails, while wasted "10"
     * passes because equal counts are allowed.
     */
    private String validateForm() {
        String status = "success";
        for (DailySummaryPayload summaryPayload : dailySummaryPayloadList) {
            // An empty wasted field stops the check at this item, before any parsing.
            if (summaryPayload.getWastedQuantityCount().equals("")) {
                status = "Please enter wasted doses of " + summaryPayload.getItemName();
                break;
            } else if (Integer.parseInt(summaryPayload.getWastedQuantityCount()) > Integer.parseInt(summaryPayload.getUsedQuantityCount())) {
                status = "Wasted doses must be less than or equal to Given doses of " + summaryPayload.getItemName();
                break;
            } else {
                status = "success";
            }
        }
        return status;
    }

    /**
     * Asks for confirmation before leaving. Yes runs the default back behaviour, which closes the
     * screen. No simply dismisses the question.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit Form?")
                .setTitle("Are you sure?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DailySummaryActivity.super.onBackPressed();
                    }
                });
        dialog.show();
    }

    /**
     * Binds one row's wasted EditText to a payload index. Every edit copies the full text into
     * that payload, so the payload always holds the latest typed value, including an empty string
     * when the field is cleared.
     */
    private class CustomTextChangeListener implements TextWatcher {
        View view;
        int position;

        public CustomTextChangeListener(View et, int position) {
            this.view = et;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // Only the wasted-doses field is meant to update the payload. Other views passed in
            // are ignored.
            if (view.getId() == R.id.row_doses_wasted) {
                // Restores the item name from the item list at the same index, which depends on
                // both lists staying aligned.
                dailySummaryPayloadList.get(position).setItemName(vaccineItemList.get(position).getName());
                dailySummaryPayloadList.get(position).setWastedQuantityCount(text);
            }
        }
    }

    /**
     * Handles the submit button: asks for confirmation, then validates, checks connectivity and
     * posts.
     */
    private class CustomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(DailySummaryActivity.this)
                    .setMessage("Are you sure you want to submit Form?")
                    .setTitle("Are you sure?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String status = "success";
                            String validateForm = validateForm();
                            // Any result other than "success" is a message for the user and is
                            // shown as a toast below.
                            if (validateForm.equals(status)) {
                                if (EpiUtils.isInternetAvailable(DailySummaryActivity.this)) {
                                    List<DailySummaryPayload> summaryPayloadList = new ArrayList<>();
                                    // The new list holds the same payload objects, so the times
                                    // set next also change the entries in dailySummaryPayloadList.
                                    summaryPayloadList.addAll(dailySummaryPayloadList);
                                    if (!summaryPayloadList.isEmpty()) {
                                        // Only the first payload carries the start and end times
                                        // for the whole form.
                                        summaryPayloadList.get(0).setStartTime(formStartTime);
                                        summaryPayloadList.get(0).setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());
                                    }
                                    final NetworkProgressDialog progressDialog = new NetworkProgressDialog(DailySummaryActivity.this);
                                    progressDialog.show();
                                    ApiService.postDailySummaryForm(summaryPayloadList, new OnResponseReceivedListener() {
                                        @Override
                                        public void onSuccessReceived(Object object) {
                                            progressDialog.dismiss();
                                            // Saving this record makes onDateSet refuse the same
                                            // user and date later on.
                                            DailyFormCheck dailyFormCheck = new DailyFormCheck();
                                            dailyFormCheck.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));
                                            dailyFormCheck.setFormDate(String.valueOf(formDate));
                                            DailyFormCheckListDBHelper.saveDailyFormCheck(dailyFormCheck);
                                            Toast.makeText(DailySummaryActivity.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }

                                        @Override
                                        public void onFailureReceived(String errorMessage, int errorCode) {
                                            // On failure the screen stays open with the entered
                                            // counts kept, so the user can submit again.
                                            progressDialog.dismiss();
                                            Toast.makeText(DailySummaryActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else
                                    Toast.makeText(DailySummaryActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(DailySummaryActivity.this, validateForm, Toast.LENGTH_SHORT).show();
                        }
                    });
            dialog.show();
        }
    }
}
