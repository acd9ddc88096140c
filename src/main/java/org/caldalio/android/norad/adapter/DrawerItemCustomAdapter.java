/*
 * Builds the navigation drawer's rows from a list of DrawerModel items, putting each item's icon
 * resource and name into the row layout given to the constructor. The row layout must contain the
 * ids imageViewIcon and textViewName.
 */
package org.caldalio.android.norad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.core.model.DrawerModel;

import java.util.List;

import org.caldalio.android.norad.R;

/**
 * One row of the navigation drawer per DrawerModel: its icon and its name.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<DrawerModel> {

    private final Context context;
    private final int layoutResourceId;
    private final List<DrawerModel> data;

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, List<DrawerModel> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; because both the icon and the text are set on every
        // call, no value from an earlier item carries over.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        ImageView imageViewIcon = (ImageView) row.findViewById(R.id.imageViewIcon);
        TextView textViewName = (TextView) row.findViewById(R.id.textViewName);

        // Reads the item from the list this adapter was built with, by the same index the list
        // view asks for.
        DrawerModel item = data.get(position);
        imageViewIcon.setImageResource(item.icon);
        textViewName.setText(item.name);
        return row;
    }
}
