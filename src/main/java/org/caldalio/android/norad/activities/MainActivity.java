/*
 * Home screen that locks its data-entry cards until the day's attendance is checked in, runs
 * check-in and check-out through an ILR form screen, and offers sync and PDF reports from a side
 * drawer. The attendance button opens ILRActivity for a result; onActivityResult saves the
 * returned payload, then doCheckIn or doCheckOut records an Attendence row, starts or stops
 * TrackingService and starts uploads. onResume re-reads today's attendance to set the header and
 * the isCheckIn flag that openForm checks. Report downloads share notificationManager and
 * notificationBuilder, set in showNotification, under notification id 0 with the
 * DownloadingListener callbacks.
 */
package org.caldalio.android.norad.activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.example.core.alert.CustomDialogListener;
import com.example.core.alert.NetworkProgressDialog;
import com.example.core.alert.SweetDialogListener;
import com.example.core.common.AppPreferences;
import com.example.core.common.AttendanceStatus;
import com.example.core.common.CalendarListener;
import com.example.core.common.DateListener;
import com.example.core.common.DateRangeListener;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.DownloadingListener;
import com.example.core.common.EpiUtils;
import com.example.core.common.ISaveTrack;
import com.example.core.db.AttendenceDBHelper;
import com.example.core.db.CentreDBHelper;
import com.example.core.db.IlrDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.db.UserDBHelper;
import com.example.core.model.Attendence;
import com.example.core.model.ChildVM;
import com.example.core.model.Download;
import com.example.core.model.DrawerModel;
import com.example.core.model.ILRPayload;
import com.example.core.model.Location;
import com.example.core.model.SyncableForm;
import com.example.core.model.User;
import com.example.core.model.VACCINATION_EVENT_TYPE;
import com.example.core.model.WomenVM;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.inventory_module.activities.ILRActivity;
import com.example.inventory_module.activities.InventoryMainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.caldalio.android.norad.App;
import org.caldalio.android.norad.R;
import org.caldalio.android.norad.adapter.DrawerItemCustomAdapter;
import org.caldalio.android.norad.databinding.ActivityMainBinding;
import org.caldalio.android.norad.databinding.DialogDailyReportDownloadBinding;
import org.caldalio.android.norad.databinding.DialogDefaulterDownloadBinding;
import org.caldalio.android.norad.service.OfflineService;
import org.caldalio.android.norad.service.TrackingService;
import org.caldalio.android.norad.service.UploaderAttendance;
import org.caldalio.android.norad.service.UploaderILRService;
import org.caldalio.android.norad.service.UploaderService;
import org.caldalio.android.norad.utils.GoogleFusedLocation;
import org.caldalio.android.norad.validation.ValidatorUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the three listener interfaces so the activity itself can be handed to the date
 * pickers and to EpiUtils.downloadFile as their callback target.
 */
public class MainActivity extends AppCompatActivity implements ISaveTrack, CalendarListener, DownloadingListener {

    private static final String TAG = "mainActivity";
    /**
     * onDestroy clears this only while it still points at the instance being destroyed, so an
     * older screen finishing after a newer one was created leaves the newer reference in place.
     */
    private static MainActivity mainActivityRunningInstance;
    /**
     * Extra key under which ILRActivity's result Intent carries the serialized morning or day-end
     * payload read in onActivityResult.
     */
    public static final String PAYLOAD = "payload";
    /**
     * Static so the static updateBadge can reach the views; it is nulled together with the
     * instance in onDestroy, which is why updateBadge returns early when it is null.
     */
    static ActivityMainBinding binding;
    /**
     * Request codes given to startActivityForResult for the ILR form; onActivityResult uses them
     * to tell a check-in result (24) from a check-out result (25).
     */
    private final int IlrMorningRequestCode = 24;
    private final int IlrDayEndRequestCode = 25;
    /**
     * The manager and builder are created in showNotification and reused by onDownloading,
     * onDownloadComplete and onDownloadFailed, so those callbacks rely on showNotification having
     * run for the current download.
     */
    private NotificationManager notificationManager;
    /**
     * Binding of the daily report dialog; replaced each time showDownloadDailyReportDialog runs
     * and read by its OK handler, getDailyReports and onDailyEndDateReceive.
     */
    private DialogDailyReportDownloadBinding dailyReportDownloadBinding;
    private App app;
    /**
     * Intent for TrackingService, built in initAttendance; doCheckIn enqueues it and doCheckOut
     * stops it.
     */
    private Intent trackingService;
    /**
     * Location source: connected in onResume, disconnected in onPause, and read by
     * getAttendanceDetail for the attendance coordinates.
     */
    private GoogleFusedLocation googleFusedLocation;
    private NotificationCompat.Builder notificationBuilder;
    private AppPreferences appPrefs;
    /**
     * defaulterBinding holds the views of the date-range dialog; defaulterDialog holds whichever
     * report dialog was opened last, including the daily one, and every OK-button listener reads
     * its positive button from it.
     */
    private DialogDefaulterDownloadBinding defaulterBinding;
    private MaterialDialog defaulterDialog;
    private boolean isCheckOut = false;
    /**
     * True when today's attendance is checked in or checked out, as set through setAttendanceUI
     * from onResume; openForm opens nothing while it is false.
     */
    boolean isCheckIn = false;
    /**
     * Stops repeated taps from launching ILRActivity more than once; set when the form is launched
     * and reset in onResume when the user returns, whether the form was completed or cancelled.
     */
    private boolean isButtonPressed = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity pick up its
        // font settings.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns the activity most recently created. The field is set in onCreate and cleared in
     * onDestroy.
     */
    public static MainActivity getInstance() {
        return mainActivityRunningInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout is set, so getInstance returns this screen from the start of
        // creation.
        mainActivityRunningInstance = this;

        // Inflates the layout and returns the binding every later method uses; because the field
        // is static, this replaces any binding left by an earlier instance.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // An App object is created here and given this activity's create and resume events by
        // hand, in onCreate and onResume.
        app = new App();
        app.onActivityCreated(this, savedInstanceState);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);

