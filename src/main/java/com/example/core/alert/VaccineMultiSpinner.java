package com.example.core.alert;

import android.content.Context;
import android.util.AttributeSet;

import com.example.core.db.VaccineDBHelper;
import com.example.core.model.Vaccine;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks vaccines of the chosen campaign (GlobalConstants.CAMPAIGNN_ID) by name. The names are
 * loaded on the first tap, since the campaign may not be chosen yet when the view is inflated.
 */
public class VaccineMultiSpinner extends SelvaMultiSpinner {

    public VaccineMultiSpinner(Context context) {
        super(context);
    }

    public VaccineMultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void loadItems() {
        if (items.length > 0)
            return;
        List<String> names = new ArrayList<>();
        for (Vaccine vaccine : VaccineDBHelper.getCampaignVaccines()) {
            // The helper leaves null for a campaign vaccine it can not find.
            if (vaccine != null)
                names.add(vaccine.getName());
        }
        setItems(names.toArray(new String[names.size()]));
    }
}
