/*
 * Holds typed references to the four spinners of the dialog_additional_fields layout, for mother
 * education, mother tongue, mother TT and place of birth. The constructor finds them once in the
 * root. The static inflate and bind methods create the binding, and bind first checks the root's
 * layout tag. With no variables to bind, the dirty flag only records whether a rebind is still
 * pending.
 */
package org.caldalio.android.norad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.caldalio.android.norad.R;

/**
 * Binding for R.layout.dialog_additional_fields. It gives typed access to the four spinners of
 * the predictive-analysis fields. There are no variables or observed fields, so a bind pass only
 * clears the dirty flags.
 */
public class DialogAdditionalFieldsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each spinner id to its slot in the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout and the four spinners take slots 1 to 4, so 5 slots are
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sp_mother_education, 1);
        sViewsWithIds.put(R.id.sp_mother_tongue, 2);
        sViewsWithIds.put(R.id.sp_mother_tt, 3);
        sViewsWithIds.put(R.id.sp_placeofbirth, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Spinner spMotherEducation;
    @NonNull
    public final Spinner spMotherTongue;
    @NonNull
    public final Spinner spMotherTt;
    @NonNull
    public final Spinner spPlaceofbirth;

    public DialogAdditionalFieldsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are needed: slot 0 for the root and slots 1 to 4 for the spinners listed
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is only needed before mapping, so it is cleared here.
        this.mboundView0.setTag(null);
        this.spMotherEducation = (Spinner) bindings[1];
        this.spMotherTongue = (Spinner) bindings[2];
        this.spMotherTt = (Spinner) bindings[3];
        this.spPlaceofbirth = (Spinner) bindings[4];
        setRootTag(root);
        // Sets the one dirty flag and asks for a rebind. The rebind pass does nothing except clear
        // that flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use; it overwrites the all-ones value set when the field
                // was created.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a rebind has been requested but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every call returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no fields are observed; every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped to zero under the lock, so a concurrent invalidateAll is not lost
        // between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogAdditionalFieldsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAdditionalFieldsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil gives back this layout's binding, so the cast holds.
        return (DialogAdditionalFieldsBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_additional_fields,
                root, attachToRoot, bindingComponent);
    }

    public static DialogAdditionalFieldsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAdditionalFieldsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent and then calling bind means a mismatched layout still fails
        // the tag check.
        return bind(inflater.inflate(R.layout.dialog_additional_fields, null, false), bindingComponent);
    }

    public static DialogAdditionalFieldsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAdditionalFieldsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root that does not carry "layout/dialog_additional_fields_0" throws a
        // RuntimeException, and so does one with a null tag.
        if (!"layout/dialog_additional_fields_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAdditionalFieldsBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
