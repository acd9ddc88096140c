/*
 * Holds typed references to the views of the activity_search layout: the toolbar, the main
 * container, the search button row and the search child button. The constructor maps these views
 * once from the root. The static inflate and bind methods create the binding, and bind checks the
 * root's layout tag first. No variables are bound, so the dirty flag only tracks whether a rebind
 * is still pending.
 */
package org.caldalio.android.norad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;

import org.caldalio.android.norad.R;

/**
 * Binding for R.layout.activity_search. It gives typed access to the toolbar, the fragment
 * container and the search button row. There are no variables or observed fields, so a bind pass
 * only clears the dirty flags.
 */
public class ActivitySearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, so the constructor can cast those slots
     * to the fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout and the id views take slots 1 to 4, so 5 slots are
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.container_main, 2);
        sViewsWithIds.put(R.id.search_buttons_layout, 3);
        sViewsWithIds.put(R.id.search_child, 4);
    }
    // views
    @NonNull
    public final FrameLayout containerMain;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout searchButtonsLayout;
    @NonNull
    public final BootstrapButton searchChild;
    @NonNull
    public final Toolbar toolbar;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 5 is one more than the highest slot in sViewsWithIds, and slot 0 holds the
        // untagged root.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.containerMain = (FrameLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag after mapping removes the layout tag that bind checked.
        this.mboundView0.setTag(null);
        this.searchButtonsLayout = (LinearLayout) bindings[3];
        this.searchChild = (BootstrapButton) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Marks the binding dirty so the first rebind pass runs. That pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 replaces the all-ones start value of mDirtyFlags. This
                // layout has nothing else to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending stays true from invalidateAll until executeBindings sets the flags back to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so every id is rejected and false is returned.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock that invalidateAll uses. After this,
        // hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_search and returns the binding it creates for that
        // layout, so the cast matches.
        return (ActivitySearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search,
                root, attachToRoot, bindingComponent);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
    }

    public static ActivitySearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_search carries the tag "layout/activity_search_0";
        // any other view, including one with a null tag, throws here.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
