/*
 * Full-screen, non-cancelable dialog for choosing the trim range of one audio entry on a waveform
 * timeline. The view is inflated from a card or a standalone layout and bound by hand. It is then
 * seeded from the entry's trim start and end, and a loading task starts on a pool thread when a
 * destination path exists. Waveform touch callbacks keep progressTime as the play position and
 * pause playback whenever the user drags a thumb or seeks. In card mode the bar is hidden and
 * dismissing writes the crop back to the entry; otherwise the bar shows the title plus back and
 * confirm buttons.
 */
package app.bravevel.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.choose.DialogAwareClickListener;
import app.choose.MultiActionClickListener2;
import app.core.ThreadPoolManager;
import app.databinding.DialogTrimAudioBinding;
import app.databinding.IncludeBarBinding;
import app.editor.timeline.MusicEntity;
import app.listener.MultiActionClickListener;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import app.ralrebex.ui.TrimRangeView;

import com.dradelor.views.wave.timeline.WaveTimeLineView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * 音频修剪dialog
 * <p>
 * 首次创建和卡片上都会用到，需要区分：
 * 卡片上：关闭时把裁剪区间保存到音频
 */
public final class TrimAudioDialog extends BaseAudioDialog {

    public boolean hasChanged;
    /**
     * Play position in the same units as the entry's trim times. It starts at the trim start,
     * follows seeks, and snaps to the left crop edge after a trim change.
     */
    public int progressTime;
    /**
     * Replaced with a new ticker on every scheduleWaveUpdate call.
     */
    public MediaPlayerManager.TrimProgressTicker waveUpdateTask;
    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    public DialogTrimAudioBinding binding;

    /**
     * Returns null until onCreateView has bound the views.
     */
    public final DialogTrimAudioBinding getBinding() {
        return this.binding;
    }

    /**
     * Wraps the waveform view and the current player in a ticker, then posts it to run on the
     * waveform view after 200 ms.
     */
    public final void scheduleWaveUpdate() {
        WaveTimeLineView waveTimeLineView = getBinding().waveTimeLineView;
        waveUpdateTask = new MediaPlayerManager.TrimProgressTicker(waveTimeLineView, new MediaPlayerManager.PlayerAdapter(MediaPlayerManager.currentPlayer));
        getBinding().waveTimeLineView.removeCallbacks(waveUpdateTask);
        getBinding().waveTimeLineView.postDelayed(waveUpdateTask, 200L);
    }