        appPrefs = new AppPreferences(this);
        // Marks the user as logged in; logout and forceLogout clear this flag before returning to
        // LoginActivity.
        appPrefs.setLoginStatus(true);

        //---Initialize Location detector----
        googleFusedLocation = new GoogleFusedLocation(this);
        googleFusedLocation.init(this, 5);

        // initUI picks the campaign or default layout, initDrawer fills the header and menu,
        // initAttendance creates the tracking Intent and the button handler, and initListeners
        // adds press highlighting to the cards.
        initUI();
        initDrawer();
        initAttendance();
        initListeners();

    }

    private void initListeners() {
        // Each card gets a CustomTouchListener that recolours it while pressed and calls
        // performClick on release, because the listener consumes the touch events itself.
        binding.btnEnrollment.setOnTouchListener(new CustomTouchListener());
        binding.btnFollowUp.setOnTouchListener(new CustomTouchListener());
        binding.btnTetanus.setOnTouchListener(new CustomTouchListener());
        binding.btnTetanusFollowup.setOnTouchListener(new CustomTouchListener());
        binding.btnViewSavedForms.setOnTouchListener(new CustomTouchListener());
        binding.btnSchedule.setOnTouchListener(new CustomTouchListener());
        binding.btnSearch.setOnTouchListener(new CustomTouchListener());
        binding.btnInventory.setOnTouchListener(new CustomTouchListener());
        binding.btnCampaign.setOnTouchListener(new CustomTouchListener());
        binding.btnZeroImm.setOnTouchListener(new CustomTouchListener());
        binding.btnZeroImm2.setOnTouchListener(new CustomTouchListener());
        binding.btnSearch2.setOnTouchListener(new CustomTouchListener());
        binding.btnViewSavedForms2.setOnTouchListener(new CustomTouchListener());
        binding.btnTyphoid.setOnTouchListener(new CustomTouchListener());

    }

    private void checkOfflineForms() {
        if (!isFinishing() && SyncableFormsDBHelper.getSavedForms().size() > 0)
            EpiUtils.showDismissableWarningDialog(this, "Baray-e-Meharbani,Apne tamam offline submit krdijye", "Saved Forms").show();
    }

    private void initUI() {
        // Any vaccinator type other than CAMPAIGN shows the default grid and hides the campaign
        // button; only CAMPAIGN switches to the campaign scroll view.
        if (!DevicePreference.getInstance().getVaccinatorType().equals(VACCINATION_EVENT_TYPE.CAMPAIGN.toString())) {
            binding.btnCampaign.setVisibility(View.INVISIBLE);
            binding.scrollViewCampaign.setVisibility(View.GONE);
            binding.scrollViewDefault.setVisibility(View.VISIBLE);
            return;
        }
        binding.scrollViewCampaign.setVisibility(View.VISIBLE);
        binding.scrollViewDefault.setVisibility(View.GONE);
    }

    public static void updateBadge() {
        // Returns quietly when no binding exists, for example after onDestroy, so it can be called
        // from outside this screen at any time.
        if (binding == null)
            return;
        // Both badges are updated because the campaign and default layouts each have their own
        // saved-forms card; with three saved forms both read "3", with none both are hidden.
        if (SyncableFormsDBHelper.getSavedForms().size() == 0){
            binding.badgeNotification.setVisibility(View.GONE);
            binding.badgeNotification2.setVisibility(View.GONE);
        }

        else {
            binding.badgeNotification.setText(String.valueOf(SyncableFormsDBHelper.getSavedForms().size()));
            binding.badgeNotification.setVisibility(View.VISIBLE);

            binding.badgeNotification2.setText(String.valueOf(SyncableFormsDBHelper.getSavedForms().size()));
            binding.badgeNotification2.setVisibility(View.VISIBLE);

        }

    }

    private void initDrawer() {
        // Any failure in the header lookups, such as a missing user, centre or location parent, is
        // caught below and only printed, so the drawer menu after the try block is still built.
        try {
            User user = UserDBHelper.getUserById(Integer.valueOf(DevicePreference.getInstance().getUserId()));
            if (user != null) {
                binding.drawerHeader.nameTxt.setText("Name : " + UserDBHelper.getUserById(Integer.valueOf(DevicePreference.getInstance().getUserId())).getUsername());
                binding.drawerHeader.vacType.setText("Shift Type : " + DevicePreference.getInstance().getVaccinatorType());
                binding.drawerHeader.centre.setText("Centre: " + CentreDBHelper.getCentreByLocationId(user.getCentreId()).getName());

                //Get uc,town,district,division,province
                Location centre = LocationDbHelper.getLocationById(user.getCentreId());
                Location uc = LocationDbHelper.getLocationById(centre.getParentId());
                Location town = LocationDbHelper.getLocationById(uc.getParentId());
                Location district = LocationDbHelper.getLocationById(town.getParentId());
                Location division = LocationDbHelper.getLocationById(district.getParentId());
                Location province = LocationDbHelper.getLocationById(division.getParentId());

                binding.drawerHeader.province.setText(province != null ? "Province: " + province.getFullName() : "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DrawerItemClickListener maps click positions 0 to 6 onto these entries in the order they
        // are added, so inserting or removing an entry shifts every action after it.
        List<DrawerModel> drawerList = new ArrayList<>();
        DrawerModel model1 = new DrawerModel(R.drawable.ic_cloud_white, "Offline Data Sync");
        drawerList.add(model1);
        DrawerModel model2 = new DrawerModel(R.drawable.ic_defaulters, "Children Defaulter's Report");
        drawerList.add(model2);
        DrawerModel model3 = new DrawerModel(R.drawable.ic_defaulters, "Daily Immunization Report");
        drawerList.add(model3);
        DrawerModel model5 = new DrawerModel(R.drawable.ic_defaulters, "Zero Dose from ZM");
        drawerList.add(model5);

        DrawerModel model6 = new DrawerModel(R.drawable.ic_defaulters, "Zero Dose in Child Registry");
        drawerList.add(model6);


        DrawerModel model7 = new DrawerModel(R.drawable.ic_setting_white, "Preferences");
        drawerList.add(model7);
        DrawerModel model8 = new DrawerModel(R.drawable.ic_logout, "Logout");
        drawerList.add(model8);
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.drawer_item, drawerList);
        binding.drawerHeader.leftDrawer.setAdapter(adapter);
        binding.drawerHeader.leftDrawer.setOnItemClickListener(new DrawerItemClickListener());

        // The toggle links the drawer to the toolbar's home icon; syncState sets the icon to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle
                drawerToggle = new ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                binding.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Offline backup here and drawer position 0 both run offlineBackup; logout asks for
            // confirmation before leaving.
            case R.id.action_offline_backup:
                offlineBackup();
                break;
            case R.id.action_field_monitor:
                startIntent(FieldFormActivity.class);
                break;
            case R.id.action_logout:
                logout();
                break;

        }
        return false;
    }

    private void initAttendance() {
        // The attendance button does not check in directly; CustomClickListener first sends the
        // user to the ILR form.
        binding.attendanceButton.setOnClickListener(new CustomClickListener());
        trackingService = new Intent(MainActivity.this, TrackingService.class);

    }

    private void offlineBackup() {

        // A manual sync starts only with a connection and only when DevicePreference does not
        // report the sync service as running; otherwise a toast explains why nothing started.
        if (EpiUtils.isInternetAvailable(MainActivity.this)) {
            Log.i(TAG, "Network Connected");
            if (!DevicePreference.getInstance().getIsServiceRunning()) {
                startService(this);
            } else {
                Toast.makeText(this, "Synchronising is already in progress.Please Wait..", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "There's no network connectivity");
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void startService(Context context) {
        // The "Manual" extra marks this run as user-started; 65 is the job id, and
        // JobIntentService expects one fixed id per service class.
        Intent intentService = new Intent(context, OfflineService.class);
        intentService.putExtra("Manual", true);
        JobIntentService.enqueueWork(context, OfflineService.class, 65, intentService);
    }

    public void openForm(View formClicked) {
        // Every card routes here; nothing opens until isCheckIn is true. Cards that exist in both
        // the campaign and default layouts, such as search, saved forms and zero-imm, are matched
        // by both of their ids.
        if (isCheckIn) {
            if (formClicked.getId() == R.id.btnEnrollment || formClicked.getId() == R.id.imageViewCheck) {
                startIntent(EnrollmentActivity.class);

            } else if (formClicked.getId() == R.id.btnTetanus) {
                startIntent(WomenActivity.class);

            } else if (formClicked.getId() == R.id.btnTetanusFollowup) {
                showTTFollowupDialog();

            } else if (formClicked.getId() == R.id.btnSearch || formClicked.getId() == R.id.btnSearch2) {
                startIntent(SearchActivity.class);

            } else if (formClicked.getId() == R.id.btnFollowUp) {
                showChildFollowupDialog();

            } else if (formClicked.getId() == R.id.btnCampaign) {
                startIntent(SelectVaccinationCampaignActivity.class);

            } else if (formClicked.getId() == R.id.btnSchedule) {
                startIntent(StaticScheduleActivity.class);

            } else if (formClicked.getId() == R.id.btn_inventory) {
                Intent intent = new Intent(MainActivity.this, InventoryMainActivity.class);
                startActivity(intent);
            } else if (formClicked.getId() == R.id.btnViewSavedForms || formClicked.getId() == R.id.btnViewSavedForms2) {
                // While UploaderService reports it is running, the saved forms screen is not
                // opened and a toast is shown instead.
                if (!UploaderService.isRunning) {
                    startIntent(SavedFormsActivity.class);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.already_uploading_forms), Toast.LENGTH_LONG).show();
                }
            } else if (formClicked.getId() == R.id.btnZeroImm || formClicked.getId() == R.id.btnZeroImm2) {
                Intent intent = new Intent(this, ZeroImmActivity.class);
                startActivity(intent);
            } else if (formClicked.getId() == R.id.btnTyphoid) {
                Intent intent = new Intent(this, TCVCampaignActivity.class);
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "Please mark your attendance first", Toast.LENGTH_LONG).show();
        }
    }

    private void startIntent(Class activityToStart) {
        Intent intent = new Intent(this, activityToStart);
        startActivity(intent);
    }

    private void startBackgroundUpload(Context context) {
        // Does nothing without a connection; otherwise uploads attendance records first and then
        // ILR forms, each through a helper built on the given context.
        if (EpiUtils.isInternetAvailable(context)) {
            UploaderAttendance attendance = new UploaderAttendance(context);
            attendance.uploadAttendance();

            UploaderILRService ilr = new UploaderILRService(context);
            ilr.uploadILRForms();
        }
    }

    @Override
    public void onBackPressed() {
        // Exit is confirmed first; the isFinishing check keeps the default back handling from
        // running on a screen that is already closing.
        EpiUtils.showYesNoSweetDialog(this, "Kia aap waqai Application band krna chahte he?", "Exit", "Yes", "No", new SweetDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                if (!isFinishing())
                    MainActivity.super.onBackPressed();
            }

            @Override
            public void onNegativeButtonClick() {
            }
        }).show();
    }

    private void logout() {
        EpiUtils.showYesNoSweetDialog(this, "Kia aap waqai logout krna chahte he?", "Logout", "Yes", "No", new SweetDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                appPrefs.setLoginStatus(false);
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the login
                // screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        }).show();

    }

    private void forceLogout() {
        // Same steps as the confirmed path in logout but with no dialog; doCheckOut calls it at
        // the end of a checkout.
        appPrefs.setLoginStatus(false);
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();


    }

    private void showTTFollowupDialog() {

        // The dialog is shown first and its views found afterwards; the transparent window
        // background lets the custom layout's own shape show.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.tt_dialog, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final View dview = dialog.getCustomView();
        final BootstrapEditText id = (BootstrapEditText) dview.findViewById(R.id.women_id);
        ImageView scanButton = (ImageView) dview.findViewById(R.id.scan_button);
        Button ok = (Button) dview.findViewById(R.id.ok);
        Button cancel = (Button) dview.findViewById(R.id.cancel);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second dialog hosts the camera. Inside this listener the name dialog refers to
                // this scanner dialog, not the ID dialog, so a successful read closes only the
                // scanner and leaves the scanned text in the ID field.
                MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.this)
                        .title("QR Reader")
                        .customView(R.layout.qr_reader_layout, false)
                        .show();

                final QRCodeReaderView qrCodeReaderView = (QRCodeReaderView) dialog.findViewById(R.id.qrdecoderview);
                qrCodeReaderView.startCamera();
                qrCodeReaderView.setQRDecodingEnabled(true);
                // Autofocus is retriggered every 2000 ms; of the two camera calls below, the later
                // one selects the back camera.
                qrCodeReaderView.setAutofocusInterval(2000L);
                qrCodeReaderView.setTorchEnabled(true);
                qrCodeReaderView.setFrontCamera();
                qrCodeReaderView.setBackCamera();
                qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
                    @Override
                    public void onQRCodeRead(String text, PointF[] points) {
                        // Fills the ID field, then stops the camera before closing the scanner
                        // dialog so the preview is released.
                        id.setText(text);
                        qrCodeReaderView.stopCamera();
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.getActionButton(DialogAction.POSITIVE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before any lookup; an invalid id sets an error on the field and
                // keeps the dialog open.
                ValidatorUtil util = new ValidatorUtil(MainActivity.this);
                if (!util.validateChildId(id.getText().toString()).isValid()) {
                    id.setError("Please type woman identifier");
                    return;
                }

                // Without a connection a woman cached on the device opens WomenActivity directly;
                // when none is cached the user may choose to go online, and connectivity is
                // checked again at that moment because it may have changed. With a connection the
                // id is passed on without a local lookup.
                if (!EpiUtils.isInternetAvailable(MainActivity.this)) {
                    WomenVM womenVM = WomenActivity.fetchOffline(id.getText().toString());
                    if (womenVM == null) {
                        EpiUtils.showYesNoSweetDialog(MainActivity.this, "Women offline save nahi he.", "WOMEN NOT FOUND", "Use Internet", "Re-enter ID", new SweetDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {

                                if (EpiUtils.isInternetAvailable(MainActivity.this)) {
                                    startWomenActivity(id);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(MainActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }

                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }
                        }).show();

                    } else {
                        startWomenActivity(id);
                        dialog.dismiss();

                    }
                } else {
                    startWomenActivity(id);
                    dialog.dismiss();

                }
            }
        });
    }

    /**
     * Passes the typed or scanned text as the "womenId" extra.
     */
    public void startWomenActivity(BootstrapEditText id) {
        Intent intent = new Intent(MainActivity.this, WomenActivity.class);
        intent.putExtra("womenId", id.getText().toString());
        startActivity(intent);
    }

    /**
     * Same flow as showTTFollowupDialog, with the child layout, FollowUpActivity.fetchOffline for
     * the offline lookup and startChildActivity to open the record.
     */
    private void showChildFollowupDialog() {

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.child_dialog, false)
                .show();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final View dview = dialog.getCustomView();
        final BootstrapEditText id = (BootstrapEditText) dview.findViewById(R.id.child_id);
        ImageView scanButton = (ImageView) dview.findViewById(R.id.scan_button);
        Button ok = (Button) dview.findViewById(R.id.ok);
        Button cancel = (Button) dview.findViewById(R.id.cancel);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.this)
                        .title("QR Reader")
                        .customView(R.layout.qr_reader_layout, false)
                        .show();

                final QRCodeReaderView qrCodeReaderView = (QRCodeReaderView) dialog.findViewById(R.id.qrdecoderview);
                qrCodeReaderView.startCamera();
                qrCodeReaderView.setQRDecodingEnabled(true);
                qrCodeReaderView.setAutofocusInterval(2000L);
                qrCodeReaderView.setTorchEnabled(true);
                qrCodeReaderView.setFrontCamera();
                qrCodeReaderView.setBackCamera();
                qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
                    @Override
                    public void onQRCodeRead(String text, PointF[] points) {
                        id.setText(text);
                        qrCodeReaderView.stopCamera();
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.getActionButton(DialogAction.POSITIVE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidatorUtil util = new ValidatorUtil(MainActivity.this);
                if (!util.validateChildId(id.getText().toString()).isValid()) {
                    id.setError("Please type child identifier");
                    return;
                }
                if (!EpiUtils.isInternetAvailable(MainActivity.this)) {
                    ChildVM childVM = FollowUpActivity.fetchOffline(id.getText().toString());
                    if (childVM == null) {
                        EpiUtils.showYesNoSweetDialog(MainActivity.this, "Child offline save nahi he.", "CHILD NOT FOUND", "Use Internet", "Re-enter ID", new SweetDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                if (EpiUtils.isInternetAvailable(MainActivity.this)) {
                                    startChildActivity(id);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(MainActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }
                        }).show();

                    } else {

                        startChildActivity(id);
                        dialog.dismiss();

                    }
                } else {
                    startChildActivity(id);
                    dialog.dismiss();

                }
            }
        });
    }

    /**
     * Passes the typed or scanned text as the "childId" extra.
     */
    public void startChildActivity(BootstrapEditText id) {
        Intent intent = new Intent(MainActivity.this, FollowUpActivity.class);
        intent.putExtra("childId", id.getText().toString());
        startActivity(intent);
    }

    public void scan(View control) {

    }

    /**
     * Builds one attendance row for the current moment: status 1 for check-in, 0 for check-out,
     * and the uploaded flag set to 0 (not yet uploaded).
     */
    private Attendence getAttendanceDetail(boolean isCheckIn) {
        Attendence attendenceDetail = new Attendence();
        attendenceDetail.setCreatedDate(Calendar.getInstance().getTime().toString());
        attendenceDetail.setDate(Calendar.getInstance().getTime().toString());
        // Coordinates are set only when the location client has a fix; otherwise the row is saved
        // without latitude and longitude.
        if (googleFusedLocation.getCurrentLocation() != null) {
            attendenceDetail.setLatitude(String.valueOf(googleFusedLocation.getCurrentLocation().getLatitude()));
            attendenceDetail.setLongitude(String.valueOf(googleFusedLocation.getCurrentLocation().getLongitude()));
        }
        attendenceDetail.setStatus(isCheckIn ? 1 : 0);

        attendenceDetail.setIsUploadedSuccess(0);

        // dateCreated holds only today's date as yyyy-MM-dd, while createdDate and date above hold
        // the full Date.toString() text including the time.
        attendenceDetail.setDateCreated(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd"));
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
        int userId = Integer.parseInt(DevicePreference.getInstance().getUserId());
        attendenceDetail.setUserId(userId);
        return attendenceDetail;
    }

    @Override
    public void saveTrack(double latitude, double longitude) {
    }

    private void doCheckOut() {
        // Reached only after the day-end ILR form was saved in onActivityResult; everything below
        // runs only if the user confirms.
        EpiUtils.showYesNoSweetDialog(MainActivity.this,
                "Kia aap waqai checkout krna chahte he.Checkout krne k baad Aj aap dobara Checkin nahi krsakte.",
                "Are you sure", "Yes", "No", new SweetDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {

                        binding.attendanceNoteTv.setVisibility(View.VISIBLE);
                        // Stops the location tracking started by doCheckIn, then switches the
                        // header to the red checked-out look and hides the attendance button.
                        stopService(trackingService);

                        binding.llHeader.setBackground(getResources().getDrawable(R.drawable.curved_background_red));
                        binding.llHeader0.setBackground(getResources().getDrawable(R.drawable.square_background_red));
                        EpiUtils.changeStatusBarColor(MainActivity.this, R.color.red_alert);
                        binding.attendanceTv.setText(R.string.attendance_button_checkin);
                        binding.attendanceButton.setVisibility(View.INVISIBLE);

                        //Save shift end time in device preference
                        DevicePreference.getInstance().setCheckOutAttendanceDate(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), null));
                        binding.attendanceNoteTv.setText("attendance completed for " + DevicePreference.getInstance().getCheckInDate());
                        // The checkout row is written before startBackgroundUpload is called, so
                        // it is already in the database when the attendance upload starts.
                        AttendenceDBHelper.saveAttendence(getAttendanceDetail(false));

                        startBackgroundUpload(MainActivity.this);

                        if (EpiUtils.isInternetAvailable(getApplicationContext())) {

                            //Upload offline forms
                            if (SyncableFormsDBHelper.getSavedForms().size() != 0) {
                                if (!UploaderService.isRunning) {
                                    ArrayList<SyncableForm> form = (ArrayList<SyncableForm>) SyncableFormsDBHelper.getSavedForms();
                                    EpiUtils.startUploaderService(getApplicationContext(), UploaderService.class, form, false);
                                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.started_uploading_forms), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.already_uploading_forms), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        // Checkout ends the session: the user is sent back to login without a
                        // second prompt.
                        forceLogout();
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                }).show();
    }

    /**
     * Called from onActivityResult after the morning ILR form is saved: starts TrackingService as
     * job 91, stores an attendance row with status 1, records today as the check-in date and
     * starts the background uploads.
     */
    private void doCheckIn() {

        binding.attendanceNoteTv.setVisibility(View.INVISIBLE);
        JobIntentService.enqueueWork(this, TrackingService.class, 91, trackingService);
        AttendenceDBHelper.saveAttendence(getAttendanceDetail(true));

        EpiUtils.changeStatusBarColor(this, R.color.style_color_primary_dark);

        // CustomClickListener compares this label text to decide which ILR form the next tap
        // opens, so after this line a tap starts the day-end form.
        binding.attendanceTv.setText(R.string.attendance_button_checkout);
        //Save shift start time in device preference
        DevicePreference.getInstance().setCheckInDate(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), null));

        startBackgroundUpload(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so after a check-in or checkout this pass already
        // sees the newly saved attendance.
        app.onActivityResumed(this);
        isButtonPressed = false;
        if (googleFusedLocation != null) {
            googleFusedLocation.connect();
            googleFusedLocation.checkForHighAccuracy(this);
        }
        // Resets every card to the unpressed colours in case one stayed highlighted when another
        // screen opened on release.
        refreshButtonTint();

        // checkTodayAttendance reports one of three states: checked in keeps the button for
        // checkout, checked out hides it and shows the completion note, and no record shows the
        // check-in label. Only the last leaves isCheckIn false.
        EpiUtils.checkTodayAttendance(new AttendanceStatus() {
            @Override
            public void checkInStatus() {
                setAttendanceUI(R.drawable.curved_background, R.drawable.square_background, View.VISIBLE,
                        getResources().getString(R.string.attendance_note_checkin)
                        , getResources().getString(R.string.attendance_button_checkout), true);

                EpiUtils.changeStatusBarColor(MainActivity.this, R.color.style_color_primary_dark);
                binding.attendanceNoteTv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void checkOutStatus() {
                setAttendanceUI(R.drawable.curved_background_red, R.drawable.square_background_red, View.INVISIBLE
                        , "Attendance completed for " + DevicePreference.getInstance().getCheckInDate(), ""
                        , true);
                EpiUtils.changeStatusBarColor(MainActivity.this, R.color.red_alert);
                binding.attendanceNoteTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void noStatus() {
                setAttendanceUI(R.drawable.curved_background_red, R.drawable.square_background_red, View.VISIBLE
                        , getResources().getString(R.string.attendance_note_checkin)
                        , getResources().getString(R.string.attendance_button_checkin)
                        , false);
                EpiUtils.changeStatusBarColor(MainActivity.this, R.color.red_alert);
                binding.attendanceNoteTv.setVisibility(View.VISIBLE);
            }
        });
    }


    private void refreshButtonTint() {
        setTextViewDrawableColor(binding.btnEnrollment, binding.tvEnrollment, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnFollowUp, binding.tvFollowup, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnTetanus, binding.tvTetnus, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnViewSavedForms, binding.tvSaveForm, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnViewSavedForms2, binding.tvSaveForm2, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnSchedule, binding.tvCalendar, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnSearch, binding.tvSearch, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnSearch2, binding.tvSearch2, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnInventory, binding.tvInventory, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnCampaign, binding.tvCampaign, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnZeroImm, binding.tvZeroImm, R.color.black, R.color.white);
        setTextViewDrawableColor(binding.btnZeroImm2, binding.tvZeroImm2, R.color.black, R.color.white);

    }

    /**
     * Applies one attendance state in a single call: both header backgrounds, button visibility,
     * note and button texts, and the isCheckIn gate read by openForm.
     */
    private void setAttendanceUI(int drawble, int drawble0, int buttonVisibility, String message, String buttonText, boolean isCheckIn) {
        binding.llHeader.setBackground(getResources().getDrawable(drawble));
        binding.llHeader0.setBackground(getResources().getDrawable(drawble0));
        binding.attendanceButton.setVisibility(buttonVisibility);
        binding.attendanceNoteTv.setText(message);
        binding.attendanceTv.setText(buttonText);
        this.isCheckIn = isCheckIn;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases location updates while the screen is in the background; onResume reconnects.
        googleFusedLocation.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Only the instance that is still current clears the shared statics, so a newer screen
        // keeps its binding.
        if (mainActivityRunningInstance == this) {
            mainActivityRunningInstance = null;
            binding = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A completed morning form is saved, then check-in runs, and with a connection a manual
        // sync follows. Any other result code leaves attendance unchanged and shows a toast.
        // RESULT_OK results must carry the payload under PAYLOAD, cast to the matching ILRPayload
        // type.
        if (requestCode == IlrMorningRequestCode) {
            if (resultCode == RESULT_OK) {

                ILRPayload.MorningPayload payload = (ILRPayload.MorningPayload) data.getExtras().getSerializable(PAYLOAD);
                IlrDBHelper.saveMorningILR(payload);
                doCheckIn();
                if (EpiUtils.isInternetAvailable(this))
                    offlineBackup();
            } else
                Toast.makeText(this, "You can't check In until you fill ILR form", Toast.LENGTH_SHORT).show();
        } else if (requestCode == IlrDayEndRequestCode) {
            if (resultCode == RESULT_OK) {

                // The evening payload is saved before doCheckOut opens its confirmation dialog, so
                // it stays stored even if the user then declines to check out.
                ILRPayload.DayEndPayload payload = (ILRPayload.DayEndPayload) data.getExtras().getSerializable(PAYLOAD);
                IlrDBHelper.saveEveningILR(payload);
                doCheckOut();
            } else
                Toast.makeText(this, "You can't check Out until you fill ILR form", Toast.LENGTH_SHORT).show();
        }


        // Ask again for high accuracy location if the user declined it
        if (requestCode == 1000 && resultCode != RESULT_OK) {
            googleFusedLocation.checkForHighAccuracy(this);
        }
    }

    private void showChildRegistryReportDialog() {

        // Uses the same range layout as the defaulter dialog; both calendar buttons get a
        // DateRangeListener with this activity as the CalendarListener, whose callbacks fill
        // startDate and endDate.
        defaulterBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_defaulter_download, null, false);

        defaulterDialog = new MaterialDialog.Builder(this)
                .title("Enter Range")
                .titleGravity(GravityEnum.CENTER)
                .customView(defaulterBinding.getRoot(), false)
                .positiveText("OK")
                .negativeText("Cancel")
                .cancelable(false)
                .showListener(new ChildRegistryDownloadButtonListener())
                .show();


        defaulterBinding.endCalendar.setOnClickListener(new DateRangeListener(this, defaulterBinding.startCalendar,
                defaulterBinding.endCalendar, defaulterBinding.startDate, defaulterBinding.endDate, this));

        defaulterBinding.startCalendar.setOnClickListener(new DateRangeListener(this, defaulterBinding.startCalendar,
                defaulterBinding.endCalendar, defaulterBinding.startDate, defaulterBinding.endDate, this));

    }

    /**
     * Replaces the OK button's click handler when the daily dialog is shown, so OK closes the
     * dialog only after a date is picked; an empty end date sets an error and keeps it open.
     */
    private class DailyDownloadButtonListener implements MaterialDialog.OnShowListener {

        @Override
        public void onShow(DialogInterface dialogInterface) {
            MDButton btnPositive = defaulterDialog.getActionButton(DialogAction.POSITIVE);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dailyReportDownloadBinding.endDate.getText().toString().equals("")) {
                        dailyReportDownloadBinding.endDate.setError("Please select the date");
                    } else {
                        getDailyReports();
                        defaulterDialog.dismiss();
                    }
                }
            });
            defaulterDialog.show();
        }
    }

    /**
     * Requires both dates; start is checked first, so with both empty only the start field shows
     * an error until it is filled.
     */
    private class ChildRegistryDownloadButtonListener implements MaterialDialog.OnShowListener {

        @Override
        public void onShow(DialogInterface dialogInterface) {
            MDButton btnPositive = defaulterDialog.getActionButton(DialogAction.POSITIVE);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (defaulterBinding.startDate.getText().toString().equals("")) {
                        defaulterBinding.startDate.setError("Please select from date");
                    } else if (defaulterBinding.endDate.getText().toString().equals("")) {
                        defaulterBinding.endDate.setError("Please select to date");
                    } else {

                        getChildRegistryReports();
                        defaulterDialog.dismiss();
                    }
                }
            });
            defaulterDialog.show();
        }
    }

    /**
     * isDefaulter picks the report: true for the defaulter drawer item, false for the zero dose
     * item, and it is passed unchanged to getReports.
     */
    private class DownloadButtonListener implements MaterialDialog.OnShowListener {
        boolean isDefaulter;

        public DownloadButtonListener(boolean isDefaulter) {
            this.isDefaulter = isDefaulter;
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            MDButton btnPositive = defaulterDialog.getActionButton(DialogAction.POSITIVE);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (defaulterBinding.startDate.getText().toString().equals("")) {
                        defaulterBinding.startDate.setError("Please select from date");
                    } else if (defaulterBinding.endDate.getText().toString().equals("")) {
                        defaulterBinding.endDate.setError("Please select to date");
                    } else {

                        getReports(isDefaulter);
                        defaulterDialog.dismiss();
                    }
                }
            });
            defaulterDialog.show();
        }
    }


    /**
     * Single-date variant: one DateListener fills endDate through onDailyEndDateReceive, and
     * DailyDownloadButtonListener checks it before downloading.
     */
    private void showDownloadDailyReportDialog() {
        dailyReportDownloadBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_daily_report_download, null, false);

        defaulterDialog = new MaterialDialog.Builder(this)
                .title("Enter Date")
                .titleGravity(GravityEnum.CENTER)
                .customView(dailyReportDownloadBinding.getRoot(), false)
                .positiveText("OK")
                .negativeText("Cancel")
                .cancelable(false)
                .showListener(new DailyDownloadButtonListener())
                .show();


        dailyReportDownloadBinding.endCalendar.setOnClickListener(new DateListener(this, dailyReportDownloadBinding.endCalendar,
                dailyReportDownloadBinding.endDate, this));



    }

    /**
     * Each call inflates a fresh binding, so dates from a previous dialog are not carried over.
     */
    private void showDownloadDefaulterDialog(boolean isDefaulter) {

        defaulterBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_defaulter_download, null, false);

        defaulterDialog = new MaterialDialog.Builder(this)
                .title("Enter Range")
                .titleGravity(GravityEnum.CENTER)
                .customView(defaulterBinding.getRoot(), false)
                .positiveText("OK")
                .negativeText("Cancel")
                .cancelable(false)
                .showListener(new DownloadButtonListener(isDefaulter))
                .show();


        defaulterBinding.endCalendar.setOnClickListener(new DateRangeListener(this, defaulterBinding.startCalendar,
                defaulterBinding.endCalendar, defaulterBinding.startDate, defaulterBinding.endDate, this));

        defaulterBinding.startCalendar.setOnClickListener(new DateRangeListener(this, defaulterBinding.startCalendar,
                defaulterBinding.endCalendar, defaulterBinding.startDate, defaulterBinding.endDate, this));

    }


    /**
     * Shows a progress dialog and requests the daily PDF for the chosen date; on success the
     * dialog is dismissed, the download notification posted and the body written to a file named
     * from the title, the date, a space, the current time and .pdf.
     */
    private void getDailyReports() {
        final NetworkProgressDialog progress = new NetworkProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.alert_wait));
        progress.show();

        ApiService.downloadDailyPdf(dailyReportDownloadBinding.endDate.getText().toString(), new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                showNotification("Daily Immunization Report");
                ResponseBody body = (ResponseBody) response;
                try {
                    String fileName = "Daily Immunization Report" + dailyReportDownloadBinding.endDate.getText().toString()
                            + " " + DateTimeUtils.getCurrentTimeWithoutDate() + ".pdf";
                    // This activity, a DownloadingListener, is passed along; its download
                    // callbacks update notification 0 created by showNotification just above.
                    EpiUtils.downloadFile(body, fileName, MainActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write error the download notification is removed and a toast is shown.
                    notificationManager.cancel(0);
                    Toast.makeText(MainActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureReceived(String errorMessage, int responseCode) {
                // On failure only the server's message is shown; no notification was posted yet,
                // so none needs removing.
                Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as getDailyReports but for a date range; isDefaulter selects both the server
     * report and the notification title.
     */
    private void getReports(final boolean isDefaulter) {
        final NetworkProgressDialog progress = new NetworkProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.alert_wait));
        progress.show();

        ApiService.downloadPdf(defaulterBinding.startDate.getText().toString(), defaulterBinding.endDate.getText().toString(), isDefaulter, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

                showNotification(isDefaulter ? "Defaulter Children" : "Zero Dose");
                ResponseBody body = (ResponseBody) response;
                try {
                    // With isDefaulter true and dates S and E the name is "Defaulters:S to E
                    // <time>.pdf"; with false it is "Zero DoseS to E <time>.pdf", with no
                    // separator after the prefix.
                    String fileName = (isDefaulter ? "Defaulters:" : "Zero Dose") + defaulterBinding.startDate.getText().toString()
                            + " to " + defaulterBinding.endDate.getText().toString() + " "
                            + DateTimeUtils.getCurrentTimeWithoutDate() + ".pdf";
                    EpiUtils.downloadFile(body, fileName, MainActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                    notificationManager.cancel(0);
                    Toast.makeText(MainActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailureReceived(String errorMessage, int responseCode) {
                Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }


    /**
     * Same flow as getReports for the child registry report, with its own title and file name
     * prefix.
     */
    private void getChildRegistryReports() {
        final NetworkProgressDialog progress = new NetworkProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.alert_wait));
        progress.show();

        ApiService.downloadChildRegistryPdf(defaulterBinding.startDate.getText().toString(), defaulterBinding.endDate.getText().toString(), new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

                showNotification("Child Registry Report");
                ResponseBody body = (ResponseBody) response;
                try {
                    String fileName = "Child Registry Report" + defaulterBinding.startDate.getText().toString()
                            + " to " + defaulterBinding.endDate.getText().toString() + " "
                            + DateTimeUtils.getCurrentTimeWithoutDate() + ".pdf";
                    EpiUtils.downloadFile(body, fileName, MainActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                    notificationManager.cancel(0);
                    Toast.makeText(MainActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailureReceived(String errorMessage, int responseCode) {
                Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }


    /**
     * Creates the manager and a builder on the channel returned by EpiUtils and posts id 0 with
     * auto-cancel off; every download uses id 0, so a new download replaces the previous
     * notification.
     */
    private void showNotification(String title) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channel_id = EpiUtils.createNotificationChannel(this);

        notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle(title)
                .setContentText("Downloading File")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false);
        notificationManager.notify(0, notificationBuilder.build());

    }


    @Override
    public void onEndDateReceive(Calendar calendar) {
        // Dates are written as dd-MM-yyyy, and this text is later sent unchanged to ApiService and
        // placed in the file name.
        defaulterBinding.endDate.setText(DateTimeUtils.DateToString(calendar.getTime(), "dd-MM-yyyy"));
    }

    @Override
    public void onDailyEndDateReceive(Calendar calendar) {
        dailyReportDownloadBinding.endDate.setText(DateTimeUtils.DateToString(calendar.getTime(), "dd-MM-yyyy"));
    }

    @Override
    public void onStartDateReceive(Calendar calendar) {
        defaulterBinding.startDate.setText(DateTimeUtils.DateToString(calendar.getTime(), "dd-MM-yyyy"));

    }


    @Override
    public void onDownloading(Download download, int totalFileSize) {
        // Progress is drawn against a maximum of 100, so download.getProgress() is treated as a
        // percentage; the text shows the current size over the total in MB.
        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText("Downloading file " + download.getCurrentFileSize() + "/" + totalFileSize + " MB");
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onDownloadComplete(String fileName) {

        Toast.makeText(this, "Download Completed", Toast.LENGTH_SHORT).show();

        // Looks for the file in the public Downloads directory under the same name that was given
        // to downloadFile.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileProvider turns the file into a content URI under this app's provider authority;
        // FLAG_GRANT_READ_URI_PERMISSION lets the PDF viewer read it.
        intent.setDataAndType(FileProvider.getUriForFile(this, "org.caldalio.android.norad.provider", file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so tapping
        // the notification opens the latest file.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        notificationManager.cancel(0);
        // setProgress(0, 0, false) removes the progress bar before the finished notification is
        // posted again under id 0.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setSmallIcon(R.drawable.pdf);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        notificationBuilder.setContentTitle(fileName);
        notificationBuilder.setContentText("File Downloaded");
        notificationManager.notify(0, notificationBuilder.build());

    }

    @Override
    public void onDownloadFailed() {
        notificationManager.cancel(0);
        Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show();
    }

    // Colours the card, its label and the label's compound drawables
    private void setTextViewDrawableColor(CardView cardView, TextView textView, int drawableColor, int backgroundColor) {
        textView.setTextColor(getResources().getColor(drawableColor));
        cardView.setCardBackgroundColor(getResources().getColor(backgroundColor));
        // SRC_IN keeps each drawable's shape but paints it in the text colour; empty slots among
        // the four compound drawables are skipped.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(drawableColor),
                        PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume so the badge count reflects forms saved or uploaded from other
        // screens.
        updateBadge();
    }

    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions follow the list built in initDrawer: 1 is the defaulter report, 3 ("Zero
            // Dose from ZM") uses the same range dialog with isDefaulter false, and 4 ("Zero Dose
            // in Child Registry") opens the child registry report dialog.
            switch (position) {
                case 0:
                    offlineBackup();
                    break;
                case 1:
                    showDownloadDefaulterDialog(true);
                    break;
                case 2:
                    showDownloadDailyReportDialog();
                    break;
                case 3:
                    showDownloadDefaulterDialog(false);
                    break;
                case 4:
                    showChildRegistryReportDialog();
                    break;
                case 5:
                    startActivity(new Intent(MainActivity.this, EpiPreferences.class).putExtra("isLoggedIn", true));
                    break;
                case 6:
                    logout();
                    break;
            }
            // The drawer closes after any item, including ones that open a dialog or another
            // screen.
            binding.drawerLayout.closeDrawers();
        }
    }

    /**
     * Recolours a card while it is pressed; because it returns true for down, up and cancel, the
     * card's own click detection never sees the gesture, so performClick is called on release
     * instead.
     */
    private class CustomTouchListener implements View.OnTouchListener {
        CardView cardView;
        TextView textView;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            cardView = (CardView) v;

            // Saved-forms cards wrap the label inside the badge layout, two RelativeLayouts deep;
            // every other card has the label as its first child.
            if (v.getId() == R.id.btnViewSavedForms || v.getId() == R.id.btnViewSavedForms2) {
                RelativeLayout badgeLayout = (RelativeLayout) cardView.getChildAt(0);
                RelativeLayout rlSavedForms = (RelativeLayout) badgeLayout.getChildAt(0);
                textView = (TextView) rlSavedForms.getChildAt(0);
            } else {

                textView = (TextView) cardView.getChildAt(0);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {

                    setTextViewDrawableColor(cardView, textView, R.color.white, R.color.style_color_primary_dark);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    setTextViewDrawableColor(cardView, textView, R.color.black, R.color.white);
                    v.performClick();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture, such as a touch taken over by a scrolling parent,
                    // restores the colours without clicking.
                    setTextViewDrawableColor(cardView, textView, R.color.black, R.color.white);
                    return true;
            }
            // Other actions, such as ACTION_MOVE, return false and change nothing.
            return false;
        }
    }

    private class CustomChildListener implements CustomDialogListener {
        @Override
        public void onPositiveButtonClick(Dialog dialog) {
            ValidatorUtil util = new ValidatorUtil(MainActivity.this);

            if (util.validateChildId(((BootstrapEditText) dialog.findViewById(R.id.child_id)).getText().toString()).isValid()) {
                dialog.dismiss();
            } else
                Toast.makeText(MainActivity.this, "Women Id is not valid", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNegativeButtonClick(Dialog dialog) {
        }
    }

    /**
     * Chooses the ILR form by the button label rather than by isCheckIn: the check-in label starts
     * the morning form with request code 24, any other label starts the day-end form with 25.
     * ILRActivity.isMorningEntry is a static flag set just before each launch.
     */
    private class CustomClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            if (binding.attendanceTv.getText().toString().equals(getResources().getString(R.string.attendance_button_checkin))) {

                if (!isButtonPressed) {
                    ILRActivity.isMorningEntry = true;
                    isButtonPressed = true;
                    Intent intent = new Intent(MainActivity.this, ILRActivity.class);
                    startActivityForResult(intent, IlrMorningRequestCode);
                }

            } else {
                if (!isButtonPressed) {
                    isButtonPressed = true;
                    ILRActivity.isMorningEntry = false;
                    Intent intent = new Intent(MainActivity.this, ILRActivity.class);
                    startActivityForResult(intent, IlrDayEndRequestCode);
                }
            }
        }
    }


}
