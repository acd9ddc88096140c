/*
 * Wraps each remote endpoint in a static method that builds a Retrofit call from
 * RestClient.getAuthAdapter(), enqueues it, and reports the outcome through an
 * OnResponseReceivedListener. The listener gets either onSuccessReceived with the parsed body, or
 * onFailureReceived with a message and an integer code. BaseResponse and OfflineResponse replies
 * are judged by their numeric status against ResponseStatus. String-returning uploads succeed only
 * on the exact body "1", tracking replies are judged by a response string, and lists and PDF
 * downloads succeed on any non-null body. Transport failures all pass through showError, which
 * yields code 4 or 11, while a reply without a body yields code -1. Only getSearchResult builds
 * its URL by hand, through encodeUrl.
 */
package com.example.core.network;

import android.content.Context;
import android.preference.PreferenceManager;

import com.example.core.Core;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.common.SearchListener;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static and no method returns a result; callers pass a listener and learn the
 * outcome later, when Retrofit runs the enqueued callback after the request completes or fails.
 */
public class ApiService {

    /**
     * Sent as the first argument of every PDF report request in downloadChildRegistryPdf,
     * downloadDailyPdf and downloadPdf, ahead of the dates and the centre id.
     */
    public static final String API_KEY = "YOUR_API_KEY";
    /**
     * Message that showError passes with code 11 when the throwable has no message, or when its
     * message matches neither server-error marker.
     */
    public static final String UNABLE_TO_CONNECT = "filwaqt apka internet sahi kaam nahi kr raha kuch dair baad koshish kre." +
            "Agr masla hal na ho to apne supervisors se rabta kre. Shukriya";
    /**
     * Used only by the String-returning uploads, when a body arrives but is not exactly "1"; it is
     * always paired with code -1, so callers cannot tell it apart from a missing body by code
     * alone.
     */
    public static final String SOME_THING_WENT_WRONG = "Some thing went wrong";
    /**
     * Passed with code 4 by showError for the two server connection markers, and with code -1 by
     * the three PDF downloads when the reply has no body.
     */
    public static final String SERVER_NOT_RESPONDING = "filwaqt server se raabta mumkin nahi he. Agr masla hal na ho to apne supervisors se rabta kre. Shukriya";
    /**
     * Failure text with code -1 for a reply that has no body, used by every callback except the
     * PDF downloads, which use SERVER_NOT_RESPONDING instead.
     */
    public static final String SERVER_SE_KOI_JAWAB_NAHI_AYA = "Server se koi jawab nahi aya";
    /**
     * Compared case-sensitively against the raw throwable message in showError, so only this exact
     * lower-case spelling matches.
     */
    public static final String SERVER_ERROR_1 = "reset by peer";
    /**
     * Compared against the lower-cased throwable message, so any capitalisation of the phrase
     * matches; the constant must therefore stay all lower case, or it could never match.
     */
    public static final String SERVER_ERROR_2 = "failed to connect";
    public static final String INTERNET_ERROR_1 = "No address associated";
    /**
     * Status read from the most recent BaseResponse or OfflineResponse body; each callback writes
     * it and reads it back at once to choose the success or failure branch and to supply the
     * failure code.
     */
    private static int responseCode = 0;
    /**
     * Server error text taken from getParams().getError() when an upload or login reply carries
     * STATUS_FAILURE; when it is null, the message for the status code is sent instead.
     */
    private static String responseError;

    /**
     * Private and empty so the class is used only through its static methods and never
     * instantiated.
     */
    private ApiService() {
    }