    /**
     * Resets the button to its play state; the drag callbacks call this just before pausing
     * playback.
     */
    public final void updatePlayButton() {
        getBinding().playIcon.setImageResource(R.drawable.ic_audio_play);
        getBinding().playOrPauseTv.setText(getString(R.string.play));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is not cancelable, back presses and outside touches do not dismiss
        // it.
        this.setStyle(STYLE_NO_FRAME, R.style.Full_Dialog_Theme);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Both layouts must contain the include bar, play icon, label and waveform view under the
        // same IDs, or binding fails below.
        if (isCard) {
            view = inflater.inflate(R.layout.dialog_trim_audio_card_layout, container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_trim_audio_layout, container, false);
        }

        // id always holds the view currently being looked up, so the exception names the first
        // missing one; for example, if playOrPauseTv is absent, the chain stops with id set to
        // R.id.playOrPauseTv.
        int id = R.id.include;
        View include = view.findViewById(R.id.include);
        if (include != null) {
            IncludeBarBinding includeBinding = IncludeBarBinding.bind(include);
            id = R.id.playIcon;
            ImageView playIcon = (ImageView) view.findViewById(R.id.playIcon);
            if (playIcon != null) {
                id = R.id.playOrPauseTv;
                TextView playOrPauseTv = (TextView) view.findViewById(R.id.playOrPauseTv);
                if (playOrPauseTv != null) {
                    id = R.id.waveTimeLineView;
                    WaveTimeLineView waveTimeLineView = (WaveTimeLineView) view.findViewById(R.id.waveTimeLineView);
                    if (waveTimeLineView != null) {
                        // The root is cast to FrameLayout, so both layouts need a FrameLayout
                        // root.
                        binding = new DialogTrimAudioBinding((FrameLayout) view, includeBinding, playIcon, playOrPauseTv, waveTimeLineView);
                        return view;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only card mode copies the chosen crop range into the entry, and it does so before the
        // base dismiss runs.
        if (this.isCard) {
            MusicEntity cur = this.musicEntity;
            if (cur != null) {
                cur.trimStartTime = getBinding().waveTimeLineView.getCropLeftTime();
                cur.trimEndTime = getBinding().waveTimeLineView.getCropRightTime();
            }
        }

        super.onDismiss(dialog);

        // Pausing after the base dismiss means no playback continues once the dialog is gone.
        MediaPlayerManager.INSTANCE.pauseIfPlaying();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getBinding().waveTimeLineView.setDrawNormalThumb(true);
        if (this.musicEntity != null) {
            MusicEntity cur = this.musicEntity;
            // Playback begins at the trim start; the duration is the range length, so a start of
            // 2000 and an end of 9000 give 7000.
            progressTime = cur.trimStartTime;
            int duration = cur.trimEndTime - cur.trimStartTime;

            String path;
            // From Android Q the entry's uri is used; earlier versions prefer dstPath, then
            // srcPath, then an empty string.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                path = cur.uri;
            } else {
                path = cur.dstPath;
                String it = path != null ? path : cur.srcPath;
                path = it != null ? it : "";
            }
            String audioPath = path != null ? path : "";

            // Loading is gated on dstPath, even on Q where the uri is the path passed in.
            if (cur.dstPath != null) {
                ThreadPoolManager.getThreadPool(1).execute(new AudioLoadTask(view, audioPath, cur, this));
            }

            WaveTimeLineView waveView = this.getBinding().waveTimeLineView;
            int leftTime = cur.trimStartTime;
            int rightTime = cur.trimEndTime;
            // Bounds and thumbs both start at the saved trim times, and the view is given the
            // range length as its duration; requestLayout and invalidate then redraw it.
            waveView.setLeftBoundTime(leftTime);
            waveView.setRightBoundTime(rightTime);
            waveView.setMusicDuration(duration);
            waveView.setLeftThumbTrimTime(leftTime);
            waveView.setRightThumbTrimTime(rightTime);
            waveView.requestLayout();
            waveView.invalidate();

            getBinding().waveTimeLineView.setOnSeekTrimListener(new TrimRangeView.OnSeekTrimListener() {
                @Override
                public void onTouchEnd(TrimRangeView cropView) {
                    // After a touch ends, a position of zero is replaced by the left bound.
                    if (progressTime == 0) {
                        progressTime = getBinding().waveTimeLineView.getLeftBoundTime();
                    }
                }

                @Override
                public void onProgressSeek(TrimRangeView cropView, float progress) {
                    MediaFileUtils.consume("progress" + progress);
                    // A seek takes the position from the view and, if audio is playing, resets the
                    // button and pauses.
                    progressTime = cropView.getPlayTime();
                    if (MediaPlayerManager.INSTANCE.isPlaying()) {
                        updatePlayButton();
                        MediaPlayerManager.INSTANCE.pauseIfPlaying();
                    }
                }

                @Override
                public void onTrimChanged(TrimRangeView cropView, float minValue, float maxValue, int selectThumb, MotionEvent event) {
                    MediaFileUtils.consume("minValue" + minValue + " maxValue:" + maxValue + " selectThumb：" + selectThumb);
                    if (MediaPlayerManager.INSTANCE.isPlaying()) {
                        updatePlayButton();
                        MediaPlayerManager.INSTANCE.pauseIfPlaying();
                    }

                    // After any thumb drag the play position jumps to the new left crop edge and
                    // is drawn there; for example, moving the left thumb to 3000 sets progressTime
                    // to 3000.
                    progressTime = getBinding().waveTimeLineView.getCropLeftTime();
                    cropView.setProgressTimeAndInvalidate(progressTime);
                }
            });
        }

        // Card mode hides the whole bar; standalone mode titles it with the entry name, or leaves
        // it empty when there is no entry or name, and wires back and confirm.
        if (this.isCard) {
            this.getBinding().include.barLayout.setVisibility(View.GONE);
        } else {
            TextView titleView = this.getBinding().include.titleTv;
            String title = "";
            if (this.musicEntity != null) {
                String name = this.musicEntity.name;
                if (name != null) {
                    title = name;
                }
            }

            titleView.setText(title);
            this.getBinding().include.backButton.setOnClickListener(new MultiActionClickListener(this, 2));
            this.getBinding().include.confirmButton.setOnClickListener(new MultiActionClickListener2(this, 3));
        }

        getBinding().playIcon.setOnClickListener(new DialogAwareClickListener(this, 2));
        // getDialog can be null, so the Home key listener is attached only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(StopOnHomeKeyListener.INSTANCE);
        }
    }

    /**
     * Mask 7 sets bits 1, 2 and 4, so all three arguments take their defaults: a null entry,
     * non-card mode and INITIAL_INDEX.
     */
    public TrimAudioDialog() {
        this((MusicEntity) null, false, null, 7);
    }

    public TrimAudioDialog(MusicEntity cur, boolean isCard, Integer index) {
        super(cur, isCard, index);
    }

    // mask 的各位表示对应参数取默认值
    public TrimAudioDialog(MusicEntity cur, boolean isCard, Integer index, int mask) {
        // Mask 6, for example, keeps cur but forces isCard to false and the index to 0.
        super((mask & 1) != 0 ? null : cur, (mask & 2) != 0 ? false : isCard, (mask & 4) != 0 ? Integer.valueOf(INITIAL_INDEX) : index);
    }
}
