/*
 * Callback reporting selected strings with their spinner, and per-item checked flags.
 */
package com.example.core.alert;

public interface ISelvaMultiSpinnerListener {
    void itemsSelected(String[] data, SelvaMultiSpinner spinner);
    void onItemschecked(boolean[] checked);
}
