/*
 * Shows and submits a monthly vaccine requisition form for the logged-in user. On start it looks
 * for a local record for this user, month and form type. If one exists it shows the cold chain
 * screen; otherwise, outside days 11 to 19, it fetches the item list and then the quantity list
 * from the API and builds one editable table row per item. Each row is backed by a
 * RequistionPayload at the same index in requistionPayloadList, which text watchers and the
 * comment dialog update as the user edits. On confirmed submit the payloads are validated, rows
 * with both fields empty are dropped, the rest are posted, and success saves the local monthly
 * record that init checks.
 */
package com.example.inventory_module.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.example.core.model.Enum;
import com.example.core.model.ListItem.VaccineItem;
import com.example.core.model.MonthlyFormCheck;
import com.example.core.model.payloads.RequistionPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.inventory_module.R;
import com.example.inventory_module.fragments.ColdChainFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.joda.time.LocalDate;

public class RequisitionActivity extends AppCompatActivity {


    /**
     * Holds a header row at child 0, then one row per item in item-list order, so item i sits at
     * child i + 1.
     */
    TableLayout table_layout;
    /**
     * Parallel to vaccineItemList: entry i is the payload edited through table row i and is what
     * gets submitted.
     */
    public List<RequistionPayload> requistionPayloadList;
    private Button submit;
    /**
     * Set to today in init; its string form becomes each payload's requisition date.
     */
    LocalDate formDate;

    /**
     * Month key such as a short month name, a comma and the year; shared by the submitted-check
     * lookup in init and by saveMonthlyFormCheck, so both must build it the same way.
     */
    public static String date;
    private List<CaseInsensitiveMap<String, Object>> itemQuantityList;
    /**
     * Captured once when the form opens; sent as the start time on the first submitted payload.
     */
    private String formStartTime;

    /**
     * Item list from the API; row and payload indexes match its indexes.
     */
    private List<VaccineItem> vaccineItemList;

    /**
     * Inflates the layout, installs the toolbar, then builds the form in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requisition);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        init();
    }

    /**
     * The table is built only after two chained API calls succeed: items first, then quantities.
     * Each failure or empty result shows a toast and dismisses the progress dialog, leaving the
     * table empty and the submit button hidden.
     */
    private void init() {
        table_layout = (TableLayout) findViewById(R.id.tableLayout2);
        TextView textViewMonth = (TextView) findViewById(R.id.form_month);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new CustomClickListener());

        formDate = LocalDate.now();
        date = formDate.toString("MMM") + ", " + formDate.getYear();
        // Recorded before any network call, so the start time covers loading as well as editing.
        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();

        LocalDate dateFrom = getDateFrom();
        // On days 11 to 19 getDateFrom returns null after its own toast, and the screen closes
        // before any lookup or network call.
        if (dateFrom == null) {
            finish();
            return;
        }