    /**
     * Fetches the full vaccine item list without a status check: any non-null list, including an
     * empty one, is passed to onSuccessReceived unchanged.
     */
    public static void getItemList(final OnResponseReceivedListener listener) {
        Call<List<VaccineItem>> call = RestClient.getAuthAdapter().getItemList();
        // enqueue returns immediately without blocking the caller; the anonymous callback runs
        // later with either a response or a throwable, never both.
        call.enqueue(new Callback<List<VaccineItem>>() {
            @Override
            public void onResponse(Call<List<VaccineItem>> call, Response<List<VaccineItem>> response) {
                // Retrofit returns a null body for a non-2xx HTTP status, which is reported as
                // SERVER_SE_KOI_JAWAB_NAHI_AYA with code -1.
                if (response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            // Reached when no HTTP response was obtained at all, for example when there is no
            // connection; showError turns the throwable into code 4 or 11.
            @Override
            public void onFailure(Call<List<VaccineItem>> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Requests item quantities for one location since a previous date, both passed unchanged to
     * getItemQuantity. Each row arrives as a CaseInsensitiveMap, so callers can look up a field
     * regardless of how the server capitalises its name.
     */
    public static void getQuantityList(String locationID, String previousDate, final OnResponseReceivedListener listener) {
        Call<List<CaseInsensitiveMap<String, Object>>> call = RestClient.getAuthAdapter().getItemQuantity(locationID, previousDate);
        call.enqueue(new Callback<List<CaseInsensitiveMap<String, Object>>>() {
            @Override
            public void onResponse(Call<List<CaseInsensitiveMap<String, Object>>> call, Response<List<CaseInsensitiveMap<String, Object>>> response) {
                // As with getItemList, a null body from a non-2xx reply is reported as a failure.
                if (response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            // Transport failures here follow the same showError mapping as every other request in
            // this class.
            @Override
            public void onFailure(Call<List<CaseInsensitiveMap<String, Object>>> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Loads metadata as a BaseResponse. Success requires the body's status to equal
     * STATUS_SUCCESS's id; any other status is sent as the failure code, with
     * EpiUtils.getMessageByResponseCode(status) as the text.
     */
    public static void getMetadata(final OnResponseReceivedListener listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().getMetadata();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    // The status is kept in the shared field before it is compared, and that same
                    // value becomes the code given to onFailureReceived.
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        // Unlike the upload methods, this path never reads params.error, even when
                        // the status is STATUS_FAILURE; the text always comes from the code
                        // lookup.
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Fetches the campaigns for one location id, with the same status rules as getMetadata:
     * success only on STATUS_SUCCESS's id, otherwise the code and its looked-up message.
     */
    public static void getCampaign(String locationId, final OnResponseReceivedListener listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().getAllCampaign(locationId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Fetches one woman's record by id. The whole BaseResponse, not an extracted record, goes to
     * onSuccessReceived, so the caller unpacks the data itself.
     */
    public static void getWomen(String womenId, final OnResponseReceivedListener listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().getWomen(womenId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Requests application information with no arguments and applies the getMetadata status rules
     * to the returned BaseResponse.
     */
    public static void getAppInfo(final OnResponseReceivedListener listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().getAppInfo();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Searches children, zero-dose children or women. The request URL and the adapter method
     * depend on the patient type; the handling of the reply is the same for all three.
     */
    public static void getSearchResult(String searchParams, SearchListener.Patient patient, final OnResponseReceivedListener listener) {
        // Created once before the branch, so whichever of the three calls is chosen reports
        // through identical status handling.
        Callback<BaseResponse> responseHandler = new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        };
        // CHILD and ZERO_IMM both use getChildResult, with the mrest/search and
        // mrest/search/zerodose paths. Every other Patient value falls through to getWomenResult.
        // A null patient throws NullPointerException here, before any request is sent.
        if (patient.equals(SearchListener.Patient.CHILD))
            RestClient.getAuthAdapter().getChildResult(encodeUrl(searchParams, "mrest/search").toString())
                    .enqueue(responseHandler);
        else if (patient.equals(SearchListener.Patient.ZERO_IMM))
            RestClient.getAuthAdapter().getChildResult(encodeUrl(searchParams, "mrest/search/zerodose").toString())
                    .enqueue(responseHandler);
        else
            RestClient.getAuthAdapter().getWomenResult(encodeUrl(searchParams, "mrest/womensearch").toString())
                    .enqueue(responseHandler);
    }

    /**
     * Pulls the records changed since lastSyncTime for one location. The reply is an
     * OfflineResponse, but its status is checked against STATUS_SUCCESS exactly as a BaseResponse
     * would be.
     */
    public static void getOfflineSync(String lastSyncTime, String locationId, final OnResponseReceivedListener listener) {
        Call<OfflineResponse> call = RestClient.getAuthAdapter().getOfflineSync(lastSyncTime, locationId);
        call.enqueue(new Callback<OfflineResponse>() {
            @Override
            public void onResponse(Call<OfflineResponse> call, Response<OfflineResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<OfflineResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Fetches one child's record by id and passes the whole BaseResponse to the listener on
     * STATUS_SUCCESS; any other status becomes the failure code with its looked-up message.
     */
    public static void getChild(String childId, final OnResponseReceivedListener listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().getChild(childId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Uploads a list of daily summaries. The server answers with a plain string, and only the
     * exact text "1" counts as success; for example "1 " or "true" would be reported as
     * SOME_THING_WENT_WRONG with code -1.
     */
    public static void postDailySummaryForm(List<DailySummaryPayload> payload, final OnResponseReceivedListener
            listener) {
        Call<String> call = RestClient.getAuthAdapter().uploadDailySummaryForm(payload);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    // String.equals is case- and whitespace-sensitive, and the matching "1" is
                    // itself what onSuccessReceived receives.
                    if (response.body().equals("1")) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(SOME_THING_WENT_WRONG, -1);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Passes an arbitrary payload object unchanged to uploadILRTemperature; the outcome is decided
     * by the same exact "1" string test as the other plain-string uploads.
     */
    public static void postILRForm(Object payload, final OnResponseReceivedListener
            listener) {
        Call<String> call = RestClient.getAuthAdapter().uploadILRTemperature(payload);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    if (response.body().equals("1")) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(SOME_THING_WENT_WRONG, -1);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Uploads monthly summaries, with the same "1"-or-failure string rule as postDailySummaryForm.
     */
    public static void postMonthlySummaryForm(List<MonthlySummaryPayload> payload, final OnResponseReceivedListener
            listener) {
        Call<String> call = RestClient.getAuthAdapter().uploadMonthlySummaryForm(payload);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    if (response.body().equals("1")) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(SOME_THING_WENT_WRONG, -1);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Unlike the other string uploads, also sends the user id stored in DevicePreference and the
     * vaccination centre id from GlobalConstants along with the payload.
     */
    public static void postRequisitionForm(List<RequistionPayload> payload, final OnResponseReceivedListener
            listener) {
        // Both ids are read at the time of the call, and the centre id is turned into text with
        // String.valueOf, so whatever values those holders have at that moment are sent.
        Call<String> call = RestClient.getAuthAdapter().uploadRequisitionForm(DevicePreference.getInstance()
                .getUserId(), String.valueOf(GlobalConstants.VACCINATION_CENTRE_ID), payload);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    if (response.body().equals("1")) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(SOME_THING_WENT_WRONG, -1);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showError(t, listener);
            }
        });
    }


    /**
     * Uploads cold chain data given as an arbitrary object; success again needs the exact string
     * body "1".
     */
    public static void postColdChain(Object payload, final OnResponseReceivedListener
            listener) {
        Call<String> call = RestClient.getAuthAdapter().uploadColdChain(payload);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    if (response.body().equals("1")) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(SOME_THING_WENT_WRONG, -1);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Uploads a child follow-up. On STATUS_FAILURE it prefers the server's own error text from
     * params and falls back to the message for the code; any other non-success status always uses
     * the code's message.
     */
    public static void postChildFollowupForm(ChildPayload payload, final OnResponseReceivedListener
            listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().uploadChildFollowupForm(payload);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        // Example: the status equals STATUS_FAILURE's id and params.error is null,
                        // so the listener receives getMessageByResponseCode(status), with that
                        // status as the code.
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError : EpiUtils
                                .getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Uploads a zero-dose child form, with the three-way status handling of postChildFollowupForm,
     * including the params error text on STATUS_FAILURE.
     */
    public static void postChildZeroImmForm(ChildPayload payload, final OnResponseReceivedListener
            listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().uploadChildZeroImmForm(payload);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError : EpiUtils
                                .getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Uploads a child enrolment. Success passes the whole BaseResponse on; STATUS_FAILURE uses the
     * server error text when present.
     */
    public static void postChildEnrollmentForm(ChildPayload payload, final OnResponseReceivedListener
            listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().uploadChildEnrollmentForm(payload);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError : EpiUtils
                                .getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Uploads a woman's enrolment, with the same status handling as the child enrolment upload.
     */
    public static void postWomenEnrollmentForm(WomenPayload payload, final OnResponseReceivedListener
            listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().uploadWomenEnrollmentForm(payload);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError : EpiUtils
                                .getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Uploads a woman's follow-up, with the same status handling as the other BaseResponse form
     * uploads.
     */
    public static void postWomenFollowupForm(WomenPayload payload, final OnResponseReceivedListener
            listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().uploadWomenFollowupForm(payload);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError : EpiUtils
                                .getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }


    /**
     * Generic upload for forms stored for later sending. urlSuffix chooses the endpoint inside
     * uploadOfflineForms, so one method serves every stored form type, with the form-upload status
     * rules.
     */
    public static void postOfflineForms(String urlSuffix, Object payload, final OnResponseReceivedListener
            listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().uploadOfflineForms(urlSuffix, payload);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError : EpiUtils
                                .getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Sends the login payload. A successful BaseResponse goes to the listener whole; a
     * STATUS_FAILURE reply reports the server's error text when present, otherwise the message for
     * the code.
     */
    public static void doLogin(LoginPayload payload, final OnResponseReceivedListener
            listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().doLogin(payload);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError : EpiUtils
                                .getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }


    /**
     * Posts attendance, with status passed to the adapter as the first argument. Success depends
     * on the body's response string, not a numeric status. It succeeds when that string equals
     * STATUS_SUCCESS's message or is exactly "forwardAttendanceMarked"; every other value is a
     * failure with code -1.
     */
    public static void postAttendance(Context mContext, String status, Object payload, final OnResponseReceivedListener
            listener) {
        Call<TrackingResponse> call = RestClient.getAuthAdapter().postAttendance(status, payload);
        call.enqueue(new Callback<TrackingResponse>() {
            @Override
            public void onResponse(Call<TrackingResponse> call, Response<TrackingResponse> response) {
                if (response.body() != null) {
                    // The constant is placed on the left of equals, so a null response string
                    // falls through to failure instead of throwing. Failures pass
                    // response.message(), the HTTP reason phrase, not any text from the body.
                    if (ResponseStatus.STATUS_SUCCESS.getMessage().equals(response.body().getResponse()))
                        listener.onSuccessReceived(response.body());
                    else if ("forwardAttendanceMarked".equals(response.body().getResponse()))
                        listener.onSuccessReceived(response.body());
                    else
                        listener.onFailureReceived(response.message(), -1);
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<TrackingResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Posts tracking data, using the same string test as postAttendance but accepting only
     * STATUS_SUCCESS's message; any other value reports the HTTP reason phrase with code -1.
     */
    public static void postTracking(Object payload, final OnResponseReceivedListener
            listener) {
        Call<TrackingResponse> call = RestClient.getAuthAdapter().postTracking(payload);
        call.enqueue(new Callback<TrackingResponse>() {
            @Override
            public void onResponse(Call<TrackingResponse> call, Response<TrackingResponse> response) {
                if (response.body() != null) {
                    if (ResponseStatus.STATUS_SUCCESS.getMessage().equals(response.body().getResponse()))
                        listener.onSuccessReceived(response.body());
                    else
                        listener.onFailureReceived(response.message(), -1);
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<TrackingResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }


    /**
     * Uploads a campaign child form through postCampaignChild, using the three-way status handling
     * with the params error text on STATUS_FAILURE.
     */
    public static void postCampaignForm(ChildPayload payload, final OnResponseReceivedListener
            listener) {
        Call<BaseResponse> call = RestClient.getAuthAdapter().postCampaignChild(payload);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError : EpiUtils
                                .getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(EpiUtils.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    listener.onFailureReceived(SERVER_SE_KOI_JAWAB_NAHI_AYA, -1);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showError(t, listener);
            }
        });
    }

    /**
     * Downloads the child registry report for a date range as a raw ResponseBody. The listener
     * receives the unread body stream, and a missing body reports SERVER_NOT_RESPONDING rather
     * than SERVER_SE_KOI_JAWAB_NAHI_AYA.
     */
    public static void downloadChildRegistryPdf(String startDate, String endDate, final OnResponseReceivedListener
            listener) {
        Callback<ResponseBody> responseHandler = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    listener.onFailureReceived(SERVER_NOT_RESPONDING, -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showError(t, listener);
            }
        };
        // endDate is passed before startDate, matching the parameter order of
        // getChildRegistryReportPdf; any change to one must be made in the other too. The literal
        // "PDF" is always the last argument.
        RestClient.getAuthAdapter().getChildRegistryReportPdf(API_KEY, endDate, startDate, String
                .valueOf(GlobalConstants.VACCINATION_CENTRE_ID), "PDF").enqueue(responseHandler);
    }

    /**
     * Downloads the daily immunisation report for one date. The key, the centre id, true and "PDF"
     * are fixed arguments; only the date varies.
     */
    public static void downloadDailyPdf(String date, final OnResponseReceivedListener
            listener) {
        Callback<ResponseBody> responseHandler = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    listener.onFailureReceived(SERVER_NOT_RESPONDING, -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showError(t, listener);
            }
        };
        RestClient.getAuthAdapter().getDailyImmunizationReportPdf(API_KEY, date, String
                .valueOf(GlobalConstants.VACCINATION_CENTRE_ID), true, "PDF").enqueue(responseHandler);
    }

    /**
     * isDefaulter chooses between the defaulter report, which takes an extra true argument, and
     * the zero report. Both send endDate before startDate and end with "PDF".
     */
    public static void downloadPdf(String startDate, String endDate, boolean isDefaulter, final OnResponseReceivedListener
            listener) {
        Callback<ResponseBody> responseHandler = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    listener.onFailureReceived(SERVER_NOT_RESPONDING, -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showError(t, listener);
            }
        };
        if (isDefaulter)
            RestClient.getAuthAdapter().getDefaulterPdf(API_KEY, endDate, startDate, String
                    .valueOf(GlobalConstants.VACCINATION_CENTRE_ID), true, "PDF").enqueue(responseHandler);
        else
            RestClient.getAuthAdapter().getZeroPdf(API_KEY, endDate, startDate, String.valueOf
                    (GlobalConstants.VACCINATION_CENTRE_ID), "PDF").enqueue(responseHandler);
    }

    // Server-side connection errors report code 4, everything else is treated as a network problem (code 11)
    private static void showError(Throwable t, OnResponseReceivedListener listener) {
        // A throwable whose message is null is reported as UNABLE_TO_CONNECT with code 11.
        if (t.getMessage() == null) {
            listener.onFailureReceived(UNABLE_TO_CONNECT, 11);
        } else {
            // The first test is case-sensitive and the second lower-cases the message first. For
            // example, "Connection reset by peer" gives code 4, "Failed to connect to host" also
            // gives 4 after lower-casing, but "Reset by peer" matches neither test and gives 11.
            if (t.getMessage().contains(SERVER_ERROR_1) || t.getMessage().toLowerCase().contains(SERVER_ERROR_2))
                listener.onFailureReceived(SERVER_NOT_RESPONDING, 4);
            else {
                // Any other message, for example one containing INTERNET_ERROR_1, is treated as a
                // local connectivity problem and reported with code 11.
                listener.onFailureReceived(UNABLE_TO_CONNECT, 11);
            }
        }
    }

    /**
     * Builds the absolute search URL in this order: the base URL for the province stored under
     * key_province (Sindh when unset), then appendUrl, then one query parameter whose name depends
     * on appendUrl and whose value is the percent-encoded searchParams.
     */
    private static HttpUrl encodeUrl(String searchParams, String appendUrl) {
        String result, json;
        // json starts empty, so a failed encoding leaves it empty and triggers the fallback to the
        // raw text below.
        json = "";
        try {
            // URLEncoder uses form encoding, so, for example, "a b" becomes "a+b" and "&" becomes
            // "%26" before being appended as the query value.
            json = URLEncoder.encode(searchParams, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The parameter is named childData only for the two child search paths; every other path,
        // such as mrest/womensearch, gets womenData. The base URL and path are joined with no
        // separator added; for example base B and mrest/search give B + "mrest/search?childData=".
        result = new EpiUtils().getSecureBaseUrl(Core.getInstance().getAppContext(), PreferenceManager.getDefaultSharedPreferences
                (Core.getInstance().getAppContext()).getString("key_province", "Sindh")) + appendUrl + "?" + (!appendUrl.equals
                ("mrest/search") && !appendUrl.equals("mrest/search/zerodose") ?
                "womenData" : "childData") + "=";
        // json is empty here only if encoding threw or searchParams was itself empty; in either
        // case the unencoded text is appended as it is.
        if (json.equals(""))
            json = searchParams;
        result += json;
        // HttpUrl.parse returns null rather than throwing when the assembled string is not a valid
        // http or https URL.
        HttpUrl httpUrl = HttpUrl.parse(result);
        return httpUrl;
    }
}
