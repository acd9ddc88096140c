package com.example.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.example.core.Core;
import com.example.core.common.EpiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the Retrofit adapter for the server of the chosen province. The base URL is
 * EpiUtils.getSecureBaseUrl for that province, so it follows the stored server settings.
 */
public class RestClient {

    private static ApiInterface authAdapter;

    /** Replies reach the listeners on the main thread, since they update the screens. */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private RestClient() {
    }

    /**
     * Points the adapter at the province's server. Core's context must be set first.
     */
    public static synchronized void setupClient(String province) {
        Context context = Core.getInstance().getAppContext();
        String baseUrl = new EpiUtils().getSecureBaseUrl(context, province);

        // Every field is serialised, annotated or not; nulls are left out.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Double.class, new EpiUtils.DoubleSerializer())
                .create();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(new GzipResponseInterceptor())
                .build();

        // Scalars comes first so String replies ("1") are read as plain text, not as JSON.
        authAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Services call this without setupClient, so the first call sets the client up for the stored
     * province ("Sindh" when none is stored).
     */
    public static synchronized ApiInterface getAuthAdapter() {
        if (authAdapter == null) {
            Context context = Core.getInstance().getAppContext();
            setupClient(PreferenceManager.getDefaultSharedPreferences(context).getString("key_province", "Sindh"));
        }
        return authAdapter;
    }

    /**
     * OkHttp only unzips by itself when it added Accept-Encoding: gzip. A call that sets that
     * header itself (the offline sync) gets the compressed body, so it is unzipped here.
     */
    private static class GzipResponseInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (body == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding")))
                return response;
            return response.newBuilder()
                    .removeHeader("Content-Encoding")
                    .removeHeader("Content-Length")
                    .body(ResponseBody.create(body.contentType(), -1L, Okio.buffer(new GzipSource(body.source()))))
                    .build();
        }
    }
}
