/*
 * Collects a field monitoring checklist: sixteen radio-group answers, a health centre, a union
 * council and a temperature reading. onCreateView finds the widgets, loads centres and union
 * councils from their database helpers and binds them to two spinners. A caller triggers
 * getFormData, which checks that every part is filled in and only then rebuilds datum as question
 * and answer records.
 */
package org.caldalio.android.norad.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.core.db.CentreDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Centre;
import com.example.core.model.FieldMonitorForm;
import com.example.core.model.Location;

import java.util.ArrayList;
import java.util.List;

import org.caldalio.android.norad.R;

public class FieldFormFragment extends Fragment {

    /**
     * The root view is kept so saveForm can find each checked radio button by id.
     */
    private View view;
    private Spinner vcSpinner, ucSpinner;
    private EditText temperature;
    private List<Centre> vcs = new ArrayList<>();
    private List<Location> ucs = new ArrayList<>();
    /**
     * Question and answer records, cleared and refilled by each successful save.
     */
    private List<FieldMonitorForm> datum = new ArrayList<>();
    /**
     * Holds the groups in order g1 to g16; a group's position in this list gives the question
     * number used in saveForm.
     */
    private List<RadioGroup> radios = new ArrayList<>();

    public FieldFormFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_field_form, container, false);
        initViews(view);
        // initViews must come first because setDataForSpinners binds to the spinner fields it
        // assigns. initAdapters must come before setDataForSpinners so the adapters wrap the
        // loaded lists rather than the empty initial ones.
        initAdapters();
        setDataForSpinners();
        return view;
    }

    private void initAdapters() {
        vcs = CentreDBHelper.getCentres();
        ucs = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC);
    }

    private void setDataForSpinners() {
        ArrayAdapter<Centre> vcAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, vcs);
        ArrayAdapter<Location> ucadapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, ucs);
        vcSpinner.setAdapter(vcAdapter);
        ucSpinner.setAdapter(ucadapter);
        // The prompts serve as the title when a spinner shows its choices in dialog mode.
        vcSpinner.setPrompt("Health centre");
        ucSpinner.setPrompt("Union Council");
    }

    private void initViews(View view) {
        vcSpinner = (Spinner) view.findViewById(R.id.vcs);
        ucSpinner = (Spinner) view.findViewById(R.id.ucs);
        radios.add((RadioGroup)view.findViewById(R.id.g1));
        radios.add((RadioGroup)view.findViewById(R.id.g2));
        radios.add((RadioGroup)view.findViewById(R.id.g3));
        radios.add((RadioGroup)view.findViewById(R.id.g4));
        radios.add((RadioGroup)view.findViewById(R.id.g5));
        radios.add((RadioGroup)view.findViewById(R.id.g6));
        radios.add((RadioGroup)view.findViewById(R.id.g7));
        radios.add((RadioGroup)view.findViewById(R.id.g8));
        radios.add((RadioGroup)view.findViewById(R.id.g9));
        radios.add((RadioGroup)view.findViewById(R.id.g10));
        radios.add((RadioGroup)view.findViewById(R.id.g11));
        radios.add((RadioGroup)view.findViewById(R.id.g12));
        radios.add((RadioGroup)view.findViewById(R.id.g13));
        radios.add((RadioGroup)view.findViewById(R.id.g14));
        radios.add((RadioGroup)view.findViewById(R.id.g15));
        radios.add((RadioGroup)view.findViewById(R.id.g16));
        temperature = (EditText) view.findViewById(R.id.temperature);

    }

    /**
     * Public entry point for callers; it only runs validation and, if that passes, the save.
     */
    public void getFormData() {
        validate();
    }

    /**
     * The form is complete only when every group has a checked button, the temperature field is
     * not empty and both spinners have a selected item. The first group that fails stops the loop.
     */
    private void validate() {
        Boolean isCompleted = false;
        // The temperature and spinner checks repeat for each group. For example, an unchecked g3
        // stops the loop at the third group, the form is reported as missing a field, and nothing
        // is saved.
        for (RadioGroup radio : radios) {
            if (radio.getCheckedRadioButtonId() != -1 && !temperature.getText().toString().equals("")
                    && vcSpinner.getSelectedItem() != null && ucSpinner.getSelectedItem() != null) {
                isCompleted = true;
            } else {
               isCompleted = false;
                break;
            }
        }
        if(isCompleted){
            // saveForm shows its own saved toast, so a complete form produces two toasts.
            saveForm();
            Toast.makeText(getActivity(),"From Completed",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getActivity(),"Some field missing",Toast.LENGTH_SHORT).show();
        }
    }

    private void saveForm() {
        datum.clear();
        int index = 0;
        for (RadioGroup radio : radios) {
            // validate has already ensured that each group has a checked id, so the lookup finds a
            // button.
            RadioButton rButton = (RadioButton) view.findViewById(radio.getCheckedRadioButtonId());
            FieldMonitorForm fieldMonitorForm = new FieldMonitorForm();
            fieldMonitorForm.setAnswer(rButton.getText().toString());
            // Questions are labelled by position: the first group becomes question:1 and the
            // sixteenth question:16.
            fieldMonitorForm.setQuestion("question:" + (index + 1));
            // datum is refilled on every save with 19 entries: 16 answers plus centre, union
            // council and temperature.
            datum.add(fieldMonitorForm);
            index++;
        }
        FieldMonitorForm fieldMonitorForm = new FieldMonitorForm();
        fieldMonitorForm.setQuestion("Vaccination Centre");
        // Spinner answers are stored as the selected item's string form.
        fieldMonitorForm.setAnswer(vcSpinner.getSelectedItem().toString());
        datum.add(fieldMonitorForm);

        FieldMonitorForm ufieldMonitorForm = new FieldMonitorForm();
        ufieldMonitorForm.setQuestion("Union Council");
        ufieldMonitorForm.setAnswer(ucSpinner.getSelectedItem().toString());
        datum.add(ufieldMonitorForm);

        FieldMonitorForm tfieldMonitorForm = new FieldMonitorForm();
        tfieldMonitorForm.setQuestion("temperature");
        tfieldMonitorForm.setAnswer(temperature.getText().toString());
        datum.add(tfieldMonitorForm);
        Toast.makeText(getActivity(),"saved",Toast.LENGTH_SHORT).show();
    }

}
