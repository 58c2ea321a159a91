/*
 * Long-press handler for one row of the audio center list. It keeps the actions object and the
 * row's holder given at construction, and on a long press opens that row's popup menu anchored to
 * the pressed view.
 */
package app.listener;

import android.view.View;

import com.obsavel.mp3editor.act.MyAudioCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AudioItemLongClickListener implements View.OnLongClickListener {

    public final MyAudioCenterActivity.AudioCenterActions activity;
    public final MyAudioCenterActivity.MusicItem holder;

    public AudioItemLongClickListener(MyAudioCenterActivity.AudioCenterActions activity, MyAudioCenterActivity.MusicItem holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        MyAudioCenterActivity.AudioCenterActions audioCenterActions = activity;
        MyAudioCenterActivity.MusicItem vh = holder;
        Intrinsics.checkNotNullParameter(audioCenterActions, "this$0");
        Intrinsics.checkNotNullParameter(vh, "$holder");
        Intrinsics.checkNotNullExpressionValue(v, "v");
        audioCenterActions.showPopupMenu(v, vh);
        // Returning true marks the long press as consumed.
        return true;
    }

}
