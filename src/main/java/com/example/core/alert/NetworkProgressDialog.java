package com.example.core.alert;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner shown while a server call runs. It can not be cancelled by the user; the caller
 * dismisses it when the call ends. run() shows it, so it can be posted to the UI thread.
 */
public class NetworkProgressDialog extends ProgressDialog implements Runnable {

    public NetworkProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
    }

    @Override
    public void run() {
        if (!isShowing())
            show();
    }
}
