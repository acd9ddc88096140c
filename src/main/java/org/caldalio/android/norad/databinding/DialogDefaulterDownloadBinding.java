/*
 * Binds the dialog_defaulter_download layout, a LinearLayout holding three text views and two
 * EditText fields, to typed fields. The constructor maps the inflated tree into six slots once.
 * The layout has no variables, included layouts or observed fields, so a rebind only clears the
 * dirty flag, and callers read startDate and endDate directly. Entry is through the static inflate
 * and bind methods.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.caldalio.android.norad.R;

public class DialogDefaulterDownloadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five id'd views take slots 1 to 5 and the root LinearLayout takes slot 0, giving the
        // six slots the constructor asks for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_between_dates, 1);
        sViewsWithIds.put(R.id.start_calendar, 2);
        sViewsWithIds.put(R.id.end_calendar, 3);
        sViewsWithIds.put(R.id.start_date, 4);
        sViewsWithIds.put(R.id.end_date, 5);
    }
    // views
    @NonNull
    public final TextView endCalendar;
    @NonNull
    public final EditText endDate;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView startCalendar;
    @NonNull
    public final EditText startDate;
    @NonNull
    public final TextView tvBetweenDates;

    public DialogDefaulterDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed to super means no observed fields, which is why onFieldChange has no cases.
        // The slot indexes read below must match the table above, or a cast fails or binds the
        // wrong view.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.endCalendar = (TextView) bindings[3];
        this.endDate = (EditText) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag only let mapBindings find it and is cleared once the root is captured.
        this.mboundView0.setTag(null);
        this.startCalendar = (TextView) bindings[2];
        this.startDate = (EditText) bindings[4];
        this.tvBetweenDates = (TextView) bindings[1];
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

    public static DialogDefaulterDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDefaulterDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (DialogDefaulterDownloadBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_defaulter_download,
                root, attachToRoot, bindingComponent);
    }

    public static DialogDefaulterDownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and routes through bind, so the tag check applies.
     */
    public static DialogDefaulterDownloadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_defaulter_download, null, false), bindingComponent);
    }

    public static DialogDefaulterDownloadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the view carries the tag layout/dialog_defaulter_download_0
     * that marks this layout's root. A null tag fails too.
     */
    public static DialogDefaulterDownloadBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_defaulter_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDefaulterDownloadBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
