/*
 * Holds the views of the fragment_child_enrollment layout so callers can reach each widget through
 * a typed public field without looking it up by id. The static factories either inflate the layout
 * or take an already-inflated view, and both routes end in the constructor. The constructor uses
 * sViewsWithIds to place each view with an id into a slot of one array and copies every slot into
 * its field. No variables or expressions are bound, so the dirty-flag methods only record and
 * clear whether a rebind is pending.
 */
package org.caldalio.android.norad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.example.core.view.CustomBootStrapButton;

import org.caldalio.android.norad.R;

public class FragmentChildEnrollmentBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve into nested
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's R.id to its slot in the array that mapBindings returns; the constructor
     * reads the same slot numbers when it assigns the fields.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FloatingActionButton additionalFeilds;
    public final BootstrapEditText address;
    public final TextView ageCalculator;
    public final TextView calendar;
    public final BootstrapEditText childId;
    public final BootstrapEditText childName;
    public final BootstrapEditText cnic;
    public final BootstrapEditText dob;
    public final BootstrapEditText epiNo;
    public final BootstrapEditText fatherName;
    public final BootstrapButtonGroup gender;
    public final CheckBox isChildNamed;
    public final BootstrapEditText landmark;
    public final LinearLayout layoutContactnumbers;
    public final RelativeLayout layoutDistrict;
    public final RelativeLayout layoutTown;
    public final RelativeLayout layoutUc;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before
     * invalidateAll first runs; invalidateAll then narrows it to 1, and executeBindings resets it
     * to 0.
     */
    private long mDirtyFlags = -1;
    /**
     * Slot 0 is the root ScrollView, which has no entry in sViewsWithIds and so is kept private
     * rather than exposed as a field.
     */
    private final ScrollView mboundView0;
    public final BootstrapEditText primaryNo;
    public final ImageView qrButton;
    public final BootstrapButtonGroup radioLottery;
    public final CustomBootStrapButton radioLotteryNo;
    public final CustomBootStrapButton radioLotteryYes;
    public final BootstrapButtonGroup radioSamecenter;
    public final CustomBootStrapButton radioSamecenterNo;
    public final CustomBootStrapButton radioSamecenterYes;
    public final BootstrapButtonGroup radioSmsReminder;
    public final CustomBootStrapButton radioSmsReminderNo;
    public final CustomBootStrapButton radioSmsReminderYes;
    public final BootstrapButtonGroup radioZerodose;
    public final CustomBootStrapButton radioZerodoseNo;
    public final CustomBootStrapButton radioZerodoseYes;
    public final BootstrapEditText secondaryNo;
    public final Spinner spDistrict;
    public final Spinner spTown;
    public final Spinner spUc;
    public final TextView textChildName;
    public final TextView textView;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView8;
    public final TextView tvDistrict;
    public final TextView tvGender;
    public final TextView tvLottery;
    public final TextView tvSamecenter;
    public final TextView tvSmsReminder;
    public final TextView tvTown;
    public final TextView tvUc;
    public final TextView tvZero;

    static {
        // Slots run from 1 to 57, and together with root slot 0 they fill the 58 slots passed to
        // mapBindings. If an id is added to or removed from the layout, this table, that count and
        // the constructor's casts must all change together, or a field receives the wrong view.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.linearLayout, 1);
        sparseIntArray.put(R.id.textView, 2);
        sparseIntArray.put(R.id.childId, 3);
        sparseIntArray.put(R.id.qrButton, 4);
        sparseIntArray.put(R.id.textView2, 5);
        sparseIntArray.put(R.id.epiNo, 6);
        sparseIntArray.put(R.id.isChildNamed, 7);
        sparseIntArray.put(R.id.textChildName, 8);
        sparseIntArray.put(R.id.childName, 9);
        sparseIntArray.put(R.id.textView5, 10);
        sparseIntArray.put(R.id.fatherName, 11);
        sparseIntArray.put(R.id.textView6, 12);
        sparseIntArray.put(R.id.cnic, 13);
        sparseIntArray.put(R.id.tvGender, 14);
        sparseIntArray.put(R.id.gender, 15);
        sparseIntArray.put(R.id.textView8, 16);
        sparseIntArray.put(R.id.dob, 17);
        sparseIntArray.put(R.id.calendar, 18);
        sparseIntArray.put(R.id.ageCalculator, 19);
        sparseIntArray.put(R.id.linearLayout2, 20);
        sparseIntArray.put(R.id.tv_district, 21);
        sparseIntArray.put(R.id.layout_district, 22);
        sparseIntArray.put(R.id.sp_district, 23);
        sparseIntArray.put(R.id.tv_town, 24);
        sparseIntArray.put(R.id.layout_town, 25);
        sparseIntArray.put(R.id.sp_town, 26);
        sparseIntArray.put(R.id.tv_uc, 27);
        sparseIntArray.put(R.id.layout_uc, 28);
        sparseIntArray.put(R.id.sp_uc, 29);
        sparseIntArray.put(R.id.textView12, 30);
        sparseIntArray.put(R.id.address, 31);
        sparseIntArray.put(R.id.textView13, 32);
        sparseIntArray.put(R.id.landmark, 33);
        sparseIntArray.put(R.id.linearLayout3, 34);
        sparseIntArray.put(R.id.tv_samecenter, 35);
        sparseIntArray.put(R.id.radio_samecenter, 36);
        sparseIntArray.put(R.id.radio_samecenter_yes, 37);
        sparseIntArray.put(R.id.radio_samecenter_no, 38);
        sparseIntArray.put(R.id.tv_sms_reminder, 39);
        sparseIntArray.put(R.id.radio_sms_reminder, 40);
        sparseIntArray.put(R.id.radio_sms_reminder_yes, 41);
        sparseIntArray.put(R.id.radio_sms_reminder_no, 42);
        sparseIntArray.put(R.id.tv_lottery, 43);
        sparseIntArray.put(R.id.radio_lottery, 44);
        sparseIntArray.put(R.id.radio_lottery_yes, 45);
        sparseIntArray.put(R.id.radio_lottery_no, 46);
        sparseIntArray.put(R.id.layout_contactnumbers, 47);
        sparseIntArray.put(R.id.textView14, 48);
        sparseIntArray.put(R.id.primaryNo, 49);
        sparseIntArray.put(R.id.textView15, 50);
        sparseIntArray.put(R.id.secondaryNo, 51);
        sparseIntArray.put(R.id.tv_zero, 52);
        sparseIntArray.put(R.id.radio_zerodose, 53);
        sparseIntArray.put(R.id.radio_zerodose_yes, 54);
        sparseIntArray.put(R.id.radio_zerodose_no, 55);
        sparseIntArray.put(R.id.additional_feilds, 56);
        sparseIntArray.put(R.id.textView3, 57);
    }

    public FragmentChildEnrollmentBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument 0 is the number of observable local fields; this binding observes
        // none, so onFieldChange is never given anything to handle.
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and returns an array in which bindings[i] is
        // the view whose id maps to i. For example, R.id.childId is mapped to 3, so bindings[3] is
        // the child-id edit text.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds);
        // Each cast must match the widget type declared in the layout for that id; a mismatch
        // throws ClassCastException here, while the binding is being built.
        this.additionalFeilds = (FloatingActionButton) bindings[56];
        this.address = (BootstrapEditText) bindings[31];
        this.ageCalculator = (TextView) bindings[19];
        this.calendar = (TextView) bindings[18];
        this.childId = (BootstrapEditText) bindings[3];
        this.childName = (BootstrapEditText) bindings[9];
        this.cnic = (BootstrapEditText) bindings[13];
        this.dob = (BootstrapEditText) bindings[17];
        this.epiNo = (BootstrapEditText) bindings[6];
        this.fatherName = (BootstrapEditText) bindings[11];
        this.gender = (BootstrapButtonGroup) bindings[15];
        this.isChildNamed = (CheckBox) bindings[7];
        this.landmark = (BootstrapEditText) bindings[33];
        this.layoutContactnumbers = (LinearLayout) bindings[47];
        this.layoutDistrict = (RelativeLayout) bindings[22];
        this.layoutTown = (RelativeLayout) bindings[25];
        this.layoutUc = (RelativeLayout) bindings[28];
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout2 = (LinearLayout) bindings[20];
        this.linearLayout3 = (LinearLayout) bindings[34];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout tag that bind matched on the root view; setRootTag below then
        // associates the root view with this binding.
        this.mboundView0.setTag(null);
        this.primaryNo = (BootstrapEditText) bindings[49];
        this.qrButton = (ImageView) bindings[4];
        this.radioLottery = (BootstrapButtonGroup) bindings[44];
        this.radioLotteryNo = (CustomBootStrapButton) bindings[46];
        this.radioLotteryYes = (CustomBootStrapButton) bindings[45];
        this.radioSamecenter = (BootstrapButtonGroup) bindings[36];
        this.radioSamecenterNo = (CustomBootStrapButton) bindings[38];
        this.radioSamecenterYes = (CustomBootStrapButton) bindings[37];
        this.radioSmsReminder = (BootstrapButtonGroup) bindings[40];
        this.radioSmsReminderNo = (CustomBootStrapButton) bindings[42];
        this.radioSmsReminderYes = (CustomBootStrapButton) bindings[41];
        this.radioZerodose = (BootstrapButtonGroup) bindings[53];
        this.radioZerodoseNo = (CustomBootStrapButton) bindings[55];
        this.radioZerodoseYes = (CustomBootStrapButton) bindings[54];
        this.secondaryNo = (BootstrapEditText) bindings[51];
        this.spDistrict = (Spinner) bindings[23];
        this.spTown = (Spinner) bindings[26];
        this.spUc = (Spinner) bindings[29];
        this.textChildName = (TextView) bindings[8];
        this.textView = (TextView) bindings[2];
        this.textView12 = (TextView) bindings[30];
        this.textView13 = (TextView) bindings[32];
        this.textView14 = (TextView) bindings[48];
        this.textView15 = (TextView) bindings[50];
        this.textView2 = (TextView) bindings[5];
        this.textView3 = (TextView) bindings[57];
        this.textView5 = (TextView) bindings[10];
        this.textView6 = (TextView) bindings[12];
        this.textView8 = (TextView) bindings[16];
        this.tvDistrict = (TextView) bindings[21];
        this.tvGender = (TextView) bindings[14];
        this.tvLottery = (TextView) bindings[43];
        this.tvSamecenter = (TextView) bindings[35];
        this.tvSmsReminder = (TextView) bindings[39];
        this.tvTown = (TextView) bindings[24];
        this.tvUc = (TextView) bindings[27];
        this.tvZero = (TextView) bindings[52];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first frame goes through
        // executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used, since this layout has nothing else that can become dirty. The
            // flag is written under the lock, and requestRebind runs after the lock is released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    /**
     * Returns false for every id, because the layout declares no binding variables for a caller to
     * set.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and resets the flags under the lock. With no expressions to apply, hasPendingBindings
     * stays false from here until the next invalidateAll.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentChildEnrollmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the four-argument overload lets a caller
        // supply a different one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChildEnrollmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding it creates through bind.
        return (FragmentChildEnrollmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_child_enrollment, root, attachToRoot, bindingComponent);
    }

    public static FragmentChildEnrollmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChildEnrollmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root view gets no layout params from a
        // parent, and then passes the new view to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_child_enrollment, (ViewGroup) null, false), bindingComponent);
    }

    public static FragmentChildEnrollmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChildEnrollmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is compared with equals called on the constant, so a null tag fails the check
        // instead of throwing NullPointerException.
        if ("layout/fragment_child_enrollment_0".equals(view.getTag())) {
            return new FragmentChildEnrollmentBinding(bindingComponent, view);
        }
        // Fails for any view not inflated from this layout, and the message includes the tag that
        // was actually found, for example null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
