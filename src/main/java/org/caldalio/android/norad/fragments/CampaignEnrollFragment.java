/*
 * Offers three ways to identify a child for a campaign: typing an id, scanning a QR code or
 * enrolling a new child. Clicks on the three widgets go through one listener class that forwards
 * to the host activity through OnFragmentInteractionListener, and typed ids first pass through a
 * dialog and ValidatorUtil. The host reference is taken in onAttach and dropped in onDetach, so
 * callbacks work only while the fragment is attached.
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
 * A simple {@link Fragment} subclass.
 * <p/>
 * Use the {@link CampaignEnrollFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p/>
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CampaignEnrollFragment extends Fragment {


    /**
     * The host activity, cast in onAttach; null after onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CampaignEnrollFragment.
     */
    public static CampaignEnrollFragment newInstance() {
        CampaignEnrollFragment fragment = new CampaignEnrollFragment();

        return fragment;
    }

    public CampaignEnrollFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_campaign_zm, container, false);

        ((TextView) view.findViewById(R.id.manual_id)).setOnClickListener(new WidgetClickListener());
        ((TextView) view.findViewById(R.id.qr_code)).setOnClickListener(new WidgetClickListener());
        ((Button) view.findViewById(R.id.button)).setOnClickListener(new WidgetClickListener());

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface fails at once with a
        // RuntimeException rather than later on a click.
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
     * Implemented by the host: manualId receives a validated typed id, while scanQR and newChild
     * are plain requests that carry no data.
     */
    public interface OnFragmentInteractionListener {
        void manualId(String id);

        void scanQR();

        void newChild();
    }

    private class DialogListener implements CustomDialogListener {

        @Override
        public void onPositiveButtonClick(Dialog dialog) {
            ValidatorUtil util = new ValidatorUtil(getActivity());
            // The text is read from the dialog's child_id field twice, once for validation and
            // once for the callback. The dialog closes only when the id is valid, so an invalid
            // entry leaves it open and shows a toast.
            if (util.validateChildId(((BootstrapEditText) dialog.findViewById(R.id.child_id)).getText().toString()).isValid()) {

                mListener.manualId(((BootstrapEditText) dialog.findViewById(R.id.child_id)).getText().toString());

                dialog.dismiss();
            } else {

                Toast.makeText(getActivity(),
                        "Child Id is not valid",
                        Toast.LENGTH_SHORT).
                        show();
            }
        }

        @Override
        public void onNegativeButtonClick(Dialog dialog) {

        }
    }

    /**
     * Dispatches on the clicked view's id; each widget gets its own instance, and unknown ids are
     * ignored.
     */
    private class WidgetClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.qr_code:
                    mListener.scanQR();
                    break;
                case R.id.manual_id:
                    // A typed id reaches the host only through DialogListener's positive button.
                    EpiUtils.showChildDialog(getActivity(), new DialogListener());
                    break;
                case R.id.button:
                    mListener.newChild();
                    break;
                default:
                    break;
            }
        }
    }
}
