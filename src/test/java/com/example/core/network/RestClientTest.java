/*
 * Checks that RestClient builds its adapter lazily from the saved province, address, port and app
 * name, and that a request through it reaches the local test server and decodes the offline sync
 * reply.
 */
package com.example.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.example.core.model.OfflineResponse;

import org.caldalio.android.norad.AppTest;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

/** The client the services use: built on first use from the saved settings, and a reply read back. */
public class RestClientTest extends AppTest {

    @Test
    public void regionalServerFromSavedSettingsAnswersTheZippedSync() throws Exception {
        // A regional province whose address, port and app name all come from these preferences.
        prefs.edit().putString("key_province", "Gilgit-Baltistan")
                .putString("ip_pref", "127.0.0.1")
                .putString("port_pref", String.valueOf(server.getPort()))
                .putString("appname_pref", "unfepi")
                .commit();
        // Clears the cached adapter so getAuthAdapter rebuilds it from the preferences just
        // written.
        setStatic(RestClient.class, "authAdapter", null);

        Call<OfflineResponse> call = RestClient.getAuthAdapter().getOfflineSync("2012-01-01", "100001");
        // The query is stripped, so only the base URL, the /unfepi/aws/ path and the endpoint are
        // compared.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/unfepi/aws/" + EndPoints.OfflineSync,
                call.request().url().newBuilder().query(null).build().toString());

        // Runs the call synchronously against the local server.
        Response<OfflineResponse> response = call.execute();
        assertEquals(Integer.valueOf(1), response.body().getStatus());
        assertNotNull(response.body().getChildren());
    }
}
