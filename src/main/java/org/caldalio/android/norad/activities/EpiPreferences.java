/*
 * Settings screen that lets the user pick a district (city), town, UC and sync schedule, filling
 * those lists from the local location and centre tables. onCreate chooses saved or
 * province-specific defaults, fills the district list through setCitiesPrefrences, then fills the
 * town, UC and centre lists through setCentreAndTownPreferences. The change listeners re-run that
 * fill when the district or town changes, and they also wipe the campaign tables. The defaultCity
 * and defaultTown fields carry the current selection between those calls. The province entry
 * restarts the intro flow only when the device is online and no sync is running, and leaving the
 * screen reconfigures RestClient.
 */
package org.caldalio.android.norad.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.example.core.Core;
import com.example.core.common.AppPreferences;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.dao.Dao;
import com.example.core.db.CentreDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Centre;
import com.example.core.model.Location;
import com.example.core.network.RestClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.service.OfflineService;
import org.joda.time.LocalDate;

/**
 * The main class which shows the application preferences like server and city for filtering the centres
 */
public class EpiPreferences extends PreferenceActivity {

    private SharedPreferences pref;
    private ListPreference centresPref;
    private ListPreference citiesPref;
    private ListPreference townPref, ucPref;
    /**
     * Working lists that are emptied by clearListEntries and then refilled on each
     * setCentreAndTownPreferences call.
     */
    private List<Location> ucs = new ArrayList<>();
    private List<Location> towns = new ArrayList<>();
    private List<Location> vcs = new ArrayList<>();
    private List<Centre> centres = new ArrayList<>();
    private List<Centre> allCentres = new ArrayList<>();
    private List<Location> cities = new ArrayList<>();
    /**
     * Display-name lists, sorted case-insensitively before becoming ListPreference entries;
     * entries and entry values are the same arrays, so the stored value is the display string.
     */
    private List<String> cityNames = new ArrayList<>();
    private List<String> centreNames = new ArrayList<>();
    private List<String> townNames = new ArrayList<>();
    private List<String> ucNames = new ArrayList<>();
    private AppPreferences appPrefs;
    /**
     * Current district and town names, set in onCreate from saved prefs or province fallbacks;
     * they stay null when the province matches none of the three branches.
     */
    String defaultCity ;
    String defaultTown ;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add 'general' preferences, defined in the XML file
        addPreferencesFromResource(R.xml.application_preferences);
        // Show/ Hide Server preference based on Developer Mode
        showDevMode();

        // All four lists are looked up by keys held in string resources.
        citiesPref = (ListPreference) findPreference (getString(R.string.location_pref));
        ListPreference schedulePref = (ListPreference) findPreference (getString(R.string.sync_pref));

        centresPref = (ListPreference) findPreference (getString(R.string.centre_pref));
        townPref = (ListPreference) findPreference (getString(R.string.town_pref));
        ucPref = (ListPreference) findPreference (getString(R.string.uc_pref));

        // Hide centre preference
       PreferenceCategory mCategory = (PreferenceCategory) findPreference("user_defaults");
        // The centre list leaves the screen, but the centresPref object is still filled and reset
        // by later calls.
        mCategory.removePreference(centresPref);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        citiesPref.setOnPreferenceChangeListener(new OnCityChangeListener());
        townPref.setOnPreferenceChangeListener(new OnTownChangeListener());
        schedulePref.setOnPreferenceChangeListener(new OnScheduleChangeListener());
        // Get AppPrefrences object of Shared Prefrences
        appPrefs = new AppPreferences(this);
        PreferenceManager.getDefaultSharedPreferences(this);
        String provinceName=EpiUtils.getDefaultProvince(Core.getInstance().getAppContext());
        // Each fallback name applies only when nothing is saved under its key; a saved choice
        // wins.
        if (provinceName.equals(getString(R.string.sindh))) {
            defaultCity = pref.getString(getString(R.string.location_pref), getResources().getString(R.string.defaultLocation));
            defaultTown = pref.getString(getString(R.string.town_pref), getResources().getString(R.string.defaultTown));
         }
        else if (provinceName.equals(getString(R.string.punjab))) {
            defaultCity = pref.getString(getString(R.string.location_pref), "Muzaffargarh");
            defaultTown = pref.getString(getString(R.string.town_pref), "Alipur");
         }
        else if (provinceName.equals(getString(R.string.gb))) {
            defaultCity = pref.getString(getString(R.string.location_pref), "Gilgit District");
            defaultTown = pref.getString(getString(R.string.town_pref), "Daniyore");
          }
        // The city list must be filled first, because setCitiesPrefrences selects defaultCity. Its
        // errors reach this catch, while setCentreAndTownPreferences catches and logs its own.
        try {
            setCitiesPrefrences();
            setCentreAndTownPreferences(defaultCity, defaultTown, false);
            } catch (Exception e) {

            Toast.makeText(this, "Error occured in loading Preferences. Please sync the application first", Toast.LENGTH_LONG).show();

        }

