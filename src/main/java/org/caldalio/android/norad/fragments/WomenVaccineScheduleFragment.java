/*
 * Shows the compulsory vaccines for women as fixed-size text labels, one per row container.
 * onCreateView inflates the layout, collects five LinearLayout containers into llMain and stores
 * the activity as the context before createSchedule runs, because createSchedule needs both.
 * Vaccine i from VaccineDBHelper goes into container i. getVaccineGap finds a gap record by
 * matching vaccine names without regard to case.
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

import com.example.core.db.VaccineDBHelper;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;

import org.caldalio.android.norad.R;

public class WomenVaccineScheduleFragment extends Fragment {

    /**
     * Five row containers; index i receives the label for vaccine i, so createSchedule expects at
     * most five vaccines.
     */
    private LinearLayout[] llMain = new LinearLayout[5];






    private Context cxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_women_vaccine_schedule, container,
                false);


        llMain[0] = (LinearLayout)view.findViewById(R.id.llMain0);
        llMain[1] = (LinearLayout)view.findViewById(R.id.llMain1);
        llMain[2] = (LinearLayout)view.findViewById(R.id.llMain2);
        llMain[3] = (LinearLayout)view.findViewById(R.id.llMain3);
        llMain[4] = (LinearLayout)view.findViewById(R.id.llMain4);

        // Must be set before createSchedule, since each TextView is built with this context.
        cxt = getActivity();

        createSchedule();

        return view;
    }


    private void createSchedule() {
        Vaccine[] vaccines = VaccineDBHelper.getWomenCompulsoryVaccines();

        for (int i = 0; i < vaccines.length; i++){
                        final TextView custom_btn = new TextView(cxt, null);
                         // LayoutParams sizes are raw pixels, not dp.
                         LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
                                130, 65);
                        custom_btn.setLayoutParams(Params);

                        custom_btn.setBackgroundResource(R.drawable.drop_shadow);
                        custom_btn.setPadding(10, 10, 10, 10);
            custom_btn.setGravity(Gravity.CENTER);
                        custom_btn.setTextSize(14);

                        custom_btn.setText(vaccines[i].getName());


                        // The name is also stored as the view's tag, so the label can be found by
                        // name through findViewWithTag.
                        custom_btn.setTag(vaccines[i].getName());

                        llMain[i].addView(custom_btn);

        }
    }
    /**
     * Scans every gap from VaccineGapDBHelper and returns the first whose vaccine name equals
     * vac's name ignoring case; gaps with no vaccine are skipped, and null is returned when none
     * match.
     */
    private VaccineGap getVaccineGap(Vaccine vac) {
        VaccineGap[] vg = VaccineGapDBHelper.getAllGaps();
        for (VaccineGap vaccineGap : vg) {
            if (vaccineGap.getVacine() != null) {
                if (vaccineGap.getVacine().getName().equalsIgnoreCase(vac.getName())) {
                    return vaccineGap;
                }
            }
        }
        return null;
    }


}
