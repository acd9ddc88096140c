package com.example.core.db;

import android.content.Context;

import com.example.core.model.Vaccine;

import java.util.Arrays;
import java.util.Comparator;

public class VaccineHelper {

    private VaccineHelper() {
    }

    /**
     * The child compulsory vaccines in id order, which is the order they are given in. The context
     * is not used.
     */
    public static Vaccine[] getSortedVaccines(Context context) {
        Vaccine[] vaccines = VaccineDBHelper.getChildCompulsoryVaccines();
        Arrays.sort(vaccines, new Comparator<Vaccine>() {
            @Override
            public int compare(Vaccine first, Vaccine second) {
                return first.getId().compareTo(second.getId());
            }
        });
        return vaccines;
    }
}
