/*
 * Holds typed references to the views of the day entry form layout and checks that a view really
 * came from that layout before wrapping it. The static table maps each view id to a slot in the
 * array that mapBindings fills, and the constructor casts each slot to its public field. The
 * layout binds no variables, so the dirty flag only tracks whether a rebind is still pending: the
 * constructor and invalidateAll set it, and executeBindings clears it.
 */
package com.example.inventory_module.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.example.inventory_module.R;

public class DayEntryFormItemBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings is given null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot index; slot 0 is kept for the root ScrollView, which is why the
     * ids start at 1 and the array has 8 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox cbUnableTemperature;
    public final TextInputLayout etTemperatureIlr;
    public final CardView layout;
    private long mDirtyFlags;
    private final ScrollView mboundView0;
    public final RadioGroup rgIlr;
    public final RadioGroup rgTemperature;
    public final Button submit;
    public final LinearLayout temperatureDetailLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.et_temperature_ilr, 2);
        sViewsWithIds.put(R.id.cb_unable_temperature, 3);
        sViewsWithIds.put(R.id.temperature_detail_layout, 4);
        sViewsWithIds.put(R.id.rg_ilr, 5);
        sViewsWithIds.put(R.id.rg_temperature, 6);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.submit, 7);
    }

    public DayEntryFormItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Marks everything dirty before the views are mapped; invalidateAll at the end narrows
        // this to the single bit 1.
        this.mDirtyFlags = -1;
        // Walks the view tree under root and places each view whose id is in the table at its
        // slot, so bindings[3] is the view with id cb_unable_temperature.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cbUnableTemperature = (CheckBox) bindings[3];
        this.etTemperatureIlr = (TextInputLayout) bindings[2];
        this.layout = (CardView) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout tag from the root once the binding has been matched to it.
        this.mboundView0.setTag(null);
        this.rgIlr = (RadioGroup) bindings[5];
        this.rgTemperature = (RadioGroup) bindings[6];
        this.submit = (Button) bindings[7];
        this.temperatureDetailLayout = (LinearLayout) bindings[4];
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings, which is what resets the flag to 0.
        requestRebind();
    }

    /**
     * Reports true from construction or any invalidateAll call until executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are bound, so every change is reported as not handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; there are no expressions to evaluate and no views to update.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * The overloads that take a parent go through DataBindingUtil, while the ones without a parent
     * inflate with no parent and then pass the view to bind.
     */
    public static DayEntryFormItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DayEntryFormItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DayEntryFormItemBinding) DataBindingUtil.inflate(inflater, org.caldalio.android.norad.R.layout.day_entry_form_item, root, attachToRoot, bindingComponent);
    }

    public static DayEntryFormItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DayEntryFormItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.caldalio.android.norad.R.layout.day_entry_form_item, null, false), bindingComponent);
    }

    public static DayEntryFormItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DayEntryFormItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view, or a view with no tag, fails
        // with a RuntimeException that names the tag found.
        if ("layout/day_entry_form_item_0".equals(view.getTag())) {
            return new DayEntryFormItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
