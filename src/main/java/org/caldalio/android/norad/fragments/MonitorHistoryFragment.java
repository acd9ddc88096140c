/*
 * Inflates the monitor history layout and, in init, looks up its linear container.
 */
package org.caldalio.android.norad.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.caldalio.android.norad.R;
import org.json.JSONObject;

public class MonitorHistoryFragment extends Fragment {

    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_monitor_history, container, false);
        init();

        return view;
    }

    /**
     * Must run after inflation in onCreateView, because it searches the view that was just
     * inflated.
     */
    private void init(){
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearLayoutContainer);
    }

    public void addHistoryView(Context context,int tag,String patientId,String epiId, String error, JSONObject json){

    }
}
