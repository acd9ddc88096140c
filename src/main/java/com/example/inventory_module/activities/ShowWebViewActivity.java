package com.example.inventory_module.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.core.common.GlobalConstants;
import com.example.inventory_module.R;

/**
 * Shows the configured server's web pages inside the app. The address is GlobalConstants.BASE_URL,
 * which Core builds from the server settings of the chosen province.
 */
public class ShowWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web_view);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GlobalConstants.BASE_URL);
    }
}
