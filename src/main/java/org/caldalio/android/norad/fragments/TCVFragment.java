/*
 * Shows an entry screen whose three actions are forwarded to the hosting activity: scan a QR code,
 * add a new child, or type a child id. onAttach requires the host to implement
 * OnFragmentInteractionListener, and WidgetClickListener routes each click to it by view id.
 * Typing an id opens a dialog whose positive button checks the entry with ValidatorUtil and passes
 * only a valid id to manualId.
 */
package org.caldalio.android.norad.fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.example.core.alert.CustomDialogListener;
import com.example.core.common.EpiUtils;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.validation.ValidatorUtil;

/**
 * Use the {@link TCVFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TCVFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. The click handlers assume it is set.
     */
    private OnFragmentInteractionListener mListener;

    public TCVFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TCVFragment.
     */
    public static TCVFragment newInstance() {
        TCVFragment fragment = new TCVFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_tcv, container, false);
        ((TextView)view.findViewById(R.id.manual_id)).setOnClickListener(new WidgetClickListener());
        ((TextView)view.findViewById(R.id.qr_code)).setOnClickListener(new WidgetClickListener());
        ((Button)view.findViewById(R.id.button)).setOnClickListener(new WidgetClickListener());

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here, at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void manualId(String id);
        void newChild();
        void scanQR();
    }

    private class WidgetClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Routes by view id; clicks from any other view are ignored.
            switch (v.getId()){
                case R.id.qr_code:
                    mListener.scanQR();
                    break;
                case R.id.manual_id:
                    // The id is not read here. DialogListener reads it when the dialog's positive
                    // button is pressed.
                    EpiUtils.showChildDialog(getActivity(), new DialogListener());
                    break;
                case R.id.button:
                    mListener.newChild();
                    break;
            }
        }
    }

    private class DialogListener implements CustomDialogListener{

        @Override
        public void onPositiveButtonClick(Dialog dialog) {
            ValidatorUtil validatorUtil = new ValidatorUtil(getActivity());
            if(validatorUtil.validateChildId(((BootstrapEditText)dialog.findViewById(R.id.child_id)).getText().toString()).isValid()){
                mListener.manualId(((BootstrapEditText)dialog.findViewById(R.id.child_id)).getText().toString());
                dialog.dismiss();
            }else {
                Toast.makeText(getActivity(), "Child Id is not valid", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onNegativeButtonClick(Dialog dialog) {

        }
    }
}
