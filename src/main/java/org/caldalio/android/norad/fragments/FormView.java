/*
 * A single row in the saved-forms list that shows the form's type, patient ID and sync state, with
 * retry and delete actions. Tapping the row reopens the form's stored JSON in the activity that
 * matches its formType. Retry and reopen both cast context to SavedFormsActivity, so the row must
 * be created inside that activity. Delete removes the stored form, keyed by zeroFormId or by
 * patientId, and then takes the row's content off the screen.
 */
package org.caldalio.android.norad.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.core.db.SyncableFormsDBHelper;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.EnrollmentActivity;
import org.caldalio.android.norad.activities.FollowUpActivity;
import org.caldalio.android.norad.activities.SavedFormsActivity;
import org.caldalio.android.norad.activities.WomenActivity;
import org.caldalio.android.norad.activities.ZeroImmActivity;
import org.json.JSONObject;

public class FormView extends LinearLayout implements View.OnClickListener{


    /**
     * A non-null error marks a failed sync and is the text shown when the error icon is tapped. An
     * empty zeroFormId makes delete fall back to patientId as the database key.
     */
    private String error,patientId,formType,zeroFormId;
    private LinearLayout view;
    private Context context;
    private TextView tvepiNo;
    /**
     * Position handed back to SavedFormsActivity.retry, so the activity can tell which form to
     * resend.
     */
    private int tag;
    private JSONObject data;


    /**
     * The layout is inflated without attaching and then added to this LinearLayout, so the later
     * findViewById calls search that child. A capsFormType of "CAMPAIGN" or "TCV CAMPAIGN", or a
     * formType of zero_immunization_form, hides the patient ID.
     */
    public FormView(Context context,int tag,String patientId,String zeroFormId,String error,JSONObject data,String formType,String capsFormType){
        super(context);
        this.context=context;
        this.error=error;
        this.tag=tag;
        this.data=data;
        this.formType=formType;
        this.patientId=patientId;
        this.zeroFormId=zeroFormId;
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view=(LinearLayout)inflater.inflate(R.layout.layout_view_saved_forms,this,false);
        view.setOnClickListener(new onItemClickedListener());
        addView(view);
        ImageView ivIsSynced=(ImageView)findViewById(R.id.ivIsSynched);

        TextView ivRetry=(TextView) findViewById(R.id.ivRetry);
        TextView ivDelete=(TextView)findViewById(R.id.ivDelete);
        TextView tvPatientId=(TextView)findViewById(R.id.tvPatientID);
        TextView tvFormType=(TextView)findViewById(R.id.tvFormType);
        if(formType!=null)
        {
            tvFormType.setText(capsFormType);
            if(capsFormType.equals("CAMPAIGN")||capsFormType.equals("TCV CAMPAIGN"))
            tvPatientId.setVisibility(View.GONE);
        }

        if(patientId!=null){
            if(formType.equals("zero_immunization_form"))
            {
                tvPatientId.setVisibility(View.GONE);
            }
            else
                tvPatientId.setText(patientId);
        }

        // With an error, the sync icon becomes an error icon that opens the message when tapped.
        // The retry action is visible and clickable in both branches.
        if(error!=null)
        {
            ivIsSynced.setImageResource(R.drawable.ic_error_svg);
            ivIsSynced.setOnClickListener(this);
            ivRetry.setVisibility(View.VISIBLE);
            ivRetry.setOnClickListener(this);
        }
        else {
            ivRetry.setVisibility(View.VISIBLE);
            ivRetry.setOnClickListener(this);
        }

        ivDelete.setOnClickListener(this);
    }


    /**
     * Handles the icon and action clicks by ID; the row click itself has its own listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivIsSynched:
                new AlertDialog.Builder(context)
                        .setTitle("Error Message")
                        .setMessage(error)
                        .setNegativeButton("Dismiss",null)
                        .show();
                break;
            case R.id.ivDelete:
                showDialog();
                break;
            case R.id.ivRetry:
                retry();
                break;
            default:
                break;
        }
    }

    /**
     * Only "Yes" deletes the form. "No" has an empty handler, so the dialog just closes.
     */
    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert").setMessage("Are you sure you want to delete this form?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeLayout();
                        Toast.makeText(context,"deleted",Toast.LENGTH_LONG).show();
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Maps formType to the activity that edits that form. Each one gets the JSON as text under
     * "json" and request code 1. Both women forms open WomenActivity, and the follow-up form also
     * passes patientId as "womenId". An unrecognised type does nothing.
     */
    private class onItemClickedListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            if(formType.equals("zero_immunization_form")) {
                Intent intent = new Intent(context, ZeroImmActivity.class);
                intent.putExtra("json",data.toString());
                ((SavedFormsActivity)context).startActivityForResult(intent,1);
            }
            else if(formType.equals("enrollment_form")) {
                Intent intent = new Intent(context, EnrollmentActivity.class);
                intent.putExtra("json",data.toString());
                ((SavedFormsActivity)context).startActivityForResult(intent,1);
            }
            else if(formType.equals("followup_form")) {
                Intent intent = new Intent(context, FollowUpActivity.class);
                intent.putExtra("json",data.toString());
                ((SavedFormsActivity)context).startActivityForResult(intent,1);
            }
            else if(formType.equals("women_enrollment_form")) {
                Intent intent = new Intent(context, WomenActivity.class);
                intent.putExtra("json",data.toString());
                ((SavedFormsActivity)context).startActivityForResult(intent,1);
            }
            else if(formType.equals("women_followup_form"))
            {
                    Intent intent = new Intent(context, WomenActivity.class);
                    intent.putExtra("json",data.toString());
                    intent.putExtra("womenId",patientId);
                    ((SavedFormsActivity)context).startActivityForResult(intent,1);
            }
        }
    }

    /**
     * zeroFormId must not be null here. An empty value switches the key to patientId, and the
     * inflated row is then removed from this view.
     */
    private void removeLayout(){
        if(!zeroFormId.equals("")) {
            SyncableFormsDBHelper.deleteForm(zeroFormId);
        }
        else {
            SyncableFormsDBHelper.deleteForm(patientId);
        }
        removeView(view);
    }

    /**
     * Hands the row's tag to the activity, which decides how to resend the form.
     */
    private void retry(){
        ((SavedFormsActivity)context).retry(tag);
    }

}
