/*
 * Callback for a dialog's positive and negative buttons, given the dialog.
 */
package com.example.core.alert;

import android.app.Dialog;

public interface CustomDialogListener {
    void onPositiveButtonClick(Dialog dialog);
    void onNegativeButtonClick(Dialog dialog);
}
