/*
 * Static helpers shared across the app's screens: building server base URLs from saved
 * preferences, wrapping SweetAlert dialogs, reading and marking selections in spinners, radio
 * groups and bootstrap button groups, checking network and permissions, posting notifications,
 * streaming downloads into the Downloads folder, and replacing the stored reference tables. One
 * SharedPreferences handle and the last computed server address live in static fields that several
 * methods fill lazily and then reuse. A download runs in two steps: downloadFile opens the output
 * and starts a worker thread, and writeFile copies the stream and reports back. Most dialog
 * helpers return a configured dialog that the caller must show itself.
 */
package com.example.core.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.example.core.R;
import com.example.core.alert.CustomDialogListener;
import com.example.core.alert.SweetDialogListener;
import com.example.core.db.AttendenceDBHelper;
import com.example.core.db.CampaignDBHelper;
import com.example.core.db.CentreDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.ProgramParameterDBHelper;
import com.example.core.db.UserDBHelper;
import com.example.core.db.VaccineDBHelper;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccineGapTypeDBHelper;
import com.example.core.db.VaccinePrerequisiteDBHelper;
import com.example.core.model.Attendence;
import com.example.core.model.Download;
import com.example.core.model.Location;
import com.example.core.model.Metadata;
import com.example.core.model.ProgramParams;
import com.example.core.model.SyncableForm;
import com.example.core.model.VaccinationStatus;
import com.example.core.network.ResponseStatus;
import com.example.core.view.CustomBootStrapButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

public class EpiUtils {

    /**
     * Runtime permissions the app handles as one group. Pass this same array to hasPermissions and
     * to the permission request so both cover the same set.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Filled lazily from the first context passed to any method that needs it. Later calls reuse
     * it, whatever context they pass.
     */
    private static SharedPreferences preferences;
    /**
     * Holds the address built by the latest getBaseUrl or getSecureBaseUrl call. Each call
     * overwrites it.
     */
    private static String serverAddress = null;


    /**
     * Scans every item without breaking early, so when several items share the text, the position
     * of the last one is returned. Returns -1 when no item's toString matches.
     */
    public static int getIndexByValue(Spinner spinner, String valueToSelect) {
        int index = -1;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(valueToSelect)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns true for a null context, a null array or an empty array. Otherwise the first
     * permission not granted ends the scan with false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uses the window token of the view that has focus. With no focused view, the keyboard is left
     * as it is.
     */
    public static void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds an error dialog but does not show it; the caller calls show(). The title is
     * upper-cased, so a null title throws.
     */
    public static SweetAlertDialog showDismissableFailedDialog(Context context, String messageToShow,
                                                               String title) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(title.toUpperCase());
        pDialog.setContentText(messageToShow);
        return pDialog;
    }

