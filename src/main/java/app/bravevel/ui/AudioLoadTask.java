package app.bravevel.ui;

import android.view.View;

import app.audio.BraveVel;
import app.editor.timeline.MusicEntity;

/**
 * Reads the waveform of the trim dialog's clip over its trimmed span, off the main thread, and
 * hands the points to the dialog's wave view.
 */
final class AudioLoadTask implements Runnable {
    final View view;
    final String path;
    final MusicEntity music;
    final TrimAudioDialog dialog;

    AudioLoadTask(View view, String path, MusicEntity music, TrimAudioDialog dialog) {
        this.view = view;
        this.path = path;
        this.music = music;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // view.post moves the hand-off to the main thread, where the wave view may be touched.
        // Reading runs from trimStartTime to trimEndTime of the clip.
        BraveVel.INSTANCE.generateWaveForm(view.getContext(), path, music.trimEndTime, 0, music.trimStartTime,
                (frames, renderer) -> view.post(() -> dialog.getBinding().waveTimeLineView.setMWaveFrameMetaDateSet(frames)),
                false, 0, 3);
    }
}
