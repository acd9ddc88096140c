/*
 * Declares the Retrofit HTTP calls the app makes: login, metadata and offline sync downloads, form
 * and stock uploads, streamed PDF reports, and tracking and attendance posts. Each method returns
 * a Call that does nothing until the caller executes or enqueues it. Paths come from EndPoints and
 * are resolved against the base URL of the Retrofit instance.
 */
package com.example.core.network;

import com.example.core.model.ListItem.VaccineItem;
import com.example.core.model.OfflineResponse;
import com.example.core.model.TrackingResponse;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.DailySummaryPayload;
import com.example.core.model.payloads.LoginPayload;
import com.example.core.model.payloads.MonthlySummaryPayload;
import com.example.core.model.payloads.RequistionPayload;
import com.example.core.model.payloads.WomenPayload;

import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET(EndPoints.AppInfo)
    Call<BaseResponse>getAppInfo();

    /**
     * The caller supplies the whole URL, so no EndPoints path applies; a relative value still
     * resolves against the base URL.
     */
    @GET
    Call<BaseResponse> getChildResult(@Url String url);

    @GET
    Call<BaseResponse> getWomenResult(@Url String url);

    @POST(EndPoints.LOGIN)
    Call<BaseResponse> doLogin(@Body LoginPayload loginPayload);

    /**
     * Sends the argument as query parameter chlid on the same path that uploadChildFollowupForm
     * posts to.
     */
    @GET(EndPoints.FOLLOWUP)
    Call<BaseResponse> getChild(
            @Query("chlid")String child);

    @GET(EndPoints.Metadata)
    Call<BaseResponse> getMetadata();

    /**
     * Both values are sent as query parameters, and the request asks the server for a
     * gzip-compressed response.
     */
    @GET(EndPoints.OfflineSync)
    @Headers("Accept-Encoding: gzip")
    Call<OfflineResponse> getOfflineSync(@Query("lastSyncTime") String synctime,
                                         @Query("locationId") String locationId
    );
    @POST(EndPoints.WOMEN_ENROLLMENT)
    Call<BaseResponse> uploadWomenEnrollmentForm(@Body WomenPayload womenPayload);

    @POST(EndPoints.WOMEN_FOLLOWUP)
    Call<BaseResponse> uploadWomenFollowupForm(@Body WomenPayload womenPayload);

    /**
     * The server's reply is taken as a plain String rather than a BaseResponse.
     */
    @POST(EndPoints.DailySummaryForm)
    Call<String> uploadDailySummaryForm(@Body List<DailySummaryPayload> dailySummaryPayload);

    @POST(EndPoints.MonthlySummaryForm)
    Call<String> uploadMonthlySummaryForm(@Body List<MonthlySummaryPayload> monthlySummaryPayload);

    /**
     * Because the path is marked encoded, slashes are kept as they are: path "a/b" posts to
     * mrest/a/b instead of being escaped to a%2Fb.
     */
    @POST(EndPoints.UPLOAD_FORMS)
    Call<BaseResponse> uploadOfflineForms(@Path(value = "path", encoded = true) String path,
                                                    @Body Object object);
    /**
     * userId and locationId fill the two segments of stock/req/add/{userid}/{locationid}, so 7 and
     * 12 give stock/req/add/7/12.
     */
    @POST(EndPoints.RequisitionForm)
    Call<String> uploadRequisitionForm(@Path("userid")String userId,
                                       @Path("locationid")String locationId,
                                                    @Body List<RequistionPayload> requistionPayload);

    @POST(EndPoints.ILREntry)
    Call<String> uploadILRTemperature(@Body Object object);

    @POST(EndPoints.ENROLLMENT)
    Call<BaseResponse> uploadChildEnrollmentForm(@Body ChildPayload childPayload);

    @POST(EndPoints.FOLLOWUP)
    Call<BaseResponse> uploadChildFollowupForm(@Body ChildPayload childPayload);

    @POST(EndPoints.ZEROIMMUNIZATION)
    Call<BaseResponse> uploadChildZeroImmForm(@Body ChildPayload childPayload);
    /**
     * Same path as WOMEN_FOLLOWUP, read with GET and the women query parameter.
     */
    @GET(EndPoints.Women)
    Call<BaseResponse> getWomen(@Query("women")String women);

    @GET(EndPoints.Campaign)
    Call<BaseResponse> getAllCampaign(@Query("locationId") String locationId);

    @POST(EndPoints.CampaignEnrollment)
    Call<BaseResponse> postCampaignChild(@Body ChildPayload childPayload);

    @GET(EndPoints.ZERODOSE_LIST)
    @Streaming
    Call<ResponseBody> getZeroPdf(@Query("API_KEY") String token, @Query("tdate") String tdate,
                                  @Query("fdate") String fdate,
                                  @Query("locId") String locationIds,
                                  @Query("type") String type
    );

    @GET(EndPoints.CHILDREGISTRY_LIST)
    @Streaming
    Call<ResponseBody> getChildRegistryReportPdf(@Query("API_KEY") String token, @Query("tdate") String tdate,
                                  @Query("fdate") String fdate,
                                  @Query("locId") String locationIds,
                                  @Query("type") String type
    );

    /**
     * outOfArea is a boxed Boolean, so passing null drops the parameter from the URL, while true
     * or false is sent as text.
     */
    @GET(EndPoints.DAILYIMMUNIZATION_LIST)
    @Streaming
    Call<ResponseBody> getDailyImmunizationReportPdf(@Query("API_KEY") String token, @Query("tdate") String tdate,
                                                             @Query("locId") String locationIds,
                                                             @Query("outOfArea") Boolean outOfArea,
                                                             @Query("type") String type
    );

    /**
     * scheduledOnly is primitive, so it is always sent, as true or false.
     */
    @GET(EndPoints.DEFAULTER_LIST)
    @Streaming
    Call<ResponseBody> getDefaulterPdf(@Query("API_KEY") String token, @Query("tdate") String tdate,
                                  @Query("fdate") String fdate,
                                  @Query("locId") String locationIds,
                                  @Query("scheduledOnly") boolean scheduledOnly,
                                  @Query("type") String type
    );
    @GET(EndPoints.ItemList)
    Call<List<VaccineItem>> getItemList();

    /**
     * Each row comes back as a map whose key lookups ignore case, so "ItemName" and "itemname"
     * find the same value.
     */
    @GET(EndPoints.ItemQuantity)
    Call<List<CaseInsensitiveMap<String, Object>>> getItemQuantity(
            @Query("locationId") String locationId,
            @Query("filterDatefrom") String startDate);

    @POST(EndPoints.Tracking)
    Call<TrackingResponse> postTracking(@Body Object object);

    /**
     * type fills the last segment of api/attendance/{type}; the body is any object the converter
     * can serialize.
     */
    @POST(EndPoints.Attendance)
    Call<TrackingResponse> postAttendance(@Path("type")String type,
                                  @Body Object object);

    @POST(EndPoints.ColdChain)
    Call<String> uploadColdChain(@Body Object object);
}
