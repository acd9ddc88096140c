/*
 * Checks first whether setup is still pending, then validates the two fields and chooses online or
 * offline login by connectivity. Online login posts a LoginPayload, stores the session from the
 * returned params, queues a user sync and fetches the centre's campaigns before opening
 * MainActivity. Offline login compares against the locally stored user. Both paths end in
 * saveSession and startMain, and on the online path one progress dialog spans the login request
 * and the campaign request.
 */
package org.caldalio.android.norad.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.JobIntentService;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.core.alert.NetworkProgressDialog;
import com.example.core.common.AppPreferences;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.db.CampaignDBHelper;
import com.example.core.db.UserDBHelper;
import com.example.core.model.Metadata;
import com.example.core.model.Params;
import com.example.core.model.User;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.LoginPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.core.network.RestClient;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.service.UserSyncService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher. On the first run it sends the user through the province, sync and location setup
 * of IntroActivity; afterwards it logs the vaccinator in, against the server when online and
 * against the synced users when offline, and keeps who they are for the screens that follow.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Identifies the permission prompt started in onCreate.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private EditText etUsername;
    private EditText etPassword;
    /**
     * Created anew for each online attempt and closed through dismissProgress, which onDestroy
     * also calls so the dialog does not outlive the activity.
     */
    private NetworkProgressDialog progress;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy applies its fonts to the login screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AddressFragment clears this flag once the first setup is complete.
        boolean isFirstTime = getSharedPreferences("Application Config", MODE_PRIVATE)
                .getBoolean("isFirstTime", true);
        // On the first run the login screen is never built: IntroActivity opens with
        // isFromPreference false, and this activity finishes and returns before setContentView, so
        // no view is looked up.
        if (isFirstTime) {
            Intent intent = new Intent(this, IntroActivity.class);
            intent.putExtra("isFromPreference", false);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        etUsername = (EditText) findViewById(R.id.editTextUsername);
        etPassword = (EditText) findViewById(R.id.editTextPassword);
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // Asks only when at least one permission in EpiUtils.PERMISSIONS is missing, and the login
        // button works without waiting for the answer.
        if (!EpiUtils.hasPermissions(this, EpiUtils.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, EpiUtils.PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    private void login() {
        // The username is trimmed but the password is not, so spaces around a password are kept as
        // typed; an empty value stops the attempt with an error on its own field.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (username.isEmpty()) {
            etUsername.setError(getString(R.string.login_error_username_empty));
            return;
        }
        if (password.isEmpty()) {
            etPassword.setError(getString(R.string.login_error_password_empty));
            return;
        }
        EpiUtils.hideKeyboard(this);
        // The route is picked at click time: with internet the server decides, and without it the
        // locally synced users do.
        if (EpiUtils.isInternetAvailable(this)) {
            loginOnline(username, password);
        } else {
            loginOffline(username, password);
        }
    }

    private void loginOnline(String username, String password) {
        // Points the client at the server of the stored province before the request.
        RestClient.setupClient(PreferenceManager.getDefaultSharedPreferences(this).getString("key_province", "Sindh"));
        // The dialog stays up through both the login and the campaign request, and closes on a
        // login failure or when the campaign reply arrives, whether it succeeds or fails.
        showProgress();

        LoginPayload payload = new LoginPayload();
        payload.setUsername(username);
        payload.setPassword(password);
        ApiService.doLogin(payload, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                // The reply is cast to BaseResponse, whose params carry the user id, the centre id
                // and, when sent, the program id.
                Params params = ((BaseResponse) response).getParams();
                // A missing program id leaves GlobalConstants.PROGRAM_ID with whatever value it
                // held before.
                if (params.getProgramId() != null) {
                    GlobalConstants.PROGRAM_ID = params.getProgramId();
                }
                int userId = params.getUserID();
                // The vaccinator type comes with the user in the synced metadata.
                User user = UserDBHelper.getUserById(userId);
                // A user not yet stored locally gives a null type, which saveSession turns into
                // empty text.
                String vaccinatorType = user != null ? user.getVaccinatorType() : null;
                saveSession(userId, params.getCentreid(), vaccinatorType);
                // Refreshes the synced users that the offline login checks against.
                JobIntentService.enqueueWork(LoginActivity.this, UserSyncService.class, 66, new Intent(LoginActivity.this, UserSyncService.class));
                // The campaign fetch follows the login reply because it needs the centre id that
                // reply carries.
                fetchCampaigns(params.getCentreid());
            }

            @Override
            public void onFailureReceived(String message, int code) {
                dismissProgress();
                // -1, 4 and 11 mean no usable answer from the server; any other code is the
                // server turning the credentials down.
                if (code == -1 || code == 4 || code == 11) {
                    // These codes point at the connection or the server rather than the entered
                    // details, so the message goes to a dialog instead of a field.
                    EpiUtils.showDismissableFailedDialog(LoginActivity.this, message, getString(R.string.login_failed_title)).show();
                } else {
                    // Any other code, for example 6 for invalid credentials, puts the failure
                    // message on the password field.
                    etPassword.setError(message);
                }
            }
        });
    }

    private void loginOffline(String username, String password) {
        // Looks up the trimmed username among the users stored on the device; an unknown name
        // marks the username field and a mismatched password marks the password field.
        User user = UserDBHelper.getUserByUsername(username);
        if (user == null) {
            etUsername.setError(getString(R.string.login_error_user_unknown));
        } else if (!password.equals(user.getPassword())) {
            etPassword.setError(getString(R.string.login_error_password_wrong));
        } else {
            // The mapped id, not a local row id, becomes the session user id, and it must be
            // non-null because intValue unboxes it.
            saveSession(user.getMappedId().intValue(), user.getCentreId(), user.getVaccinatorType());
            startMain();
        }
    }

    /**
     * Keeps who is logged in and their centre, which the later screens, the reports, the
     * inventory and the offline sync read.
     */
    private void saveSession(int userId, int centreId, String vaccinatorType) {
        // The user id is kept as text, while the centre id is written to three places:
        // DevicePreference, AppPreferences and the static GlobalConstants field.
        DevicePreference.getInstance().setUserId(String.valueOf(userId));
        DevicePreference.getInstance().setVaccinatorType(vaccinatorType != null ? vaccinatorType : "");
        DevicePreference.getInstance().setVaccinationCenter(centreId);
        new AppPreferences(this).saveCentreID(centreId);
        GlobalConstants.VACCINATION_CENTRE_ID = centreId;
        // configureApp runs only after the user and centre are stored, and a failure is just
        // logged, so the login still goes ahead.
        try {
            EpiUtils.configureApp();
        } catch (Exception e) {
            // Without the program's parameters (metadata not synced) the flags keep their values.
            Log.e(TAG, "Program parameters not found: " + e.getMessage());
        }
    }

    /**
     * Stores the centre's active campaigns and their vaccines for the campaign forms; the
     * dashboard opens whether or not they arrive.
     */
    private void fetchCampaigns(int centreId) {
        ApiService.getCampaign(String.valueOf(centreId), new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                // Params or metadata may be missing, and each part is saved only when present, so
                // a missing part changes nothing that is already stored.
                Params params = ((BaseResponse) response).getParams();
                Metadata metadata = params != null ? params.getMetadata() : null;
                if (metadata != null) {
                    if (metadata.getCampaign() != null) {
                        CampaignDBHelper.saveCampaigns(metadata.getCampaign());
                    }
                    if (metadata.getCampaignVaccine() != null) {
                        CampaignDBHelper.saveCampaignVaccines(metadata.getCampaignVaccine());
                    }
                }
                dismissProgress();
                startMain();
            }

            @Override
            public void onFailureReceived(String message, int code) {
                // A failed fetch is only logged and leaves the stored campaigns untouched.
                Log.e(TAG, "Campaigns not fetched: " + message);
                dismissProgress();
                startMain();
            }
        });
    }

    private void startMain() {
        // finish takes the login screen off the back stack, so Back from MainActivity does not
        // return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showProgress() {
        progress = new NetworkProgressDialog(this);
        progress.setMessage(getString(R.string.alert_wait));
        progress.show();
    }

    private void dismissProgress() {
        // Guarded so that a second call, or a call before showProgress ever ran, does nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing when the activity goes away in the middle of a
        // request.
        dismissProgress();
        super.onDestroy();
    }
}
