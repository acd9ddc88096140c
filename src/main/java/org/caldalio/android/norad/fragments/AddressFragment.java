/*
 * Lets the user pick a city, town and union council from three cascading spinners filled from the
 * local location database, and saves the choices to default shared preferences. onCreateView finds
 * the widgets. setAdapters then loads the first lists, preselects the stored city and, when town
 * and district data exist, makes this fragment the selection listener for all three spinners. Each
 * city selection reloads the town list from that city's children, and each town selection reloads
 * the union council list, so a change flows downward. The save button stores all three choices,
 * marks first-run setup as done and moves on to the login screen.
 */
package org.caldalio.android.norad.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.core.common.EpiUtils;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Location;

import java.util.ArrayList;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.LoginActivity;

public class AddressFragment extends Fragment implements AdapterView.OnItemSelectedListener{

    /**
     * Shared by setAdapters and onItemSelected and replaced on every rebuild, so it holds the
     * adapter created last, not necessarily the one a given spinner shows.
     */
    private ArrayAdapter<Location> arrayAdapter;
    private Spinner spUC, spTown, spCity;
    /**
     * Preselection ids that onItemSelected parses with Integer.valueOf; the nested selection code
     * runs only while the matching field is non-null.
     */
    private String _city, _town;
    private String _uc = null;
    private String _vc = null;

