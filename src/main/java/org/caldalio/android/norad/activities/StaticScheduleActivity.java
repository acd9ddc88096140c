/*
 * Shows the fixed vaccine schedule as two fragments stacked in one container, with only one of
 * them visible at a time. On first creation it adds both under the tags "child" and "women" and
 * hides the women's one. On recreation it finds them again by those same tags. The two buttons
 * then swap which one is shown through showSchedule, and the toolbar's up arrow closes the
 * activity.
 */
package org.caldalio.android.norad.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.example.core.common.EpiUtils;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.ChildVaccineScheduleFragment;
import org.caldalio.android.norad.fragments.WomenVaccineScheduleFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The fixed vaccine schedule chart: the child schedule, or the women's TT schedule, chosen with
 * the two buttons above it.
 */
public class StaticScheduleActivity extends AppCompatActivity {

    /**
     * Both fragments are held for the whole life of the activity so the click listeners can show
     * one and hide the other without looking them up again.
     */
    private Fragment childSchedule;
    private Fragment womenSchedule;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_schedule);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        EpiUtils.setActionBar(this, toolbar, getResources().getDrawable(R.drawable.schedule_new));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);

        // A non-null bundle means the fragment manager has already restored both fragments into
        // the container, so adding them again here would stack duplicates.
        if (savedInstanceState == null) {
            childSchedule = new ChildVaccineScheduleFragment();
            womenSchedule = new WomenVaccineScheduleFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.scheduleContainer, childSchedule, "child")
                    .add(R.id.scheduleContainer, womenSchedule, "women")
                    .hide(womenSchedule)
                    .commit();
        } else {
            // These tags must match the ones used in the add calls above; if a tag is not found,
            // the field is null and the button that uses it fails.
            childSchedule = getSupportFragmentManager().findFragmentByTag("child");
            womenSchedule = getSupportFragmentManager().findFragmentByTag("women");
        }

        Button btnChild = (Button) findViewById(R.id.btnChildSchedule);
        Button btnWomen = (Button) findViewById(R.id.btnWomenSchedule);
        btnChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSchedule(childSchedule, womenSchedule);
            }
        });
        btnWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSchedule(womenSchedule, childSchedule);
            }
        });
    }

    /**
     * Showing one fragment and hiding the other in a single transaction means the two never appear
     * together; showing an already visible fragment leaves it as it is.
     */
    private void showSchedule(Fragment show, Fragment hide) {
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
