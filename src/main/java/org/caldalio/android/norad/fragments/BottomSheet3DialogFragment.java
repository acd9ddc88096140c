/*
 * Shows a bottom sheet built from the vaccine detail layout, and hands the inflated view to the
 * schedule object of the supported activity that hosts it before it becomes the dialog content.
 */
package org.caldalio.android.norad.fragments;

import android.app.Dialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.EnrollmentActivity;
import org.caldalio.android.norad.activities.FollowUpActivity;
import org.caldalio.android.norad.activities.WomenActivity;

public class BottomSheet3DialogFragment extends BottomSheetDialogFragment {

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.vaccine_detail_layout, null);

        // Only the enrollment, follow-up and women hosts are recognised; under any other host the
        // layout is shown without a schedule setting it up.
        if(getContext() instanceof EnrollmentActivity){

            ((EnrollmentActivity)getActivity()).schedule.initSheetViews(contentView);

        } else if(getContext() instanceof FollowUpActivity){

            ((FollowUpActivity)getActivity()).schedule.initSheetViews(contentView);

        } else if(getContext() instanceof WomenActivity){

            ((WomenActivity)getActivity()).schedule.initSheetViews(contentView);

        }

        dialog.setContentView(contentView);
    }

}
