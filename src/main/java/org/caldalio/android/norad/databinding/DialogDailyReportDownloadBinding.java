/*
 * Holds typed references to the report date text field and its calendar label in the
 * dialog_daily_report_download layout. The constructor maps both views once from the root. The
 * static inflate and bind methods create the binding after bind checks the root's layout tag.
 * There are no variables, so the dirty flag only records whether a rebind is still pending.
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

/**
 * Binding for R.layout.dialog_daily_report_download. It gives typed access to the report date
 * field and its calendar label. There are no variables or observed fields, so a bind pass only
 * clears the dirty flags.
 */
public class DialogDailyReportDownloadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two view ids to slots 1 and 2 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout and the two id views take slots 1 and 2, so 3 slots are
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.end_calendar, 1);
        sViewsWithIds.put(R.id.end_date, 2);
    }
    // views
    @NonNull
    public final TextView endCalendar;
    @NonNull
    public final EditText endDate;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogDailyReportDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root and the two id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.endCalendar = (TextView) bindings[1];
        this.endDate = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag on the root has served its purpose once mapping is done, so it is
        // cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one dirty flag and asks for a rebind, which only clears that flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 replaces the all-ones start value, so exactly one flag is used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables in this layout, every id gets false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags together under the lock that invalidateAll also takes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogDailyReportDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDailyReportDownloadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil creates this binding for dialog_daily_report_download, so the cast
        // holds.
        return (DialogDailyReportDownloadBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_daily_report_download,
                root, attachToRoot, bindingComponent);
    }

    public static DialogDailyReportDownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDailyReportDownloadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent goes through bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.dialog_daily_report_download, null, false), bindingComponent);
    }

    public static DialogDailyReportDownloadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDailyReportDownloadBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without the tag "layout/dialog_daily_report_download_0", including one with a
        // null tag, throws.
        if (!"layout/dialog_daily_report_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDailyReportDownloadBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
