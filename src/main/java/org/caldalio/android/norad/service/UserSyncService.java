/*
 * Runs as a JobIntentService job that fetches metadata, replaces the local user table with the
 * users it contains, and records today's date when every user saves. Control runs from
 * onHandleWork to createNotification, then syncUsers and the ApiService callback. From there an
 * Observable unpacks the response on an io thread, and onNext on the main thread starts the
 * SaveResponse AsyncTask. The worker thread blocks on the finished latch until stopService counts
 * it down. That happens on API failure, on an unpacking error, and after saving ends. syncUsers
 * sets the DevicePreference running flag, and stopService clears it.
 */
package org.caldalio.android.norad.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import com.example.core.common.AppPreferences;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.db.UserDBHelper;
import com.example.core.model.Metadata;
import com.example.core.model.User;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.caldalio.android.norad.R;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserSyncService extends JobIntentService {

    private AppPreferences appPrefs;

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    /**
     * The one notification id shared by the notify call and every cancel call, so they all act on
     * the same notification.
     */
    private int id = 5;

    /**
     * Holds the highest percent reported so far. showupdate only ever raises it.
     */
    private int lastPercent = 0;
    public static Boolean isRunning = false;
    Observable<Metadata> metadataObservable;
    /**
     * Released by stopService, which every path that ends the sync reaches.
     */
    private volatile CountDownLatch finished = new CountDownLatch(1);

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A fresh latch is needed for each job because a CountDownLatch cannot be reset. With the
        // old, already released one, a second job would return at once.
        finished = new CountDownLatch(1);
        appPrefs = new AppPreferences(getApplicationContext());
        createNotification();
        syncUsers();
        // The answer and the saving come on other threads; the work ends when they are done.
        try {
            // Waits at most ten minutes. After a timeout the job returns, even though the network
            // or save callbacks may still run later.
            finished.await(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so the
            // caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private void createNotification() {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channel_id = EpiUtils.createNotificationChannelNoSound(this);
        mBuilder = new NotificationCompat.Builder(getApplicationContext(), channel_id);
        mBuilder.setContentTitle("Users Sync").setContentText("Syncing in progress").setSmallIcon(R.drawable.ic_synccc);
        // A maximum of 0 with indeterminate set to true shows a moving bar with no percentage.
        mBuilder.setProgress(0, 0, true);
        mNotifyManager.notify(id, mBuilder.build());
    }

    private void syncUsers() {
        DevicePreference.getInstance().setIsUserServiceRunning(true);
        ApiService.getMetadata(new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(final Object response) {
                // fromCallable delays the cast and the getParams chain until subscription, so they
                // run on the io scheduler. A ClassCastException or NullPointerException there
                // reaches onError.
                metadataObservable = Observable.fromCallable(new Callable<Metadata>() {
                    @Override
                    public Metadata call() throws Exception {
                        Metadata metadata = ((BaseResponse) response).getParams().getMetadata();
                        return metadata;
                    }
                });
                metadataObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Metadata>() {
                            @Override
                            public void onCompleted() {
                                mNotifyManager.cancel(id);
                                // This path calls only stopSelf. It neither releases the latch nor
                                // clears the running flag; SaveResponse does both once saving
                                // ends.
                                stopSelf();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mNotifyManager.cancel(id);
                                stopService();
                            }

                            @Override
                            public void onNext(Metadata metadata) {
                                // The task runs on the shared thread pool, apart from the blocked
                                // worker thread. A null user list throws inside doInBackground's
                                // try, and onPostExecute still stops the service.
                                new SaveResponse(metadata.getUser()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        });

            }

            @Override
            public void onFailureReceived(String errorMessage, int responseCode) {
                mNotifyManager.cancel(id);
                stopService();
            }
        });
    }

    public class SaveResponse extends AsyncTask<String, Void, Boolean> {

        private List<User> users;

        public SaveResponse(List<User> users) {
            this.users = users;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean success = false;
            int flagCounter = 0;
            try {
                // The old users are cleared before any new one is saved. A later failed save
                // therefore leaves the table only partly filled.
                if (!UserDBHelper.isEmpty()) {
                    UserDBHelper.removeAll();
                }
                int maxVal = users.size();
                for (User user : users) {
                    boolean userSaved = UserDBHelper.saveUser(user);
                    if (userSaved) flagCounter++;
                }
                // Every save must succeed. With 10 users and 9 saved, no sync date is stored, but
                // onPostExecute still cancels the notification and stops.
                if (flagCounter == maxVal) {
                    //save last sync date
                    LocalDate today = LocalDate.now();
                    appPrefs.saveLastUserSyncDate(String.valueOf(today));
                    mNotifyManager.cancel(id);
                    // stopService can run twice, here and in onPostExecute. The second countDown
                    // has no effect because the latch is already at zero.
                    stopService();
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            super.onPostExecute(flag);
            mNotifyManager.cancel(id);
            stopService();
        }
    }

    private boolean showupdate(int flagCounter, int maxVal) {
        boolean showUpdate = false;
        // With flagCounter 3 and maxVal 7, 3/7f*100 is 42.857, which truncates to 42. With maxVal
        // 0 and flagCounter 0, the result is NaN, which casts to 0 and so reports no update.
        int percent = (int) ((flagCounter / (float) maxVal) * 100);
        if (percent > lastPercent) {
            lastPercent = percent;
            showUpdate = true;
        }
        return showUpdate;
    }

    private void updateNotification(String message, int icon, int maxVal, int currentVal) {
        // Unlike createNotification, this shows a fixed bar of currentVal out of maxVal.
        mBuilder.setContentText(message).setSmallIcon(icon).setProgress(maxVal, currentVal, false);
        mNotifyManager.notify(id, mBuilder.build());
    }

    private void stopService() {
        stopSelf();
        DevicePreference.getInstance().setIsUserServiceRunning(false);
        // The countDown comes last, so the waiting job resumes only after the running flag is
        // cleared.
        finished.countDown();
    }
}
