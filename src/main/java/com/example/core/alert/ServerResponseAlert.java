package com.example.core.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A message with an OK button. The message is kept in the fragment's arguments, so it survives
 * the fragment being recreated.
 */
public class ServerResponseAlert extends DialogFragment {

    private static final String KEY_MESSAGE = "message";

    public ServerResponseAlert() {
    }

    /**
     * Call before show().
     */
    public void setMessageToShow(String message) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments() != null ? getArguments().getString(KEY_MESSAGE) : null;
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
