/*
 * Binds the fragment_search_filter layout, a root LinearLayout that contains one included
 * search_filter_layout with its own SearchFilterLayoutBinding. The constructor registers that
 * child binding, and each lifecycle call reaches it in turn. invalidateAll invalidates both
 * bindings, hasPendingBindings asks the child when this binding is clean, and executeBindings
 * resets its own flags before running the child's bindings. A change reported by the child sets
 * bit 1 of the shared flags.
 */
package org.caldalio.android.norad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.caldalio.android.norad.R;

public class FragmentSearchFilterBinding extends ViewDataBinding {
    /**
     * Two slots: slot 0 for the root and slot 1 for the include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds = null;
    public final SearchFilterLayoutBinding layout;
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // States that the view in slot 0 contains the include search_filter_layout, which fills
        // slot 1 and is built from R.layout.search_filter_layout. Because of this, bindings[1]
        // holds a SearchFilterLayoutBinding rather than a plain View.
        sIncludes.setIncludes(0, new String[]{"search_filter_layout"}, new int[]{1}, new int[]{R.layout.search_filter_layout});
    }

    public FragmentSearchFilterBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, id 0, which is the included binding and matches case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layout = (SearchFilterLayoutBinding) bindings[1];
        // Registers the child with this binding as its parent.
        setContainedBinding(this.layout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 stands for this binding's own state, and bit 1 is set by onChangeLayout;
            // together with the child's invalidateAll below, this makes both bindings rebind.
            this.mDirtyFlags = 2;
        }
        this.layout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Only reached when this binding is clean, so a pending change in the child still makes
        // the whole layout report pending.
        return this.layout.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // localFieldId 0 is the included layout, as registered through the constructor's count
            // of 1.
            case 0:
                return onChangeLayout((SearchFilterLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayout(SearchFilterLayoutBinding Layout, int fieldId) {
        // Only fieldId 0 marks this binding dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's flags have been cleared.
        executeBindingsOn(this.layout);
    }

    public static FragmentSearchFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSearchFilterBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_search_filter, root, attachToRoot, bindingComponent);
    }

    public static FragmentSearchFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchFilterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_search_filter, (ViewGroup) null, false), bindingComponent);
    }

    public static FragmentSearchFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_search_filter_0".equals(view.getTag())) {
            return new FragmentSearchFilterBinding(bindingComponent, view);
        }
        // Thrown when the view was not inflated from fragment_search_filter; the message shows the
        // tag actually found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
