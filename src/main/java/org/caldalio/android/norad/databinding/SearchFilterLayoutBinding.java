/*
 * Gives typed access to the views of a search-filter layout: a search-type button group, two
 * filter containers, district and town pickers, and date-of-birth or date-range inputs. A static
 * id table assigns each view a slot. The constructor has mapBindings fill a 34-slot array from the
 * root's tree and then casts each slot into its field. Nothing is bound by expression, so a
 * binding pass just clears the dirty flag. Showing or hiding childFilter, womenFilter, layoutDob
 * or layoutRange is not done here; this class only exposes those views.
 */
package org.caldalio.android.norad.databinding;

import android.view.View;

import org.caldalio.android.norad.R;

public class SearchFilterLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null since the layout has no included layouts with bindings of their own.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 33 are assigned here, and slot 0 is the root ScrollView. For example
     * R.id.end_date maps to 33, the top index, which is why mapBindings gets 34 slots. A new view
     * needs an unused index and a slot count above it.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_type, 1);
        sViewsWithIds.put(R.id.zeroImm, 2);
        sViewsWithIds.put(R.id.child, 3);
        sViewsWithIds.put(R.id.women, 4);
        sViewsWithIds.put(R.id.LinearLayout1, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.f_name, 7);
        sViewsWithIds.put(R.id.child_filter, 8);
        sViewsWithIds.put(R.id.gender, 9);
        sViewsWithIds.put(R.id.tv_district, 10);
        sViewsWithIds.put(R.id.layout_district, 11);
        sViewsWithIds.put(R.id.sp_district, 12);
        sViewsWithIds.put(R.id.llTown, 13);
        sViewsWithIds.put(R.id.tv_town, 14);
        sViewsWithIds.put(R.id.layout_town, 15);
        sViewsWithIds.put(R.id.sp_town, 16);
        sViewsWithIds.put(R.id.cnic, 17);
        sViewsWithIds.put(R.id.women_filter, 18);
        sViewsWithIds.put(R.id.husbandName, 19);
        sViewsWithIds.put(R.id.ph_no, 20);
        sViewsWithIds.put(R.id.epi_no, 21);
        sViewsWithIds.put(R.id.isBirthDateKnown, 22);
        sViewsWithIds.put(R.id.dob_button, 23);
        sViewsWithIds.put(R.id.range_button, 24);
        sViewsWithIds.put(R.id.layout_dob, 25);
        sViewsWithIds.put(R.id.dob, 26);
        sViewsWithIds.put(R.id.btnCalendar, 27);
        sViewsWithIds.put(R.id.layout_range, 28);
        sViewsWithIds.put(R.id.tv_between_dates, 29);
        sViewsWithIds.put(R.id.start_calendar, 30);
        sViewsWithIds.put(R.id.end_calendar, 31);
        sViewsWithIds.put(R.id.start_date, 32);
        sViewsWithIds.put(R.id.end_date, 33);
    }
    /**
     * All bits are set at first, so hasPendingBindings is true until the first executeBindings.
     * Afterwards only 0x1 is set.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout LinearLayout1;
    public final android.widget.TextView btnCalendar;
    public final com.example.core.view.CustomBootStrapButton child;
    public final android.widget.LinearLayout childFilter;
    public final com.beardedhen.androidbootstrap.BootstrapEditText cnic;
    public final com.beardedhen.androidbootstrap.BootstrapEditText dob;
    public final android.widget.LinearLayout dobButton;
    public final android.widget.TextView endCalendar;
    public final com.beardedhen.androidbootstrap.BootstrapEditText endDate;
    public final com.beardedhen.androidbootstrap.BootstrapEditText epiNo;
    public final com.beardedhen.androidbootstrap.BootstrapEditText fName;
    public final com.beardedhen.androidbootstrap.BootstrapButtonGroup gender;
    public final com.beardedhen.androidbootstrap.BootstrapEditText husbandName;
    public final android.widget.CheckBox isBirthDateKnown;
    public final android.widget.RelativeLayout layoutDistrict;
    public final android.widget.LinearLayout layoutDob;
    /**
     * The root at slot 0, reachable through getRoot() rather than a public field.
     */
    private final android.widget.ScrollView mboundView0;
    public final android.widget.LinearLayout layoutRange;
    public final android.widget.RelativeLayout layoutTown;
    public final com.beardedhen.androidbootstrap.BootstrapEditText name;
    public final com.beardedhen.androidbootstrap.BootstrapEditText phNo;
    public final android.widget.LinearLayout rangeButton;
    public final com.beardedhen.androidbootstrap.BootstrapButtonGroup searchType;
    public final android.widget.Spinner spDistrict;
    public final android.widget.Spinner spTown;
    /**
     * Mapped to slot 13, between spDistrict and spTown's section, even though it is declared
     * further down; field order here does not follow slot order.
     */
    public final android.widget.LinearLayout llTown;
    public final android.widget.TextView startCalendar;
    public final com.beardedhen.androidbootstrap.BootstrapEditText startDate;
    public final android.widget.TextView tvBetweenDates;
    public final android.widget.TextView tvDistrict;
    public final android.widget.TextView tvTown;
    public final com.example.core.view.CustomBootStrapButton women;
    public final android.widget.LinearLayout womenFilter;
    public final com.example.core.view.CustomBootStrapButton zeroImm;

    /**
     * Casts each slot into the field whose id maps to it. A type mismatch between the layout and a
     * field fails here with ClassCastException. The 0 given to super means no fields are observed.
     */
    public SearchFilterLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 34 slots cover indices 0 to 33. A smaller count would leave the highest-indexed views
        // unmapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.LinearLayout1 = (android.widget.LinearLayout) bindings[5];
        this.btnCalendar = (android.widget.TextView) bindings[27];
        this.child = (com.example.core.view.CustomBootStrapButton) bindings[3];
        this.childFilter = (android.widget.LinearLayout) bindings[8];
        this.cnic = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[17];
        this.dob = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[26];
        this.dobButton = (android.widget.LinearLayout) bindings[23];
        this.endCalendar = (android.widget.TextView) bindings[31];
        this.endDate = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[33];
        this.epiNo = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[21];
        this.fName = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[7];
        this.gender = (com.beardedhen.androidbootstrap.BootstrapButtonGroup) bindings[9];
        this.husbandName = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[19];
        this.isBirthDateKnown = (android.widget.CheckBox) bindings[22];
        this.layoutDistrict = (android.widget.RelativeLayout) bindings[11];
        this.layoutDob = (android.widget.LinearLayout) bindings[25];
        this.layoutRange = (android.widget.LinearLayout) bindings[28];
        this.layoutTown = (android.widget.RelativeLayout) bindings[15];
        this.llTown = (android.widget.LinearLayout) bindings[13];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the layout marker tag from the root after mapBindings has used it.
        this.mboundView0.setTag(null);
        this.name = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[6];
        this.phNo = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[20];
        this.rangeButton = (android.widget.LinearLayout) bindings[24];
        this.searchType = (com.beardedhen.androidbootstrap.BootstrapButtonGroup) bindings[1];
        this.spDistrict = (android.widget.Spinner) bindings[12];
        this.spTown = (android.widget.Spinner) bindings[16];
        this.startCalendar = (android.widget.TextView) bindings[30];
        this.startDate = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[32];
        this.tvBetweenDates = (android.widget.TextView) bindings[29];
        this.tvDistrict = (android.widget.TextView) bindings[10];
        this.tvTown = (android.widget.TextView) bindings[14];
        this.women = (com.example.core.view.CustomBootStrapButton) bindings[4];
        this.womenFilter = (android.widget.LinearLayout) bindings[18];
        this.zeroImm = (com.example.core.view.CustomBootStrapButton) bindings[2];
        // Attaches this binding to the root view, then marks it dirty and schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set inside the lock and requestRebind is called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag means a pass is still pending; the lock matches the one used in
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no layout variables, so every variableId returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No field was registered for observing, so every change reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and resets the flags atomically with respect to invalidateAll. Since there are no
     * expressions, nothing else happens in the pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /**
     * Delegates with the default component; attachToRoot decides whether the inflated tree joins
     * root or root only lends layout params.
     */
    public static SearchFilterLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchFilterLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates search_filter_layout through DataBindingUtil, which creates the binding for its
        // root.
        return android.databinding.DataBindingUtil.<SearchFilterLayoutBinding>inflate(inflater, R.layout.search_filter_layout, root, attachToRoot, bindingComponent);
    }
    public static SearchFilterLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and routes the view through bind, so the tag check applies here
     * too.
     */
    public static SearchFilterLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.search_filter_layout, null, false), bindingComponent);
    }
    public static SearchFilterLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException, showing the tag it found, unless the view's tag is exactly this
     * layout's marker. Comparing from the literal side keeps a null tag on this same error path.
     */
    public static SearchFilterLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/search_filter_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchFilterLayoutBinding(bindingComponent, view);
    }
}
