/*
 * Binds the activity_main layout to typed fields. A static table maps view ids and one included
 * layout to slots, and the constructor walks the inflated tree once into a slot array and casts
 * each slot to its field. The layout accepts no variables, so the only binding work is the
 * included drawer header, registered as a contained binding. Header changes and invalidateAll set
 * bits in mDirtyFlags, and executeBindings clears them and runs the header's pending bindings. The
 * static inflate and bind methods are the entry points, and bind accepts only this layout's root.
 */
package org.caldalio.android.norad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.caldalio.android.norad.R;

public class ActivityMainBinding extends android.databinding.ViewDataBinding  {

    /**
     * Tells mapBindings which slot holds an included layout and where that layout's binding is
     * stored; it is built once in the static block below.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that gets a field to its slot in the bindings array the constructor reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 54 is the size of the slot array. Slot 0 is the root drawerLayout, 1 is the LinearLayout
        // kept in mboundView1, 2 is the included header binding, and 3 to 53 are the id'd views
        // listed below, so the highest slot is 53.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(54);
        // Inside the view at slot 1, the include named drawer_header is inflated from
        // R.layout.drawer_header, and its binding is stored at slot 2, which the constructor casts
        // to DrawerHeaderBinding.
        sIncludes.setIncludes(1,
            new String[] {"drawer_header"},
            new int[] {2},
            new int[] {org.caldalio.android.norad.R.layout.drawer_header});
        // Slot numbers here must agree with the indexes the constructor reads. Changing one
        // without the other hands a field the wrong view, which throws ClassCastException when the
        // types differ and silently binds the wrong widget when they match.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.caldalio.android.norad.R.id.root, 3);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.llHeader0, 4);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.llHeader, 5);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.toolbar, 6);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.attendance_layout, 7);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.attendance_note_tv, 8);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.attendance_button, 9);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.attendance_tv, 10);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.imageView, 11);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.scrollViewCampaign, 12);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.campaignRow, 13);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnZeroImm2, 14);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_zero_imm2, 15);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnCampaign, 16);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_campaign, 17);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.campaignRow2, 18);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnSearch2, 19);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_search2, 20);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnViewSavedForms2, 21);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.badge_layout2, 22);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.rlSavedForms2, 23);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_save_form2, 24);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.badge_notification2, 25);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.campaignRow3, 26);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnTyphoid, 27);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_typhoid, 28);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.scrollViewDefault, 29);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.row1, 30);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnEnrollment, 31);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_enrollment, 32);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnFollowUp, 33);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_followup, 34);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnTetanus, 35);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_tetnus, 36);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.row2, 37);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnTetanusFollowup, 38);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_tetnus_follow, 39);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnZeroImm, 40);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_zero_imm, 41);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnSchedule, 42);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_calendar, 43);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.row3, 44);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnSearch, 45);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_search, 46);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btn_inventory, 47);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_inventory, 48);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.btnViewSavedForms, 49);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.badge_layout, 50);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.rlSavedForms, 51);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.tv_save_form, 52);
        sViewsWithIds.put(org.caldalio.android.norad.R.id.badge_notification, 53);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout attendanceButton;
    @NonNull
    public final android.widget.LinearLayout attendanceLayout;
    @NonNull
    public final android.widget.TextView attendanceNoteTv;
    @NonNull
    public final android.widget.TextView attendanceTv;
    @NonNull
    public final android.widget.RelativeLayout badgeLayout;
    @NonNull
    public final android.widget.RelativeLayout badgeLayout2;
    @NonNull
    public final android.widget.TextView badgeNotification;
    @NonNull
    public final android.widget.TextView badgeNotification2;
    @NonNull
    public final android.support.v7.widget.CardView btnCampaign;
    @NonNull
    public final android.support.v7.widget.CardView btnEnrollment;
    @NonNull
    public final android.support.v7.widget.CardView btnFollowUp;
    @NonNull
    public final android.support.v7.widget.CardView btnInventory;
    @NonNull
    public final android.support.v7.widget.CardView btnSchedule;
    @NonNull
    public final android.support.v7.widget.CardView btnSearch;
    @NonNull
    public final android.support.v7.widget.CardView btnSearch2;
    @NonNull
    public final android.support.v7.widget.CardView btnTetanus;
    @NonNull
    public final android.support.v7.widget.CardView btnTetanusFollowup;
    @NonNull
    public final android.support.v7.widget.CardView btnTyphoid;
    @NonNull
    public final android.support.v7.widget.CardView btnViewSavedForms;
    @NonNull
    public final android.support.v7.widget.CardView btnViewSavedForms2;
    @NonNull
    public final android.support.v7.widget.CardView btnZeroImm;
    @NonNull
    public final android.support.v7.widget.CardView btnZeroImm2;
    @NonNull
    public final android.widget.LinearLayout campaignRow;
    @NonNull
    public final android.widget.LinearLayout campaignRow2;
    @NonNull
    public final android.widget.LinearLayout campaignRow3;
    /**
     * This is a binding object, not a view. Its own fields reach the header's text views and list,
     * and this class drives its rebinds.
     */
    @NonNull
    public final org.caldalio.android.norad.databinding.DrawerHeaderBinding drawerHeader;
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.LinearLayout llHeader;
    @NonNull
    public final android.widget.LinearLayout llHeader0;
    /**
     * Kept private because it only hosts the include. No id maps to slot 1, so mapBindings finds
     * it by its binding tag instead.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.RelativeLayout rlSavedForms;
    @NonNull
    public final android.widget.RelativeLayout rlSavedForms2;
    @NonNull
    public final android.widget.RelativeLayout root;
    @NonNull
    public final android.widget.LinearLayout row1;
    @NonNull
    public final android.widget.LinearLayout row2;
    @NonNull
    public final android.widget.LinearLayout row3;
    /**
     * Each field with a 2 suffix, such as btnSearch2 or tvZeroImm2, has its own id and slot,
     * distinct from the unsuffixed field of the same name.
     */
    @NonNull
    public final android.widget.ScrollView scrollViewCampaign;
    @NonNull
    public final android.widget.ScrollView scrollViewDefault;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvCalendar;
    @NonNull
    public final android.widget.TextView tvCampaign;
    @NonNull
    public final android.widget.TextView tvEnrollment;
    @NonNull
    public final android.widget.TextView tvFollowup;
    @NonNull
    public final android.widget.TextView tvInventory;
    @NonNull
    public final android.widget.TextView tvSaveForm;
    @NonNull
    public final android.widget.TextView tvSaveForm2;
    @NonNull
    public final android.widget.TextView tvSearch;
    @NonNull
    public final android.widget.TextView tvSearch2;
    @NonNull
    public final android.widget.TextView tvTetnus;
    @NonNull
    public final android.widget.TextView tvTetnusFollow;
    @NonNull
    public final android.widget.TextView tvTyphoid;
    @NonNull
    public final android.widget.TextView tvZeroImm;
    @NonNull
    public final android.widget.TextView tvZeroImm2;

