package org.caldalio.android.norad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.JobIntentService;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.dao.Dao;
import com.example.core.common.DevicePreference;
import com.example.core.db.AttendenceDBHelper;
import com.example.core.model.Attendence;
import com.example.core.model.Metadata;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.core.network.RestClient;

import org.caldalio.android.norad.activities.LoginActivity;
import org.caldalio.android.norad.activities.MainActivity;
import org.caldalio.android.norad.service.OfflineService;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * Base of the app's tests: the app as Robolectric starts it from the manifest, with its server
 * settings pointed at the backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    protected Context context;
    protected SharedPreferences prefs;

    @Before
    public void startApp() throws Exception {
        // Robolectric keeps the app's static fields from one test to the next.
        setStatic(Dao.class, "ourInstance", null);
        setStatic(EpiUtils.class, "preferences", null);
        setStatic(RestClient.class, "authAdapter", null);
        setStatic(DevicePreference.class, "instance", null);
        GlobalConstants.CAMPAIGNN_ID = null;
        // JobIntentService keeps each service's enqueuer, and so an earlier test's JobScheduler, in a static map.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(EpiUtils.PERMISSIONS);
        server = BackendServer.start(0);
        pointAt("Sindh");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's own server settings, pointed at the stand-in. */
    protected void pointAt(String province) {
        prefs.edit().putString("key_province", province)
                .putString("protocol_pref", "http://")
                .putString("ip_pref", "127.0.0.1:" + server.getPort())
                .commit();
        RestClient.setupClient(province);
    }

    /**
     * The state the first-run setup leaves: metadata synced from the stand-in, the district, town
     * and UC chosen, setup done.
     */
    protected void setUpDevice() throws Exception {
        Metadata metadata = ((BaseResponse) reply(ApiService::getMetadata)).getParams().getMetadata();
        assertTrue(EpiUtils.saveMetadata(metadata));
        prefs.edit().putString("location_pref", "Karachi East").putString("town_pref", "Gulshan-e-Iqbal Town")
                .putString("uc_pref", "UC-1 Gulshan").commit();
        context.getSharedPreferences("Application Config", Context.MODE_PRIVATE).edit().putBoolean("isFirstTime", false).commit();
    }

    /** Calls an ApiService method and waits for its reply: the response, or "message code" on failure. */
    protected static Object reply(Consumer<OnResponseReceivedListener> call) {
        AtomicReference<Object> reply = new AtomicReference<>();
        call.accept(new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                reply.set(response);
            }

            @Override
            public void onFailureReceived(String message, int code) {
                reply.set(message + " " + code);
            }
        });
        waitFor("the stand-in's reply", () -> reply.get() != null);
        return reply.get();
    }

    /** Today's check-in row, as MainActivity.doCheckIn writes it, so the dashboard opens its tiles. */
    protected static void checkIn(int userId) {
        Attendence attendence = new Attendence();
        attendence.setStatus(1);
        attendence.setIsUploadedSuccess(0);
        attendence.setUserId(userId);
        attendence.setDateCreated(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd"));
        AttendenceDBHelper.saveAttendence(attendence);
    }

    /** No network, so EpiUtils.isInternetAvailable is false. */
    protected void goOffline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Logs in from the launcher and returns the dashboard it opens. */
    protected MainActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextUsername)).setText(username);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = waitForStarted(login);
        assertTrue(String.valueOf(next), next.getComponent().getClassName().equals(MainActivity.class.getName()));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A service's work as the system runs it: on a worker thread, while the main thread turns. */
    protected static void runJob(android.support.v4.app.JobIntentService service, Intent intent) {
        Thread worker = new Thread(() -> {
            try {
                java.lang.reflect.Method work = service.getClass().getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                work.invoke(service, intent);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        waitFor("the job", () -> !worker.isAlive());
    }

    /** The offline data sync, run the way the system runs the job the app enqueues. */
    protected void runOfflineSync(boolean manual) {
        runJob(Robolectric.buildService(OfflineService.class).create().get(), new Intent(context, OfflineService.class).putExtra("Manual", manual));
    }

    /** Runs the main thread until the condition holds; replies arrive from other threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
                idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** The next activity the given one starts. */
    protected static Intent waitForStarted(Activity activity) {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor("an activity started by " + activity.getClass().getSimpleName(), () -> {
            started.set(shadowOf(activity).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        idle();
    }

    /** Clicks the view and starts the activity it opens, which must be of the given type. */
    protected static <T extends Activity> T open(Activity activity, int id, Class<T> type) {
        click(activity, id);
        Intent next = waitForStarted(activity);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A finger's tap, as the Bootstrap buttons take it: they toggle on touch rather than on click. */
    protected static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * The button opens the QR reader (the device has a camera) and the camera's read is handed to
     * the reader's listener.
     */
    protected void readQrCode(View button, String code) throws Exception {
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        button.performClick();
        idle();
        QRCodeReaderView reader = ShadowDialog.getLatestDialog().findViewById(R.id.qrdecoderview);
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(reader)).onQRCodeRead(code, new PointF[0]);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
