/*
 * Lets a user fill in and send a monthly per-item stock summary, once per reporting month. On
 * start, the reporting month comes from today's day of month, and a local record lookup closes the
 * screen if that month was already sent. Otherwise, items are fetched from the server and one
 * table row plus one payload is built per item, sharing the same index. Row text watchers and a
 * per-row details dialog write into those payloads. Submit validates them, posts the list, and
 * stores a local record of the month so the form cannot be reopened for it.
 */
package com.example.inventory_module.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.core.db.MonthlyFormCheckListDBHelper;
import com.example.core.model.ListItem.VaccineItem;
import com.example.core.model.MonthlyFormCheck;
import com.example.core.model.payloads.MonthlySummaryPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.inventory_module.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * The payload list stays null until the item request succeeds, and the submit button is only made
 * visible at that point, so the listeners that index into it have data to work on.
 */
public class MonthlySummaryActivity extends AppCompatActivity {

    private TableLayout table_layout;
    /**
     * Items from the server, in the order used for the table rows; index i here matches payload
     * index i.
     */
    private List<VaccineItem> vaccineItemList;
    /**
     * One payload per item row, added by BuildTable; details and typed values are written into
     * these objects in place.
     */
    private List<MonthlySummaryPayload> monthlySummaryPayloadList;
    /**
     * Shared calendar: it gives each date picker its starting date and is overwritten by
     * onDateSet, so later pickers open on the last chosen date.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Point at the date fields of the most recently opened details dialog; each showMoreDialog
     * call reassigns them.
     */
    private EditText editTxtExpiryDate, editTextManufactureDate;
    private Button submit;
    /**
     * Day the screen was opened, sent as the receival date of every payload.
     */
    private LocalDate formDate;
    /**
     * Time the screen was opened; only the first payload carries it on submit.
     */
    private String formStartTime;
    /**
     * Month label in "MMM, yyyy" form; the same string is used for the duplicate lookup and for
     * the record saved after a successful submit.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_summary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs after setContentView, because init looks up views in that layout.
        init();
    }

    private void init() {
        table_layout = (TableLayout) findViewById(R.id.tableLayout2);
        TextView textViewMonth = (TextView) findViewById(R.id.form_month);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new CustomClickListener());

        formDate = LocalDate.now();
        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();

        // Null means today falls outside the allowed windows; getDateFrom has already shown the
        // reason.
        LocalDate dateFrom = getDateFrom();

        if (dateFrom == null) {
            finish();
        } else {
            // The lookup matches on this exact label, so it must stay in the same format as the
            // one stored by saveMonthlyFormCheck.
            date = dateFrom.toString("MMM") + ", " + dateFrom.getYear();
            // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
            MonthlyFormCheck monthlyFormCheck = MonthlyFormCheckListDBHelper.getMonthlyFormCheck(Integer.parseInt(DevicePreference.getInstance().getUserId()), date, String.valueOf(com.example.core.model.Enum.FormType.MONTHLY_SUMMARY_FORM));
            if (monthlyFormCheck != null) {
                Toast.makeText(this, "This form is already submitted for the month of " + date, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                textViewMonth.setText("For the month of " + date);
                final NetworkProgressDialog progressDialog = new NetworkProgressDialog(MonthlySummaryActivity.this);
                progressDialog.show();
                // Asynchronous; the table is built only in the success callback.
                ApiService.getItemList(new OnResponseReceivedListener() {
                    @Override
                    public void onSuccessReceived(Object response) {
                        vaccineItemList = (List<VaccineItem>) response;
                        if (vaccineItemList != null && vaccineItemList.size() > 0) {
                            // The capacity is only a size hint; the list starts empty and
                            // BuildTable fills it in item order.
                            monthlySummaryPayloadList = new ArrayList<>(vaccineItemList.size());
                            progressDialog.dismiss();
                            submit.setVisibility(View.VISIBLE);
                            // Must run after the payload list exists, because BuildTable appends
                            // to it.
                            BuildTable(vaccineItemList);
                        } else {
                            // With no items, no rows are built and the submit button is not made
                            // visible.
                            Toast.makeText(MonthlySummaryActivity.this, "No Items Found.", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailureReceived(String errorMessage, int responseCode) {
                        // On failure the screen stays open with an empty table; there is no retry.
                        Toast.makeText(MonthlySummaryActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    // builds the table dynamically
    public void BuildTable(List<VaccineItem> itemList) {

        // The header is added first, so item i is table child i + 1, while its listeners and
        // payload use index i.
        genTableHeader();
        for (int i = 0; i < itemList.size(); i++) {

            View tableRow = LayoutInflater.from(this).inflate(R.layout.table_monthly_item, null, false);
            final TextView vaccineName = (TextView) tableRow.findViewById(R.id.row_add_vaccine_name);
            final EditText vials = (EditText) tableRow.findViewById(R.id.row_add_vials);
            final EditText doses = (EditText) tableRow.findViewById(R.id.row_add_doses);
            final TextView addMore = (TextView) tableRow.findViewById(R.id.add_more);

            String itemName = itemList.get(i).getName();
            vaccineName.setText(itemName);

            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
            layoutParams.setMargins(5, 10, 5, 10);
            vials.setLayoutParams(layoutParams);
            // The same filter array is shared by both inputs and caps each at 5 characters, e.g.
            // "12345".
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(5);
            // The watcher captures i, so typing in this row updates payload i.
            vials.addTextChangedListener(new CustomTextChangeListener(vials, i));
            vials.setFilters(fArray);

            doses.setLayoutParams(layoutParams);
            doses.addTextChangedListener(new CustomTextChangeListener(doses, i));
            doses.setFilters(fArray);

            addMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.pencil);
            addMore.setPadding(5, 0, 5, 15);
            // The row index is stored as the view id; the click handler reads it back to choose
            // which payload the dialog edits.
            addMore.setId(i);
            addMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog(addMore.getId());
                }
            });

            // Fixed fields are set now; vials, doses and the dialog details stay unset until the
            // user enters them, which validateForm checks.
            MonthlySummaryPayload payload = new MonthlySummaryPayload();
            payload.setItemName(itemList.get(i).getName());
            payload.setReceivalDate(String.valueOf(formDate));
            payload.setUserId(DevicePreference.getInstance().getUserId());
            payload.setLocationId(String.valueOf(GlobalConstants.VACCINATION_CENTRE_ID));
            monthlySummaryPayloadList.add(payload);

            table_layout.addView(tableRow);
        }
    }

    /**
     * Reuses the item row layout as the header, with the inputs made non-focusable so the captions
     * cannot be edited.
     */
    private void genTableHeader() {
        View tableRow = LayoutInflater.from(this).inflate(R.layout.table_monthly_item, null, false);
        final TextView vaccineName = (TextView) tableRow.findViewById(R.id.row_add_vaccine_name);
        final EditText vials = (EditText) tableRow.findViewById(R.id.row_add_vials);
        final EditText doses = (EditText) tableRow.findViewById(R.id.row_add_doses);
        final TextView addMore = (TextView) tableRow.findViewById(R.id.add_more);

        vaccineName.setText("Name");
        vaccineName.setBackgroundResource(R.drawable.button_boarder);
        vaccineName.setTextColor(Color.WHITE);
        vaccineName.setFocusable(false);
        vials.setText("Vials");
        vials.setBackgroundResource(R.drawable.row_centre_boarder);
        vials.setTextColor(Color.WHITE);
        vials.setFocusable(false);
        doses.setText("Doses");
        doses.setBackgroundResource(R.drawable.button_boarder);
        doses.setTextColor(Color.WHITE);
        doses.setFocusable(false);
        addMore.setBackgroundResource(R.drawable.button_boarder);
        addMore.setTextColor(Color.WHITE);
        addMore.setFocusable(false);
        table_layout.addView(tableRow);
    }

