/*
 * Reacts to two app-wide events. When a string-producing task succeeds, its result is sent to the
 * statistics SDK both as the device registration and as the install referrer, and the analytics
 * user id is set from MiscUtils.getUuid2(). When the media player reports an error, the what and
 * extra codes are logged, and for the not-found code the shared player is released and a toast is
 * shown.
 */
package app.listener;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import hl.productor.ijk.media.player.IMediaPlayer;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.core.MiscUtils;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

public final class AppStartListener implements IMediaPlayer.OnErrorListener, OnCompleteListener<String> {
    public final Context context;

    public AppStartListener(Context context) {
        this.context = context;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task<String> it2) {
        Context context = this.context;
        // A failed task is ignored, so nothing is registered or reported and no user id is set.
        if (it2.isSuccessful()) {
            EnjoyStaInternal.getInstance().eventRegisterDevice(null, (String) it2.getResult());
            FirebaseAnalytics.getInstance(context).setUserId(MiscUtils.getUuid2());
            EnjoyStaInternal.getInstance().eventReportGpInstallReferrer((String) it2.getResult());
        }
    }

    @Override // hl.productor.ijk.media.player.IMediaPlayer.OnErrorListener
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Context context = this.context;
        MediaFileUtils.consume("#what:" + what + " extra:" + extra);
        // -10000: the file to play could not be found
        if (what != -10000) {
            // Any other code is only logged. The method returns true for every code.
            return true;
        }
        // The shared player is released only for the not-found code, just before the user is told.
        MediaPlayerManager.INSTANCE.release();
        Toast.makeText(context, R.string.no_such_file_directory, Toast.LENGTH_SHORT).show();
        return true;
    }
}
