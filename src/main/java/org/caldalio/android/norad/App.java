package org.caldalio.android.norad;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.example.core.Core;

import org.caldalio.android.norad.service.NetworkStateReceiver;

/**
 * The application named in the manifest. It hands its context to Core before the first screen
 * opens, so Dao, DevicePreference and RestClient work from the start.
 */
public class App extends Core implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        Core.getInstance().setAppContext(getApplicationContext());
        registerActivityLifecycleCallbacks(this);
        // From Android N a manifest receiver no longer gets CONNECTIVITY_CHANGE; one registered
        // while the app runs does.
        registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Uses only the activity, because MainActivity also calls this on an App it creates itself,
     * which has no base context.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Core.getInstance().setAppContext(activity.getApplicationContext());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (Core.getInstance().getAppContext() == null) {
            Core.getInstance().setAppContext(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