    /**
     * position indexes monthlySummaryPayloadList; it comes from the row's view id.
     */
    private void showMoreDialog(final int position) {
        final Dialog dialog = new Dialog(MonthlySummaryActivity.this);
        dialog.setContentView(R.layout.dialog_monthly_summary_more);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView textViewHeading = dialog.findViewById(R.id.textView_heading_details);
        final EditText editTextRefNo = dialog.findViewById(R.id.editTextRefNo);
        final EditText editTextRecvFrom = dialog.findViewById(R.id.editTextRecvFrom);
        final EditText editTextDosesRecv = dialog.findViewById(R.id.editTextDosesRecv);
        final EditText editTextBalance = dialog.findViewById(R.id.editTextBalance);
        // Rebinding the activity fields makes chooseExpiryDate and chooseManufactureDate target
        // this dialog's date fields.
        editTxtExpiryDate = dialog.findViewById(R.id.editTextExpireDate);
        editTextManufactureDate = dialog.findViewById(R.id.editTextManufactureDate);
        Button buttonAdd = dialog.findViewById(R.id.button_add);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);

        // Date fields are not focusable, so they are filled only through the date picker.
        editTxtExpiryDate.setFocusable(false);
        editTextManufactureDate.setFocusable(false);

        // Prefilling from the payload means reopening a row's dialog shows what was saved earlier.
        textViewHeading.setText("Add Details for " + monthlySummaryPayloadList.get(position).getItemName());
        editTextRefNo.setText(monthlySummaryPayloadList.get(position).getReferenceNumber());
        editTextRecvFrom.setText(monthlySummaryPayloadList.get(position).getReceivedFrom());
        editTextDosesRecv.setText(monthlySummaryPayloadList.get(position).getTotalDosesReceived());
        editTextBalance.setText(monthlySummaryPayloadList.get(position).getBalanceInHand());
        editTxtExpiryDate.setText(monthlySummaryPayloadList.get(position).getExpiryDate());
        editTextManufactureDate.setText(monthlySummaryPayloadList.get(position).getManufactureDate());

