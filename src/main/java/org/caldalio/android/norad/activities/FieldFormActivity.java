/*
 * Hosts the form, follow-up and history fragments in one container and switches between them by
 * hiding all three and showing one, so each keeps its entered state while hidden. The activity's
 * submit button appears only alongside the form and asks the form fragment to collect its data. A
 * child saved in the follow-up reaches fragmentController, which adds a numbered row to the
 * history and brings the history to the front.
 */
package org.caldalio.android.norad.activities;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.FieldFormFragment;
import org.caldalio.android.norad.fragments.FieldMonitorFollowUpFragment;
import org.caldalio.android.norad.fragments.MonitorHistoryFragment;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Field monitoring: the monitoring form, the follow-up of monitored children and the history of
 * the children followed up in this visit, one shown at a time.
 */
public class FieldFormActivity extends AppCompatActivity {

    /**
     * The three fragments are created once and then found again by tag after recreation, so show
     * and fragmentController always act on the instances the FragmentManager holds.
     */
    private FieldFormFragment fieldForm;
    private FieldMonitorFollowUpFragment followUp;
    private MonitorHistoryFragment history;
    private Button btnSubmit;
    /**
     * Numbers the history rows in the order the children were saved.
     */
    private int historyCount = 0;

    /**
     * Wraps the context so Calligraphy applies its fonts to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_form);

        // On a first start the fragments are added together with only the form visible. After
        // recreation the FragmentManager has already restored them, so they are looked up by the
        // tags used here instead of being added a second time.
        if (savedInstanceState == null) {
            fieldForm = new FieldFormFragment();
            followUp = new FieldMonitorFollowUpFragment();
            history = new MonitorHistoryFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.fieldContainer, fieldForm, "fieldForm")
                    .add(R.id.fieldContainer, followUp, "followUp")
                    .add(R.id.fieldContainer, history, "history")
                    .hide(followUp)
                    .hide(history)
                    .commit();
        } else {
            fieldForm = (FieldFormFragment) getFragmentManager().findFragmentByTag("fieldForm");
            followUp = (FieldMonitorFollowUpFragment) getFragmentManager().findFragmentByTag("followUp");
            history = (MonitorHistoryFragment) getFragmentManager().findFragmentByTag("history");
        }

        // The submit button belongs to the activity, not to the form fragment, so a click is
        // passed on to the fragment's getFormData.
        btnSubmit = (Button) findViewById(R.id.btnSubmitFieldForm);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fieldForm.getFormData();
            }
        });
        findViewById(R.id.btnFieldForm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(fieldForm);
            }
        });
        findViewById(R.id.btnMonitorFollowUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(followUp);
            }
        });
        findViewById(R.id.btnMonitorHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(history);
            }
        });
    }

    /**
     * Called by FieldMonitorFollowUpFragment when a followed-up child is saved with its comment:
     * the child goes into the history, which is shown next.
     */
    public void fragmentController(String comment, String childId, String epiNumber, JSONObject biodata) {
        // The counter goes up before the call, so the first saved child is row 1 and, after two
        // saves, the third child is passed as 3.
        historyCount++;
        history.addHistoryView(this, historyCount, childId, epiNumber, comment, biodata);
        show(history);
    }

    /**
     * Hides all three before showing the target, so exactly one fragment is visible whatever was
     * showing before, and showing the current one just leaves it in place.
     */
    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .hide(fieldForm)
                .hide(followUp)
                .hide(history)
                .show(fragment)
                .commit();
        // For example, show(history) hides the button and show(fieldForm) brings it back.
        btnSubmit.setVisibility(fragment == fieldForm ? View.VISIBLE : View.GONE);
    }
}