    public AddressFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        // initUI must run first because setAdapters assigns adapters to the spinner fields that
        // initUI fills.
        initUI(view);
        setAdapters();
        return view;
    }

    private void setAdapters() {
        try {
            arrayAdapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_1,
                    LocationDbHelper.getAll(LocationDbHelper.LocationTypes.VACCINATION_CENTER));
            arrayAdapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_1, LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC));
            spUC.setAdapter(arrayAdapter);
            arrayAdapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_1, LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN));
            spTown.setAdapter(arrayAdapter);


            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            String provinceName = preferences.getString("key_province", "Sindh");

            Location provinceLocation = LocationDbHelper.getLocationByName(provinceName);

            // The city list is built in two steps from the province: its children of location type
            // 9 are expanded to their own children, and of those only entries of type 1 are kept.
            List<Location> divisions = LocationDbHelper.getFilterLocationByParent(provinceLocation.getId());

            List<Location> provinceDistricts = new ArrayList<>();

            for (Location division: divisions) {
                if(division.getLocationType() == 9){
                    provinceDistricts.addAll(
                            LocationDbHelper.getFilterLocationByParent(division.getId())
                    );
                }
            }

            //filter province districts further
            List<Location> newProvinceDistricts = new ArrayList<>();
            for(Location provinceDistrict: provinceDistricts){
                if(provinceDistrict.getLocationType() == 1){
                    newProvinceDistricts.add(provinceDistrict);
                }
            }

            // Holds every district-type location, not only this province's, and is used only to
            // find the stored city by full name.
            List<Location> cities = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT);


            arrayAdapter = new ArrayAdapter<>(
                    getContext(),
                    android.R.layout.simple_list_item_1,
                    newProvinceDistricts);
            spCity.setAdapter (arrayAdapter);

            // The stored city name is the one written under location_pref by onItemSelected and by
            // the save button; when it is absent, the defaultLocation string resource is used.
            String defaultCity = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getString(R.string.location_pref),getResources().getString(R.string.defaultLocation));

            Location theCity = null;
            for (Location l : cities) {
                if (l.getFullName().equalsIgnoreCase(defaultCity)) {
                    theCity = l;
                    break;
                }
            }

            // getPosition looks the match up in the province district list and gives -1 when it is
            // absent, so no selection is made. Index 0 is skipped because a spinner already starts
            // on its first item.
            int defaultCityIndex = arrayAdapter.getPosition(theCity);
            if(defaultCityIndex > 0){
                spCity.setSelection(defaultCityIndex);
            }

            // Listeners are attached only when both the town and district lists are non-empty;
            // otherwise the user sees the re-sync message and selections do not cascade.
            if (LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN).size() < 1 || LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT).size() < 1) {
                EpiUtils.showDismissableFailedDialog(getContext(),
                        "Locations not found, you need to re-sync your application from the Login Screen." ,
                        "Error").show();

            } else {
                spCity.setOnItemSelectedListener(this);
                spTown.setOnItemSelectedListener(this);
                spUC.setOnItemSelectedListener(this);
            }
        } catch (SQLException e) {
            EpiUtils.showDismissableFailedDialog(getContext(),
                    "Locations not found, you need to re-sync your application from the Login Screen." ,
                    "Error").show();
        }
    }

    private void initUI(View view) {
        spTown = (Spinner) view.findViewById(R.id.spinnerTown);
        spUC = (Spinner) view.findViewById(R.id.spinnerUC);
        spCity = (Spinner) view.findViewById(R.id.spinnerCity);
        Button save = (Button) view.findViewById(R.id.btnSave);
        save.setOnClickListener(new CustomClickListener());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The three checks are independent and keyed on the spinner's view id, so one callback
        // handles all three levels.
        if (parent.getId() == spCity.getId()) {
            // The city is written on every selection, not only on save, so the next setAdapters
            // call preselects it.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().
                    putString(getString(R.string.location_pref),
                            spCity.getSelectedItem().toString()).
                    apply();
            // Towns are the children of the selected city; when there are none, the location named
            // Other Town is added so the town spinner still has an entry.
            arrayAdapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_1,
                    LocationDbHelper.getFilterLocationByParent(((Location) spCity.getSelectedItem()).getId()));
            if (arrayAdapter.isEmpty()) {
                Location otherTown = LocationDbHelper.getLocationByName("Other Town");
                arrayAdapter.add(otherTown);
            }
            // Giving the town spinner a new adapter changes its selection, which brings control
            // back here through the town branch and in turn refreshes the union council list.
            spTown.setAdapter(arrayAdapter);
            if (_city != null) {
                Location location;
                if (_town == null)
                    location = LocationDbHelper.getLocationById(Integer.valueOf(_city));
                else
                    location = LocationDbHelper.getLocationById(Integer.valueOf(_town));
                // The target index comes from EpiUtils.getIndexByValue, matched on the location's
                // string form.
                spTown.setSelection(EpiUtils.getIndexByValue(spTown, location.toString()));
            }

        }

        if (parent.getId() == spTown.getId()) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().
                    putString(getString(R.string.town_pref),spTown.getSelectedItem().toString()).
                    apply();
            // The same pattern one level down: union councils are the selected town's children,
            // with Other UC as the fallback entry.
            arrayAdapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_1,
                    LocationDbHelper.getFilterLocationByParent(((Location) spTown.getSelectedItem()).getId()));
            if (arrayAdapter.isEmpty()) {
                Location otherUc = LocationDbHelper.getLocationByName("Other UC");
                arrayAdapter.add(otherUc);
            }
            spUC.setAdapter(arrayAdapter);

            if (_town != null) {
                Location location;
                if (_uc == null)
                    location = LocationDbHelper.getLocationById(Integer.valueOf(_town));
                else
                    location = LocationDbHelper.getLocationById(Integer.valueOf(_uc));
                spUC.setSelection(EpiUtils.getIndexByValue(spUC, location.toString()));
            }
        }

        if (parent.getId() == spUC.getId()) {
            Location location;
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(getString(R.string.uc_pref),spUC.getSelectedItem().toString()).apply();
            arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,  LocationDbHelper.getFilterLocationByParent(((Location) spUC.getSelectedItem()).getId()));

            if (_uc != null) {
                if (_vc == null)
                    location = LocationDbHelper.getLocationById(Integer.valueOf(_uc));
                else
                    location = LocationDbHelper.getLocationById(Integer.valueOf(_vc));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private class CustomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Saving goes ahead only when all three spinners have a selection; otherwise a toast
            // asks for the missing ones and nothing is written.
            if (spCity.getSelectedItem() == null || spTown.getSelectedItem() == null || spUC.getSelectedItem() == null) {
                Toast.makeText(getContext(), "Some fields are empty.Please select all locations", Toast.LENGTH_SHORT).show();
            } else {
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().
                        putString(getString(R.string.location_pref),
                                spCity.getSelectedItem().toString()).
                        apply();
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().
                        putString(getString(R.string.town_pref),spTown.getSelectedItem().toString()).
                        apply();
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().
                        putString(getString(R.string.uc_pref),spUC.getSelectedItem().toString()).
                        apply();
                // isFirstTime is cleared only after the locations are stored; apply updates the
                // in-memory values at once, so the LoginActivity started next already sees them.
                getActivity().getSharedPreferences("Application Config",
                        Context.MODE_PRIVATE).
                        edit().
                        putBoolean("isFirstTime", false).
                        apply();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing the host activity takes this setup screen off the back stack, so Back
                // from login does not return here.
                getActivity().finish();
            }

        }
    }

}
