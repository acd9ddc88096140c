/*
 * Checks the dashboard's report downloads and its static schedule screen under Robolectric.
 * Children with scheduled doses are posted to the server, and report dialogs are opened from the
 * drawer, with dates picked through DatePickerDialogs. The downloaded PDFs are then checked
 * through notifications, toasts and the files in the public Downloads folder. A @Before step runs
 * before each test so that FileProvider resolves those files. A hand-built failing response body
 * also drives EpiUtils.downloadFile into its failure path.
 */
package org.caldalio.android.norad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.core.common.EpiUtils;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.Immunization;
import com.example.core.network.ApiService;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Report downloads from the dashboard's drawer and the static vaccine schedule. */
public class ReportScheduleTest extends AppTest {

    /**
     * The external storage root is set to the parent of Downloads, so files written to Downloads
     * fall inside the provider's external-path root.
     */
    @Before
    public void putDownloadsUnderTheExternalStorage() throws Exception {
        // As on a device, where the FileProvider's external-path root holds Download/; its roots
        // are cached across tests.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Clearing this private static map makes the next FileProvider lookup rebuild its roots
        // from the storage directory set above.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Only the child whose scheduled dose falls inside the picked 2024 range is listed in the
     * defaulters PDF. The file name, notification and open intent are checked along the way.
     */
    @Test
    public void defaultersReportForARangeIsSavedAsAPdfOfTheMatchingChildren() throws Exception {
        setUpDevice();
        // 15-06-2024 falls within the picked range and 15-01-2025 falls after it, so only the
        // first child should be listed.
        enroll("CH-IN-RANGE", "Penta2", "15-06-2024");
        enroll("CH-LATER", "Penta3", "15-01-2025");
        MainActivity main = logIn("vaccinator1", "pass123");

        MaterialDialog dialog = openDrawerItem(main, 1);
        // DatePicker months start at zero, so (2024, 0, 1) gives 01-01-2024 and (2024, 11, 31)
        // gives 31-12-2024, as the file name check below expects.
        pickDate(dialog, R.id.start_calendar, 2024, 0, 1);
        pickDate(dialog, R.id.end_calendar, 2024, 11, 31);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 0 is polled until its text says the file finished downloading,
        // not merely that it exists.
        waitFor("the downloaded report", () -> shadowOf(notifications).getNotification(0) != null
                && "File Downloaded".equals(shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT)));
        Notification done = shadowOf(notifications).getNotification(0);
        String fileName = done.extras.getString(Notification.EXTRA_TITLE);
        assertTrue(fileName, fileName.startsWith("Defaulters:01-01-2024 to 31-12-2024 "));
        // The tap intent must open the file as a PDF through the app's FileProvider authority.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals("application/pdf", open.getType());
        assertEquals("org.caldalio.android.norad.provider", open.getData().getAuthority());

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // Read as ASCII, so that the text drawn into the PDF can be searched as plain characters.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF"));
        // A row joins id, first name, father name, vaccine and due date with " | ".
        assertTrue(pdf, pdf.contains("(CH-IN-RANGE | Ali | Ahmed | Penta2 | 15-06-2024"));
        assertFalse(pdf.contains("CH-LATER"));
    }

    /**
     * The daily report dialog stays open with a field error until a date is picked. It then writes
     * one PDF whose name starts with that day.
     */
    @Test
    public void dailyReportDialogRefusesAnEmptyDateThenDownloadsThePickedDay() throws Exception {
        setUpDevice();
        MainActivity main = logIn("vaccinator1", "pass123");

        MaterialDialog dialog = openDrawerItem(main, 2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Please select the date", ((EditText) dialog.findViewById(R.id.end_date)).getError().toString());
        assertTrue(dialog.isShowing());

        // Month 5 is June, so the picked day is 15-06-2024, which the file name check below
        // expects.
        pickDate(dialog, R.id.end_calendar, 2024, 5, 15);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        waitFor("the daily report", () -> {
            String[] names = downloads.list();
            // The check waits until the file ends with the PDF end marker, so a half-written file
            // is not accepted.
            return names != null && names.length == 1 && names[0].startsWith("Daily Immunization Report15-06-2024 ")
                    && new String(Files.readAllBytes(new File(downloads, names[0]).toPath()), StandardCharsets.US_ASCII).endsWith("%%EOF\n");
        });

        waitFor("the finished download", () -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));

        // A connection that drops while the report is read ends the download for the user.
        EpiUtils.downloadFile(ResponseBody.create(MediaType.parse("application/pdf"), 5000, Okio.buffer(new Source() {
            // Every read throws, so downloadFile fails on its first read attempt even though the
            // body declares 5000 bytes.
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new SocketException("Connection reset");
            }

            // NONE puts no time limit on reads, so the only error raised is the reset thrown
            // above.
            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            // Closing needs no action because this source holds nothing.
            @Override
            public void close() {
            }
        })), "Dropped.pdf", main);
        waitFor("the failed download", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must leave no notification with id 0.
        assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
    }

    /**
     * The schedule screen lists vaccine names in its columns, in schedule order. Tile and columns
     * are checked after a check-in and login.
     */
    @Test
    public void scheduleTileListsTheSyncedChildVaccinesInOrderUnderTheirAges() throws Exception {
        setUpDevice();
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");

        StaticScheduleActivity schedule = open(main, R.id.btnSchedule, StaticScheduleActivity.class);

        assertEquals("BCG OPV0", names(schedule, R.id.llMain0));
        assertEquals("OPV1 Penta1 PCV1 Rota1", names(schedule, R.id.llMain6));
    }

    private static String names(StaticScheduleActivity activity, int column) {
        // Reads the column from the fragment tagged "child". Every child view in it is cast to
        // TextView, and their texts are joined with single spaces.
        LinearLayout layout = activity.getSupportFragmentManager().findFragmentByTag("child").getView().findViewById(column);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            names.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return String.join(" ", names);
    }

    /** A child enrolled at the user's centre with one dose still scheduled for the given day. */
    private void enroll(String childId, String vaccine, String due) {
        Immunization dose = new Immunization();
        dose.setVaccineName(vaccine);
        dose.setVaccStatus("SCHEDULED");
        dose.setNextAllottedDate(due);
        ChildPayload child = new ChildPayload();
        child.setChildProgID(childId);
        child.setUserID(101);
        child.setChildFirstName("Ali");
        child.setFatherFirstName("Ahmed");
        child.setImmunization(Collections.singletonList(dose));
        // The payload carries no enrollment centre or dates, only what the defaulters query needs.
        // A String reply counts as a failure and is shown as the assert message.
        Object reply = reply(listener -> ApiService.postChildEnrollmentForm(child, listener));
        assertFalse(String.valueOf(reply), reply instanceof String);
    }

    private static MaterialDialog openDrawerItem(MainActivity main, int position) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Clicks the drawer entry by position alone with no row view. Position 1 is used for the
        // defaulters report and 2 for the daily report.
        drawer.performItemClick(null, position, position);
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Opens the picker from the given field, sets a zero-based month, and confirms with the
     * positive button.
     */
    private static void pickDate(MaterialDialog dialog, int calendar, int year, int month, int day) {
        dialog.findViewById(calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