    /**
     * Like the failed dialog but in the warning style. It is also returned without being shown.
     */
    public static SweetAlertDialog showDismissableWarningDialog(Context context, String messageToShow,
                                                                String title) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title.toUpperCase());
        pDialog.setContentText(messageToShow);
        return pDialog;
    }

    /**
     * Chooses between two server families by province: "Sindh" and "Punjab" use the main host, and
     * every other province uses the regional host with a port and an app name. When
     * use_tokenized_url is set, a fixed address is used; otherwise the parts are read from
     * preferences. The protocol is joined straight onto the host, so the stored protocol must
     * carry its own separator. For example, protocol P, host "h", port "6938" and app name
     * "unfepi" give P + "h:6938/unfepi/".
     */
    public String getBaseUrl(final Context cxt, String province) {

        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(cxt);
        boolean useServerAdress = preferences.getBoolean("use_tokenized_url", false);
        if (province.equals("Sindh") || province.equals("Punjab")) {
            if (useServerAdress) {
                serverAddress = "https://main.example/";
            } else {
                String protocol = preferences.getString("protocol_pref", cxt.getResources().getString(R.string.protocol_https_value));
                String ip = preferences.getString("ip_pref", "main.example");

                // The host is trimmed, but the protocol is used exactly as stored.
                serverAddress = protocol + ip.trim() + "/";
            }
        } else {
            if (useServerAdress) {
                serverAddress = "http://regional.example:6938/unfepi/";
            } else {
                String protocol = preferences.getString("protocol_pref", cxt.getResources().getString(R.string.protocol_http_value));
                String ip = preferences.getString("ip_pref", "regional.example");
                String port = preferences.getString("port_pref", "6938");
                String appName = preferences.getString("appname_pref", "unfepi").trim() + "/";

                serverAddress = protocol + ip.trim() + ":" + port.trim() + "/" + appName.trim();
            }
        }

        return serverAddress;
    }

    /**
     * Picks the host the same way as getBaseUrl and appends "aws/" to every result. The regional
     * example above becomes P + "h:6938/unfepi/aws/". It also overwrites serverAddress.
     */
    public String getSecureBaseUrl(final Context cxt, String province) {

        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(cxt);
        boolean useServerAdress = preferences.getBoolean("use_tokenized_url", false);
        if (province.equals("Sindh") || province.equals("Punjab")) {
            if (useServerAdress) {
                serverAddress = "https://main.example/aws/";
            } else {
                String protocol = preferences.getString("protocol_pref", cxt.getResources().getString(R.string.protocol_https_value));
                String ip = preferences.getString("ip_pref", "main.example");

                serverAddress = protocol + ip.trim() + "/aws/";
            }
        } else {
            if (useServerAdress) {
                serverAddress = "http://regional.example:6938/unfepi/aws/";
            } else {
                String protocol = preferences.getString("protocol_pref", cxt.getResources().getString(R.string.protocol_http_value));
                String ip = preferences.getString("ip_pref", "regional.example");
                String port = preferences.getString("port_pref", "6938");
                String appName = preferences.getString("appname_pref", "unfepi").trim() + "/";

                serverAddress = protocol + ip.trim() + ":" + port.trim() + "/" + appName.trim() + "aws/";
            }
        }

        return serverAddress;
    }


    /**
     * When location_pref names a district, the province is found by following two parent links in
     * the location table, district to division to province, and taking the province's full name.
     * All three rows must exist for this walk. With no district saved, it falls back to
     * key_province, which defaults to "Sindh". The result is written back to key_province in both
     * cases, so later calls without a district reuse it.
     */
    public static String getDefaultProvince(Context cxt) {

        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(cxt);
        String district = preferences.getString("location_pref", "");
        String province;
        if (!district.equals("")) {

            Location districtLocation = LocationDbHelper.getLocationByName(district);
            Location divisionLocation = LocationDbHelper.getLocationById(districtLocation.getParentId());
            Location provinceLocation = LocationDbHelper.getLocationById(divisionLocation.getParentId());
            province = provinceLocation.getFullName();

        } else {
            province = preferences.getString("key_province", "Sindh");
        }

        preferences.edit().putString("key_province", province).apply();
        return province;

    }

    /**
     * Confirming dismisses the dialog and finishes the activity, so context must be an Activity or
     * the cast throws on click. The dialog is returned without being shown.
     */
    public static SweetAlertDialog showDismissableSuccessDialog(final Context context,
                                                                String messageToShow, String title) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(title.toUpperCase());
        pDialog.setContentText(messageToShow);
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismissWithAnimation();
                ((Activity) context).finish();

            }
        });

        return pDialog;
    }


    /**
     * Each button calls the listener first and dismisses afterwards, so the listener runs while
     * the dialog is still on screen. The dialog is returned without being shown.
     */
    public static SweetAlertDialog showYesNoSweetDialog(Context context,
                                                        String messageToShow, String title,
                                                        String postiveText, String Negitive,
                                                        final SweetDialogListener listener) {

        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title.toUpperCase());
        pDialog.setContentText(messageToShow);
        pDialog.setCancelText(Negitive);
        pDialog.setConfirmText(postiveText);

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                listener.onPositiveButtonClick();
                pDialog.dismiss();
            }
        });

        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                listener.onNegativeButtonClick();
                pDialog.dismiss();
            }
        });

        return pDialog;
    }

    /**
     * Blocks the caller until the user answers, without leaving the thread. It shows the dialog,
     * then runs a nested Looper.loop so other messages, including the button clicks, keep being
     * handled. Either button stores its answer and posts to a handler whose callback throws; the
     * exception unwinds the nested loop into the catch below, and the stored answer is returned.
     * The handler binds to the calling thread's looper, so this must run on a thread that has one,
     * normally the main thread.
     */
    public static boolean showConfirmationWaitDialog(Context context, String message) {

        // A one-element array lets the anonymous listener write the answer that the enclosing
        // method reads once the loop ends.
        final boolean resendValue[] = new boolean[1];
        final Handler handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                throw new RuntimeException();
            }
        });

        final SweetAlertDialog dialog = EpiUtils.showYesNoSweetDialog(context,
                message,
                "Alert", "Yes", "No", new SweetDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        resendValue[0] = true;
                        handler.sendMessage(handler.obtainMessage());
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        resendValue[0] = false;
                        handler.sendMessage(handler.obtainMessage());
                    }
                });
        dialog.show();
        try {
            Looper.loop();  //Loop until exception happens.
        } catch (RuntimeException ex) {
            // ignore
        }
        return resendValue[0];
    }


    /**
     * Moves the snackbar to the top of the screen by changing its layout gravity. The cast only
     * holds when the snackbar attaches to a CoordinatorLayout, so the view passed in should be one
     * or sit inside one.
     */
    public static void showSnackBar(View coordinatorLayout, String message) {


        Snackbar snack = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
        View v = snack.getView();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) v.getLayoutParams();

        params.gravity = Gravity.TOP;
        v.setLayoutParams(params);

        snack.show();
    }

    /**
     * Accepts a Boolean as it is, or the strings "1"/"0" or "true"/"false" in any case. Anything
     * else throws IllegalArgumentException, including null and strings such as "yes".
     */
    public static Boolean objectToBool(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        else
        if (o instanceof String) {
            String s = (String) o;
            if (s.equals("1") || s.equalsIgnoreCase("true")) return true;
            if (s.equals("0") || s.equalsIgnoreCase("false")) return false;
        }

        throw new IllegalArgumentException("Unknown type");
    }

    /**
     * Reads today's check-in and check-out for the user id stored in DevicePreference, which must
     * parse as an int. No records give noStatus, a check-in alone gives checkInStatus, and any
     * case with a check-out, with or without a check-in, gives checkOutStatus.
     */
    public static void checkTodayAttendance(AttendanceStatus status) {
        Attendence checkIn = AttendenceDBHelper.getTodaysCheckInByUserId(Integer.parseInt(DevicePreference.getInstance().getUserId()));
        Attendence checkOut = AttendenceDBHelper.getTodaysCheckOutByUserId(Integer.parseInt(DevicePreference.getInstance().getUserId()));
        if (checkIn == null && checkOut == null) {
            status.noStatus();
        } else if (checkIn != null && checkOut == null) {
            status.checkInStatus();
        } else {
            status.checkOutStatus();
        }
    }

    public interface ConfirmClickListener {
        void foo();
    }


    public static void downloadFile(final ResponseBody body, final String filename, final DownloadingListener listener) throws IOException {
        // The body is @Streaming and this runs in a main-thread callback, so it is read on a
        // thread of its own; completion or failure is handed back to the main thread. The file is
        // opened here, so a file that cannot be created is reported to the caller.
        final OutputStream output = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename));
        // The opened stream and the body are passed to writeFile on the new thread. Only an
        // IOException raised there becomes onDownloadFailed, posted to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    writeFile(body, output, filename, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Copies the body to output in 4 KB reads through an 8 KB buffer and measures progress in
     * mebibytes. For a 10485760-byte body after 5242880 bytes, totalFileSize is 10, current is 5
     * and progress is 50. A report is sent only after the elapsed time passes the next whole
     * second, and each report moves that mark on by one second. onDownloading runs on this worker
     * thread, not the main thread. After the loop both streams are closed and onDownloadComplete
     * is posted to the main thread.
     */
    private static void writeFile(ResponseBody body, OutputStream output, final String filename, final DownloadingListener listener) throws IOException {
        int count;
        byte data[] = new byte[4096];
        long fileSize = body.contentLength();
        InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);
        long total = 0;
        long startTime = System.currentTimeMillis();
        int timeCount = 1;
        while ((count = bis.read(data)) != -1) {
            total += count;
            // The cast to int truncates, so a 1.5 MiB body reports a total of 1.
            int totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));
            // Math.round rounds to the nearest value, unlike the total above, so 2.6 MiB read
            // shows as 3.
            double current = Math.round(total / (Math.pow(1024, 2)));
            // total * 100 is computed in long arithmetic before the division, so it stays exact
            // for large files.
            int progress = (int) ((total * 100) / fileSize);
            long currentTime = System.currentTimeMillis() - startTime;
            Download download = new Download();
            download.setTotalFileSize(totalFileSize);
            if (currentTime > 1000 * timeCount) {
                download.setCurrentFileSize((int) current);
                download.setProgress(progress);
                listener.onDownloading(download, totalFileSize);
                timeCount++;
            }
            output.write(data, 0, count);
        }

        output.flush();
        output.close();
        bis.close();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadComplete(filename);
            }
        });
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
     */
    public static Integer convertDptoPx(Context context, Integer dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * color is a colour resource id, resolved through ContextCompat. The window flags are set on
     * every version, but the colour is applied only on Lollipop and later, where setStatusBarColor
     * exists.
     */
    public static void changeStatusBarColor(Activity context, int color) {
        Window window = context.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * The toolbar must be installed as the support action bar first, because getSupportActionBar
     * is used right after. The drawable is tinted white in place before it becomes the icon.
     */
    public static void setActionBar(AppCompatActivity activity, Toolbar toolbar, Drawable drawable) {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        drawable.setColorFilter(new
                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        activity.getSupportActionBar().setIcon(drawable);

    }

    /**
     * Reads the parameters for GlobalConstants.PROGRAM_ID and copies two flags into
     * GlobalConstants. Both values pass through objectToBool, so a stored value it does not accept
     * throws here. The parameters must already be stored, for example by saveMetadata.
     */
    public static void configureApp() {
        ProgramParams params = ProgramParameterDBHelper.getParametersByProgramId(GlobalConstants.PROGRAM_ID);
        GlobalConstants.LOTTERY_COMPULSORY = objectToBool(params.getIncentiveAllowed());
        GlobalConstants.CNIC_COMPULSORY = objectToBool(params.getNicRequired());
    }


    /**
     * Gson serializer for Double. The self-comparison is false only for NaN, so ordinary numbers
     * are written from their primitive value and NaN from the boxed object.
     */
    public static class DoubleSerializer implements JsonSerializer<Double> {
        @Override
        public JsonElement serialize(Double src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return src.doubleValue() == src.doubleValue() ? new JsonPrimitive(src.doubleValue()) : new JsonPrimitive(src);
        }
    }

    /**
     * Needs an active, connected network and then calls isOnline, so the call waits until an
     * external ping process exits. Any exception from that check is logged and counts as offline.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        boolean isconnected = false;
        if (activeNetwork != null) {
            if (activeNetwork.isConnected()) {
                try {
                    isconnected = isOnline();
                } catch (Exception e) {
                    Log.i("warning", "Error checking internet connection", e);
                }
            }
        }
        return isconnected;
    }

    /**
     * Runs a single ping to google.com as a separate process and treats exit code 0 as online. IO
     * and interrupt failures leave the result false. The elapsed time is logged in every case.
     */
    private static boolean isOnline() {
        boolean result = false;
        Runtime runtime = Runtime.getRuntime();
        long time = Calendar.getInstance().getTimeInMillis();
        try {
            Process ipProcess = runtime.exec("ping -c 1 google.com");
            int exitValue = ipProcess.waitFor();
            result = (exitValue == 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            long timeNew = Calendar.getInstance().getTimeInMillis();
            Log.i("NetWork check Time", (timeNew - time) + "");
        }
        return result;
    }

    /**
     * Checks only the network state the system reports and sends no traffic, so it returns
     * quickly. It does not test whether any host can be reached.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Registers the sounding channel, then posts a notification with the message as its title and
     * the default notification sound. The builder is returned so updateNotification can later
     * change the same notification when given the same id.
     */
    public static NotificationCompat.Builder notifyUser(Context context, int id, String message, int drawable) {
        String channel_id = createNotificationChannel(context);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channel_id)
                        .setTicker("Notification")
                        .setSmallIcon(drawable)
                        .setContentTitle(message);

        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null)
            notificationManager.notify((int) id, mBuilder.build());
        return mBuilder;
    }

    /**
     * On Android O and later, registers a channel with no sound and a single zero-length
     * vibration. Earlier versions create nothing and get null back. Its id differs from
     * createNotificationChannel's, so both channels can exist side by side.
     */
    public static String createNotificationChannelNoSound(Context context) {

        String channel_id = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel_id = "Channel_id_no_sound";
            CharSequence name = "Application_name_no_sound";
            String Description = "Application_name Alert";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel_id, name, importance);
            mChannel.setDescription(Description);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.enableVibration(true);
            mChannel.setSound(null, null);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assert notificationManager != null;

            notificationManager.createNotificationChannel(mChannel);
        }
        return channel_id;
    }

    /**
     * Registers the default channel with vibration enabled and returns its id, or null below
     * Android O. notifyUser calls this before every notification it posts.
     */
    public static String createNotificationChannel(Context context) {

        String channel_id = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel_id = "Channel_id";
            CharSequence name = "Application_name";
            String Description = "Application_name Alert";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel_id, name, importance);
            mChannel.setDescription(Description);
            mChannel.enableVibration(true);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            assert notificationManager != null;

            notificationManager.createNotificationChannel(mChannel);
        }
        return channel_id;
    }

    /**
     * Reuses the builder from notifyUser and posts it under id. Passing the same id as the
     * original post replaces that notification's text and icon instead of adding a new one.
     */
    public static void updateNotification(NotificationCompat.Builder mBuilder, Context context,
                                          int id, String message, int drawable) {
        final NotificationManager mNotifyManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.setContentText(message).setSmallIcon(drawable);

        if (mNotifyManager != null)
            mNotifyManager.notify(id, mBuilder.build());
    }

    /**
     * Opens the system location settings screen on every call. It does not check whether location
     * is already on.
     */
    public static void checkLocationEnabled(Context context) {
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(myIntent);
    }

    /**
     * Looks only at the GPS provider. A missing LocationManager counts as disabled.
     */
    private static boolean isLocationEnable(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        if (service != null) {
            enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return enabled;
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked. The <= 0 test also treats an id
     * of 0 as empty.
     */
    @SuppressLint("ResourceType")
    private static Boolean validateRadioGroupEmpty(RadioGroup radioGroup) {
        Boolean isEmpty = false;
        if (radioGroup.getCheckedRadioButtonId() <= 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * Looks up the checked button through rootView, so the group must be inside that view. Returns
     * an empty string when nothing is checked.
     */
    public static String getRadioGroupSelectedText(RadioGroup group, View rootView) {

        String radioButtonText = "";
        if (!EpiUtils.validateRadioGroupEmpty(group)) {
            RadioButton radioBtn = (RadioButton) rootView.findViewById(group.getCheckedRadioButtonId());
            radioButtonText = radioBtn.getText().toString();
        }
        return radioButtonText;
    }


    /**
     * Treats the code as an ordinal of ResponseStatus, so 0 maps to the first constant. A code
     * outside the enum's range throws ArrayIndexOutOfBoundsException instead of reaching the
     * fallback text, which is used only when the constant's message is null.
     */
    public static String getMessageByResponseCode(int responseCode) {
        ResponseStatus recievedResponseStatus = ResponseStatus.values()[responseCode];
        return recievedResponseStatus.getMessage() != null ? recievedResponseStatus.getMessage() : "Something went wrong";
    }


    /**
     * Replaces the stored reference data with the given metadata. Existing tables are cleared only
     * when the location table has rows, which is taken to mean metadata was saved before. Each
     * save's result is collected, and any false or any exception makes the method return false.
     * The campaign save's result is not checked.
     */
    public static boolean saveMetadata(Metadata metadata) {

        try {

            if (!LocationDbHelper.isEmpty()) {
                LocationDbHelper.removeAllLocation();
                LocationDbHelper.removeAllLocationType();
                CentreDBHelper.removeAllCenters();
                VaccineDBHelper.removeAll();
                VaccineGapDBHelper.removeAll();
                VaccineGapTypeDBHelper.removeAll();
                VaccinePrerequisiteDBHelper.removeAll();
                ProgramParameterDBHelper.removeAll();
                UserDBHelper.removeAll();

            }

            boolean locations = LocationDbHelper.saveLocations(metadata.getLoc());
            boolean locationtypes = LocationDbHelper.saveLocationTypes(metadata.getLoctype());
            boolean centers = CentreDBHelper.saveCentres(metadata.getCentr());
            boolean vaccine = VaccineDBHelper.saveVaccines(metadata.getVac());
            boolean vaccinegaps = VaccineGapDBHelper.saveVaccineGaps(metadata.getVacgap());
            boolean vaccinegaptype = VaccineGapTypeDBHelper.saveVaccineGapTypes(metadata.getVacgaptype());
            boolean vaccineprereq = VaccinePrerequisiteDBHelper.saveVaccinePrerequisite(metadata.getVacpreq());
            boolean programparams = ProgramParameterDBHelper.saveProgramParameters(metadata.getProgramparams());
            CampaignDBHelper.saveCampaigns(metadata.getCampaign());
            boolean user = UserDBHelper.saveUsers(metadata.getUser());
            // Throwing here sends a save that returned false through the same catch as a real
            // exception, so callers get a single false either way.
            if (!locations || !locationtypes || !centers || !vaccine || !vaccinegaps || !vaccinegaptype || !vaccineprereq || !programparams || !user)
                throw new RuntimeException("Failed to save");

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rejects only the case where all four pickers are zero, showing an error dialog and returning
     * false. Any non-zero field passes.
     */
    public static boolean validateCalculatorWidget(Context context, NumberPicker npYears, NumberPicker npMonths, NumberPicker npWeeks, NumberPicker npDays) {

        int year = npYears.getValue();
        int month = npMonths.getValue();
        int week = npWeeks.getValue();
        int day = npDays.getValue();

        if (year == 0 && month == 0 &&
                week == 0 && day == 0) {

            EpiUtils.showDismissableFailedDialog(
                    context,
                    "Must enter a value greater than 0 for at least one from Year, Month, Week or Day",
                    "Epi").show();
            return false;
        }
        return true;
    }

    /**
     * Casts every child to CustomBootStrapButton, so the group must contain only those. A button
     * counts only when it is both selected and checked; a null checked state is skipped. If
     * several buttons qualify, the last one's text wins, and none gives an empty string.
     */
    public static String getCheckedButtonText(BootstrapButtonGroup group) {
        String selectedText = "";
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            CustomBootStrapButton mCheckButton;
            View v = group.getChildAt(i);
            mCheckButton = (CustomBootStrapButton) v;
            if (mCheckButton.isChecked() != null && mCheckButton.isSelected() && mCheckButton.isChecked()) {
                selectedText = mCheckButton.getText().toString();

            }

        }

        return selectedText;
    }

    /**
     * Selects and checks every custom button whose text equals value. Other buttons are left
     * alone, so earlier selections are not cleared here. A null or empty value does nothing, and
     * children that are not custom buttons are skipped.
     */
    public static void setCheckOnRadioButton(String value, BootstrapButtonGroup group) {
        if (value != null && !value.equals("")) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = group.getChildAt(i);
                if (v instanceof CustomBootStrapButton) {
                    CustomBootStrapButton mCheckButton = (CustomBootStrapButton) v;
                    if (mCheckButton.getText().equals(value)) {
                        mCheckButton.setSelected(true);
                        mCheckButton.setChecked(true);
                    }
                }

            }

        }
    }


    /**
     * Highlights clickedLayout with the dark primary background and a white text and icon. The
     * three other layouts are reset to white with dark text and icons. Every layout must hold an
     * ImageView at child 0 and a TextView at child 1, or the casts throw.
     */
    public static void updateStatus(VaccinationStatus status, RelativeLayout clickedLayout, RelativeLayout ignoreLayout, RelativeLayout ignoreLayout2, RelativeLayout ignoreLayout3, Activity activity) {
        clickedLayout.setBackgroundColor(activity.getResources().getColor(R.color.style_color_primary_dark));
        ((TextView) clickedLayout.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.white));
        ((ImageView) clickedLayout.getChildAt(0)).setColorFilter(new
                PorterDuffColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));

        ignoreLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        ignoreLayout2.setBackgroundColor(activity.getResources().getColor(R.color.white));
        ignoreLayout3.setBackgroundColor(activity.getResources().getColor(R.color.white));

        ((TextView) ignoreLayout.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.style_color_primary_dark));
        ((ImageView) clickedLayout.getChildAt(0)).setColorFilter(new
                PorterDuffColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));


        ((TextView) ignoreLayout2.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.style_color_primary_dark));
        ((TextView) ignoreLayout3.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.style_color_primary_dark));

        ((ImageView) ignoreLayout.getChildAt(0)).setColorFilter(new
                PorterDuffColorFilter(activity.getResources().getColor(R.color.style_color_primary_dark), PorterDuff.Mode.SRC_IN));

        ((ImageView) ignoreLayout2.getChildAt(0)).setColorFilter(new
                PorterDuffColorFilter(activity.getResources().getColor(R.color.style_color_primary_dark), PorterDuff.Mode.SRC_IN));

        ((ImageView) ignoreLayout3.getChildAt(0)).setColorFilter(new
                PorterDuffColorFilter(activity.getResources().getColor(R.color.style_color_primary_dark), PorterDuff.Mode.SRC_IN));


    }

    /**
     * Shows the manual id dialog immediately. Cancel dismisses it, while OK only hands the dialog
     * to the listener, which reads its fields and decides whether to dismiss.
     */
    public static void showChildDialog(Context context, CustomDialogListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_manual_id);
        dialog.setTitle("Campaign");
        dialog.show();

        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              listener.onPositiveButtonClick(dialog);
            }
        });
    }

    /**
     * Public static flag that starts as true. Any code can change it, and the value lasts for the
     * life of the process.
     */
    public static boolean searchIsChild = true;

    /**
     * Enqueues mClass, which must be a JobIntentService, under job id 1003 on every call. The
     * forms list is attached under "forms" only for a single-form upload; otherwise the service
     * receives an intent with no extras.
     */
    public static void startUploaderService(Context context, Class mClass, ArrayList<SyncableForm> form, boolean isSingleForm) {

        Intent intent = new Intent(context, mClass);
        if (isSingleForm) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("forms", form);
            intent.putExtras(bundle);

        }
        JobIntentService.enqueueWork(context, mClass, 1003, intent);

    }

    /**
     * Hands out ids in sequence: the first call returns "1" and stores 2, the next returns "2",
     * and so on. The counter lives in the app's preferences, so it survives restarts.
     */
    public static String getIdForZeroImm(Context cxt) {

        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(cxt);
        Long id = preferences.getLong("zero_imm_form_id", 1);
        preferences.edit().putLong("zero_imm_form_id", id + 1).apply();

        return id.toString();
    }
}
