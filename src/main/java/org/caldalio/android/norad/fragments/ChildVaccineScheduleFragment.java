/*
 * Builds a child's vaccination schedule by placing one tile per vaccine into one of six column
 * layouts, chosen by the vaccine's gap value. Vaccines come sorted from VaccineHelper, and each is
 * matched by name to a gap record from VaccineGapDBHelper. A vaccine with no matching gap, or with
 * a gap value outside the six handled ones, gets no tile.
 */
package org.caldalio.android.norad.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccineHelper;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;

import org.caldalio.android.norad.R;

/**
 * Fragment to show the vaccination schedule of a child to be followed
 */
public class ChildVaccineScheduleFragment extends Fragment {
    /**
     * One container for each handled gap value: 0, 6, 10, 14, 9 and 15, as the name suffixes show.
     */
    private LinearLayout llMain0,llMain6,llMain10,llMain14,llMain9,llMain15;
    private Context cxt;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_child_vaccine_schedule, container, false);
        loadMembers(view);
        // cxt must be set before createSchedule, which uses it for the sorted vaccine lookup and
        // for every new TextView.
        cxt=getActivity();
        createSchedule();
        return view;
    }

    /**
     * Initialize widgets
      */
    private void loadMembers(View view){
        this.llMain0 = (LinearLayout) view.findViewById(R.id.llMain0);
        this.llMain6 = (LinearLayout) view.findViewById(R.id.llMain6);
        this.llMain10 = (LinearLayout) view.findViewById(R.id.llMain10);
        this.llMain14 = (LinearLayout) view.findViewById(R.id.llMain14);
        this.llMain9 = (LinearLayout) view.findViewById(R.id.llMain9);
        this.llMain15 = (LinearLayout) view.findViewById(R.id.llMain15);

    }

    /** Create the schedule of vaccination
      *
      */

    private void createSchedule() {
               Vaccine[] vaccines = VaccineHelper.getSortedVaccines(cxt);
                // Tiles inside each container keep the sorted vaccine order because they are
                // appended in that order.
                for (Vaccine vaccine : vaccines) {
                    // Every vaccine causes a fresh load of all gap records inside getVaccineGap.
                    VaccineGap vaccineGap = getVaccineGap(vaccine);
                    if (vaccineGap != null) {
                        TextView textView = new TextView(cxt, null);
                        // Width and height are fixed raw values of 130 by 65 pixels.
                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(130, 65);
                        textView.setLayoutParams(Params);
                        textView.setBackgroundResource(R.drawable.drop_shadow);
                        textView.setPadding(10, 10, 10, 10);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(14);
                        textView.setText(vaccine.getName());
                        textView.setTag(vaccine.getName());
                        // For example, a vaccine whose gap value is 10 goes to llMain10, while a
                        // value such as 12 falls through every branch and its tile is dropped.
                        if (vaccineGap.getValue() == 0) {
                            llMain0.addView(textView);
                        } else if (vaccineGap.getValue() == 6) {
                            llMain6.addView(textView);
                        } else if (vaccineGap.getValue() == 10) {
                            llMain10.addView(textView);
                        } else if (vaccineGap.getValue() == 14) {
                            llMain14.addView(textView);
                        } else if (vaccineGap.getValue() == 9) {
                            llMain9.addView(textView);
                        } else if (vaccineGap.getValue() == 15) {
                            llMain15.addView(textView);
                        }

                    }
                }

    }
    /**
    * Get the vaccine gap to calculate the vaccine schedule
     *
      */
    private VaccineGap getVaccineGap(Vaccine vaccine) {
        VaccineGap[] vacGap = VaccineGapDBHelper.getAllGaps();
        for (VaccineGap gap : vacGap) {
            // Gaps without a vaccine are skipped; the first case-insensitive name match wins, and
            // null is returned when nothing matches.
            if (gap.getVacine() != null)
                if (gap.getVacine().getName().equalsIgnoreCase(vaccine.getName())) {
                    return gap;
                }
        }
        return null;
    }
}
