/*
 * Callback for a dialog's positive and negative buttons, without arguments.
 */
package com.example.core.alert;

public interface SweetDialogListener {
    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
