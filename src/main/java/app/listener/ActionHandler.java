/*
 * Each method of this callback casts the shared target to a different owner type and does a
 * separate job. accept refreshes an audio list adapter and posts a next-step event. apply finds a
 * display name for the activity's chosen file URI and then loads that file. onActivityResult takes
 * a picked URI for merging and runs the work on the RxJava io scheduler, with results delivered on
 * the main thread. onCompletion forwards playback completion to the target. The target must match
 * the type that the called method casts to, or the cast throws ClassCastException.
 */
package app.listener;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.bravevel.ui.AudioCenterFragment;
import app.data.ListenerRouter;
import app.data.MultiTaskHandler;
import app.event.NextStepEvent;
import app.media.MediaFileUtils;

import com.obsavel.mp3editor.act.BaseChooseSingleFileActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;

import hl.productor.ijk.media.player.IMediaPlayer;

/**
 * 通用事件
 */
public final class ActionHandler implements io.reactivex.functions.Function, ActivityResultCallback, IMediaPlayer.OnCompletionListener, io.reactivex.functions.Consumer {

    /**
     * The owner object, whose required type depends on which method is called, so one instance can
     * serve only one of the four roles.
     */
    public final Object target;

    public ActionHandler(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object t) {
        AudioCenterFragment.AudioListAdapter adapter = (AudioCenterFragment.AudioListAdapter) target;
        Integer result = (Integer) t;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        MediaFileUtils.consume("next");
        adapter.notifyDataSetChanged();
        // Posted on the default EventBus after the adapter has been told to redraw.
        org.greenrobot.eventbus.EventBus.getDefault().post(new NextStepEvent());
    }

    @Override
    public Object apply(Object t) {
        BaseChooseSingleFileActivity activity = (BaseChooseSingleFileActivity) target;
        Integer code = (Integer) t;

        String filename = null;
        Cursor cursor = null;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // The emitted integer is only null-checked, and name resolution does not use its value.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "it");

        try {
            if (activity.fileUri != null) {

                if (ContentResolver.SCHEME_CONTENT.equals(activity.fileUri.getScheme())) {
                    cursor = activity.getContentResolver().query(activity.fileUri, new String[]{
                            OpenableColumns.DISPLAY_NAME
                    }, null, null, null);

                    // A null or empty cursor leaves filename null, and null is then the return
                    // value.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        filename = cursor.getString(0);
                        MediaFileUtils.consume(filename);
                    }

                } else if (ContentResolver.SCHEME_FILE.equals(activity.fileUri.getScheme()) || (activity.fileUri.getScheme() == null)) {
                    filename = activity.fileUri.getLastPathSegment();
                    MediaFileUtils.consume(filename);
                }

                if (cursor != null) {
                    cursor.close();
                }
            }

            // Called even when fileUri is null, after any name lookup has finished.
            activity.loadFile(activity.fileUri);

            MediaFileUtils.consume(activity.fileUri + " name:" + filename);

        } catch (SecurityException e) {
            // 无权限读取该URI
            activity.runOnUiThread(activity::handleNoResult);

            // When reading the URI is denied, the no-result state is shown on the UI thread and
            // the method returns an empty string instead of the null used when no name is found.
            filename = "";
            MediaFileUtils.consume(e);
        }

        return filename;
    }

    @Override
    public void onActivityResult(Object o) {
        MergeAudioActivity activity = (MergeAudioActivity) target;
        ActivityResult result = (ActivityResult) o;

        Uri uri;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

        // A cancelled result does nothing, and any other result code is accepted.
        if (result.getResultCode() == MergeAudioActivity.RESULT_CANCELED) {
            return;
        }

        Intent intent = result.getData();
        if (intent != null) {
            // The picked URI is read from the URI_DATA extra; a missing intent or a missing extra
            // also ends the method without any action.
            uri = (Uri) intent.getParcelableExtra("URI_DATA");

            if (uri != null) {
                // The just(1) value only starts the chain. The mapping step runs on the io
                // scheduler, the success handler runs on the main thread, and errors go to
                // MediaFileUtils.consume.
                io.reactivex.Observable.just(1)
                        .map(new MultiTaskHandler(activity, uri, 3))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new MergeAudioErrorHandler(activity), MediaFileUtils::consume, ListenerRouter.TASK_5, io.reactivex.internal.functions.Functions.emptyConsumer());
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        IMediaPlayer.OnCompletionListener listener = (IMediaPlayer.OnCompletionListener) target;
        // With a null target, completion is ignored.
        if (listener != null) {
            listener.onCompletion(player);
        }
    }
}
