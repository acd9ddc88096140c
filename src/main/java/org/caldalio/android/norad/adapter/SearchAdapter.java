/*
 * Shows search results for one of three patient kinds (child, woman or zero-immunisation child)
 * through a single row layout. The `patient` field chooses which of the three lists drives both
 * the item count and the binding. Each setter switches the kind, empties the other lists, refills
 * its own list and notifies the view. Row and button taps go to the SearchListener with the row
 * position, whether the follow-up button was tapped, and the kind in effect at the time of the
 * click.
 */
package org.caldalio.android.norad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.common.SearchListener;
import com.example.core.model.Child;
import com.example.core.model.Women;
import com.example.core.model.ZeroImm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.adapter.ViewHolder.SearchViewHolder;

public class SearchAdapter extends RecyclerView.Adapter<SearchViewHolder> {

    private List<Child> childList;
    private List<Women> womenList;
    private List<ZeroImm> zeroImmList;
    private SearchListener listener;
    /**
     * Defaults to CHILD, which the first constructor relies on because it never sets the kind.
     */
    private SearchListener.Patient patient = SearchListener.Patient.CHILD;
    private Context context;

    public SearchAdapter(Context context, List<Child> childList, SearchListener listener) {
        // Held by reference, so the setters that later clear this list also empty the caller's
        // list.
        this.childList = childList;
        this.listener = listener;
        this.context = context;
    }

    public SearchAdapter(Context context, ArrayList<Women> womenList, SearchListener listener) {
        this.patient = SearchListener.Patient.WOMEN;
        this.womenList = womenList;
        this.listener = listener;
        this.context = context;
    }

    public SearchAdapter(Context context, ZeroImm zeroImmList[], SearchListener listener) {
        this.patient = SearchListener.Patient.ZERO_IMM;
        // The array is copied into a LinkedList because the fixed-size list from Arrays.asList
        // cannot be cleared, and the setters clear and refill this list in place.
        this.zeroImmList = new LinkedList<ZeroImm>(Arrays.asList(zeroImmList));
        this.listener = listener;
        this.context = context;
    }

    /**
     * When the kind changes, the other two lists are emptied and a fresh child list is built from
     * the argument; otherwise the existing list is refilled in place.
     */
    public void setChilds(List<Child> childList) {
        if (!patient.equals(SearchListener.Patient.CHILD)) {
            if (womenList != null) {
                womenList.clear();
            }
            if (zeroImmList != null) {
                zeroImmList.clear();
            }
            this.patient = SearchListener.Patient.CHILD;
            this.childList = new ArrayList<>();
            this.childList.addAll(childList);
            notifyDataSetChanged();
        } else {
            this.patient = SearchListener.Patient.CHILD;
            // The incoming items are copied before clearing so that passing the adapter's own list
            // back in does not refill it from an already emptied list.
            List<Child> items = new ArrayList<>(childList);
            if (this.childList != null) {
                this.childList.clear();
            }
            this.childList.addAll(items);
            notifyDataSetChanged();
        }

    }

    /**
     * Follows the same pattern as setChilds; the other lists can be cleared after notifying,
     * because once the kind is WOMEN the count and binding read only womenList.
     */
    public void setWomen(List<Women> womenList) {
        if (!patient.equals(SearchListener.Patient.WOMEN)) {
            this.patient = SearchListener.Patient.WOMEN;
            this.womenList = new ArrayList<>();
            this.womenList.addAll(womenList);
            notifyDataSetChanged();
            if (this.childList != null) {
                this.childList.clear();
            }
            if (this.zeroImmList != null) {
                this.zeroImmList.clear();
            }
        } else {
            this.patient = SearchListener.Patient.WOMEN;
            if (this.womenList != null) {
                this.womenList.clear();
            }
            this.womenList.clear();
            this.womenList.addAll(womenList);
            notifyDataSetChanged();
        }
    }

