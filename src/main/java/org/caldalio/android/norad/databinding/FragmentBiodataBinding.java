/*
 * Connects the biodata fragment layout to two data objects, a program detail and a child
 * demographics record, and copies their values into its checkbox and text fields. A binding is
 * made either by inflating the layout or by binding a root that is already inflated, and the
 * constructor then resolves every view into a public field. Setters store a variable, mark a dirty
 * bit and request a rebind. executeBindings later reads and clears those bits under the object's
 * lock and writes only the views whose source changed. The flags field is the state that the
 * setters and the binding pass share.
 */
package org.caldalio.android.norad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.example.core.model.payloads.ChildDemographics;
import com.example.core.model.payloads.ProgramDetail;

import org.caldalio.android.norad.R;

public class FragmentBiodataBinding extends ViewDataBinding {

    /**
     * No included layouts are declared, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 through 32 of the bindings array. Slots 0 to 8 have no entry here:
     * they hold the root and the eight views that executeBindings writes.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView btnCampaignDetails;
    public final BootstrapEditText childId;
    public final CheckBox chkboxSMSFUP;
    public final Spinner citySpinner;
    public final BootstrapEditText editTexMobileNumber;
    public final BootstrapEditText editTextChildFullName;
    public final BootstrapEditText editTextLastEPINo;
    public final BootstrapEditText editTextNIC;
    public final BootstrapEditText editTextSecondaryNumber;
    public final BootstrapEditText edittxtAddress;
    public final BootstrapEditText edittxtLandmark;
    public final BootstrapEditText edittxtOtherCity;
    public final BootstrapEditText edtTextDOBFUP;
    public final TextView imgViewFetchData;
    public final TextView imgViewScanID;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout llSpCity;
    public final LinearLayout llSpTown;
    public final LinearLayout llSpUc;
    private ChildDemographics mChildDemographics;
    /**
     * Bit 4 stands for a full invalidation on top of the two per-variable bits. Every read and
     * write of this field synchronizes on this object.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private ProgramDetail mProgramDetail;
    public final BootstrapEditText textViewFatherFullName;
    public final Spinner townSpinner;
    public final TextView tvCity;
    public final TextView tvTown;
    public final TextView tvUc;
    public final TextView txtAddress;
    public final TextView txtLandmark;
    public final TextView txtSecondary;
    public final TextView txtotherCity;
    public final TextView txtprimary;
    public final Spinner ucSpinner;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 9);
        sViewsWithIds.put(R.id.childId, 10);
        sViewsWithIds.put(R.id.imgViewScanID, 11);
        sViewsWithIds.put(R.id.imgViewFetchData, 12);
        sViewsWithIds.put(R.id.linearLayout2, 13);
        sViewsWithIds.put(R.id.txtAddress, 14);
        sViewsWithIds.put(R.id.edittxtAddress, 15);
        sViewsWithIds.put(R.id.txtLandmark, 16);
        sViewsWithIds.put(R.id.edittxtLandmark, 17);
        sViewsWithIds.put(R.id.llSpCity, 18);
        sViewsWithIds.put(R.id.tvCity, 19);
        sViewsWithIds.put(R.id.city_spinner, 20);
        sViewsWithIds.put(R.id.txtotherCity, 21);
        sViewsWithIds.put(R.id.edittxtOtherCity, 22);
        sViewsWithIds.put(R.id.llSpTown, 23);
        sViewsWithIds.put(R.id.tvTown, 24);
        sViewsWithIds.put(R.id.town_spinner, 25);
        sViewsWithIds.put(R.id.llSpUc, 26);
        sViewsWithIds.put(R.id.tvUc, 27);
        sViewsWithIds.put(R.id.uc_spinner, 28);
        sViewsWithIds.put(R.id.linearLayout3, 29);
        sViewsWithIds.put(R.id.txtprimary, 30);
        sViewsWithIds.put(R.id.txtSecondary, 31);
        sViewsWithIds.put(R.id.btnCampaignDetails, 32);
    }

    public FragmentBiodataBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 means no observable fields are tracked, which is why onFieldChange never
        // has work to do.
        super(bindingComponent, root, 0);
        // Starts with every bit set, so the object counts as pending until invalidateAll below
        // narrows the flags to the full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Collects 33 views into one array indexed by slot. Each cast below must match the view
        // type at that slot, or construction fails with a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.btnCampaignDetails = (TextView) bindings[32];
        this.childId = (BootstrapEditText) bindings[10];
        this.chkboxSMSFUP = (CheckBox) bindings[6];
        // Each view that executeBindings writes has its tag cleared right after it is mapped.
        // Views that are not bound keep their tags.
        this.chkboxSMSFUP.setTag(null);
        this.citySpinner = (Spinner) bindings[20];
        this.editTexMobileNumber = (BootstrapEditText) bindings[7];
        this.editTexMobileNumber.setTag(null);
        this.editTextChildFullName = (BootstrapEditText) bindings[3];
        this.editTextChildFullName.setTag(null);
        this.editTextLastEPINo = (BootstrapEditText) bindings[1];
        this.editTextLastEPINo.setTag(null);
        this.editTextNIC = (BootstrapEditText) bindings[5];
        this.editTextNIC.setTag(null);
        this.editTextSecondaryNumber = (BootstrapEditText) bindings[8];
        this.editTextSecondaryNumber.setTag(null);
        this.edittxtAddress = (BootstrapEditText) bindings[15];
        this.edittxtLandmark = (BootstrapEditText) bindings[17];
        this.edittxtOtherCity = (BootstrapEditText) bindings[22];
        this.edtTextDOBFUP = (BootstrapEditText) bindings[2];
        this.edtTextDOBFUP.setTag(null);
        this.imgViewFetchData = (TextView) bindings[12];
        this.imgViewScanID = (TextView) bindings[11];
        this.linearLayout = (LinearLayout) bindings[9];
        this.linearLayout2 = (LinearLayout) bindings[13];
        this.linearLayout3 = (LinearLayout) bindings[29];
        this.llSpCity = (LinearLayout) bindings[18];
        this.llSpTown = (LinearLayout) bindings[23];
        this.llSpUc = (LinearLayout) bindings[26];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewFatherFullName = (BootstrapEditText) bindings[4];
        this.textViewFatherFullName.setTag(null);
        this.townSpinner = (Spinner) bindings[25];
        this.tvCity = (TextView) bindings[19];
        this.tvTown = (TextView) bindings[24];
        this.tvUc = (TextView) bindings[27];
        this.txtAddress = (TextView) bindings[14];
        this.txtLandmark = (TextView) bindings[16];
        this.txtSecondary = (TextView) bindings[31];
        this.txtotherCity = (TextView) bindings[21];
        this.txtprimary = (TextView) bindings[30];
        this.ucSpinner = (Spinner) bindings[28];
        // Attaches this binding to the root, then invalidateAll schedules the first pass, which
        // fills every bound view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static FragmentBiodataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBiodataBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names variant 0 of the fragment_biodata layout. Any other
        // view, including one with a null tag, raises a RuntimeException that names the tag found.
        if (!"layout/fragment_biodata_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentBiodataBinding(bindingComponent, view);
        }
    }

    public static FragmentBiodataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBiodataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_biodata, null, false), bindingComponent);
    }

    public static FragmentBiodataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBiodataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which creates the binding for this layout; the cast
        // expects this class back.
        return (FragmentBiodataBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_biodata, root, attachToRoot, bindingComponent);
    }

    public ChildDemographics getChildDemographics() {
        return this.mChildDemographics;
    }

    public ProgramDetail getProgramDetail() {
        return this.mProgramDetail;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 instead of OR-ing it in. Because 4 is part of both masks in
            // executeBindings (4 & 5 = 4 and 4 & 6 = 4), the next pass rewrites every bound view.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever triggers a rebind. Changes made inside a
        // ProgramDetail or ChildDemographics object reach the views only after its setter is
        // called again or invalidateAll runs.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags in one locked step. A setter that runs during this pass
        // therefore sets fresh bits and requests another pass, and its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProgramDetail programDetail = this.mProgramDetail;
        ChildDemographics childDemographics = this.mChildDemographics;
        // These defaults apply when a variable is null. With setProgramDetail(null), 1 & 5 is
        // nonzero, so the checkbox is unchecked and both number fields receive null text.
        boolean smsReminder = false;
        String secondaryNo = null;
        String primaryNo = null;
        String epiNo = null;
        String fatherCnic = null;
        String childFirstName = null;
        String dob = null;
        String fatherFirstName = null;
        // flag 1 marks the program detail as changed, flag 2 the child demographics
        if ((dirtyFlags & 5L) != 0L && programDetail != null) {
            smsReminder = programDetail.isSmsReminder();
            secondaryNo = programDetail.getReminderSecondaryNo();
            primaryNo = programDetail.getReminderPrimaryNo();
        }
        // Mask 6 is bit 2 or bit 4. After setChildDemographics alone the flags are 2, so 2 & 5 is
        // 0 and the program-detail views are left untouched.
        if ((dirtyFlags & 6L) != 0L && childDemographics != null) {
            epiNo = childDemographics.getEpiNo();
            fatherCnic = childDemographics.getFatherCnic();
            childFirstName = childDemographics.getChilddFirstName();
            dob = childDemographics.getDob();
            fatherFirstName = childDemographics.getFatherFirstName();
        }
        if ((dirtyFlags & 5L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.chkboxSMSFUP, smsReminder);
            TextViewBindingAdapter.setText(this.editTexMobileNumber, primaryNo);
            TextViewBindingAdapter.setText(this.editTextSecondaryNumber, secondaryNo);
        }
        // Returns early when neither the child demographics bit nor the full-invalidation bit is
        // set, which skips the five child text fields.
        if ((dirtyFlags & 6L) == 0L) return;
        // The full-name field receives only the child's first name, and the father's full-name
        // field only the father's first name.
        TextViewBindingAdapter.setText(this.editTextChildFullName, childFirstName);
        TextViewBindingAdapter.setText(this.editTextLastEPINo, epiNo);
        TextViewBindingAdapter.setText(this.editTextNIC, fatherCnic);
        TextViewBindingAdapter.setText(this.edtTextDOBFUP, dob);
        TextViewBindingAdapter.setText(this.textViewFatherFullName, fatherFirstName);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 and the 4 from
            // invalidateAll.
            if (this.mDirtyFlags == 0L) return false;
            return true;
        }
    }

    public void setChildDemographics(ChildDemographics childDemographics) {
        this.mChildDemographics = childDemographics;
        synchronized (this) {
            // OR keeps any bit already pending, such as 1 from an earlier setProgramDetail, so
            // both groups are written in the next pass.
            this.mDirtyFlags = 2L | this.mDirtyFlags;
        }
        // Notifies property id 1, which setVariable also maps to this variable, even though its
        // dirty bit is 2.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setProgramDetail(ProgramDetail programDetail) {
        // The reference is stored outside the lock; only the flag update is synchronized.
        this.mProgramDetail = programDetail;
        synchronized (this) {
            this.mDirtyFlags = 1L | this.mDirtyFlags;
        }
        // Notifies id 2, matching case 2 in setVariable, while the dirty bit for this variable is
        // 1.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Routes a generic variable id to the typed setter and reports whether the id was known. A
     * value of the wrong type fails the cast with a ClassCastException, while null passes through
     * to the setter.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        switch (variableId) {
            default: {
                handled = false;
                break;
            }
            case 2: {
                this.setProgramDetail((ProgramDetail) variable);
                break;
            }
            case 1: {
                // This last case needs no break because the switch ends right after it.
                this.setChildDemographics((ChildDemographics) variable);
            }
        }
        return handled;
    }
}