        // A stored check for this user, month key and requisition form type means the form was
        // already submitted this month, so the cold chain screen is shown instead of the table.
        MonthlyFormCheck monthlyFormCheck = MonthlyFormCheckListDBHelper.getMonthlyFormCheck(Integer.parseInt(DevicePreference.getInstance().getUserId()), date, String.valueOf(Enum.FormType.MONTHLY_REQUISITION_FORM));
        if (monthlyFormCheck != null) {
            showColdChainFragment();
        } else {
            textViewMonth.setText("For the month of " + date);
            final NetworkProgressDialog progressDialog = new NetworkProgressDialog(this);
            progressDialog.show();

            ApiService.getItemList(new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {
                    vaccineItemList = (List<VaccineItem>) response;
                    if (vaccineItemList != null && vaccineItemList.size() > 0) {

                        // Sized to the item count; BuildTable fills it with one payload per item.
                        requistionPayloadList = new ArrayList<>(vaccineItemList.size());
                        // The quantity query is keyed by the vaccination centre and the period
                        // start from getDateFrom.
                        ApiService.getQuantityList(String.valueOf(GlobalConstants.VACCINATION_CENTRE_ID), String.valueOf(dateFrom), new OnResponseReceivedListener() {
                            @Override
                            public void onSuccessReceived(Object response) {
                                itemQuantityList = (List<CaseInsensitiveMap<String, Object>>) response;
                                if (itemQuantityList != null && itemQuantityList.size() > 0) {
                                    progressDialog.dismiss();
                                    // Submit stays hidden until both lists have loaded, so it can
                                    // only be pressed once the payload list is filled.
                                    submit.setVisibility(View.VISIBLE);
                                    BuildTable(vaccineItemList, itemQuantityList);
                                } else {
                                    Toast.makeText(RequisitionActivity.this, "No Quantity Found.", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailureReceived(String errorMessage, int responseCode) {
                                Toast.makeText(RequisitionActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(RequisitionActivity.this, "No Items Found.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {
                    Toast.makeText(RequisitionActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }

    }

    // First day of the previous month up to the 10th, first day of this month from the 20th, otherwise null.
    @Nullable
    private LocalDate getDateFrom() {
        LocalDate today = LocalDate.now();
        int day = today.dayOfMonth().get();
        LocalDate date;

        if (day <= 10) {
            date = LocalDate.now().minusMonths(1).dayOfMonth().withMinimumValue();
        } else if (day >= 20) {
            date = LocalDate.now().dayOfMonth().withMinimumValue();
        } else {
            Toast.makeText(this, "This form can not be submitted b/w 11th to 19th of any month", Toast.LENGTH_SHORT).show();
            date = null;
        }
        return date;
    }

    /**
     * Adds the header row, then per item inflates a row with a name, a quantity field, a vials
     * field and a comment cell. It prefills both fields from the quantity map and creates a
     * matching payload holding the same values. Any exception while building shows a toast and
     * closes the screen.
     */
    public void BuildTable(List<VaccineItem> itemList, List<CaseInsensitiveMap<String, Object>> itemQuantityList) {
        try {
            genTableHeader();
            int size = itemQuantityList.size();
            // Quantities are read from the last entry of the list.
            Map<String, Object> lookupMap = itemQuantityList.get(size - 1);

            for (int i = 0; i < itemList.size(); i++) {

                View tableRow = LayoutInflater.from(this).inflate(R.layout.table_req_item, null, false);

                TextView vaccineName = (TextView) tableRow.findViewById(R.id.row_add_vaccine_name);
                EditText quantity = (EditText) tableRow.findViewById(R.id.row_add_quantity);
                EditText vials = (EditText) tableRow.findViewById(R.id.row_add_vials);
                String itemName = itemList.get(i).getName();
                String itemQuantity = getQuantityByName(lookupMap, itemName, Enum.quantityRequestType.ITEM_QUANTITY);
                String vialsQuantity = getQuantityByName(lookupMap, itemName, Enum.quantityRequestType.VIALS_QUANTITY);
                vaccineName.setText(itemName);
                quantity.setText(itemQuantity);
                vials.setText(vialsQuantity);

                TableRow.LayoutParams params = new TableRow.LayoutParams();
                params.setMargins(5, 5, 5, 10);
                quantity.setLayoutParams(params);
                vials.setLayoutParams(params);

                // Caps both quantity and vials input at five characters; the same filter array is
                // shared by both fields.
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(5);
                quantity.setFilters(fArray);
                // Each watcher carries the row index so edits land in the payload at the same
                // index.
                quantity.addTextChangedListener(new CustomTextChangeListener(quantity, i));

                vials.setFilters(fArray);
                vials.addTextChangedListener(new CustomTextChangeListener(vials, i));
                // For items whose type is not 1, the vials field cannot take focus and is greyed
                // out, but it keeps its prefilled value and its watcher.
                if (itemList.get(i).getItemType() != 1) {
                    vials.setFocusable(false);
                    vials.setTextColor(Color.parseColor("#D3D3D3"));
                }

                // The payload starts with the prefilled values, so an untouched row is still
                // submitted with the server-supplied quantities.
                RequistionPayload requistionPayload = new RequistionPayload();
                requistionPayload.setRequisitionDate(String.valueOf(formDate));
                requistionPayload.setItem(String.valueOf(itemList.get(i).getItemId()));
                requistionPayload.setQuantity(itemQuantity);
                requistionPayload.setVialsConsumed(vialsQuantity);

                // Adding the payload and the row in the same iteration keeps payload index i
                // matched to table child i + 1.
                requistionPayloadList.add(requistionPayload);
                table_layout.addView(tableRow);
                // The row's comment cell (child 2) opens the comment dialog for this item.
                final int position = i;
                ((TableRow) tableRow).getChildAt(2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCommentDialog(position, itemName);
                    }
                });
            }
        }catch (Exception e) {
            Toast.makeText(this, "Something went wrong ", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds the map key from the item name and appends "Vials" for vials requests. Any name
     * containing "Hep" is reduced to "hepb", so a vials lookup uses "hepbVials". Because the map
     * comes from a CaseInsensitiveMap list, key case does not matter. A value 12.0 prints as
     * "12.0" and is cut at the dot to "12"; a missing key gives "0".
     */
    @NonNull
    private String getQuantityByName(Map<String, Object> lookupMap, String itemName, Enum.quantityRequestType reqType) {
        if (itemName.contains("Hep")) {
            itemName = "hepb";
        }

        Object itemQuantityObj = lookupMap.get(reqType.equals(Enum.quantityRequestType.VIALS_QUANTITY) ? itemName + "Vials" : itemName);
        String s;
        if (itemQuantityObj != null) {
            s = String.valueOf(itemQuantityObj);
            if (s.contains(".")) {
                s = s.substring(0, s.indexOf('.'));
            }
        } else {
            s = "0";
        }
        return s;
    }

    /**
     * Reuses the item row layout as a header with fixed labels, white text and non-focusable
     * fields; it must be added first so item rows start at child 1.
     */
    private void genTableHeader() {
        View tableRow = LayoutInflater.from(this).inflate(R.layout.table_req_item, null, false);

        TextView vaccineName = (TextView) tableRow.findViewById(R.id.row_add_vaccine_name);
        EditText quantity = (EditText) tableRow.findViewById(R.id.row_add_quantity);
        EditText vials = (EditText) tableRow.findViewById(R.id.row_add_vials);

        vaccineName.setText("Name");
        vaccineName.setBackgroundResource(R.drawable.button_boarder);
        vaccineName.setTextColor(Color.WHITE);
        vaccineName.setFocusable(false);

        quantity.setText("Quantity");
        quantity.setBackgroundResource(R.drawable.row_centre_boarder);
        quantity.setTextColor(Color.WHITE);
        quantity.setFocusable(false);

        vials.setText("Vials");
        vials.setBackgroundResource(R.drawable.row_centre_boarder);
        vials.setTextColor(Color.WHITE);
        vials.setFocusable(false);

        table_layout.addView(tableRow);
    }

    /**
     * Copies edited text into the payload at its row index, choosing the quantity or vials field
     * by the watched view's id.
     */
    private class CustomTextChangeListener implements TextWatcher {
        View view;
        int position = 0;

        public CustomTextChangeListener(View et, int position) {
            this.view = et;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();

            int id = view.getId();
            if (id == R.id.row_add_quantity) {
                requistionPayloadList.get(position).setItem(String.valueOf(vaccineItemList.get(position).getItemId()));
                requistionPayloadList.get(position).setQuantity(text);
            } else if (id == R.id.row_add_vials) {
                requistionPayloadList.get(position).setItem(String.valueOf(vaccineItemList.get(position).getItemId()));
                requistionPayloadList.get(position).setVialsConsumed(text);
            }
        }
    }

    /**
     * Opens a dialog prefilled with the payload's current comment. Saving writes the text both to
     * the payload and to the row's comment cell; clearing only empties the edit box until Add is
     * pressed. A tap outside the dialog does not close it.
     */
    public void showCommentDialog(final int position, String name) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_requisition_comment);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView textViewHeading = (TextView) dialog.findViewById(R.id.textView_heading);
        final EditText editTextComment = (EditText) dialog.findViewById(R.id.editText_comment);
        textViewHeading.setText("Comment For " + name);
        editTextComment.setText(requistionPayloadList.get(position).getComment());
        Button buttonAddComment = (Button) dialog.findViewById(R.id.add_comment);
        Button buttonClearComment = (Button) dialog.findViewById(R.id.clear_comment);

        buttonAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Row 0 of the table is the header.
                    TableRow tableRow = (TableRow) table_layout.getChildAt(position + 1);
                    TextView textViewComment = (TextView) tableRow.getChildAt(2);
                    String comment = editTextComment.getText().toString();
                    requistionPayloadList.get(position).setItem(String.valueOf(vaccineItemList.get(position).getItemId()));
                    requistionPayloadList.get(position).setComment(comment);
                    textViewComment.setText(comment);
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(RequisitionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonClearComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextComment.setText("");
            }
        });

    }

    /**
     * True only if at least one payload has a non-empty quantity and no payload has a comment with
     * an empty quantity. Example: quantities "", "5" with no comments pass; adding a comment to
     * the first row fails the check.
     */
    private boolean validateForm() {
        boolean flag = false;

        for (RequistionPayload eachRecord : requistionPayloadList) {
            if (!eachRecord.getQuantity().equals("")) {
                flag = true;
                break;
            }
        }

        for (RequistionPayload eachRecord : requistionPayloadList) {
            if (!eachRecord.getComment().equals("") && eachRecord.getQuantity().equals("")) {
                flag = false;
                break;
            }
        }


        return flag;
    }

    /**
     * Stores the user id, month key and form type that init looks up to detect an already
     * submitted form.
     */
    public void saveMonthlyFormCheck(Enum.FormType formType) {
        MonthlyFormCheck monthlyFormCheck = new MonthlyFormCheck();
        monthlyFormCheck.setUserID(Integer.parseInt(DevicePreference.getInstance().getUserId()));
        monthlyFormCheck.setFormDate(date);
        monthlyFormCheck.setFormType(String.valueOf(formType));
        MonthlyFormCheckListDBHelper monthlyFormCheckListDBHelper = new MonthlyFormCheckListDBHelper(this);
        monthlyFormCheckListDBHelper.saveMonthlyFormCheck(monthlyFormCheck);
    }

    /**
     * Submit asks for confirmation, then validates, filters, checks connectivity and posts, in
     * that order; each failed step only shows a toast and leaves the form open for editing.
     */
    private class CustomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RequisitionActivity.this)
                    .setMessage("Are you sure you want to submit Form?")
                    .setTitle("Are you sure?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (validateForm()) {

                                // Works on a copy so payloads can be removed while iterating over
                                // the original list.
                                List<RequistionPayload> requistionPayloadListCopy = new ArrayList<>();
                                requistionPayloadListCopy.addAll(requistionPayloadList);
                                for (RequistionPayload payload : requistionPayloadList) {
                                    // A row is dropped only when both its quantity and vials are
                                    // empty; a row with just one filled is still sent.
                                    if (payload.getQuantity().equals("") && payload.getVialsConsumed().equals("")) {
                                        requistionPayloadListCopy.remove(payload);
                                    }
                                }
                                if (EpiUtils.isInternetAvailable(RequisitionActivity.this)) {
                                    final NetworkProgressDialog progressDialog = new NetworkProgressDialog(RequisitionActivity.this);
                                    progressDialog.show();

                                    // Start and end times go only on the first payload sent; the
                                    // guard avoids indexing an empty list.
                                    if (!requistionPayloadListCopy.isEmpty()) {
                                        requistionPayloadListCopy.get(0).setStartTime(formStartTime);
                                        requistionPayloadListCopy.get(0).setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());
                                    }

                                    ApiService.postRequisitionForm(requistionPayloadListCopy, new OnResponseReceivedListener() {
                                        @Override
                                        public void onSuccessReceived(Object response) {
                                            progressDialog.dismiss();
                                            // The local record is saved only after the server
                                            // accepts the form, so a failed post leaves the form
                                            // available again this month.
                                            saveMonthlyFormCheck(Enum.FormType.MONTHLY_REQUISITION_FORM);
                                            showColdChainFragment();
                                            Toast.makeText(RequisitionActivity.this, "Vaccine requisition form submitted Successfully", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFailureReceived(String errorMesaage, int responseCode) {
                                            progressDialog.dismiss();
                                            Toast.makeText(RequisitionActivity.this, errorMesaage, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    Toast.makeText(RequisitionActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(RequisitionActivity.this, "Please enter quantity of item", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Adds the cold chain fragment into the requisition frame; it is called both when the form was
     * already submitted and after a successful submit.
     */
    private void showColdChainFragment() {
        ColdChainFragment fragment = new ColdChainFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_requisition, fragment).commit();
    }

    /**
     * Back asks for confirmation first; only Yes runs the default back handling, and No keeps the
     * entered data.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit Form?")
                .setTitle("Are you sure?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequisitionActivity.super.onBackPressed();
                    }
                });
        builder.show();
    }

}