    /**
     * Works like the other setters, but in the same-kind branch the incoming list is added
     * directly after clearing, without an intermediate copy.
     */
    public void setZeroImms(List<ZeroImm> zeroImmList) {
        if (!patient.equals(SearchListener.Patient.ZERO_IMM)) {
            if (this.womenList != null) {
                this.womenList.clear();
            }
            if (this.childList != null) {
                this.childList.clear();
            }
            this.patient = SearchListener.Patient.ZERO_IMM;
            this.zeroImmList = new ArrayList<>();
            this.zeroImmList.addAll(zeroImmList);
            notifyDataSetChanged();
        } else {
            this.patient = SearchListener.Patient.ZERO_IMM;
            if (this.zeroImmList != null) {
                this.zeroImmList.clear();
            }
            this.zeroImmList.addAll(zeroImmList);
            notifyDataSetChanged();
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every patient kind uses this one row layout, and onBindViewHolder adjusts it per kind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_child_item, parent, false);

        SearchViewHolder cvh = new SearchViewHolder(view);

        return cvh;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {

        if (patient.equals(SearchListener.Patient.CHILD)) {
            holder.fatherName.setText(Html.fromHtml("<b>Father : </b>" + childList.get(position).getFatherFirstName()));
            // The date of birth is parsed with the "yyyy-MM-dd HH:mm:ss.S" pattern first and with
            // "dd/MM/yyyy" only when that gives null, so "05/03/2019" takes the second pattern;
            // the age expression re-parses the date up to four times per bind.
            holder.name.setText(childList.get(position).getChildFirstName());
            // Show the raw date of birth when no age can be calculated from it
            holder.identifier.setText(Html.fromHtml("<b>Age : </b>"
                    + (DateTimeUtils.calculateAge(true, (DateTimeUtils.StringToDate(childList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") != null
                    ? DateTimeUtils.StringToDate(childList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") : DateTimeUtils.StringToDate(childList.get(position).getDob(), "dd/MM/yyyy"))).equals("") ? childList.get(position).getDob() :
                    DateTimeUtils.calculateAge(true, (DateTimeUtils.StringToDate(childList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") != null
                            ? DateTimeUtils.StringToDate(childList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") : DateTimeUtils.StringToDate(childList.get(position).getDob(), "dd/MM/yyyy"))))));

            // Child rows show the follow-up icon and label, while zero-immunisation rows show
            // "Enrollment" instead.
            holder.followUp.setImageResource(R.drawable.enroll_followup);
            holder.tvfollowUp.setText("Follow Up");
            // The card and the button share the listener type, and the boolean tells the listener
            // which one was tapped.
            holder.cardView.setOnClickListener(new CustomClickListener(position, false));
            holder.followUp.setOnClickListener(new CustomClickListener(position, true));
            // This is reset to VISIBLE because women rows set it to GONE, and holders are recycled
            // across kinds.
            holder.gender.setVisibility(View.VISIBLE);
            // The match is exact and case-sensitive, so any value other than "MALE", such as
            // "male" or "FEMALE", shows the female icon.
            if (childList.get(position).getGender().equals("MALE")) {
                holder.gender.setImageResource(R.drawable.male_icon);
            } else
                holder.gender.setImageResource(R.drawable.female_icon);

            // Weight 3 and a zero left margin undo the weight 4 and margin 20 that a women row may
            // have left on a recycled holder.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.LlDetails.getLayoutParams();
            params.weight = 3.0f;
            params.leftMargin = 0;
            holder.LlDetails.setLayoutParams(params);

        } else if (patient.equals(SearchListener.Patient.ZERO_IMM)) {
            holder.fatherName.setText(Html.fromHtml("<b>Father : </b>" + zeroImmList.get(position).getFatherFirstName()));
            holder.name.setText(zeroImmList.get(position).getChildFirstName());
            holder.identifier.setText(Html.fromHtml("<b>Age : </b>"
                    + (DateTimeUtils.calculateAge(true, (DateTimeUtils.StringToDate(zeroImmList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") != null
                    ? DateTimeUtils.StringToDate(zeroImmList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") : DateTimeUtils.StringToDate(zeroImmList.get(position).getDob(), "dd/MM/yyyy"))).equals("") ? zeroImmList.get(position).getDob() :
                    DateTimeUtils.calculateAge(true, (DateTimeUtils.StringToDate(zeroImmList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") != null
                            ? DateTimeUtils.StringToDate(zeroImmList.get(position).getDob(), "yyyy-MM-dd HH:mm:ss.S") : DateTimeUtils.StringToDate(zeroImmList.get(position).getDob(), "dd/MM/yyyy"))))));

            holder.followUp.setImageResource(R.drawable.enroll);
            holder.tvfollowUp.setText("Enrollment");
            holder.cardView.setOnClickListener(new CustomClickListener(position, false));
            holder.followUp.setOnClickListener(new CustomClickListener(position, true));
            holder.gender.setVisibility(View.VISIBLE);
            if (zeroImmList.get(position).getGender().equals("MALE")) {
                holder.gender.setImageResource(R.drawable.male_icon);
            } else
                holder.gender.setImageResource(R.drawable.female_icon);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.LlDetails.getLayoutParams();
            params.weight = 3.0f;
            params.leftMargin = 0;
            holder.LlDetails.setLayoutParams(params);

        } else {


            // The husband's name is preferred, then the father's, and the literal text "null"
            // counts as missing; calling toString on the parsed label drops its bold styling,
            // while the "-" fallback keeps it.
            if (womenList.get(position).getHusbandFirstName() != null && !womenList.get(position).getHusbandFirstName().equals("null")) {
                holder.fatherName.setText(Html.fromHtml("<b>Husband : </b>").toString() + womenList.get(position).getHusbandFirstName());
            } else if (womenList.get(position).getFatherFirstName() != null && !womenList.get(position).getFatherFirstName().equals("null")) {
                holder.fatherName.setText(Html.fromHtml("<b>Father : </b>").toString() + womenList.get(position).getFatherFirstName());
            } else
                holder.fatherName.setText(Html.fromHtml("<b>Husband : </b>" + "-"));

            // Unlike child rows, the woman's name carries a "Name : " prefix.
            holder.name.setText("Name : " + womenList.get(position).getWomenFirstName());

            // The date pattern depends on network availability: "yyyy-MM-dd" when the internet is
            // reachable and "dd/MM/yyyy" otherwise; unlike child rows, there is no raw-date
            // fallback.
            holder.identifier.setText(Html.fromHtml("<b>Age : </b>"
                    + DateTimeUtils.calculateAge(false, DateTimeUtils.StringToDate(womenList.get(position).getDateOfBirth(), EpiUtils.isInternetAvailable(context) ? "yyyy-MM-dd" : "dd/MM/yyyy"))));
            holder.cardView.setOnClickListener(new CustomClickListener(position, false));
            holder.followUp.setOnClickListener(new CustomClickListener(position, true));
            holder.gender.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.LlDetails.getLayoutParams();
            params.weight = 4.0f;
            params.leftMargin = 20;
            holder.LlDetails.setLayoutParams(params);
            holder.followUp.setImageResource(R.drawable.enroll_women);

            holder.tvfollowUp.setText("Follow Up");

        }
    }

    @Override
    public int getItemCount() {
        // Any kind other than CHILD or WOMEN counts zeroImmList, so the list for the current kind
        // must be non-null.
        return patient.equals(SearchListener.Patient.CHILD) ? childList.size() : (patient.equals(SearchListener.Patient.WOMEN) ? womenList.size() : zeroImmList.size());
    }

    /**
     * Each listener captures the row position at bind time, and a new one is attached on every
     * bind, so recycled holders report their current position.
     */
    private class CustomClickListener implements View.OnClickListener {
        private int position;

        boolean isFollowUpCall;

        public CustomClickListener(int mPosition, boolean isFollowUp) {
            this.position = mPosition;
            isFollowUpCall = isFollowUp;

        }

        @Override
        public void onClick(View v) {
            // The patient kind is read when the click happens, not when the row was bound, so it
            // reflects the adapter's mode at that moment.
            listener.onChildClick(position, isFollowUpCall, patient);
        }
    }

}
