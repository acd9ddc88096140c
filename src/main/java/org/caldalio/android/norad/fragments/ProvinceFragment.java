/*
 * Asks the user to pick a province, preselecting the last saved choice. On Next it saves the
 * province, writes the server connection preferences for it, tells IntroActivity, starts a sync
 * and removes itself. The preferences are written before doSynch is called, so the sync can read
 * the new values.
 */
package org.caldalio.android.norad.fragments;

import android.content.SharedPreferences;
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

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.IntroActivity;

public class ProvinceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_province, container, false);

        Button btnNext=(Button)view.findViewById(R.id.btnNext);
        final Spinner provinceSpinner=(Spinner)view.findViewById(R.id.spinnerProvince);

        final SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor edit = preferences.edit();

        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter
                .createFromResource(getContext(), R.array.provinces,
                        android.R.layout.simple_list_item_1);

        // Falls back to "Sindh" when no province has been stored.
        String defaultProvince = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("key_province", "Sindh");

        // getPosition returns -1 for a name that is not in the array. The check requires a value
        // above zero, so a missing name or index 0 leaves the spinner on its default first item.
        int defaultProvinceIndex = arrayAdapter.getPosition(defaultProvince);

        if (defaultProvinceIndex > 0) {
            provinceSpinner.setSelection(defaultProvinceIndex);
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String province = provinceSpinner.getSelectedItem().toString();
                String ip ="";
                String port = "";
                String protocol = "";
                String tokenizedUrl = "";

                ((IntroActivity)getActivity()).province = province;

                // The launching intent must carry extras, since getExtras is dereferenced
                // directly. When the screen is opened from preferences, the stored province is
                // kept, but the server settings below are still rewritten.
                Boolean isFromPreference = getActivity().getIntent().getExtras().getBoolean("isFromPreference");
                if (!isFromPreference)
                    edit.putString("key_province", province).apply();

                // Sindh and Punjab share one HTTPS server with an empty port, while GB uses HTTP
                // with its own port. Any other province leaves all four values empty, and those
                // empty strings are still written.
                if (province.equals(getString(R.string.sindh))||province.equals(getString(R.string.punjab))) {
                    ip = getString(R.string.sindh_punjab_live_ip);
                    port = "";
                    protocol = getString(R.string.protocol_https_value);
                    tokenizedUrl = "https://server-one.example/aws/";
                }

                if (province.equals(getString(R.string.gb))) {
                    ip = getString(R.string.gb_live_ip);
                    port = getString(R.string.gb_live_port);
                    protocol = getString(R.string.protocol_http_value);
                    tokenizedUrl = "http://server-two.example:6938/unfepi/aws/";


                }

                // Each value is applied separately, so each write is committed on its own.
                edit.putString("ip_pref", ip).apply();
                edit.putString("port_pref", port).apply();
                edit.putString("protocol_pref", protocol).apply();
                edit.putString("fully_qualifified_url", tokenizedUrl).apply();
                ((IntroActivity)getActivity()).doSynch();

                // Removes this fragment with a slide animation once the sync has been started.
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left).remove(ProvinceFragment.this).commit();
            }
        });

        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        return view ;
    }
}
