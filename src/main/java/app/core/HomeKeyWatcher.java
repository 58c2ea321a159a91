/*
 * Turns the system's close-system-dialogs broadcast into home-key and recent-apps callbacks. start
 * registers the inner receiver on the stored context and stop unregisters it, so each stop must
 * follow a start. The listener can be set at any time and is ignored while it is null.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    public Context context;
    public IntentFilter filter;
    public HomeKeyListener listener;
    public SystemDialogReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.receiver = new SystemDialogReceiver();
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    /** Starts listening for the system-dialog broadcast that the home and recents keys send. */
    public void start() {
        context.registerReceiver(receiver, filter);
    }

    public void stop() {
        context.unregisterReceiver(receiver);
    }


    public class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reason extra picks the callback: "homekey" calls onHomePressed, "recentapps"
            // calls onRecentAppsPressed, and any other reason is dropped.
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                // The listener is read when each broadcast arrives, so one set after start still
                // gets callbacks.
                if (reason != null && HomeKeyWatcher.this.listener != null) {
                    if (reason.equals("homekey")) {
                        HomeKeyWatcher.this.listener.onHomePressed();
                    } else if (reason.equals("recentapps")) {
                        HomeKeyWatcher.this.listener.onRecentAppsPressed();
                    }
                }
            }
        }
    }


    public interface HomeKeyListener {
        void onRecentAppsPressed();

        void onHomePressed();
    }
}