        Preference pr = (Preference) findPreference("key_province");
        if (getIntent().getExtras() != null) {
            // getBoolean returns false when the extra is missing, so the province entry stays
            // visible.
            Boolean isLoggedIn = getIntent().getExtras().getBoolean("isLoggedIn");
            if (isLoggedIn) {
                // Removal only hides the entry; its summary and click handler below are still set
                // on the detached object.
                mCategory.removePreference(pr);
            }
        }
          pr.setSummary(provinceName);

        pr.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference p) {

                // A province change is allowed only when online and when neither the offline sync
                // nor the user sync is running; each blocked case shows its own toast.
                if (EpiUtils.isInternetAvailable(getApplicationContext())) {
                    if (!DevicePreference.getInstance().getIsServiceRunning()) {
                        if (!DevicePreference.getInstance().getIsUserServiceRunning()) {
                            // Restarts IntroActivity, flagged as coming from preferences, and
                            // closes this screen.
                            Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                            intent.putExtra("isFromPreference", true);
                            startActivity(intent);
                            finish();
                        } else
                            Toast.makeText(getApplicationContext(), "Users sync in progress. Please Wait..", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getApplicationContext(), "Offline data synchronization in progress. Please Wait..", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                // Every branch reports the click as handled.
                return true;
            }
        });
    }

    /**
     * Show development tools based on flag
     */
    private void showDevMode() {
        // Outside developer mode, the whole "connection" category is removed from the screen.
        if(!GlobalConstants.DevMode) {
            PreferenceScreen preferenceScreen = getPreferenceScreen();
            PreferenceCategory mCategory = (PreferenceCategory) findPreference("connection");
            preferenceScreen.removePreference(mCategory);
        }
    }

    /**
     * Sets town,uc and centre preferences according to city
     * @param city
     * @param _town
     * @param isDistrictChanged
     */
    private void setCentreAndTownPreferences(String city, String _town, boolean isDistrictChanged) {
        // Empties the working lists first; with isDistrictChanged, the three selected values are
        // also nulled, so the null checks below fall back to index 0.
        clearListEntries(isDistrictChanged);
        List<Centre> tempVcs;
        try {
            cities = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT);
            Location currentDistrict = LocationDbHelper.getLocationByName(city);
            Location currentTown = LocationDbHelper.getLocationByName(_town);
            if (ucNames != null) {
                ucNames.clear();

            }
            // UCs are the town's children; if currentTown is null, this throws a
            // NullPointerException that the catch below logs, leaving the lists cleared.
            List<Location> tempUcs = LocationDbHelper.getFilterLocationByParent(currentTown.getId().intValue());
            // An empty child list gets the single "Other UC" location added instead.
            if (tempUcs.isEmpty()) {
                Location otherUc = LocationDbHelper.getLocationByName("Other UC");
                tempUcs.add(otherUc);
            }
            ucs.addAll(tempUcs);


            // Towns, UC names and centres are filled only when the district resolves; otherwise
            // the centre loop below runs over an empty list.
            if (currentDistrict != null) {
                towns = LocationDbHelper.getFilterLocationByParent(currentDistrict.getId().intValue());

                if (towns.isEmpty()) {
                    Location otherTown = LocationDbHelper.getLocationByName("Other Town");
                    towns.add(otherTown);
                }

                for (Location town : towns) {
                    townNames.add(town.toString());
                }
                for (Location uc : ucs) {
                    ucNames.add(uc.toString());
                    // Centres are gathered per UC, and a null result is skipped.
                    tempVcs = CentreDBHelper.getCentresByUCs(uc.getId().intValue());
                    if (tempVcs != null) {
                        centres.addAll(tempVcs);
                    }

                }
            }

            for (Centre centre : centres) {
                centreNames.add(centre.toString());
            }

            // Each list is sorted before conversion, so index 0 is the alphabetically first name;
            // for "b" and "A" it is "A".
            Collections.sort(townNames, String.CASE_INSENSITIVE_ORDER);
            String[] townArray = townNames.toArray(new String[townNames.size()]);
            Collections.sort(ucNames, String.CASE_INSENSITIVE_ORDER);
            String[] ucArray = ucNames.toArray(new String[ucNames.size()]);

            // Method which sorts the string array case insensitive

            Collections.sort(centreNames, String.CASE_INSENSITIVE_ORDER);
            String[] entries = centreNames.toArray(new String[centreNames.size()]);

            townPref.setEntries(townArray);
            townPref.setEntryValues(townArray);
            // A default is picked only when nothing is selected; setValueIndex(0) on an empty
            // array throws, and the catch absorbs it.
            if (townPref.getValue() == null) {
                townPref.setValueIndex(0);
            }

            ucPref.setEntries(ucArray);
            ucPref.setEntryValues(ucArray);
            if (ucPref.getValue() == null) {
                ucPref.setValueIndex(0);
            }
            // Populate list of centers
            centresPref.setEntries(entries);
            centresPref.setEntryValues(entries);
            if (centresPref.getValue() == null) {
                centresPref.setValueIndex(0);
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Clears all the entries of preferences lists
     * @param isDistrictChanged
     */
    private void clearListEntries(boolean isDistrictChanged) {
        // cityNames is not cleared here, and ucNames is cleared inside
        // setCentreAndTownPreferences.
        ucs.clear();
        towns.clear();
        vcs.clear();
        centres.clear();
        allCentres.clear();
        cities.clear();
        townNames.clear();
        centreNames.clear();
        if (isDistrictChanged) {
            townPref.setValue(null);
            ucPref.setValue(null);
            centresPref.setValue(null);
        }
    }

    /**
     * Sets city preferences
     */
    private void setCitiesPrefrences() {
        PreferenceManager.getDefaultSharedPreferences(this);
        String provinceName=EpiUtils.getDefaultProvince(Core.getInstance().getAppContext());

        // Walks from the province to its children of location type 9, and then to their children;
        // those of type 1 become the district list.
        Location provinceLocation=LocationDbHelper.getLocationByName(provinceName);
        List<Location> divisions = LocationDbHelper.getFilterLocationByParent(provinceLocation.getId().intValue());
        List<Location> provinceDistricts = new ArrayList<>();
        for (Location division : divisions) {
            if (division.getLocationType() == 9) {
                provinceDistricts.addAll(LocationDbHelper.getFilterLocationByParent(division.getId().intValue()));
            }
        }
        // This local list shadows the cities field, which stays untouched.
        List<Location> cities = new ArrayList<>();
        for (Location provinceDistrict : provinceDistricts) {
            if (provinceDistrict.getLocationType() == 1) {
                cities.add(provinceDistrict);
            }
        }
        if (cities != null) {
            for (Location city : cities) {
                cityNames.add(city.toString());
            }

            Collections.sort(cityNames, String.CASE_INSENSITIVE_ORDER);
            String[] entries = cityNames.toArray(new String[cityNames.size()]);
            citiesPref.setEntries(entries);
            citiesPref.setEntryValues(entries);
            // Selects defaultCity, which onCreate has already set before this runs.
            citiesPref.setValue(defaultCity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On leaving, the REST client is set up for the stored province, or "Sindh" when none is
        // stored.
        RestClient.setupClient(pref.getString("key_province", "Sindh"));
    }

    /**
     * Preference Change Listener for city preferences item
     */
    private class OnCityChangeListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newCityValue) {
            // The selection is kept in defaultCity for the later town reloads.
            defaultCity = (String) newCityValue;
            pref.edit().putString(getString(R.string.location_pref), defaultCity);
            Location currCity = LocationDbHelper.getLocationByName(defaultCity);

            List<Location> tempTowns = LocationDbHelper.getFilterLocationByParent(currCity.getId().intValue());
            if (tempTowns.isEmpty()) {
                Location otherTown = LocationDbHelper.getLocationByName("Other Town");
                tempTowns.add(otherTown);
            }
            // The district's first child, or "Other Town" when it has none, becomes the new town;
            // its full name drives the reload, and its toString is what townPref stores.
            Location defTown = tempTowns.get(0);
            String defTownName = defTown.getFullName();
            setCentreAndTownPreferences(defaultCity, defTownName, true);
            // Set after the reload, because the reload with isDistrictChanged nulled the town
            // value.
            townPref.setValue(defTown.toString());
            ucPref.setValueIndex(0);
            // Changing district or town deletes every stored campaign and campaign vaccine row.
            Dao.getSession().getCampaignDao().deleteAll();
            Dao.getSession().getCampaignVaccineDao().deleteAll();

            return true;
        }
    }

    /**
     * Preference Change Listener for town preferences item
     */
    private class OnTownChangeListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newTownValue) {
            defaultTown = (String) newTownValue;
            pref.edit().putString(getString(R.string.town_pref), defaultTown);
            // Only the centre value is nulled, since isDistrictChanged is false; the UC is then
            // forced to the first sorted entry.
            centresPref.setValue(null);
            setCentreAndTownPreferences(defaultCity, defaultTown, false);
            ucPref.setValueIndex(0);
            Dao.getSession().getCampaignDao().deleteAll();
            Dao.getSession().getCampaignVaccineDao().deleteAll();

            return true;
        }
    }

    /**
     * Preference Change Listener for schedule preferences item
     */
    private class OnScheduleChangeListener implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Toast.makeText(getApplicationContext(), "Sync Schedule Changed to " + newValue, Toast.LENGTH_LONG).show();

            // The next sync date is today plus 1, 7 or 14 days, saved as its yyyy-MM-dd string.
            LocalDate today = LocalDate.now();

            // newValue is matched against each schedule constant's string form; any other value
            // leaves the saved date unchanged.
            if (newValue.equals(String.valueOf(OfflineService.Schedule.DAILY))) {
                appPrefs.saveNextSyncDate(String.valueOf(today.plusDays(1)));
            } else if (newValue.equals(String.valueOf(OfflineService.Schedule.WEEKLY))) {
                appPrefs.saveNextSyncDate(String.valueOf(today.plusDays(7)));
            } else if (newValue.equals(String.valueOf(OfflineService.Schedule.BI_WEEKLY))) {
                appPrefs.saveNextSyncDate(String.valueOf(today.plusDays(14)));
            }

            return true;
        }
    }
}
