/*
 * Shows a woman's vaccinations as list rows, one WomenVaccination per row, coloring each row and
 * picking its icon from the record's status and scheduled date. Tapping a row's vaccinate button
 * checks prerequisites through the hosting WomenActivity's schedule fragment. It then marks the
 * record vaccinated with today's date, asks that fragment to schedule the next dose and opens a
 * dialog for picking the woman's status. The button and the dialog both change the shared list
 * items in place, then call notifyDataSetChanged so the rows are rebuilt from the updated records.
 */
package org.caldalio.android.norad.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.core.common.DateTimeUtils;
import com.example.core.model.WomenVaccination;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.WomenActivity;
import org.caldalio.android.norad.fragments.WomenVaccinationFragmentCopy;

public class WomenVaccinationAdapter extends ArrayAdapter<WomenVaccination> {
    private final Context context;
    private final List<WomenVaccination> list;
    /**
     * These view references are shared by all rows and are overwritten on each getView call, so
     * they point only at the row built most recently; the listeners below capture the record, not
     * these fields.
     */
    TextView vaccineName;
    TextView vaccinationStatus;
    TextView vaccinationDate;
    TextView womenStatus;
    Button changeBtn, vaccineBtn;
    ImageView vaccineStatus;

    public WomenVaccinationAdapter(Context context, List<WomenVaccination> list) {

        super(context, R.layout.list_vaccines, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; the recycled view parameter is not used.
        View rowView = inflater.inflate(R.layout.list_vaccines, parent, false);
        final WomenVaccination womenVaccination = list.get(position);

        vaccineName = (TextView) rowView.findViewById(R.id.vaccineName);
        vaccinationStatus = (TextView) rowView.findViewById(R.id.vaccineStatus);
        vaccinationDate = (TextView) rowView.findViewById(R.id.vaccineDate);
        womenStatus = (TextView) rowView.findViewById(R.id.womenStatus);
        changeBtn = (Button) rowView.findViewById(R.id.change);
        vaccineBtn = (Button) rowView.findViewById(R.id.imageViewCheck);
        vaccineStatus = (ImageView) rowView.findViewById(R.id.vaccine_status);
        vaccineName.setText(womenVaccination.getName());
        vaccinationStatus.setText(womenVaccination.getStatus());
        vaccinationDate.setText(womenVaccination.getDate());

        // The women status line is made visible only for a non-empty value; otherwise its
        // visibility stays as the layout defines it.
        if(womenVaccination.getWomenStatus() != null && !womenVaccination.getWomenStatus().equals(""))
        {
            womenStatus.setVisibility(View.VISIBLE);
        }
        womenStatus.setText("Women Status: " + womenVaccination.getWomenStatus());

        // Any status other than Scheduled, compared ignoring case, swaps the vaccinate button for
        // the change button; a null status leaves both as laid out.
        if(womenVaccination.getStatus() != null && !womenVaccination.getStatus().equalsIgnoreCase("Scheduled")){
            vaccineBtn.setVisibility(View.GONE);
            changeBtn.setVisibility(View.VISIBLE);
        }

        // A non-editable record hides both buttons and overrides the previous step, so this check
        // must stay after it.
        if (!womenVaccination.isEditable()) {
            vaccineBtn.setVisibility(View.GONE);
            changeBtn.setVisibility(View.GONE);
        }

        //Set row color and status icon as per following conditions
        if (vaccinationStatus.getText() != null && !vaccinationStatus.getText().equals("")) {


            // This compare is case sensitive, so a status of scheduled in lower case lands here
            // and is shown as done.
            if (!vaccinationStatus.getText().toString().equals("Scheduled") && !vaccinationStatus.getText().toString().equals("")) {
                vaccinationStatus.setVisibility(View.VISIBLE);
                vaccinationDate.setVisibility(View.VISIBLE);
                vaccinationStatus.setText(womenVaccination.getStatus() + " ");
                rowView.setBackgroundColor(getContext().getResources().getColor(R.color.YellowGreen));
                vaccineStatus.setImageResource(R.drawable.tick_new);
            } else if (vaccinationStatus.getText().toString().equals("Scheduled")) {
                vaccinationStatus.setVisibility(View.VISIBLE);
                vaccinationDate.setVisibility(View.VISIBLE);
                vaccinationStatus.setText(womenVaccination.getStatus() + " ");

                // Today is formatted and reparsed with the same pattern so both dates carry no
                // time of day. If the record's date text is not in dd/MM/yyyy form, parsing fails,
                // vaccineDate stays null and the row falls to the blue upcoming style.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dateString = sdf.format(new Date());

                Date currentDate = null;
                Date vaccineDate = null;
                try {
                    currentDate = sdf.parse(dateString);
                    vaccineDate = sdf.parse(vaccinationDate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Example: a Scheduled dose dated 01/02/2020 that isPastDate reports as past gets
                // a red row with a cross, while a date it does not report as past gets blue with
                // the schedule icon.
                if (currentDate != null && vaccineDate != null && DateTimeUtils.isPastDate(vaccineDate)) {

                    rowView.setBackgroundColor(getContext().getResources().getColor(R.color.Tomato));
                    vaccineStatus.setImageResource(R.drawable.cross);
                } else {
                    rowView.setBackgroundColor(getContext().getResources().getColor(R.color.LightBlue));
                    vaccineStatus.setImageResource(R.drawable.schedule_new);
                    vaccineBtn.setBackgroundColor(getContext().getResources().getColor(R.color.LightBlue));

                }
            }


        } else {
            // A status that shows as empty text gives a grey row with a warning icon.
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.LightGrey));
            vaccineStatus.setImageResource(R.drawable.danger);
        }

        vaccineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be a WomenActivity whose schedule field is set, or
                // this cast or the calls on schedule fail.
                WomenVaccinationFragmentCopy schedule = ((WomenActivity) context).schedule;

                if (schedule.validatePrerequisiteVaccine(womenVaccination, "Vaccinated", schedule.currentDate())) {

                    // The dialog does not block. The record is marked Vaccinated, dated today,
                    // cleared of its centre and passed on for next-dose scheduling before the user
                    // picks a status, and the dialog's OK later updates the same record again.
                    showWomenStatusDialog(womenVaccination);
                    womenVaccination.setStatus("Vaccinated");
                    womenVaccination.setDate(schedule.currentDate());
                    womenVaccination.setCentre("");
                    schedule.scheduleNextVaccine(womenVaccination);
                    notifyDataSetChanged();
                }

            }
        });

        return rowView;
    }

    /**
     * Function to change women status
     *
     * @param womenVaccination
     */
    private void showWomenStatusDialog(WomenVaccination womenVaccination) {
        // Touches outside the dialog do not close it, so the user closes it with its OK or Cancel
        // button.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_women_status);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout_status);

        final Spinner spWomenStatus = (Spinner) dialog.findViewById(R.id.women_status);

        Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button buttonOk = (Button) dialog.findViewById(R.id.button_ok);

        String[] womenStatusArray = context.getResources()
                .getStringArray(R.array.women_status);

        spWomenStatus.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, womenStatusArray));


        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder entry is stored as an empty string, which keeps the women status
                // line from being made visible in getView.
                if (spWomenStatus.getSelectedItem().toString().equals("-- Please Select --")) {
                    womenVaccination.setWomenStatus("");
                } else {
                    womenVaccination.setWomenStatus(spWomenStatus.getSelectedItem().toString());
                }
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the record's women status unchanged and triggers no list refresh.
                dialog.dismiss();
            }
        });

    }

}
