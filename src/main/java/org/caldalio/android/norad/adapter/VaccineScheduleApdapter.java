package org.caldalio.android.norad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.core.alert.VaccineScheduleRow;
import com.example.core.common.DateTimeUtils;
import com.example.core.model.VaccinationStatus;

import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.VaccineScheduleFragment;

/**
 * Binds each VaccineScheduleRow of a child's schedule to a list_vaccines row. In the
 * multiple-selection mode each open editable row offers its vaccinate button, so several doses can
 * be marked given today in turn.
 */
public class VaccineScheduleApdapter extends ArrayAdapter<VaccineScheduleRow> {
    private final Context context;
    private final List<VaccineScheduleRow> list;
    private final VaccineScheduleFragment schedule;
    public boolean multipleSelectionMode = false;

    public VaccineScheduleApdapter(Context context, List<VaccineScheduleRow> list, VaccineScheduleFragment schedule) {
        super(context, R.layout.list_vaccines, list);
        this.context = context;
        this.list = list;
        this.schedule = schedule;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so every visibility change starts from the layout's
        // defaults.
        final View rowView = inflater.inflate(R.layout.list_vaccines, parent, false);
        final VaccineScheduleRow row = list.get(position);

        TextView vaccineName = (TextView) rowView.findViewById(R.id.vaccineName);
        TextView vaccinationStatus = (TextView) rowView.findViewById(R.id.vaccineStatus);
        TextView vaccinationDate = (TextView) rowView.findViewById(R.id.vaccineDate);
        Button changeBtn = (Button) rowView.findViewById(R.id.change);
        Button vaccineBtn = (Button) rowView.findViewById(R.id.imageViewCheck);
        ImageView vaccineStatus = (ImageView) rowView.findViewById(R.id.vaccine_status);
        // Not focusable, so a tap on the rest of the row still reaches the list.
        changeBtn.setFocusable(false);
        vaccineBtn.setFocusable(false);
        vaccineName.setText(row.getVaccineName());
        vaccinationStatus.setText(getStatusLabel(row.getStatus()));
        vaccinationDate.setText(DateTimeUtils.DateToString(row.getVaccinationDate(), null));

        String status = row.getStatus();
        boolean open = status == null || VaccinationStatus.SCHEDULED.name().equals(status);
        vaccineBtn.setVisibility(multipleSelectionMode && open && row.isEditable() ? View.VISIBLE : View.GONE);
        changeBtn.setVisibility(!multipleSelectionMode && !open && row.isEditable() ? View.VISIBLE : View.GONE);

        //Set row color and status icon as per following conditions
        if (status == null) {
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.LightGrey));
            // An eligible vaccine with no status still has to be given or recorded.
            vaccineStatus.setImageResource(row.isEligible() ? R.drawable.danger : R.drawable.schedule_new);
        } else if (!open) {
            vaccinationStatus.setVisibility(View.VISIBLE);
            vaccinationDate.setVisibility(View.VISIBLE);
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.YellowGreen));
            vaccineStatus.setImageResource(R.drawable.tick_new);
        } else {
            vaccinationStatus.setVisibility(View.VISIBLE);
            vaccinationDate.setVisibility(View.VISIBLE);
            if (row.getVaccinationDate() != null && DateTimeUtils.isPastDate(row.getVaccinationDate())) {
                rowView.setBackgroundColor(getContext().getResources().getColor(R.color.Tomato));
                vaccineStatus.setImageResource(R.drawable.cross);
            } else {
                rowView.setBackgroundColor(getContext().getResources().getColor(R.color.LightBlue));
                vaccineStatus.setImageResource(R.drawable.schedule_new);
                vaccineBtn.setBackgroundColor(getContext().getResources().getColor(R.color.LightBlue));
            }
        }

        vaccineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schedule.vaccinate(row);
            }
        });
        // Change opens the row's bottom sheet, as a tap on the row does.
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(rowView, position, getItemId(position));
            }
        });

        return rowView;
    }

    /**
     * "VACCINATED" shows as "Vaccinated"; RETRO_DATE_MISSING as "Retro(date missing)".
     */
    private String getStatusLabel(String status) {
        if (status == null || status.isEmpty()) {
            return "";
        } else if (VaccinationStatus.RETRO_DATE_MISSING.name().equals(status)) {
            return "Retro(date missing)";
        }
        return status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
    }
}
