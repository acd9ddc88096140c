/*
 * Looks up a child by the project ID typed in and fills the screen from the server reply, then
 * hands a comment and that child's record to the host activity. Clicking fetch runs fetchData,
 * which checks the ID and calls ApiService.getChild. On success it reads the reply's "params"
 * object, passes the demographics to updateBiodata and the immunization array to
 * updateVaccinationSchedule. updateBiodata sets patient, epiNumber and biodataObject, which
 * savePatient later compares against prevPatient and forwards. A fetch must succeed before a save
 * can forward anything.
 */
package org.caldalio.android.norad.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.core.alert.IDialogListener;
import com.example.core.alert.NetworkProgressDialog;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.db.VaccineDBHelper;
import com.example.core.model.Child;
import com.example.core.model.Vaccination;
import com.example.core.model.Vaccine;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.core.validation.ValidatorResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.FieldFormActivity;
import org.caldalio.android.norad.validation.ValidatorUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldMonitorFollowUpFragment extends Fragment implements IDialogListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Keys inside the "params" object of the getChild reply: DEMOGRAPHICS selects a JSON object
     * and IMMUNIZATOINS a JSON array.
     */
    private static final String DEMOGRAPHICS="demog",PROGRAM_DETAILS="progDet",IMMUNIZATOINS="immuniz";
    private View view;
    private EditText txtProjectId;
    private EditText commentBox;
    private TextView txtEpiNo;
    private TextView txtDOB;
    private TextView txtChildName;
    private TextView txtFatherName;
    private TextView txtValidNIC;

    private ImageView scan;
    private ImageView fetch;

    private Button vaccineShedule;
    private VaccineScheduleFragment schedule;
    private NetworkProgressDialog progress;

    private Button savePatientButton;
    private Context context;
    /**
     * prevPatient holds the project ID last forwarded by savePatient, and patient holds the ID of
     * the last successful fetch. Both start empty, so a save before any fetch finds them equal and
     * empty and reports that no patient was found.
     */
    private String prevPatient = "";
    private String patient = "";
    /**
     * epiNumber and biodataObject are set only by updateBiodata and are passed unchanged to the
     * host activity on save.
     */
    private String epiNumber;
    private JSONObject biodataObject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_monitor_followup, container, false);
        init();

        return view;
    }


    /**
     * Called from onCreateView after view is assigned, because getControls searches that inflated
     * view. The schedule fragment must already be in the layout under fragmentVac, since its view
     * is hidden right away and a null view would throw here.
     */
    private void init() {
        context = getActivity();
        getResources();
        getControls();
        schedule = (VaccineScheduleFragment) getFragmentManager().findFragmentById(R.id.fragmentVac);
        schedule.getView().setVisibility(View.GONE);
        txtChildName.setEnabled(true);
        txtFatherName.setEnabled(false);
        setListeners();
    }

    /**
     * Each control gets its own ClassListeners instance; the click is routed by view ID, so one
     * class serves all of them.
     */
    private void setListeners() {
        scan.setOnClickListener(new ClassListeners());
        fetch.setOnClickListener(new ClassListeners());
        vaccineShedule.setOnClickListener(new ClassListeners());
        savePatientButton.setOnClickListener(new ClassListeners());
    }
    /**
     * Builds one Vaccination per immunization entry, leaving out any vaccine that VaccineDBHelper
     * marks as supplementary. For example, three entries with one supplementary give a list of
     * two. Any exception, such as a missing key, aborts the whole pass and shows a toast. The
     * schedule is only handed the list after the loop finishes, so a failure leaves the previous
     * schedule untouched.
     */
    private void updateVaccinationSchedule(JSONArray vaccinations) {
        List<Vaccination> vaccinationList = new ArrayList<>();

        try {

            for (int i = 0; i < vaccinations.length(); i++) {
                JSONObject tempObj = vaccinations.getJSONObject(i);

                if (tempObj != null) {
                    String vaccineName = tempObj.getString("vaccineName");
                    if (!VaccineDBHelper.isSupplementaryVaccine(vaccineName)) {

                        String strDueDate = tempObj.getString("nextAllottedDate");
                        String strVacDate = tempObj.getString("dateOfVacc");

                        String centre = tempObj.getString("vaccinationCenter");
                        String status = tempObj.getString("vaccStatus");

                        Vaccination tempVacc = new Vaccination();
                        tempVacc.setDueDate(DateTimeUtils.StringToDate(strDueDate, null));
                        tempVacc.setVaccinationDate(DateTimeUtils.StringToDate(strVacDate, null));

                        Vaccine vaccine = VaccineDBHelper.getVaccineByName(vaccineName);
                        tempVacc.setGivenVaccine(vaccine);
                        tempVacc.setCentre(centre);
                        tempVacc.setVaccStatus(status);

                        // An exact, case-sensitive match: only "SCHEDULED" rows can be edited, and
                        // a status such as "scheduled" or "GIVEN" is read-only.
                        if (status.equals("SCHEDULED")) {
                            tempVacc.setIsEditable(true);
                        } else
                            tempVacc.setIsEditable(false);

                        vaccinationList.add(tempVacc);

                    }
                }
            }

            if (schedule == null) {
                schedule = new VaccineScheduleFragment();
            }

            // The list is set before updateSchedule so that the refresh draws the new entries.
            schedule.setVaccinations(vaccinationList);

            schedule.updateSchedule();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error in vaccination schedule", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Resolves the form's widgets from the inflated layout and keeps the ones other methods need
     * in fields.
     */
    private void getControls() {
        txtProjectId = (EditText) view.findViewById(R.id.edtTextProjectId);
        commentBox = (EditText) view.findViewById(R.id.commentbox);
        txtEpiNo = (TextView) view.findViewById(R.id.editTextLastEPINo);
        txtDOB = (TextView) view.findViewById(R.id.edtTextDOBFUP);
        txtChildName = (TextView) view.findViewById(R.id.editTextChildFullName);
        txtFatherName = (TextView) view.findViewById(R.id.textViewFatherFullName);
        txtValidNIC = (TextView) view.findViewById(R.id.editTextNIC);
        TextView txtMobileNumber = (TextView) view.findViewById(R.id.editTexMobileNumber);
        TextView lblMobileNumber = (TextView) view.findViewById(R.id.textViewMobileNumber);
        TextView txtSecondaryNumber = (TextView) view.findViewById(R.id.editTextSecondaryNumber);
        TextView lblSecondaryNumber = (TextView) view.findViewById(R.id.textViewSecondaryNumber);

        CheckBox chkSmsFollowUp = (CheckBox) view.findViewById(R.id.chkboxSMSFUP);

        scan = (ImageView) view.findViewById(R.id.imgViewScanID);
        fetch = (ImageView) view.findViewById(R.id.imgViewFetchData);
        vaccineShedule = (Button) view.findViewById(R.id.btn_shedule);
        savePatientButton = (Button) view.findViewById(R.id.btn_save);

    }

    /**
     * When the ID fails validation, the field shows the validator's message and a dialog opens,
     * and no request is sent. Validation sees the raw text, while the request uses the trimmed
     * text.
     */
    private void fetchData() {
        ValidatorUtil validator = new ValidatorUtil(getActivity());
        ValidatorResult result = validator.validateChildId(txtProjectId.getText().toString());

        if (!result.isValid()) {
            txtProjectId.setError(result.getMessage());
            EpiUtils.showDismissableFailedDialog(getActivity(), "Error in Child ID", "error").show();
        } else {

            txtProjectId.setError(null);
            progress = new NetworkProgressDialog(getActivity());
            progress.setMessage(getResources().getString(R.string.alert_wait));

            // The progress dialog is shown through runOnUiThread so that it appears on the UI
            // thread before the request starts.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.run();
                }
            });

            ApiService.getChild(txtProjectId.getText().toString().trim(), new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {
                    // Both callbacks dismiss the progress dialog first, so it never stays on
                    // screen after a reply, whether the reply succeeded or failed.
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        // The reply arrives as a plain Object. Gson serialises it to JSON text,
                        // which org.json then parses so the keys can be read by name. A missing
                        // "params" key throws JSONException and shows the toast.
                        JSONObject params = new JSONObject(new Gson().toJson(response)).getJSONObject("params");
                        // updateBiodata catches its own JSON errors, so the schedule still updates
                        // when a demographic field is missing. A missing "demog" object, however,
                        // throws here and skips the schedule.
                        updateBiodata(params.getJSONObject(DEMOGRAPHICS));
                        updateVaccinationSchedule(params.getJSONArray(IMMUNIZATOINS));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Error in child data", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    EpiUtils.showDismissableFailedDialog(getActivity(), errorMessage, "Error aya he: ").show();
                }
            });
        }
    }

    /**
     * Reads every field with getString, which throws when a key is absent. On a throw, none of the
     * fields after it are set, so patient keeps its old value and savePatient behaves as if this
     * fetch never happened.
     */
    private void updateBiodata(JSONObject biodata) {
        try {
            // Gender is lowercased, so "Male" becomes "male".
            String gender = biodata.getString("childGender").toLowerCase();
            String epiNo = biodata.getString("epiNo");

            String fatherFirstName = biodata.getString("fatherFirstName");


            String validNIC = biodata.getString("fatherNIC");
            if (fatherFirstName == null) fatherFirstName = "";
            String childFirstName = biodata.getString("chdFirstName");
            if (childFirstName == null) childFirstName = "";


            String strDOB = biodata.getString("dob");
            //updating variables
            epiNumber = epiNo;
            biodataObject=biodata;
            // patient is read from the field when the reply arrives, so it is the field's current
            // untrimmed text.
            patient=txtProjectId.getText().toString();
            String fatherName = fatherFirstName;
            String childName = childFirstName;




            txtEpiNo.setText(epiNo == null ? "" : epiNo);
            txtFatherName.setText(fatherName);
            txtValidNIC.setText(validNIC);
            txtChildName.setText(childName);
            txtDOB.setText(strDOB);


            Child _child = new Child();
            _child.setProjectId(txtProjectId.getText().toString());
            _child.setDateOfBirth(DateTimeUtils.StringToDate(strDOB, null));
            _child.setChildFirstName(childFirstName);
            _child.setFatherFirstName(fatherFirstName);
            _child.setGender(gender);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error in child data", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Shows the schedule fragment's adapter in a list dialog with the refresh button hidden. The
     * dialog shows whatever the last successful updateVaccinationSchedule put into that adapter.
     */
    private void showVaccineDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.vaccination_main_layout);

        ListView lv = (ListView) dialog.findViewById(android.R.id.list);
        dialog.findViewById(R.id.vacBtnRefresh).setVisibility(View.GONE);
        dialog.setTitle("Vaccination Schedule");
        lv.setAdapter(schedule.getVaccineAdapter());
        dialog.show();
    }

    @Override
    public void onDialogPositiveClick(Map... params) {

    }

    @Override
    public void onDialogNegativeClick(Map... params) {

    }

    @Override
    public void onDialogNeutralClick(Map... params) {

    }

    /**
     * Returns the comment field's current text, which is an empty string when nothing has been
     * typed.
     */
    public String getCommentMessage() {
        return commentBox.getText().toString();
    }

    /**
     * Routes clicks by view ID: fetch runs fetchData, the schedule button opens the dialog, and
     * save runs savePatient.
     */
    private class ClassListeners implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.imgViewFetchData:
                    fetchData();
                    break;
                case R.id.btn_shedule:
                    showVaccineDialog();
                    break;
                case R.id.btn_save:
                    savePatient();

                    break;

            }
        }
    }

    /**
     * The comment must be non-empty, though spaces alone pass. For example, fetch A1 then save
     * forwards A1, and saving again says it is already added. Fetching B2 then saving forwards B2.
     * The host activity must be a FieldFormActivity, or the cast throws.
     */
    private void savePatient() {

        if (commentBox.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Comment is Empty", Toast.LENGTH_SHORT).show();
        } else {
            if (prevPatient.equals(patient)) {
                if (prevPatient.equals("")) {
                    Toast.makeText(getActivity(), "No patient found", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), "This patient is already added", Toast.LENGTH_SHORT).show();
                }

            } else {
                // prevPatient is updated before the activity call, so this patient stays blocked
                // from a second save even if fragmentController throws.
                prevPatient = patient;
                ((FieldFormActivity) getActivity()).fragmentController(commentBox.getText().toString(),patient,epiNumber,biodataObject);
                Toast.makeText(getActivity(), "Save successfully", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Dismisses a progress dialog that is still showing before the fragment is destroyed, so it is
     * not left attached to a window that is going away.
     */
    @Override
    public void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
