/*
 * Keeps one shared Core object that holds the app context and, once that context is set,
 * configures the base server URL and the default font. getInstance creates the object on its first
 * call. setAppContext must run before getAppContext returns anything but null.
 */
package com.example.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Core extends Application {

    private static Core instance = null;
    private SharedPreferences prefs;
    private Context context;

    public void setAppContext(Context cxt) {
        this.context = cxt;
        // The province is read from the default shared preferences under key_province, and Sindh
        // is used when no value is stored.
        GlobalConstants.BASE_URL = new EpiUtils().getBaseUrl(context,
                PreferenceManager.getDefaultSharedPreferences(context).getString("key_province","Sindh"));
        setFonts();
    }

    private void setFonts() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("metropolis.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    public Context getAppContext() {
        return context;
    }

    public static Core getInstance(){
        if(instance == null) {
            instance = new Core();
        }
        return instance;
    }
}
