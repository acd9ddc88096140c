package com.example.core.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that picks several items. A tap opens a dialog with a check box per item; OK reports
 * the checked items to the listener, which then sets the title shown in the spinner through
 * addItems. Cancel leaves the previous choice.
 */
public class SelvaMultiSpinner extends Spinner {

    private static final String DEFAULT_TITLE = "-- Please Select --";

    protected String[] items = new String[0];
    protected boolean[] checked = new boolean[0];
    protected ISelvaMultiSpinnerListener listener;

    // Dialog mode, so the drop-down drag gesture can not open the title list instead.
    public SelvaMultiSpinner(Context context) {
        super(context, Spinner.MODE_DIALOG);
        showTitle(getTitleFromSelectedItems(new String[0]));
    }

    public SelvaMultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, Spinner.MODE_DIALOG);
        showTitle(getTitleFromSelectedItems(new String[0]));
    }

    public void setListener(ISelvaMultiSpinnerListener listener) {
        this.listener = listener;
    }

    /**
     * The choices offered; the checks are cleared when the number of items changes.
     */
    protected void setItems(String[] items) {
        if (items.length != this.items.length)
            checked = new boolean[items.length];
        this.items = items;
    }

    /**
     * Called before the dialog opens, for subclasses that load their items late.
     */
    protected void loadItems() {
    }

    /**
     * The selected items joined by ", ", or a placeholder when none is selected.
     */
    public String getTitleFromSelectedItems(String[] selectedItems) {
        if (selectedItems == null || selectedItems.length == 0)
            return DEFAULT_TITLE;
        return TextUtils.join(", ", selectedItems);
    }

    /**
     * Shows title as the spinner's text and reports later choices to listener.
     */
    public void addItems(SelvaMultiSpinner spinner, String title, ISelvaMultiSpinnerListener listener) {
        spinner.showTitle(title);
        spinner.listener = listener;
    }

    private void showTitle(String title) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{title}));
    }

    @Override
    public boolean performClick() {
        loadItems();
        // The dialog writes the checks into the array it is given, so it gets a copy that only
        // replaces the real one on OK.
        final boolean[] pending = checked.clone();
        new AlertDialog.Builder(getContext())
                .setTitle(getPrompt())
                .setMultiChoiceItems(items, pending, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        pending[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checked = pending;
                        reportSelection();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private void reportSelection() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (checked[i])
                selected.add(items[i]);
        }
        if (listener != null) {
            listener.onItemschecked(checked.clone());
            listener.itemsSelected(selected.toArray(new String[selected.size()]), this);
        }
    }
}
