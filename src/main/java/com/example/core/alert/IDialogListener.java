/*
 * Callback for three dialog buttons, each passing any number of maps.
 */
package com.example.core.alert;

import java.util.Map;

public interface IDialogListener {
    void onDialogPositiveClick(Map... data);
    void onDialogNegativeClick(Map... data);
    void onDialogNeutralClick(Map... data);
}
