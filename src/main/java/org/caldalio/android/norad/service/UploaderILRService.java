/*
 * Reads the stored ILR records, turns each into a morning or day-end payload, and posts all of
 * them in one request. The constructor must run first, since it hands the context to Core. When
 * the server reports success, every stored form is deleted. On failure the callback does nothing,
 * so the records stay in the database.
 */
package org.caldalio.android.norad.service;

import android.content.Context;
import android.util.Log;

import com.example.core.Core;
import com.example.core.db.IlrDBHelper;
import com.example.core.model.ILRPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploaderILRService {

    private Context context;

    public UploaderILRService(Context context) {
        this.context = context;
        Core.getInstance().setAppContext(context);
    }

    public void uploadILRForms() {
        try {
            List<ILRPayload> ilrList = IlrDBHelper.getILRData();
            List<Object> listPayload = new ArrayList<>();
            for (ILRPayload ilr : ilrList) {

                // Only the value 1 counts as morning. Any other value, such as 0 or 2, falls to
                // the day-end branch, so a record flagged 2 is sent as closing data.
                if (ilr.getIsMorning() == 1) {
                    ILRPayload.MorningPayload payload = new ILRPayload.MorningPayload();
                    payload.setOpeningTemprature(ilr.getTemperature());
                    payload.setMorningTMStatus(ilr.getTemperatureStatus());
                    payload.setMorningILRStatus(ilr.getIlrStatus());
                    payload.setVaccinator(ilr.getUserId());
                    payload.setDateToday(ilr.getDate());
                    payload.setMorningTime(ilr.getTime());
                    payload.setLocation(ilr.getLocation());
                    // The list holds two unrelated payload types, which is why it is typed as
                    // List<Object>.
                    listPayload.add(payload);
                } else {
                    ILRPayload.DayEndPayload payload = new ILRPayload.DayEndPayload();
                    payload.setClosingTemprature(ilr.getTemperature());
                    payload.setDayendTMStatus(ilr.getTemperatureStatus());
                    payload.setDayendILRStatus(ilr.getIlrStatus());
                    payload.setVaccinator(ilr.getUserId());
                    payload.setDateToday(ilr.getDate());
                    payload.setDayendTime(ilr.getTime());
                    payload.setLocation(ilr.getLocation());

                    listPayload.add(payload);
                }

            }
            // The whole list goes out in a single request. When the database holds no records, an
            // empty list is still posted.
            ApiService.postILRForm(listPayload, new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object response) {
                    // This clears every stored form, not only the ones gathered into listPayload
                    // above.
                    IlrDBHelper.deleteAllIlrForms();
                }

                @Override
                public void onFailureReceived(String errorMessage, int responseCode) {

                }
            });

        } catch (Exception e) {
            // An exception while reading or building the list is printed and swallowed. Nothing is
            // posted and nothing is deleted.
            e.printStackTrace();
        }

    }


    /**
     * Returns the value mapped to key, which is null for a missing key. The empty string comes
     * back only if map.get itself throws, for example when map is null.
     */
    private String validate(Map<String, String> map, String key) {
        String returnValue = "";
        try {
            returnValue = map.get(key);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
        return returnValue;
    }

}
