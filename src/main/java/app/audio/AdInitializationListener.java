/*
 * Callback for the mobile ads SDK's initialization that writes one log line per adapter with its
 * state, for example name=READY. It holds no state, so a single shared instance is enough.
 */
package app.audio;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obsavel.mp3editor.MyApplication;

import kotlin.jvm.internal.Intrinsics;
import app.media.MediaFileUtils;

import java.util.Map;

public final class AdInitializationListener implements OnInitializationCompleteListener {
    public static final AdInitializationListener instance = new AdInitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        MyApplication.Companion companion = MyApplication.Companion;
        Intrinsics.checkNotNullParameter(initializationStatus, "initializationStatus");
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        // A null map, or a null status for a key, is skipped rather than logged.
        if (statusMap != null) {
            for (String adapter : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapter);
                if (status != null) {
                    MediaFileUtils.log(adapter + '=' + status.getInitializationState());
                }
            }
        }
    }

    public AdInitializationListener() {
    }
}