        // Add copies all six fields back into the payload, blanks included; Cancel leaves the
        // payload unchanged.
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    monthlySummaryPayloadList.get(position).setReferenceNumber(editTextRefNo.getText().toString());
                    monthlySummaryPayloadList.get(position).setReceivedFrom(editTextRecvFrom.getText().toString());
                    monthlySummaryPayloadList.get(position).setTotalDosesReceived(editTextDosesRecv.getText().toString());
                    monthlySummaryPayloadList.get(position).setBalanceInHand(editTextBalance.getText().toString());
                    monthlySummaryPayloadList.get(position).setExpiryDate(editTxtExpiryDate.getText().toString());
                    monthlySummaryPayloadList.get(position).setManufactureDate(editTextManufactureDate.getText().toString());
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(MonthlySummaryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Example: on the 5th this returns the first day of the previous month; on the 25th, the first
     * day of the current month; on the 15th it shows a message and returns null.
     */
    @Nullable
    private LocalDate getDateFrom() {
        LocalDate dateFrom;

        LocalDate today = LocalDate.now();
        Integer day = today.dayOfMonth().get();
        // Days 1–10 report the previous month and days 20 onward report the current one.
        if (day <= 10) {
            dateFrom = LocalDate.now().minusMonths(1).dayOfMonth().withMinimumValue();
        } else if (day >= 20) {
            dateFrom = LocalDate.now().dayOfMonth().withMinimumValue();
        } else {
            Toast.makeText(this, "This form can not be submitted b/w 11th to 19th of any month", Toast.LENGTH_SHORT).show();
            dateFrom = null;
        }

        return dateFrom;
    }

    public void chooseExpiryDate(View view) {
        chooseDate(editTxtExpiryDate);
    }

    public void chooseManufactureDate(View view) {
        chooseDate(editTextManufactureDate);
    }

    /**
     * The picker opens on the shared calendar's date; limits are applied only for the two known
     * date fields, and any other field gets no range.
     */
    private void chooseDate(EditText editText) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(MonthlySummaryActivity.this, new datePickerResultListener(editText), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        // Expiry can range from today at midnight to 50 years ahead.
        if (editText.getId() == R.id.editTextExpireDate) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.YEAR, 0);  // minus number would decrement the year
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            datePickerDialog.getDatePicker().setMinDate(c.getTime().getTime()); //set min date

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(new Date());
            cal1.add(Calendar.YEAR, 50);  // plus number would increment the year
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal1.set(Calendar.MILLISECOND, 0);
            datePickerDialog.getDatePicker().setMaxDate(cal1.getTime().getTime()); //set max date
        } else if (editText.getId() == R.id.editTextManufactureDate) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.YEAR, -10);  // minus number would decrement the year
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            datePickerDialog.getDatePicker().setMinDate(c.getTime().getTime()); //set min date

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(new Date());
            cal1.add(Calendar.YEAR, 0);  // plus number would increment the year
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal1.set(Calendar.MILLISECOND, 0);
            datePickerDialog.getDatePicker().setMaxDate(cal1.getTime().getTime()); //set max date
        }
        datePickerDialog.show();
    }

    private class datePickerResultListener implements DatePickerDialog.OnDateSetListener {
        EditText editText;

        public datePickerResultListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker and Calendar both use zero-based months, so month is stored unchanged;
            // this also updates the shared calendar that later pickers start from.
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date chosenDate = cal.getTime();
            LocalDate selectedDate = new LocalDate(chosenDate);
            // Joda's LocalDate prints as ISO yyyy-MM-dd, which is the text stored in the field and
            // later copied into the payload.
            editText.setText(String.valueOf(selectedDate));
        }
    }

    /**
     * One class serves both the vials and doses inputs; the field it writes is chosen by the
     * watched view's id.
     */
    private class CustomTextChangeListener implements TextWatcher {
        View view;
        int position;

        public CustomTextChangeListener(View et, int position) {
            view = et;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change stores the full current text, so clearing the field leaves an empty
            // string, which validateForm rejects.
            int i = view.getId();
            String text = s.toString();
            if (i == R.id.row_add_vials) {
                // The item name is re-set from the item list on every edit, keeping it equal to
                // the row's item.
                monthlySummaryPayloadList.get(position).setItemName(String.valueOf(vaccineItemList.get(position).getName()));
                monthlySummaryPayloadList.get(position).setNoOfVials(text);
            } else if (i == R.id.row_add_doses) {
                monthlySummaryPayloadList.get(position).setItemName(String.valueOf(vaccineItemList.get(position).getName()));
                monthlySummaryPayloadList.get(position).setDosesInAVial(text);
            }
        }
    }

    private class CustomClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The Yes handler validates first, then checks connectivity, and only then posts; No
            // just closes the prompt.
            AlertDialog.Builder dialog = new AlertDialog.Builder(MonthlySummaryActivity.this).setMessage("Are you sure you want to submit Form?").setTitle("Are you sure?")
                    .setNegativeButton("No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String SUCCESS = "success";
                            String validationResult = validateForm();

                            // validateForm returns either this exact literal or an error message,
                            // so no error message may equal it.
                            if (validationResult.equals(SUCCESS)) {
                                if (EpiUtils.isInternetAvailable(MonthlySummaryActivity.this)) {

                                    List<MonthlySummaryPayload> list = new ArrayList<>();
                                    // addAll copies references, so setting the times below also
                                    // changes the first payload in monthlySummaryPayloadList.
                                    list.addAll(monthlySummaryPayloadList);

                                    // Start and end times go only on the first payload; the
                                    // isEmpty check guards get(0).
                                    if (!list.isEmpty()) {
                                        list.get(0).setStartTime(formStartTime);
                                        list.get(0).setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());
                                    }

                                    final NetworkProgressDialog progressDialog = new NetworkProgressDialog(MonthlySummaryActivity.this);
                                    progressDialog.show();

                                    ApiService.postMonthlySummaryForm(list, new OnResponseReceivedListener() {
                                        @Override
                                        public void onSuccessReceived(Object response) {
                                            progressDialog.dismiss();
                                            // The local record is written only after the server
                                            // accepts the form, so a failed post leaves the month
                                            // open.
                                            saveMonthlyFormCheck();
                                            Toast.makeText(MonthlySummaryActivity.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }

                                        @Override
                                        public void onFailureReceived(String errorMessage, int responseCode) {
                                            // On failure the screen and entered values remain, so
                                            // the user can submit again.
                                            progressDialog.dismiss();
                                            Toast.makeText(MonthlySummaryActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {
                                    Toast.makeText(MonthlySummaryActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MonthlySummaryActivity.this, validationResult, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Returns the message for the first payload, in list order, that is missing vials, doses,
     * total doses received or balance in hand, checked in that order; otherwise returns "success".
     * Reference number, source and dates are not required. Example: if an item named A has vials
     * but no doses, the result is "Please enter Doses of A".
     */
    private String validateForm() {
        String message = "success";
        for (MonthlySummaryPayload s : monthlySummaryPayloadList) {
            if (s.getNoOfVials() == null || s.getNoOfVials().equals("")) {
                message = "Please enter Vials of " + s.getItemName();
                break;
            } else if (s.getDosesInAVial() == null || s.getDosesInAVial().equals("")) {
                message = "Please enter Doses of " + s.getItemName();
                break;
            } else if (s.getTotalDosesReceived() == null || s.getTotalDosesReceived().equals("")) {
                message = "Please enter total doses received of " + s.getItemName();
                break;
            } else if (s.getBalanceInHand() == null || s.getBalanceInHand().equals("")) {
                message = "Please enter balance in hand of " + s.getItemName();
                break;
            }
        }
        return message;
    }

    /**
     * Saves the same user id, month label and form type that init looks up, so reopening within
     * the same reporting window finds the record and closes the screen.
     */
    private void saveMonthlyFormCheck() {
        final MonthlyFormCheck monthlyFormCheck = new MonthlyFormCheck();
        monthlyFormCheck.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));
        monthlyFormCheck.setFormDate(date);
        monthlyFormCheck.setFormType(String.valueOf(com.example.core.model.Enum.FormType.MONTHLY_SUMMARY_FORM));
        MonthlyFormCheckListDBHelper monthlyFormCheckListDBHelper = new MonthlyFormCheckListDBHelper(this);
        monthlyFormCheckListDBHelper.saveMonthlyFormCheck(monthlyFormCheck);
    }

    @Override
    public void onBackPressed() {
        // Leaving requires confirmation; entered values are not kept after exit.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("Are you sure you want to exit Form?").setTitle("Are you sure?")
                .setNegativeButton("No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Qualified super call is needed inside the anonymous class to run the
                        // activity's default back handling, which closes the screen.
                        MonthlySummaryActivity.super.onBackPressed();
                    }
                });

        dialog.show();
    }
}
