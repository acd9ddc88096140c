/*
 * Shows the intro flow, starting with a province picker fragment in the holder view. doSynch
 * expects province to be set first. It points the REST client at that province and requests
 * metadata. On success it stores the province, saves the metadata on a background task and clears
 * local record tables, and that task then slides in the address fragment and toasts the result. On
 * failure or with no connectivity it toasts, opens the login screen and finishes this activity.
 */
package org.caldalio.android.norad.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.core.common.AppPreferences;
import com.example.core.common.EpiUtils;
import com.example.core.dao.Dao;
import com.example.core.model.Metadata;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.core.network.RestClient;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.AddressFragment;
import org.caldalio.android.norad.fragments.ProvinceFragment;

public class IntroActivity extends AppCompatActivity {

    /**
     * Read by doSynch for client setup, and written to preferences under key_province only once
     * metadata arrives.
     */
    public String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Passing false applies the XML defaults only if they were never applied, so stored user
        // choices survive.
        PreferenceManager.setDefaultValues(this, R.xml.application_preferences, false);
        // On recreation the fragment manager restores the province fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            ProvinceFragment fragment = new ProvinceFragment();
            FragmentTransaction fta = getSupportFragmentManager().beginTransaction();
            fta.add(R.id.holder, fragment, "province");
            fta.show(fragment).commitAllowingStateLoss();
        }
    }

    public void doSynch() {
        //Point the client at the selected province and synch
        RestClient.setupClient(province);
        // Offline, the network call is skipped entirely and the user is sent to login.
        if (EpiUtils.isInternetAvailable(this)) {
            ApiService.getMetadata(new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object payload) {

                    //Save the selected province to the preferences
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit()
                            .putString("key_province", province)
                            .apply();

                    // Casts the payload to BaseResponse, so any other payload type would throw a
                    // ClassCastException inside this callback.
                    MetaDataHelper metaDataHelper = new MetaDataHelper(IntroActivity.this, ((BaseResponse) payload).getParams().getMetadata());
                    // execute runs the save off the main thread, so the deletes below run at once
                    // and do not wait for it.
                    metaDataHelper.execute("");

                    //Reset the last sync date and delete all old records from tables
                    new AppPreferences(getApplicationContext()).saveLastSyncDate("2012-01-01");
                    // Emptying these tables together with the reset sync date makes the next sync
                    // refetch records for the newly chosen province.
                    Dao.getSession().getChildDao().deleteAll();
                    Dao.getSession().getWomenDao().deleteAll();
                    Dao.getSession().getChildVaccineDao().deleteAll();
                    Dao.getSession().getWomenVaccineDao().deleteAll();
                    Dao.getSession().getZeroImmDao().deleteAll();
                    Dao.getSession().getCampaignDao().deleteAll();
                    Dao.getSession().getCampaignVaccineDao().deleteAll();
                }

                @Override
                public void onFailureReceived(String message, int code) {
                    Toast.makeText(IntroActivity.this, message, Toast.LENGTH_SHORT).show();
                    // finish drops this screen from the back stack, so Back from login does not
                    // return here.
                    startActivity(new Intent(IntroActivity.this, LoginActivity.class));
                    finish();
                }
            });
        } else {
            Toast.makeText(IntroActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(IntroActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Being static, the task holds no implicit outer reference and reaches the activity only
     * through its own field.
     */
    private static class MetaDataHelper extends AsyncTask {

        private Context activityReference;
        private Metadata metadata;

        public MetaDataHelper(IntroActivity context, Metadata metadata) {
            activityReference = context;
            this.metadata = metadata;
        }

        @Override
        protected Boolean doInBackground(Object[] params) {
            // Adding MORE_FAVORABLE to BACKGROUND gives a priority slightly above plain
            // background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            boolean result = false;
            try {
                // An exception leaves result false, which later shows the sync-failed toast.
                result = EpiUtils.saveMetadata(metadata);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object payload) {
            super.onPostExecute(payload);

            boolean result = false;
            // A null or non-Boolean result is treated as a failure.
            if (payload instanceof Boolean) {
                result = (Boolean) payload;
            }

            IntroActivity activity = (IntroActivity) activityReference;
            // Skips all UI work once the activity is closing, since a fragment transaction or
            // toast would target a dying window.
            if (activity == null || activity.isFinishing())
                return;

            // Added over the province fragment in the same holder, entering from the right.
            AddressFragment biodataFragment = new AddressFragment();
            if (!((IntroActivity) activityReference).isFinishing()) {
                FragmentTransaction fta = ((IntroActivity) activityReference).getSupportFragmentManager().beginTransaction();
                fta.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                fta.add(R.id.holder, biodataFragment, "biodata");
                fta.show(biodataFragment).commitAllowingStateLoss();
            }

            if (result) {
                Toast.makeText(activityReference, R.string.appSynced, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activityReference, R.string.appSyncedFailed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
