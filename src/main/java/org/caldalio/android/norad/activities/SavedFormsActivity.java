/*
 * Lists the forms saved on the device as one FormView each and starts UploaderService to send
 * them, either all at once or one chosen form. On each onResume the container is cleared and
 * populateForms reloads the forms from SyncableFormsDBHelper, parses each form's JSON and picks an
 * id and a heading by form_type. The loaded list is kept in a field, so upload and retry send
 * exactly the forms last shown, and retry looks a form up by its position in that list. Both
 * upload paths first check for an active network and for a running upload, then close the screen
 * once the service is started.
 */
package org.caldalio.android.norad.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.core.common.EpiUtils;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;

import java.util.ArrayList;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.FormView;
import org.caldalio.android.norad.service.UploaderService;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedFormsActivity extends Activity{
    private TextView tvEmpty;
    private Button btnUpload;
    private LinearLayout linearLayoutContainer;
    private String[][] savedForms;
    private ScrollView scrollViewMain;
    /**
     * Set only by populateForms; retry indexes into it with the position given to each FormView,
     * so it must not change between listing and retrying.
     */
    private List<SyncableForm> forms;
    /**
     * Becomes true once any loaded form has a null upload error.
     */
    private boolean hasValidForms;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_forms);
        hasValidForms = false;
        tvEmpty = (TextView)findViewById(R.id.textViewEmpty);
        btnUpload = (Button)findViewById(R.id.btnUploadAll);
        linearLayoutContainer = (LinearLayout)findViewById(R.id.linearLayoutContainer);
        scrollViewMain = (ScrollView)findViewById(R.id.scrollViewMain);
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);
    }

    @Override
    protected void onResume() {
        linearLayoutContainer.removeAllViews();
        hasValidForms = false;
        populateForms();
        // hasValidForms is reset before each populateForms(), so the button stays visible only
        // when a listed form is uploadable and no upload is running.
        if (UploaderService.isRunning || !hasValidForms)
            btnUpload.setVisibility(View.GONE);

        super.onResume();
    }

    private void populateForms() {

        // Rebuilt on every resume, so forms saved or uploaded while the screen was away show up
        // here.
        forms = SyncableFormsDBHelper.getSavedForms();
        if (forms.size() > 0){
            tvEmpty.setVisibility(View.GONE);
            btnUpload.setVisibility(View.VISIBLE);
            scrollViewMain.setVisibility(View.VISIBLE);
        }else{
            tvEmpty.setVisibility(View.VISIBLE);
            btnUpload.setVisibility(View.GONE);
            scrollViewMain.setVisibility(View.GONE);
        }
        // Declared outside the loop and left unchanged by the final else branch, so a form with an
        // unrecognised type shows the heading of the form before it, or an empty heading if it is
        // first.
        String caps_form_type = "";
        for (int i = 0; i < forms.size() ; i++) {
            try {
                String formId = String.valueOf(forms.get(i).getFormId());
                JSONObject dat = new JSONObject(forms.get(i).getFormData());
                String errror = forms.get(i).getUploadError();
                // A null upload error marks a form that has no recorded failure.
                if(errror == null){
                    hasValidForms = true;
                }
                // A missing form_type or a missing id key below throws JSONException, which skips
                // only this form's view; i still advances, so later views keep positions that
                // match the forms list.
                String form_type = dat.getString("form_type");
                String projId = "", birthZeroId = "";
                // Only this type fills birthZeroId; every other type passes it as an empty string.
                if (form_type.equals("zero_immunization_form")){
                    projId = "";
                    birthZeroId = dat.getString("zero_form_id");
                    caps_form_type = "CHILD REGISTRY";
                }else if (form_type.equals("enrollment_form")){
                    projId = dat.getString("childProgID");
                    caps_form_type = "CHILD ENROLLMENT";
                }else if (form_type.equals("followup_form")){
                    projId = dat.getString("chlid");
                    caps_form_type = "CHILD FOLLOWUP";
                }else if (form_type.equals("women_enrollment_form")){
                    projId = dat.getJSONObject("Demographics").getString("projectId");
                    caps_form_type = "WOMEN ENROLLMENT";
                }else if (form_type.equals("women_followup_form")){
                    projId = dat.getJSONObject("Demographics").getString("projectId");
                    caps_form_type = "WOMEN FOLLOWUP";
                } else if (form_type.equals("campaign")){
                    caps_form_type = "CAMPAIGN";
                    // Campaign forms without a campaignFormId still get a view, with a fixed text
                    // in place of the id, instead of being skipped.
                    try{
                        projId = dat.getString("campaignFormId");
                    }catch (JSONException je){
                        projId = "No Child ID Found";
                    }
                } else if (form_type.equals("tcv_campaign")){
                    caps_form_type = "TCV CAMPAIGN";
                    try{
                        projId = dat.getString("campaignFormId");
                    }catch (JSONException je){
                        projId = "No Child ID Found";
                    }
                }else {
                    projId = getResources().getString(R.string.invalid_form);
                }
                // i is the form's position in forms, which retry later receives as its index.
                linearLayoutContainer.addView(new FormView(this, i, projId, birthZeroId,errror, dat, form_type, caps_form_type));

            } catch (JSONException e) {
                Log.e("Error", "Invalid json data: "+e.getMessage());
            }
        }
    }

    /**
     * Needs a connection and no upload already running; otherwise it only shows a toast.
     */
    public void upload(View v) {
        if(isInternetAvailable()) {
            if (!UploaderService.isRunning) {
                // Copies every listed form, including those with an upload error, and the false
                // argument marks this as a normal upload rather than a retry.
                ArrayList<SyncableForm> form = new ArrayList<SyncableForm>(forms);
                EpiUtils.startUploaderService(getApplicationContext(), UploaderService.class, form, false);
                Toast.makeText(this, getResources().getString(R.string.started_uploading_forms),
                        Toast.LENGTH_LONG).show();
                // Closing the screen means onResume will rebuild the list the next time it opens.
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.already_uploading_forms),
                        Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(this,"Internet is not available,Check your Internet connection!",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 1 with code 0 (Activity.RESULT_CANCELED) relaunches this
        // activity as a new instance and finishes the current one, so the list is rebuilt from the
        // database.
        if (requestCode == 1) {
            if (resultCode == 0) {
                linearLayoutContainer.removeAllViews();
                startActivity(new Intent(SavedFormsActivity.this, SavedFormsActivity.class));
                finish();
            }
        }

    }

    /**
     * index is the position passed to FormView in populateForms; only that one form is sent, with
     * the retry flag set to true.
     */
    public void retry(int index){
        if(isInternetAvailable()){
            if(!UploaderService.isRunning){
                ArrayList<SyncableForm> retryForm = new ArrayList<SyncableForm>();
                retryForm.add(forms.get(index));
                EpiUtils.startUploaderService(getApplicationContext(), UploaderService.class, retryForm, true);
                Toast.makeText(this, this.getResources().getString(R.string.started_uploading_forms), Toast.LENGTH_LONG).show();
                finish();
            }else {
                Toast.makeText(this, this.getResources().getString(R.string.already_uploading_forms), Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(this,"Internet is not available,Check your Internet connection!",Toast.LENGTH_LONG).show();
        }
    }

    private boolean isInternetAvailable(){
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        return cm != null && cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "Saved Form Activity");
    }
}
