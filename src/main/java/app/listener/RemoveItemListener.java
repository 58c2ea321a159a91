/*
 * Dialog confirm handler that removes the audio at the given position from the merge screen's
 * music list and from the waveform renderer list, then has the activity recompute offsets.
 */
package app.listener;

import android.content.DialogInterface;

import app.editor.timeline.MusicEntity;

import com.obsavel.mp3editor.act.MergeAudioActivity;

import wave.WaveformRenderer;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 强制移除音频列表项
 */
public final class RemoveItemListener implements DialogInterface.OnClickListener {

    public final MergeAudioActivity activity;
    public final int position;

    public RemoveItemListener(MergeAudioActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MergeAudioActivity activity = this.activity;
        int position = this.position;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        // 移除选择的音频
        ArrayList<MusicEntity> musicList = activity.musicList;
        if (musicList != null) {
            // position must be valid for both lists, and removing the same index from each keeps
            // them index-aligned.
            musicList.remove(position);
        }

        // A static list held on the class, not on the activity instance.
        ArrayList<WaveformRenderer> waveformRenderers = MergeAudioActivity.waveformRenderers;
        if (waveformRenderers != null) {
            waveformRenderers.remove(position);
        }

        // 重新计算
        activity.recalculateOffsets();
    }
}
