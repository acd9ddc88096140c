/*
 * Holds one search-result row of a RecyclerView list. The constructor looks up each child view
 * once by its id and keeps it in a public field, so the adapter can fill the row on every rebind
 * without searching the view tree again.
 */
package org.caldalio.android.norad.adapter.ViewHolder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.caldalio.android.norad.R;

/**
 * Search view holder extending {@link RecyclerView.ViewHolder}
 */
public class SearchViewHolder extends RecyclerView.ViewHolder {
    public TextView name, fatherName, identifier, tvfollowUp;
    public CardView cardView;
    public ImageView followUp, gender;
    public LinearLayout LlDetails;


    /**
     * A child id missing from itemView's layout leaves its field null rather than throwing,
     * because casting null succeeds. The failure only shows later, where the field is used.
     */
    public SearchViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.name_tv);
        fatherName = (TextView) itemView.findViewById(R.id.fathername_tv);
        identifier = (TextView) itemView.findViewById(R.id.id_tv);
        followUp = (ImageView) itemView.findViewById(R.id.followup);
        tvfollowUp = (TextView) itemView.findViewById(R.id.tvfollowup);
        cardView = (CardView) itemView.findViewById(R.id.layout);
        gender = (ImageView) itemView.findViewById(R.id.imgGender);
        LlDetails=(LinearLayout)itemView.findViewById(R.id.LlDetails);

    }
}
