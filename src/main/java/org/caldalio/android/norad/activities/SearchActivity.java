/*
 * Searches child, woman or zero-immunization records, either in the local databases or through the
 * remote API, and lists the matches. A filter fragment and a results fragment share one container,
 * and only one of them is shown at a time. The search button asks the filter fragment to search,
 * with an offline flag set when there is no network. onFilterFragmentInteraction then sends the
 * filter map to searchOffline or searchOnline, and both store the records in the list field for
 * that patient type and feed them to one shared SearchAdapter. Row clicks come back through
 * ChildSearch, which opens the matching activity or a details dialog, and the two menu items
 * switch between the fragments.
 */
package org.caldalio.android.norad.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.core.alert.NetworkProgressDialog;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.common.SearchListener;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.WomenDBHelper;
import com.example.core.model.Child;
import com.example.core.model.Women;
import com.example.core.model.ZeroImm;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.adapter.SearchAdapter;
import org.caldalio.android.norad.databinding.ActivitySearchBinding;
import org.caldalio.android.norad.fragments.SearchFilterFragment;
import org.caldalio.android.norad.fragments.SearchResultsFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Search Child, Women or zero immunization records
 */
public class SearchActivity extends AppCompatActivity implements SearchResultsFragment.OnFragmentInteractionListener,
        SearchFilterFragment.OnFragmentInteractionListener{

    /**
     * Both fragments are added to container_main under the tags "filter" and "results", and
     * onCreate finds them again by those tags after recreation.
     */
    private SearchFilterFragment filter;
    private SearchResultsFragment results;
    private ActivitySearchBinding binding;
    /**
     * A new dialog is created for each online search, and it is dismissed on success, on failure
     * or in onDestroy.
     */
    private NetworkProgressDialog progress;
    /**
     * These are assigned only in onCreateOptionsMenu, and showHideMenuItems keeps exactly one of
     * them visible.
     */
    private MenuItem filterItem, refresh;
    /**
     * The first search that returns records creates this adapter, and every later search reuses it
     * through its setters, whatever the patient type.
     */
    private SearchAdapter adapter;
    /**
     * Each child search replaces this list, and the row positions reported by the adapter index
     * into it, so it has to hold the records in the same order as the copy handed to the adapter.
     */
    private List<Child> children;
    private List<ZeroImm> zeroImm;
    Calendar cal = Calendar.getInstance();
    /**
     * Unlike children and zeroImm, this list object lasts as long as the activity and is only
     * cleared and refilled.
     */
    private ArrayList<Women> women = new ArrayList<>();

    /**
     * The base context is wrapped with Calligraphy so that the library can apply its fonts to the
     * views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        setToolBar();
        // On a fresh start both fragments are added. After recreation the fragment manager has
        // already restored them, so they are looked up by tag instead of being added a second
        // time.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            filter = (SearchFilterFragment) getSupportFragmentManager().findFragmentByTag("filter");
            results = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag("results");
        }
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        // The listener only reacts to the search button, and it hands the search to the filter
        // fragment.
        binding.searchChild.setOnClickListener(new FilterButtonListener());
    }

    /**
     * Two separate transactions add the results fragment first and the filter fragment second,
     * both to the same container and under the tags that onCreate looks up.
     */
    private void initFragments() {
        filter = new SearchFilterFragment();
        results = new SearchResultsFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.container_main, results, "results").commit();
        getSupportFragmentManager().beginTransaction().add(R.id.container_main, filter, "filter").commit();
    }

    /**
     * The toolbar becomes the action bar with a search icon, and the status bar is tinted with the
     * dark primary colour.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        EpiUtils.setActionBar(SearchActivity.this, toolbar, getResources().getDrawable(R.drawable.ic_search_white));
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * The filter fragment calls this for each search. The offline flag picks between the local
     * database query and the API call, and both paths fill the same fields and the same adapter.
     */
    @Override
    public void onFilterFragmentInteraction(Map params, boolean isOffline, SearchListener.Patient patient) {
        if (isOffline) {
            searchOffline(params, patient);
        }
        else {
            searchOnline(params, patient);
        }

    }

    /**
     * The dialog text comes from the details getter for the patient type. The positive button
     * reads "Enrollment" for zero-immunization records and "Follow up" otherwise, and it starts
     * the same activity with the same extras as a follow-up click in ChildSearch.
     */
    private void showDetailDialog(final int position, final SearchListener.Patient patient) {
        new MaterialDialog.Builder(this)
                .title("Details")
                .content(patient.equals(SearchListener.Patient.CHILD) ? getChildDetails(position) :
                        patient.equals(SearchListener.Patient.WOMEN) ? getWomenDetails(position) : getZeroImmDetails(position))
                .positiveText(patient.equals(SearchListener.Patient.ZERO_IMM) ? "Enrollment" : "Follow up")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = null;

                        // The position indexes into the list field for the patient type, which
                        // holds the records from the last search of that type.
                        if (patient.equals(SearchListener.Patient.CHILD)) {
                            intent = new Intent(SearchActivity.this, FollowUpActivity.class);
                            intent.putExtra("identifier", children.get(position).getIdentifier());
                        } else if (patient.equals(SearchListener.Patient.WOMEN)) {
                            intent = new Intent(SearchActivity.this, WomenActivity.class);
                            intent.putExtra("womenId", women.get(position).getIdentifier());
                        } else {
                            intent = new Intent(SearchActivity.this, EnrollmentActivity.class);
                            intent.putExtra("childFirstName", zeroImm.get(position).getChildFirstName());
                            intent.putExtra("childGender", zeroImm.get(position).getGender());
                            intent.putExtra("fatherFirstName", zeroImm.get(position).getFatherFirstName());
                            // A dob in the timestamp pattern yyyy-MM-dd HH:mm:ss.S is passed as
                            // dd/MM/yyyy. Any other dob (dd/MM/yyyy, dd-MM-yyyy) is passed on
                            // unchanged.
                            intent.putExtra("dob"
                                    ,     DateTimeUtils.DateToString(DateTimeUtils.StringToDate(zeroImm.get(position).getDob()
                                    , "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy")
                                    .equals("") ?
                                            zeroImm.get(position).getDob()
                                            :
                                            DateTimeUtils.DateToString(DateTimeUtils.StringToDate(zeroImm.get(position).getDob()
                                                            , "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy"));
                            intent.putExtra("fatherNIC", zeroImm.get(position).getFatherNIC());
                            intent.putExtra("reminderPrimaryNo", zeroImm.get(position).getReminderPrimaryNo());
                            intent.putExtra("cityId", zeroImm.get(position).getCityId());
                            intent.putExtra("townId", zeroImm.get(position).getTownId());
                            intent.putExtra("ucId", zeroImm.get(position).getUcId());
                            intent.putExtra("address", zeroImm.get(position).getAddress());
                            intent.putExtra("landmark", zeroImm.get(position).getLandmark());
                            intent.putExtra("isFromSearch", true);
                            intent.putExtra("zeroImmunizationId", zeroImm.get(position).getChildID());
                            intent.putExtra("zeroDose", zeroImm.get(position).getZeroDose());
                        }
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * The first name, father's name, husband's name, epi number and phone are checked here. When
     * one of them is null or the literal text "null", it shows as empty, except the woman's first
     * name, which shows " No Name".
     */
    private String getWomenDetails(int position) {
        String details = "Woman Name : "
                + (!"null".equals(women.get(position).getWomenFirstName()) && women.get(position).getWomenFirstName() != null ? women.get(position).getWomenFirstName() : " No Name") + "\n";
        details += "Father's Name : " + (!"null".equals(women.get(position).getFatherFirstName()) && women.get(position).getFatherFirstName() != null ?
                women.get(position).getFatherFirstName() : "") + "\n";
        details += "Husband's Name : " + (!"null".equals(women.get(position).getHusbandFirstName()) && women.get(position).getHusbandFirstName() != null ?
                women.get(position).getHusbandFirstName() : "") + "\n";
        details += "Identifier : " + women.get(position).getIdentifier() + "\n";
        // The date format is chosen by connectivity at the moment the dialog is built, not at
        // search time. With a network the dob is read as yyyy-MM-dd and shown as dd/MM/yyyy, and
        // without one the stored text is shown as it is.
        details += EpiUtils.isInternetAvailable(this) ?
                 "DOB : " + DateTimeUtils.DateToString(DateTimeUtils.StringToDate(women.get(position).getDateOfBirth(), "yyyy-MM-dd"), "dd/MM/yyyy") + "\n" :
                "DOB : " + women.get(position).getDateOfBirth() + "\n";
        details += "Epi No. : " + (!"null".equals(women.get(position).getEpiNumber()) && women.get(position).getEpiNumber() != null ? women.get(position).getEpiNumber() : "") + "\n";
        details += "Phone No. : " + (!"null".equals(women.get(position).getPrimaryContactNo()) && women.get(position).getPrimaryContactNo() != null  ? women.get(position).getPrimaryContactNo() : "") + "\n";

        return details;
    }

    /**
     * The child's name, father's name, identifier and gender are printed as returned, without the
     * null check used for them in getWomenDetails. Epi number, father's CNIC and phone are blanked
     * when they are null or the text "null".
     */
    private String getChildDetails(int position) {
        String details = "Child's Name : " + children.get(position).getChildFirstName() + "\n";
        details += "Father's Name : " + children.get(position).getFatherFirstName() + "\n";
        details += "Identifier : " + children.get(position).getIdentifier() + "\n";
        // A dob in the yyyy-MM-dd HH:mm:ss.S pattern is shown as dd/MM/yyyy. When the reformatted
        // text comes back empty, the raw dob is shown instead.
        details += "DOB : " +
                (DateTimeUtils.DateToString(DateTimeUtils.StringToDate(children.get(position).getDob()
                        , "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy")
                        .equals("") ?
                        children.get(position).getDob()
                        :
                        DateTimeUtils.DateToString(DateTimeUtils.StringToDate(children.get(position).getDob()
                                , "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy")) + "\n";
        details += "Gender : " + children.get(position).getGender() + "\n";
        details += "Epi No. : " + (!"null".equals(children.get(position).getEpiNumber()) && children.get(position).getEpiNumber() != null ? children.get(position).getEpiNumber() : "") + "\n";
        details += "CNIC : " + (!"null".equals(children.get(position).getFatherNIC()) && children.get(position).getFatherNIC() != null ? children.get(position).getFatherNIC() : "") + "\n";
        details += "Phone No. : " + (!"null".equals(children.get(position).getReminderPrimaryNo()) && children.get(position).getReminderPrimaryNo() != null ?
                children.get(position).getReminderPrimaryNo() : "") + "\n";
        return details;
    }

    /**
     * The layout matches getChildDetails except that identifier and epi number are left out for
     * zero-immunization records.
     */
    private String getZeroImmDetails(int position) {
        String details = "Child's Name : " + zeroImm.get(position).getChildFirstName() + "\n";
        details += "Father's Name : " + zeroImm.get(position).getFatherFirstName() + "\n";
        details += "DOB : " +
                (DateTimeUtils.DateToString(DateTimeUtils.StringToDate(zeroImm.get(position).getDob()
                        , "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy")
                        .equals("") ?
                        zeroImm.get(position).getDob()
                        :
                        DateTimeUtils.DateToString(DateTimeUtils.StringToDate(zeroImm.get(position).getDob()
                                , "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy")) + "\n";
        details += "Gender : " + zeroImm.get(position).getGender() + "\n";
        details += "CNIC : " + (!"null".equals(zeroImm.get(position).getFatherNIC()) && zeroImm.get(position).getFatherNIC() != null ? zeroImm.get(position).getFatherNIC() : "") + "\n";
        details += "Phone No. : " + (!"null".equals(zeroImm.get(position).getReminderPrimaryNo()) && zeroImm.get(position).getReminderPrimaryNo() != null ?
                zeroImm.get(position).getReminderPrimaryNo() : "") + "\n";

        return details;
    }


    /**
     * The offline flag passed on is the opposite of current connectivity, so without a network the
     * filter fragment is asked for a local search. The keyboard is then hidden.
     */
    private class FilterButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.equals(binding.searchChild)) {
                filter.search(!EpiUtils.isInternetAvailable(SearchActivity.this));
                EpiUtils.hideKeyboard(SearchActivity.this);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Both items are kept in fields so that showHideMenuItems can toggle them later.
        refresh = menu.findItem(R.id.action_refresh);
        filterItem = menu.findItem(R.id.action_filter);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Refresh restarts the activity with its own intent. The new instance starts with no saved
        // state, so initFragments runs again and no results are loaded.
        if (item.getItemId() == R.id.action_refresh)
        {
            finish();
            startActivity(getIntent());
        }
        else if (item.getItemId() == R.id.action_filter)
        {
            // Which fragment is currently visible decides the direction of the filter item's
            // toggle, and the menu items flip along with the fragments.
            if (filter.isVisible())
            {
                showHideMenuItems(false);
                showHideFragments(results, filter);
            }
            else
            {
                showHideMenuItems(true);
                showHideFragments(filter, results);
            }
        }
        return false;
    }

    /**
     * The filter map is sent as JSON to ApiService.getSearchResult together with the patient type.
     * The response listener stores the records and shows them, or shows a toast when the list is
     * empty or null or the call fails. Without a network only the no-internet toast appears.
     */
    private void searchOnline(final Map map, final SearchListener.Patient patient) {
        if (EpiUtils.isInternetAvailable(this))
        {
            progress = new NetworkProgressDialog(this);
            progress.setMessage(getResources().getString(R.string.alert_wait));

            // The progress dialog is started through runOnUiThread, because window operations have
            // to run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.run();
                }
            });

            Gson gson = new Gson();
            // Gson serializes the map's keys and values into one JSON object string, which is the
            // request body for the search call.
            String json = gson.toJson(map);

            ApiService.getSearchResult(json, patient, new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {
                    // On success and on failure alike, the progress dialog is dismissed before
                    // anything else happens.
                    if (progress != null && progress.isShowing())
                    {
                        progress.dismiss();
                    }
                    // Only the field for the searched type is replaced, and the other two keep the
                    // records from earlier searches.
                    if (patient.equals(SearchListener.Patient.CHILD)) {
                        children = ((BaseResponse) response).getParams().getChildren();
                    }
                    else if (patient.equals(SearchListener.Patient.ZERO_IMM)) {
                        zeroImm = ((BaseResponse) response).getParams().getZeroImm();
                    }
                    else {
                        // Cleared and refilled, as in searchOffline, so the field keeps its list.
                        women.clear();
                        if (((BaseResponse) response).getParams().getWomen() != null)
                            women.addAll(((BaseResponse) response).getParams().getWomen());
                    }

                    // If the list for the searched type is null or empty, the code falls through
                    // to the "No record Found" toast, and the visible fragment and the adapter
                    // stay as they were.
                    if ((patient.equals(SearchListener.Patient.CHILD) && children != null && children.size() > 0)
                            || (patient.equals(SearchListener.Patient.WOMEN) && women != null && women.size() > 0 )
                            || (patient.equals(SearchListener.Patient.ZERO_IMM) && zeroImm != null && zeroImm.size() > 0)) {
                        showHideMenuItems(false);
                        showHideFragments(results, filter);


                        // The first search with records creates the adapter, and later searches
                        // pass a fresh list to the existing adapter's setter for their type. For
                        // example, a child search followed by a women search calls setChildAdapter
                        // first and then adapter.setWomen on the same adapter. Each list is copied
                        // with new ArrayList, so clearing women on the next search does not empty
                        // the list the adapter holds.
                        if (adapter == null && patient.equals(SearchListener.Patient.CHILD)) {
                            setChildAdapter(new ArrayList<>(children));
                        }
                        else if (adapter == null && patient.equals(SearchListener.Patient.WOMEN)) {
                            setWomenAdapter(new ArrayList<>(women));
                        }
                        else if (adapter == null && patient.equals(SearchListener.Patient.ZERO_IMM)) {
                            setZeroImmAdapter(new ArrayList<>(zeroImm));
                        }
                        else if (adapter != null && patient.equals(SearchListener.Patient.CHILD)) {
                            adapter.setChilds(new ArrayList<>(children));
                        }
                        else if (adapter != null && patient.equals(SearchListener.Patient.WOMEN)) {
                            adapter.setWomen(new ArrayList<>(women));
                        }
                        else if (adapter != null && patient.equals(SearchListener.Patient.ZERO_IMM)) {
                            adapter.setZeroImms(new ArrayList<>(zeroImm));
                        }
                    }
                    else {
                        Toast.makeText(SearchActivity.this, "No record Found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {
                    if (progress != null && progress.isShowing())
                    {
                        progress.dismiss();
                    }
                    Toast.makeText(SearchActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same filter map is passed to ChildDBHelper or WomenDBHelper. Matches are then shown in
     * the same way as in searchOnline, and an empty result gives a "No child found" or "No women
     * found" toast.
     */
    private void searchOffline(Map map, SearchListener.Patient patient) {

        // For women the district and town keys are removed from the map that was passed in, so the
        // caller's map itself loses them before the women query runs.
        if (patient.equals(SearchListener.Patient.WOMEN)) {
            map.remove("district");
            map.remove("town");
        }

        if (patient.equals(SearchListener.Patient.CHILD))
        children = ChildDBHelper.getFilterChilds(map);
        else if (patient.equals(SearchListener.Patient.ZERO_IMM)) zeroImm = ChildDBHelper.getFilterZeroImms(map);
        else {
            women.clear();
            List<Women> list = WomenDBHelper.getFilterWomen(map);
            women.addAll(list);
        }

        // Each size test runs only when its patient type matches, so lists belonging to the other
        // types are not read here.
        if ((patient.equals(SearchListener.Patient.CHILD) && children.size() == 0)) {
            Toast.makeText(SearchActivity.this, "No child found", Toast.LENGTH_SHORT).show();
        }
        else if ((patient.equals(SearchListener.Patient.ZERO_IMM) && zeroImm.size() == 0)) {
            Toast.makeText(SearchActivity.this, "No child found", Toast.LENGTH_SHORT).show();
        }
        else if ((patient.equals(SearchListener.Patient.WOMEN) && women.size() == 0)) {
            Toast.makeText(SearchActivity.this, "No women found", Toast.LENGTH_SHORT).show();
        }
        else {
            showHideMenuItems(false);
            showHideFragments(results, filter);


            if (adapter == null && patient.equals(SearchListener.Patient.CHILD)) {
                setChildAdapter(new ArrayList<>(children));
            }
            else if (adapter == null && patient.equals(SearchListener.Patient.WOMEN)) {
                setWomenAdapter(new ArrayList<>(women));
            }
            else if (adapter == null && patient.equals(SearchListener.Patient.ZERO_IMM)) {
                setZeroImmAdapter(new ArrayList<>(zeroImm));
            }
            else if (adapter != null && patient.equals(SearchListener.Patient.CHILD)) {
                adapter.setChilds(new ArrayList<>(children));
            }
            else if (adapter != null && patient.equals(SearchListener.Patient.WOMEN)) {
                adapter.setWomen(new ArrayList<>(women));
            }
            else if (adapter != null && patient.equals(SearchListener.Patient.ZERO_IMM)) {
                adapter.setZeroImms(new ArrayList<>(zeroImm));
            }
        }
    }

    /**
     * Every adapter this activity creates gets one of these as its row listener. A follow-up click
     * opens the activity for the record straight away, and any other click opens the details
     * dialog, whose positive button leads to the same place.
     */
    private class ChildSearch implements SearchListener{

        @Override
        public void onChildClick(final int position, boolean isFollowUpCall, final Patient patient) {

            if (isFollowUpCall) {
                Intent intent = null;
                // Child records open FollowUpActivity with their identifier, and women open
                // WomenActivity with womenId. Zero-immunization records open EnrollmentActivity
                // with the record's fields as extras.
                if (patient.equals(Patient.CHILD)) {
                    intent = new Intent(SearchActivity.this, FollowUpActivity.class);
                    intent.putExtra("identifier", children.get(position).getIdentifier());
                }
                else if (patient.equals(Patient.WOMEN)) {
                    intent = new Intent(SearchActivity.this, WomenActivity.class);
                    intent.putExtra("womenId", women.get(position).getIdentifier());
                }
                else {
                    intent = new Intent(SearchActivity.this, EnrollmentActivity.class);
                    intent.putExtra("childFirstName", zeroImm.get(position).getChildFirstName());
                    intent.putExtra("childGender", zeroImm.get(position).getGender());
                    intent.putExtra("fatherFirstName", zeroImm.get(position).getFatherFirstName());
                    // Same dob rule as the dialog's Enrollment button: a timestamp is reformatted
                    // to dd/MM/yyyy, any other dob is sent unchanged.
                    intent.putExtra("dob"
                            ,     DateTimeUtils.DateToString(DateTimeUtils.StringToDate(zeroImm.get(position).getDob()
                            , "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy")
                            .equals("") ?
                                    zeroImm.get(position).getDob()
                                    :
                                    DateTimeUtils.DateToString(DateTimeUtils.StringToDate(zeroImm.get(position).getDob()
                                            , "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy"));
                    intent.putExtra("fatherNIC",zeroImm.get(position).getFatherNIC());
                    intent.putExtra("reminderPrimaryNo", zeroImm.get(position).getReminderPrimaryNo());
                    intent.putExtra("cityId", zeroImm.get(position).getCityId());
                    intent.putExtra("townId", zeroImm.get(position).getTownId());
                    intent.putExtra("ucId", zeroImm.get(position).getUcId());
                    intent.putExtra("address", zeroImm.get(position).getAddress());
                    intent.putExtra("landmark", zeroImm.get(position).getLandmark());
                    // isFromSearch is always true here, and zeroImmunizationId carries the
                    // record's child id.
                    intent.putExtra("isFromSearch", true);
                    intent.putExtra("zeroImmunizationId", zeroImm.get(position).getChildID());
                    intent.putExtra("zeroDose", zeroImm.get(position).getZeroDose());
                }
                startActivity(intent);
            }
            else {
              showDetailDialog(position, patient);
            }
        }
    }

    /**
     * Each of the three setters builds the shared adapter with a new ChildSearch and hands it to
     * the results fragment, which has to be set already, as it is once onCreate has run.
     */
    private void setChildAdapter(List<Child> children) {
        adapter = new SearchAdapter(getApplicationContext(), children, new ChildSearch());
        results.showResults(adapter);
    }


    private void setZeroImmAdapter(List<ZeroImm> zeroImm) {
        // Zero-immunization records reach the adapter as an array copied with toArray, while the
        // other two types are passed as lists.
        adapter = new SearchAdapter(getApplicationContext(), zeroImm.toArray(new ZeroImm[zeroImm.size()]), new ChildSearch());
        results.showResults(adapter);
    }

    private void setWomenAdapter(ArrayList<Women> women) {
        adapter = new SearchAdapter(getApplicationContext(), women, new ChildSearch());
        results.showResults(adapter);
    }

    /**
     * The two fragments are shown and hidden in two separate fading transactions.
     * commitAllowingStateLoss does not throw when the activity has already saved its state, which
     * matters because this also runs from network callbacks. The search button layout is hidden
     * while results are shown and made visible again with the filter.
     */
    private void showHideFragments(Fragment show, Fragment hide)
    {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out).show(show).commitAllowingStateLoss();

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out).hide(hide).commitAllowingStateLoss();

        if (show instanceof SearchResultsFragment) {
            binding.searchButtonsLayout.setVisibility(View.GONE);
        }
        else {
            binding.searchButtonsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the results are showing, back returns to the filter form, and only with the filter
     * visible does back close the activity.
     */
    @Override
    public void onBackPressed() {
        if (!filter.isVisible())
        {
            showHideMenuItems(true);
            showHideFragments(filter, results);
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Passing true shows refresh and hides filter, which goes with the filter form being shown,
     * and false does the reverse. Both items are assigned in onCreateOptionsMenu, so this depends
     * on the menu having been created.
     */
    private void showHideMenuItems( boolean b)
    {
        refresh.setVisible(b);
        filterItem.setVisible(!b);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (progress != null && progress.isShowing())
        {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
