/*
 * Menu screen with four View-taking methods, each opening one form or a web view screen. Each
 * first asks EpiUtils whether an internet connection is available; if not, it shows a short toast
 * with the no_internet string and starts nothing.
 */
package com.example.inventory_module.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.example.core.common.EpiUtils;
import com.example.inventory_module.R;

public class InventoryMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_main);

    }

    /**
     * Connectivity is checked only at the moment of the tap, and the started screen gets no
     * extras.
     */
    public void openRequisitionForm(View view) {
       if (EpiUtils.isInternetAvailable(this)){
        Intent intent = new Intent(this, RequisitionActivity.class);
        startActivity(intent);}
       else Toast.makeText(this,getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    public void openMonthlySummaryForm(View view) {
        if (EpiUtils.isInternetAvailable(this)) {
            Intent intent = new Intent(this, MonthlySummaryActivity.class);
            startActivity(intent);
        } else Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }


    public void openDailySummaryForm(View view) {
        if (EpiUtils.isInternetAvailable(this)) {
            Intent intent = new Intent(this, DailySummaryActivity.class);
            startActivity(intent);
        } else Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

    }

    /**
     * Uses the same connectivity guard as the form launchers.
     */
    public void openWebView(View view) {
        if (EpiUtils.isInternetAvailable(this)) {
            Intent intent = new Intent(this, ShowWebViewActivity.class);
            startActivity(intent);
        } else Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }
}
