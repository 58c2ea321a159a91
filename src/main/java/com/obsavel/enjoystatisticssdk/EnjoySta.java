package com.obsavel.enjoystatisticssdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;
import com.obsavel.enjoystatisticssdk.network.NetExecutor;
import com.obsavel.enjoystatisticssdk.utils.Logger;
import com.obsavel.enjoystatisticssdk.utils.MmkvStore;

import java.util.HashMap;

/**
 * Base of the statistics SDK: keeps the context, posts reports through NetExecutor, parks requests
 * made before a device uuid exists, and calls runEveryTime when the app comes to the foreground and
 * onActivityStopped when it leaves it.
 */
public abstract class EnjoySta {
    protected Context context;
    protected HashMap<String, HashMap<String, String>> pendingRequests = new HashMap<>();
    /**
     * Counts activities started and not yet stopped; lifecycle callbacks arrive on the main
     * thread, so updates do not race.
     */
    private int startedActivities;

    public void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    public void init(Context context, int version) {
        // The application context is kept so the SDK holds no activity.
        this.context = context.getApplicationContext();
        MmkvStore.init(this.context, version);
        NetExecutor.getInstance().init();
        // If the application context is not an Application, neither the foreground nor the
        // background hook ever fires.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // Fires only on 0 to 1; when one activity opens another, the new one starts
                    // before the old one stops, so the count goes 1, 2, 1 and no call is made.
                    if (startedActivities++ == 0) {
                        runEveryTime();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Fires when the count drops to 0, as the app's last started activity stops.
                    if (--startedActivities == 0) {
                        EnjoySta.this.onActivityStopped();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public void event(String path) {
        event(path, null, null);
    }

    public void event(String path, HashMap<String, String> params) {
        event(path, params, null);
    }

    /** Every report is a POST; NetExecutor resolves the path against the stats base URL. */
    public void event(String path, HashMap<String, String> params, IServerResponseCallback callback) {
        NetExecutor.getInstance().requestPost(path, params, callback);
    }

    /** NetExecutor reads CommonData on every request, so nothing is cached here. */
    protected void initRequestCommonInfo() {
    }

    /** The app came to the foreground. */
    public void runEveryTime() {
    }

    /** The app's last started activity stopped. */
    public void onActivityStopped() {
    }

    public abstract void setRequestChannel(String source);
}