    /**
     * The 1 passed to super reserves one observed local field, id 0, which setContainedBinding
     * fills with the header binding. mapBindings walks root once, filling the 54 slots from the id
     * table and the include table before the casts below run.
     */
    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds);
        this.attendanceButton = (android.widget.RelativeLayout) bindings[9];
        this.attendanceLayout = (android.widget.LinearLayout) bindings[7];
        this.attendanceNoteTv = (android.widget.TextView) bindings[8];
        this.attendanceTv = (android.widget.TextView) bindings[10];
        this.badgeLayout = (android.widget.RelativeLayout) bindings[50];
        this.badgeLayout2 = (android.widget.RelativeLayout) bindings[22];
        this.badgeNotification = (android.widget.TextView) bindings[53];
        this.badgeNotification2 = (android.widget.TextView) bindings[25];
        this.btnCampaign = (android.support.v7.widget.CardView) bindings[16];
        this.btnEnrollment = (android.support.v7.widget.CardView) bindings[31];
        this.btnFollowUp = (android.support.v7.widget.CardView) bindings[33];
        this.btnInventory = (android.support.v7.widget.CardView) bindings[47];
        this.btnSchedule = (android.support.v7.widget.CardView) bindings[42];
        this.btnSearch = (android.support.v7.widget.CardView) bindings[45];
        this.btnSearch2 = (android.support.v7.widget.CardView) bindings[19];
        this.btnTetanus = (android.support.v7.widget.CardView) bindings[35];
        this.btnTetanusFollowup = (android.support.v7.widget.CardView) bindings[38];
        this.btnTyphoid = (android.support.v7.widget.CardView) bindings[27];
        this.btnViewSavedForms = (android.support.v7.widget.CardView) bindings[49];
        this.btnViewSavedForms2 = (android.support.v7.widget.CardView) bindings[21];
        this.btnZeroImm = (android.support.v7.widget.CardView) bindings[40];
        this.btnZeroImm2 = (android.support.v7.widget.CardView) bindings[14];
        this.campaignRow = (android.widget.LinearLayout) bindings[13];
        this.campaignRow2 = (android.widget.LinearLayout) bindings[18];
        this.campaignRow3 = (android.widget.LinearLayout) bindings[26];
        this.drawerHeader = (org.caldalio.android.norad.databinding.DrawerHeaderBinding) bindings[2];
        // Registers the header as local field 0, so its changes are reported to onFieldChange and
        // reach onChangeDrawerHeader.
        setContainedBinding(this.drawerHeader);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // The tag on this view only served mapBindings to locate it, and it is cleared once the
        // view is captured; mboundView1 below gets the same treatment.
        this.drawerLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[11];
        this.llHeader = (android.widget.LinearLayout) bindings[5];
        this.llHeader0 = (android.widget.LinearLayout) bindings[4];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rlSavedForms = (android.widget.RelativeLayout) bindings[51];
        this.rlSavedForms2 = (android.widget.RelativeLayout) bindings[23];
        this.root = (android.widget.RelativeLayout) bindings[3];
        this.row1 = (android.widget.LinearLayout) bindings[30];
        this.row2 = (android.widget.LinearLayout) bindings[37];
        this.row3 = (android.widget.LinearLayout) bindings[44];
        this.scrollViewCampaign = (android.widget.ScrollView) bindings[12];
        this.scrollViewDefault = (android.widget.ScrollView) bindings[29];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        this.tvCalendar = (android.widget.TextView) bindings[43];
        this.tvCampaign = (android.widget.TextView) bindings[17];
        this.tvEnrollment = (android.widget.TextView) bindings[32];
        this.tvFollowup = (android.widget.TextView) bindings[34];
        this.tvInventory = (android.widget.TextView) bindings[48];
        this.tvSaveForm = (android.widget.TextView) bindings[52];
        this.tvSaveForm2 = (android.widget.TextView) bindings[24];
        this.tvSearch = (android.widget.TextView) bindings[46];
        this.tvSearch2 = (android.widget.TextView) bindings[20];
        this.tvTetnus = (android.widget.TextView) bindings[36];
        this.tvTetnusFollow = (android.widget.TextView) bindings[39];
        this.tvTyphoid = (android.widget.TextView) bindings[28];
        this.tvZeroImm = (android.widget.TextView) bindings[41];
        this.tvZeroImm2 = (android.widget.TextView) bindings[15];
        // setRootTag links root back to this binding. invalidateAll then overwrites the all-ones
        // initial mDirtyFlags with the invalidate bit and schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        drawerHeader.invalidateAll();
        // Runs after the flags are set, so the scheduled pass finds work pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (drawerHeader.hasPendingBindings()) {
            return true;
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
            case 0 :
                return onChangeDrawerHeader((org.caldalio.android.norad.databinding.DrawerHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is data binding's all-fields id. It ORs flag 0 into mDirtyFlags and returns true
     * so a rebind follows, and any other field id returns false. Example: flags 0x2 become 0x3.
     */
    private boolean onChangeDrawerHeader(org.caldalio.android.norad.databinding.DrawerHeaderBinding DrawerHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        executeBindingsOn(drawerHeader);
    }

    /**
     * Uses the default binding component. With attachToRoot true, the inflated tree is added to
     * root.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.activity_main using root for layout parameters and returns
     * the binding registered for that layout, which the cast expects to be this class.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot,
                bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the root tag check
     * below applies.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    /**
     * Binds an already inflated view with the default component.
     */
    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged layout/activity_main_0, the tag the data binding library puts on
     * this layout's root. Any other view, including one with a null tag, throws RuntimeException
     * naming the tag it found.
     */
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): DrawerHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
