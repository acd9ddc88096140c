/*
 * Shows a list of child vaccination campaign records as card rows, each giving the vaccine name,
 * the campaign name and the date. The card's background is tinted by vaccination status. The
 * adapter keeps the list it is given and reads it on every bind and count, and it uses the
 * supplied context only to look up colour resources.
 */
package org.caldalio.android.norad.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.core.model.ChildCampaign;

import java.util.List;

import org.caldalio.android.norad.R;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.CompaignViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it show
     * up here after the RecyclerView is notified.
     */
    private List<ChildCampaign> campaignList;
    private Context context;

    public CampaignAdapter(List<ChildCampaign> childcampaign , Context context){
        this.campaignList = childcampaign;
        this.context = context;
    }

    @Override
    public CompaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_vaccine_row, parent ,false);
        CompaignViewHolder viewHolder = new CompaignViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CompaignViewHolder holder, int position) {

        holder.vaccineName.setText(campaignList.get(position).getVaccinename());
        holder.campaignName.setText(campaignList.get(position).getVaccinecampaignname());

        holder.vaccineDate.setText(campaignList.get(position).getVaccinedate());

        // The match ignores case, so "VACCINATED" also gets the green tint, while any other
        // status, including an empty one, gets Tomato; both branches set a colour because recycled
        // holders would otherwise keep the previous row's tint.
        if(campaignList.get(position).getVaccinestatus().equalsIgnoreCase("Vaccinated")){
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.YellowGreenOld));
        }else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.Tomato));
        }
    }

    @Override
    public int getItemCount() {
        return campaignList.size();
    }

    /**
     * Looks up the three text views and the card once per inflated row, so binding only sets their
     * values.
     */
    public class CompaignViewHolder extends RecyclerView.ViewHolder{

        public TextView vaccineName , campaignName, vaccineDate;
        public CardView layout;

        public CompaignViewHolder(View itemView) {
            super(itemView);

            vaccineName = (TextView)itemView.findViewById(R.id.tvVaccineName);
            vaccineDate = (TextView)itemView.findViewById(R.id.tvDateActual);
            campaignName = (TextView)itemView.findViewById(R.id.tvCampaignName);

            layout = (CardView)itemView.findViewById(R.id.card);

        }

    }
}
