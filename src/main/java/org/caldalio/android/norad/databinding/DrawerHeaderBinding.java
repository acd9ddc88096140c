/*
 * Binds the drawer_header layout, a FrameLayout with four text views and a ListView, to typed
 * fields. ActivityMainBinding embeds it through an include and drives it: its invalidateAll and
 * executeBindings call into this binding, and its hasPendingBindings consults this one. The layout
 * has no variables or observed fields, so a rebind here only clears the dirty flag. It can also be
 * inflated on its own through the static methods.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.caldalio.android.norad.R;

public class DrawerHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five id'd views take slots 1 to 5 and the root FrameLayout takes slot 0, six slots
        // in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameTxt, 1);
        sViewsWithIds.put(R.id.vacType, 2);
        sViewsWithIds.put(R.id.centre, 3);
        sViewsWithIds.put(R.id.province, 4);
        sViewsWithIds.put(R.id.left_drawer, 5);
    }
    // views
    @NonNull
    public final TextView centre;
    @NonNull
    public final ListView leftDrawer;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView nameTxt;
    @NonNull
    public final TextView province;
    @NonNull
    public final TextView vacType;

    public DrawerHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed to super means no observed fields. The slot indexes read below must match
        // the table above.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.centre = (TextView) bindings[3];
        this.leftDrawer = (ListView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag only served mapBindings to locate it and is cleared once the root is
        // captured.
        this.mboundView0.setTag(null);
        this.nameTxt = (TextView) bindings[1];
        this.province = (TextView) bindings[4];
        this.vacType = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (DrawerHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.drawer_header, root, attachToRoot,
                bindingComponent);
    }

    public static DrawerHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and routes through bind, so the tag check applies.
     */
    public static DrawerHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.drawer_header, null, false), bindingComponent);
    }

    public static DrawerHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Requires the tag layout/drawer_header_0 on the view, or else throws RuntimeException naming
     * the tag it found. A null tag fails too.
     */
    public static DrawerHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/drawer_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerHeaderBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
