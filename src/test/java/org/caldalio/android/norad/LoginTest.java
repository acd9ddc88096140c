/*
 * Tests the first run and logging in and out through LoginActivity, IntroActivity, MainActivity's
 * drawer and menu and EpiPreferences, checking shared preferences, DevicePreference,
 * GlobalConstants and the intents each screen starts. The first-run test replaces the test server
 * with one on the Gilgit-Baltistan port so that the settings the province choice writes reach it;
 * the other tests begin from setUpDevice, and the offline ones call goOffline before logging in.
 * confirm presses the SweetAlert confirm button on the latest dialog, and assertLoggedOut checks
 * the shared end state of every log out: LoginActivity started with a cleared task, the login
 * status false and the dashboard finishing.
 */
package org.caldalio.android.norad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.ListPreference;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.core.common.AppPreferences;

import com.example.core.common.DevicePreference;
import com.example.core.common.GlobalConstants;
import com.example.core.db.LocationDbHelper;

import org.caldalio.android.norad.activities.EpiPreferences;
import org.caldalio.android.norad.activities.IntroActivity;
import org.caldalio.android.norad.activities.LoginActivity;
import org.caldalio.android.norad.activities.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Arrays;

import backend.BackendServer;

/** The first run, and logging in and out. */
public class LoginTest extends AppTest {

    /**
     * The first run from the launcher on a fresh install: the province choice writes the server
     * settings (Gilgit-Baltistan's are 127.0.0.1 and the port of the stand-in's start command), the
     * metadata comes from the stand-in started there, the location is chosen, and log in opens.
     * It leaves the launcher's screen in target/app-start.png (README: Start the programs).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstRunChoosesProvinceSyncsAndChoosesLocation() throws Exception {
        // The running server is stopped and the field reassigned, so every later stored() call in
        // this test reads from the new instance; parseInt throws if the port resource is not a
        // number.
        server.stop();
        server = BackendServer.start(Integer.parseInt(context.getString(R.string.gb_live_port)));

        // The launcher intent from the package manager is handed to LoginActivity as its starting
        // intent, as a launcher tap would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // On a fresh install the login screen is expected to forward to IntroActivity rather than
        // show itself.
        Intent intro = waitForStarted(launcher);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        ((Spinner) activity.findViewById(R.id.spinnerProvince)).setSelection(2);
        click(activity, R.id.btnNext);
        // spinnerCity turns up in the view only once the next step shows, which follows the
        // metadata sync.
        waitFor("the location choice", () -> activity.findViewById(R.id.spinnerCity) != null);
        assertEquals("127.0.0.1", prefs.getString("ip_pref", null));
        assertNotNull(LocationDbHelper.getLocationByName("Jutial Dispensary"));
        assertEquals(context.getString(R.string.appSynced), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.btnSave);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Gilgit", prefs.getString("location_pref", null));
        assertEquals("Gilgit Town", prefs.getString("town_pref", null));
        assertEquals("UC Jutial", prefs.getString("uc_pref", null));
        // getBoolean defaults to true, so false means the first run actually wrote the flag.
        assertFalse(context.getSharedPreferences("Application Config", Context.MODE_PRIVATE).getBoolean("isFirstTime", true));
        // Rendered with the first run done, so the picture shows the log-in screen a relaunch
        // opens.
        saveScreen(Robolectric.buildActivity(LoginActivity.class, launch).setup().get(), "target/app-start.png");
        // gilgit1 has to log in against the server started above.
        logIn("gilgit1", "pass321");
    }

    /** Log in online, then the settings and log out from the drawer. */
    @Test
    public void logInOnlineThenSettingsAndLogOutFromTheDrawer() throws Exception {
        setUpDevice();
        MainActivity main = logIn("vaccinator1", "pass123");
        // The user id and centre id come from vaccinator1's record, and the centre id is kept in
        // both a static field and AppPreferences.
        assertEquals("101", DevicePreference.getInstance().getUserId());
        assertEquals(100001, GlobalConstants.VACCINATION_CENTRE_ID);
        assertEquals(100001, new AppPreferences(context).getCentreID());

        ListView drawer = main.findViewById(R.id.left_drawer);
        // Drawer position 5 opens the settings, and position 6 later starts the log out.
        shadowOf(drawer).performItemClick(5);
        Intent settings = shadowOf(main).getNextStartedActivity();
        EpiPreferences preferences = Robolectric.buildActivity(EpiPreferences.class, settings).setup().get();
        // The province can't be changed from the settings, while the towns list holds the synced
        // towns.
        assertNull(preferences.findPreference("key_province"));
        ListPreference towns = (ListPreference) preferences.findPreference(context.getString(R.string.town_pref));
        assertTrue(Arrays.asList(towns.getEntries()).contains("Gulshan-e-Iqbal Town"));

        shadowOf(drawer).performItemClick(6);
        confirm();
        assertLoggedOut(main);
    }

    /** Log in offline against the synced users, then log out from the menu and exit. */
    @Test
    public void logInOfflineThenLogOutFromTheMenu() throws Exception {
        setUpDevice();
        // Offline before logging in, so vaccinator2 has to be found among the users synced to the
        // device.
        goOffline();
        MainActivity main = logIn("vaccinator2", "pass456");
        assertEquals("103", DevicePreference.getInstance().getUserId());
        assertEquals(100101, GlobalConstants.VACCINATION_CENTRE_ID);

        // Back on the dashboard asks to exit, and confirming it finishes the activity; the log out
        // from the menu still works afterwards.
        main.onBackPressed();
        confirm();
        assertTrue(main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.action_logout);
        confirm();
        assertLoggedOut(main);
    }

    /** An empty field, a wrong password online and an unknown user offline keep the log in open. */
    @Test
    public void failedLogInShowsItsErrorAndStays() throws Exception {
        setUpDevice();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = login.findViewById(R.id.editTextUsername);
        EditText password = login.findViewById(R.id.editTextPassword);

        username.setText("vaccinator1");
        click(login, R.id.btnLogin);
        // With only the username filled, the password field gets the empty-password error and
        // nothing is sent.
        assertEquals(context.getString(R.string.login_error_password_empty), String.valueOf(password.getError()));

        password.setText("wrong");
        click(login, R.id.btnLogin);
        // A wrong password has to go to the server, so the test waits until the error text differs
        // from the empty-password one; only its presence is checked, not its wording.
        waitFor("the refusal", () -> !context.getString(R.string.login_error_password_empty).equals(String.valueOf(password.getError())));
        assertNotNull(password.getError());

        goOffline();
        username.setText("nobody");
        click(login, R.id.btnLogin);
        // Offline, an unknown username is refused on the username field, nothing is started and
        // the screen stays open.
        assertEquals(context.getString(R.string.login_error_user_unknown), String.valueOf(username.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * A window that is not attached has no size, so the decor view is measured and laid out at
     * exactly 480 by 800 before being drawn into an ARGB_8888 bitmap of the same size; PNG is
     * lossless, so the quality of 100 has no effect. The folder of the path must exist, or
     * FileOutputStream throws, and try-with-resources closes the stream.
     */
    private static void saveScreen(Activity activity, String path) throws Exception {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Presses Yes on the confirmation the app shows. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    /**
     * The log out must start LoginActivity with FLAG_ACTIVITY_CLEAR_TASK, clear the stored login
     * status and finish the dashboard.
     */
    private void assertLoggedOut(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new AppPreferences(context).getLoginStatus());
        assertTrue(main.isFinishing());
    }
}
