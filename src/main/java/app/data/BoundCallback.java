/*
 * Callback with two roles, whose two stored objects are cast to different types depending on which
 * interface method runs. As an RxJava Consumer, accept takes a file count for SplitAudioActivity,
 * shows toasts for unsupported, invalid or added files, and reloads the timeline. As a Play
 * services Continuation, then records a Firebase Remote Config fetch outcome in the handler's
 * metadata preferences. The pair passed to the constructor must match the method used: a
 * Ref.BooleanRef with the activity for accept, or a ConfigFetchHandler with a Date for then; any
 * other pairing throws ClassCastException.
 */
package app.data;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import app.media.MediaFileUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Date;
import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class BoundCallback implements Continuation, io.reactivex.functions.Consumer {
    public final Object target;
    public final Object argument;

    public BoundCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object value) {
        Ref.BooleanRef holder = (Ref.BooleanRef) target;
        SplitAudioActivity activity = (SplitAudioActivity) argument;
        Integer size = (Integer) value;
        Intrinsics.checkNotNullParameter(holder, "$isUnSupported");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MediaFileUtils.consume("next");
        // The unsupported flag takes priority over the count: when it is set, the count is not
        // checked and the timeline is not reloaded.
        if (holder.element) {
            Toast.makeText(activity, R.string.unsupported_format, Toast.LENGTH_SHORT).show();
        } else {
            Intrinsics.checkNotNullExpressionValue(size, "size");
            // A negative count shows the invalid-file toast and skips the reload; zero or more
            // feeds musicList to the timeline and the decoder before a toast.
            if (size < 0) {
                Toast.makeText(activity, R.string.file_is_not_valid, Toast.LENGTH_LONG).show();
            } else {
                activity.getBinding().spiltTimeLineView.setMMusicDataSet(activity.musicList);
                activity.decodeMusicList(activity.musicList);
                if (size == 1 && holder.element) {
                    Toast.makeText(activity, R.string.unsupported_format, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.add_file_succ, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs on every path: with one or fewer undo entries, item 0 is disabled.
        if (activity.undoHistory.size() <= 1) {
            activity.setItemEnabled(false, 0);
        }
    }

    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler handler =
                (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) target;
        Date date = (Date) argument;
        int[] backoffDurations = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        Objects.requireNonNull(handler);
        // A successful task stores status -1 and the fetch time taken from the Date argument. A
        // throttled failure stores 2, and any other failure stores 1, leaving the stored time
        // unchanged. A failed task with no exception writes nothing.
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.ConfigMetadataClient storage = handler.frcMetadata;
            // Each write is made while holding frcInfoLock, so it cannot interleave with other
            // code that takes the same lock.
            synchronized (storage.frcInfoLock) {
                storage.frcMetadata
                        .edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", date.getTime())
                        .apply();
            }
        } else {
            Exception ex = task.getException();
            if (ex != null) {
                if (ex instanceof FirebaseRemoteConfigFetchThrottledException) {
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient storage = handler.frcMetadata;
                    synchronized (storage.frcInfoLock) {
                        storage.frcMetadata.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient storage = handler.frcMetadata;
                    synchronized (storage.frcInfoLock) {
                        storage.frcMetadata.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The same task is returned, so the next step in the chain still sees the fetch result.
        return task;
    }
}
