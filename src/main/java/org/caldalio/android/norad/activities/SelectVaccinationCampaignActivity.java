/*
 * Lets the user choose one of the locally stored vaccination campaigns and then opens
 * CampaignActivity for it. onCreate reads every campaign from CampaignDBHelper into the spinner.
 * click handles the two buttons by comparing view ids. OK writes the chosen campaign's id into the
 * shared static GlobalConstants.CAMPAIGNN_ID, starts CampaignActivity and closes this screen,
 * while Cancel asks for confirmation first. The id must be stored before CampaignActivity starts,
 * because that static field is how the choice reaches it.
 */
package org.caldalio.android.norad.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.example.core.alert.SweetDialogListener;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.db.CampaignDBHelper;
import com.example.core.model.Campaign;

import java.util.List;

import org.caldalio.android.norad.R;

public class SelectVaccinationCampaignActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Button btnOk, btnCancel;
    private Spinner spCampaign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_vaccination_campaign_layout);
        btnOk = (Button) findViewById(R.id.btnSelectCampaignOk);
        btnCancel = (Button) findViewById(R.id.btnSelectCampaignCancel);
        spCampaign = (Spinner) findViewById(R.id.spSelectCampaign);
        // An empty list gives an empty spinner, which is the case the OK handler guards against.
        List<Campaign> campaigns = CampaignDBHelper.getCampaigns();
        // The list is copied into a presized array for ArrayAdapter's array constructor, which
        // shows each Campaign through its toString() in the platform's single text row layout.
        ArrayAdapter<Campaign> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, campaigns.toArray(new Campaign[campaigns.size()]));
        spCampaign.setAdapter(spinnerArrayAdapter);
    }

    public void click(View view) {
        // Buttons are matched by id rather than by reference, so any view that shares the OK or
        // Cancel button's id takes the same path.
        if (view.getId() == btnOk.getId()) {
            // This must run before startActivity so that CampaignActivity sees the new id. With
            // no campaigns the spinner is empty, getSelectedItem() returns null and OK does
            // nothing.
            if (spCampaign.getSelectedItem() == null) {
                return;
            }
            GlobalConstants.CAMPAIGNN_ID = ((Campaign) spCampaign.getSelectedItem()).getCampaignId();
            Intent intent = new Intent(this, CampaignActivity.class);
            startActivity(intent);
            // finish() removes this picker from the back stack, so Back in CampaignActivity does
            // not return here.
            finish();
        } else if (view.getId() == btnCancel.getId()) {
            // Only the positive button closes the screen; the empty negative handler just lets the
            // dialog dismiss and keeps the picker open.
            EpiUtils.showYesNoSweetDialog(this, "Are you sure you wish exit?", "Attention", "Yes", "No", new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    finish();
                }

                @Override
                public void onNegativeButtonClick() {

                }
            }).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_vaccination_campaign, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no action, so it never reaches the
            // superclass handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
        if (parent.getId() == spCampaign.getId()) {
            ((Campaign) spCampaign.getSelectedItem()).getCampaignId().intValue();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_select_vaccination_campaign, container, false);
            return rootView;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "Campaign Activity");
    }
}
