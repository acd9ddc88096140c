/*
 * Wraps one inflated layout in an object whose public final fields point straight at its views, so
 * callers reach them without findViewById. The static table pairs each view id with a slot index.
 * The constructor has mapBindings fill a 39-slot array from the root's view tree, then casts each
 * slot into its field. The layout declares no variables and no observed fields, so setVariable and
 * onFieldChange turn everything down and executeBindings only clears the dirty flag. Instances
 * come from the static inflate and bind methods, and bind rejects a root whose tag does not name
 * this layout.
 */
package org.caldalio.android.norad.databinding;

import android.view.View;

import org.caldalio.android.norad.R;

public class FragmentZeroImmBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because no included layout in this tree gets a binding object of its own.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the slot mapBindings puts that view in; slots 1 to 38 are listed here, and
     * slot 0 holds the root ScrollView, which no id maps to. For example R.id.dob maps to 12, so
     * bindings[12] is cast to BootstrapEditText and stored in dob. The slot count given to
     * mapBindings must stay above the highest index used here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.isChildNamed, 2);
        sViewsWithIds.put(R.id.textChildName, 3);
        sViewsWithIds.put(R.id.childName, 4);
        sViewsWithIds.put(R.id.textView5, 5);
        sViewsWithIds.put(R.id.fatherName, 6);
        sViewsWithIds.put(R.id.textView6, 7);
        sViewsWithIds.put(R.id.cnic, 8);
        sViewsWithIds.put(R.id.tvGender, 9);
        sViewsWithIds.put(R.id.gender, 10);
        sViewsWithIds.put(R.id.textView8, 11);
        sViewsWithIds.put(R.id.dob, 12);
        sViewsWithIds.put(R.id.calendar, 13);
        sViewsWithIds.put(R.id.ageCalculator, 14);
        sViewsWithIds.put(R.id.linearLayout2, 15);
        sViewsWithIds.put(R.id.tv_district, 16);
        sViewsWithIds.put(R.id.layout_district, 17);
        sViewsWithIds.put(R.id.sp_district, 18);
        sViewsWithIds.put(R.id.tv_town, 19);
        sViewsWithIds.put(R.id.layout_town, 20);
        sViewsWithIds.put(R.id.sp_town, 21);
        sViewsWithIds.put(R.id.tv_uc, 22);
        sViewsWithIds.put(R.id.layout_uc, 23);
        sViewsWithIds.put(R.id.sp_uc, 24);
        sViewsWithIds.put(R.id.textView12, 25);
        sViewsWithIds.put(R.id.address, 26);
        sViewsWithIds.put(R.id.textView13, 27);
        sViewsWithIds.put(R.id.landmark, 28);
        sViewsWithIds.put(R.id.linearLayout3, 29);
        sViewsWithIds.put(R.id.layout_contactnumbers, 30);
        sViewsWithIds.put(R.id.textView14, 31);
        sViewsWithIds.put(R.id.primaryNo, 32);
        sViewsWithIds.put(R.id.textView15, 33);
        sViewsWithIds.put(R.id.secondaryNo, 34);
        sViewsWithIds.put(R.id.tv_zero, 35);
        sViewsWithIds.put(R.id.radio_zerodose, 36);
        sViewsWithIds.put(R.id.radio_zerodose_yes, 37);
        sViewsWithIds.put(R.id.radio_zerodose_no, 38);
    }
    /**
     * Pending-rebind bits. Starting at -1L sets every bit, so a new binding reports pending work
     * until executeBindings runs. After that only 0x1 is ever set, and any nonzero value counts as
     * pending.
     */
    private long mDirtyFlags = -1L;
    // views
    public final com.beardedhen.androidbootstrap.BootstrapEditText address;
    public final android.widget.TextView ageCalculator;
    public final android.widget.TextView calendar;
    public final com.beardedhen.androidbootstrap.BootstrapEditText childName;
    public final com.beardedhen.androidbootstrap.BootstrapEditText cnic;
    public final com.beardedhen.androidbootstrap.BootstrapEditText dob;
    public final com.beardedhen.androidbootstrap.BootstrapEditText fatherName;
    public final com.beardedhen.androidbootstrap.BootstrapButtonGroup gender;
    public final android.widget.CheckBox isChildNamed;
    public final com.beardedhen.androidbootstrap.BootstrapEditText landmark;
    public final android.widget.LinearLayout layoutContactnumbers;
    public final android.widget.RelativeLayout layoutDistrict;
    public final android.widget.RelativeLayout layoutTown;
    public final android.widget.RelativeLayout layoutUc;
    public final android.widget.LinearLayout linearLayout;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.LinearLayout linearLayout3;
    /**
     * The root view from slot 0. It is kept private because callers reach it through getRoot()
     * instead.
     */
    private final android.widget.ScrollView mboundView0;
    public final com.beardedhen.androidbootstrap.BootstrapEditText primaryNo;
    public final com.beardedhen.androidbootstrap.BootstrapButtonGroup radioZerodose;
    public final com.example.core.view.CustomBootStrapButton radioZerodoseNo;
    public final com.example.core.view.CustomBootStrapButton radioZerodoseYes;
    public final com.beardedhen.androidbootstrap.BootstrapEditText secondaryNo;
    public final android.widget.Spinner spDistrict;
    public final android.widget.Spinner spTown;
    public final android.widget.Spinner spUc;
    public final android.widget.TextView textChildName;
    public final android.widget.TextView textView12;
    public final android.widget.TextView textView13;
    public final android.widget.TextView textView14;
    public final android.widget.TextView textView15;
    public final android.widget.TextView textView5;
    public final android.widget.TextView textView6;
    public final android.widget.TextView textView8;
    public final android.widget.TextView tvDistrict;
    public final android.widget.TextView tvGender;
    public final android.widget.TextView tvTown;
    public final android.widget.TextView tvUc;
    public final android.widget.TextView tvZero;

    /**
     * Builds the slot array once and casts every slot into its field. A ClassCastException here
     * means a view in the layout has a different type than its field. The 0 given to super is the
     * number of observed fields, which matches onFieldChange watching none.
     */
    public FragmentZeroImmBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 39 here is one more than the top index, 38, in sViewsWithIds, so every mapped view
        // has a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.address = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[26];
        this.ageCalculator = (android.widget.TextView) bindings[14];
        this.calendar = (android.widget.TextView) bindings[13];
        this.childName = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[4];
        this.cnic = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[8];
        this.dob = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[12];
        this.fatherName = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[6];
        this.gender = (com.beardedhen.androidbootstrap.BootstrapButtonGroup) bindings[10];
        this.isChildNamed = (android.widget.CheckBox) bindings[2];
        this.landmark = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[28];
        this.layoutContactnumbers = (android.widget.LinearLayout) bindings[30];
        this.layoutDistrict = (android.widget.RelativeLayout) bindings[17];
        this.layoutTown = (android.widget.RelativeLayout) bindings[20];
        this.layoutUc = (android.widget.RelativeLayout) bindings[23];
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        this.linearLayout2 = (android.widget.LinearLayout) bindings[15];
        this.linearLayout3 = (android.widget.LinearLayout) bindings[29];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout marker tag from the root once mapBindings has walked the tree.
        this.mboundView0.setTag(null);
        this.primaryNo = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[32];
        this.radioZerodose = (com.beardedhen.androidbootstrap.BootstrapButtonGroup) bindings[36];
        this.radioZerodoseNo = (com.example.core.view.CustomBootStrapButton) bindings[38];
        this.radioZerodoseYes = (com.example.core.view.CustomBootStrapButton) bindings[37];
        this.secondaryNo = (com.beardedhen.androidbootstrap.BootstrapEditText) bindings[34];
        this.spDistrict = (android.widget.Spinner) bindings[18];
        this.spTown = (android.widget.Spinner) bindings[21];
        this.spUc = (android.widget.Spinner) bindings[24];
        this.textChildName = (android.widget.TextView) bindings[3];
        this.textView12 = (android.widget.TextView) bindings[25];
        this.textView13 = (android.widget.TextView) bindings[27];
        this.textView14 = (android.widget.TextView) bindings[31];
        this.textView15 = (android.widget.TextView) bindings[33];
        this.textView5 = (android.widget.TextView) bindings[5];
        this.textView6 = (android.widget.TextView) bindings[7];
        this.textView8 = (android.widget.TextView) bindings[11];
        this.tvDistrict = (android.widget.TextView) bindings[16];
        this.tvGender = (android.widget.TextView) bindings[9];
        this.tvTown = (android.widget.TextView) bindings[19];
        this.tvUc = (android.widget.TextView) bindings[22];
        this.tvZero = (android.widget.TextView) bindings[35];
        // Records this binding on the root view so it can be looked up from the view later.
        // invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes the flag while holding the lock but calls requestRebind after releasing it, so the
     * lock covers only the flag write and not the scheduling.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use, so a change
     * made on another thread is seen. It reports true from construction until a pass clears the
     * flag.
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
     * Always false because the layout declares no variables, so every variableId is reported as
     * not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * False for every field, since nothing was registered for observing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step. An invalidateAll that lands before the swap
     * is consumed by this pass, and one that lands after it leaves new pending work. With no
     * expressions to evaluate, clearing the flag is the whole pass.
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
     * Uses the library's default component. With attachToRoot true the inflated tree is added to
     * root; with false, root only supplies layout params.
     */
    public static FragmentZeroImmBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentZeroImmBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_zero_imm and builds the binding for the resulting
        // root.
        return android.databinding.DataBindingUtil.<FragmentZeroImmBinding>inflate(inflater, R.layout.fragment_zero_imm, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the result gets
     * the same tag check as a view passed to bind directly.
     */
    public static FragmentZeroImmBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentZeroImmBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_zero_imm, null, false), bindingComponent);
    }
    public static FragmentZeroImmBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must equal this layout's marker string. Calling equals on the literal means a null
     * tag throws RuntimeException rather than NullPointerException, and so does a tag from another
     * layout; the message includes the tag that was found.
     */
    public static FragmentZeroImmBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_zero_imm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentZeroImmBinding(bindingComponent, view);
    }
}
