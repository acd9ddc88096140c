/*
 * Gives typed access to the views of the monthly cold chain form layout, which ColdChainFragment
 * reads and fills. A static id table tells mapBindings which slot each view goes into, and the
 * constructor casts the slots to public fields, with slot 0 being the root LinearLayout. No
 * variables or observable fields are bound, so the dirty flag only says whether a rebind is
 * pending: invalidateAll sets it and executeBindings clears it. The bind methods accept a view
 * only if its tag matches this layout.
 */
package com.example.inventory_module.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.caldalio.android.norad.R;

public class FragmentColdChainBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot indexes run from 1 to 9 because slot 0 holds the root; that is why mapBindings is asked
     * for 10 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText etOtherMonitor;
    public final EditText etVaccineCarrier;
    public final TextView formMonth;
    public final LinearLayout layoutFunctionalDuration;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final RadioGroup rgRefrigeratorFunctional;
    public final Spinner spMonitorType;
    public final Spinner spRefrigeratorFunctionalDuration;
    public final Spinner spRefrigeratorType;
    public final Button submitted;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.form_month, 1);
        sViewsWithIds.put(com.example.inventory_module.R.id.sp_refrigerator_type, 2);
        sViewsWithIds.put(com.example.inventory_module.R.id.rg_refrigerator_functional, 3);
        sViewsWithIds.put(com.example.inventory_module.R.id.layout_functional_duration, 4);
        sViewsWithIds.put(com.example.inventory_module.R.id.sp_refrigerator_functional_duration, 5);
        sViewsWithIds.put(com.example.inventory_module.R.id.et_vaccine_carrier, 6);
        sViewsWithIds.put(com.example.inventory_module.R.id.sp_monitor_type, 7);
        sViewsWithIds.put(com.example.inventory_module.R.id.et_other_monitor, 8);
        sViewsWithIds.put(com.example.inventory_module.R.id.submitted, 9);
    }

    public FragmentColdChainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts fully dirty; invalidateAll below replaces this with bit 1 and schedules the first
        // pass.
        this.mDirtyFlags = -1;
        // Fills each slot with the view whose id is registered for it, so bindings[2] is the
        // refrigerator type spinner.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.etOtherMonitor = (EditText) bindings[8];
        this.etVaccineCarrier = (EditText) bindings[6];
        this.formMonth = (TextView) bindings[1];
        this.layoutFunctionalDuration = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag has done its job of matching the view to this binding and is
        // cleared.
        this.mboundView0.setTag(null);
        this.rgRefrigeratorFunctional = (RadioGroup) bindings[3];
        this.spMonitorType = (Spinner) bindings[7];
        this.spRefrigeratorFunctionalDuration = (Spinner) bindings[5];
        this.spRefrigeratorType = (Spinner) bindings[2];
        this.submitted = (Button) bindings[9];
        // Stores this binding on the root view so the binding can be retrieved from it later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The scheduled rebind ends in executeBindings, which clears the flag set just above.
        requestRebind();
    }

    /**
     * True until executeBindings has run after construction or after the last invalidateAll.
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
     * No variables exist in this layout, so every id is reported as not set.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No field ids are registered, so every change falls to the default and is not handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared and nothing else happens, since there are no bound expressions.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentColdChainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating through DataBindingUtil lets it attach to the parent when asked and return this
     * binding class.
     */
    public static FragmentColdChainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentColdChainBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_cold_chain, root, attachToRoot, bindingComponent);
    }

    public static FragmentColdChainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentColdChainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(R.layout.fragment_cold_chain, null, false), bindingComponent);
    }

    public static FragmentColdChainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentColdChainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_cold_chain carries this tag; a different or missing
        // tag ends in a RuntimeException that shows the tag found.
        if ("layout/fragment_cold_chain_0".equals(view.getTag())) {
            return new FragmentColdChainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
