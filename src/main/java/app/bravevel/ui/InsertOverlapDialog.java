/*
 * Bottom-anchored dialog where the user sets how far each inserted clip overlaps the one before
 * it, drawn on an InsertAudioOverlapSeekBar. On view creation the incoming clips are copied into
 * mAlterMusicEntityList. The seek bar, the text watcher and setOverlapTime all edit that list. The
 * overlap text field is the single input path: the +/- buttons and the clamps work by writing text
 * that the watcher then applies, and isSettingMaxOrMin lets it skip one self-written change. On
 * dismissal playback stops, and the listener receives the playhead time and
 * mOrigninMusicEntityList, which the confirm branch replaces with the edited list.
 */
package app.bravevel.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import app.billing.BillingUtils;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import binding.IncludeBarBinding;
import binding.InsertOverlapDialogBinding;

import com.dradelor.views.InsertAudioOverlapSeekBar;
import com.obsavel.mp3editor.act.InsertAudioFaq;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.text.StringUtil;

/**
 * 插入音频叠加窗口
 */
public final class InsertOverlapDialog extends DialogFragment implements View.OnClickListener {


    /**
     * The clips as passed in. They are reported unchanged on close unless the confirm branch swaps
     * in the edited list.
     */
    public ArrayList<MusicEntity> mOrigninMusicEntityList;
    /**
     * Working copies filled in onViewCreated. All overlap and timeline shifts are applied here.
     */
    public ArrayList<MusicEntity> mAlterMusicEntityList;
    public OnOverlapResultListener mResultListener;
    /**
     * Created on the first play press and reused afterwards. Its isPlaying flag is toggled
     * together with the dialog's own.
     */
    public MediaPlayerManager.InsertOverlapTicker mPlayTicker;
    public InsertOverlapDialogBinding bind;
    public boolean isPlaying = false;
    /**
     * Set just before code writes into the overlap field itself. The watcher clears it and returns
     * early, so the written value is not processed again.
     */
    public boolean isSettingMaxOrMin = false;


    /**
     * Playhead position, in ms, rendered on the seek bar when the view is created.
     */
    public int curtTimeInTimeline = DEFAULT_TIME;
    /**
     * Playhead position captured when a close button is pressed and handed to the result listener
     * in onDismiss.
     */
    public int resultTimeInTimeline;

    /** Used only when the system restores the dialog, which then closes (see onCreate). */
    public InsertOverlapDialog() {
        this(new ArrayList<>());
    }

    public InsertOverlapDialog(@NotNull ArrayList<MusicEntity> originMusicEntityList) {
        super();
        this.mOrigninMusicEntityList = originMusicEntityList;
        mAlterMusicEntityList = new ArrayList<>();
    }

    public final InsertOverlapDialogBinding getBind() {
        return bind;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Full_Dialog_Theme);
        // Back presses and outside touches can't dismiss the dialog, so closing goes through the
        // close/done branches of onClick.
        setCancelable(false);
        // A dialog the system restores, on a turn or after the process died, has lost its clips
        // and listener, so it closes at once.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_insert_overlap_layout,
                container, false);
        // Each required view is looked up in order, and id tracks the current lookup for the error
        // message below.
        int id = R.id.applyAllCkb;
        CheckBox applyAllCkb = (CheckBox) BillingUtils.findDescendantViewById(view, id);
        if (applyAllCkb != null) {
            id = R.id.include;
            View includeView = BillingUtils.findDescendantViewById(view, id);
            if (includeView != null) {
                IncludeBarBinding includeFull = IncludeBarBinding.bind(includeView);
                id = R.id.increaseIv;
                ImageView increaseIv = (ImageView) BillingUtils.findDescendantViewById(view, id);
                if (increaseIv != null) {
                    id = R.id.insertAudioOverlapSeekBar;
                    InsertAudioOverlapSeekBar seekBar = (InsertAudioOverlapSeekBar) BillingUtils.findDescendantViewById(view, id);
                    if (seekBar != null) {
                        id = R.id.insertFaqIv;
                        ImageView insertFaqIv = (ImageView) BillingUtils.findDescendantViewById(view, id);
                        if (insertFaqIv != null) {
                            id = R.id.overlapTimeEdt;
                            EditText overlapTimeEdt = (EditText) BillingUtils.findDescendantViewById(view, id);
                            if (overlapTimeEdt != null) {
                                id = R.id.overlapTimeGp;
                                Group overlapTimeGp = (Group) BillingUtils.findDescendantViewById(view, id);
                                if (overlapTimeGp != null) {
                                    id = R.id.playIconIv;
                                    ImageView playIconIv = (ImageView) BillingUtils.findDescendantViewById(view, id);
                                    if (playIconIv != null) {
                                        id = R.id.playOrPauseTv;
                                        TextView playOrPauseTv = (TextView) BillingUtils.findDescendantViewById(view, id);
                                        if (playOrPauseTv != null) {
                                            id = R.id.reduceIv;
                                            ImageView reduceIv = (ImageView) BillingUtils.findDescendantViewById(view, id);
                                            if (reduceIv != null) {
                                                id = R.id.textView18;
                                                TextView textView18 = (TextView) BillingUtils.findDescendantViewById(view, id);
                                                if (textView18 != null) {
                                                    bind = new InsertOverlapDialogBinding((FrameLayout) view, applyAllCkb,
                                                            includeFull, increaseIv, seekBar, insertFaqIv, overlapTimeEdt,
                                                            overlapTimeGp, playIconIv, playOrPauseTv, reduceIv, textView18);
                                                    bind.includeFull.tvTitle.setText(getString(R.string.overlap));
                                                    return view;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first view that was not found, so its resource name appears in the
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager.LayoutParams params = null;
        Window window = null;
        if (getDialog() != null) {
            window = getDialog().getWindow();
        }
        if (window != null) {
            params = window.getAttributes();
        }
        // Places the window at the bottom, full width, with no dimming behind it.
        if (params != null) {
            params.gravity = Gravity.BOTTOM;
        }
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.dimAmount = 0f;
        }
        bind.includeFull.ivClose.setOnClickListener(this);
        bind.includeFull.ivDone.setOnClickListener(this);
        bind.playIconIv.setOnClickListener(this);
        if (getDialog() != null) {
            getDialog().setOnKeyListener(StopOnHomeKeyListener.INSTANCE);
        }
        // The seek bar and the watcher only ever touch these copies. Each copy gets a fresh RectF,
        // so position edits don't reach the original's rect object.
        for (MusicEntity musicEntity : mOrigninMusicEntityList) {
            // 只替换磁吸区域，其余属性沿用原值
            MusicEntity e = musicEntity;
            mAlterMusicEntityList.add(e.copy(e.musicId, e.name, e.size, e.uri, e.srcPath, e.dstPath, e.musicDuration, e.trimStartTime,
                    e.trimEndTime, e.gVideoStartTime, e.gVideoEndTime, e.loop, e.loopTimes, e.volume, e.kMusicFadeInDurationMs,
                    e.kMusicFadeOutDurationMs, e.format, e.bitrate, e.speed, new RectF(e.rectFPos), e.isSelected, e.isDelete,
                    e.overlapTimeMs, e.isOriginEntity));
            MediaFileUtils.consume("originMusicEntityListTmp.size:" + mAlterMusicEntityList.size());
        }
        // The seek bar draws and selects clips from the edited list, so its
        // getMInsertMusicEntityList holds the same entities the watcher shifts.
        bind.insertAudioOverlapSeekBar.setMInsertMusicEntityList(mAlterMusicEntityList);
        bind.insertAudioOverlapSeekBar.setPlayingProgressRenderTimeAndInvalidate(curtTimeInTimeline);
        bind.overlapTimeEdt.selectAll();
        // Any seek stops playback first, so the ticker doesn't fight the user's drag.
        bind.insertAudioOverlapSeekBar.setMSeekListener(new InsertAudioOverlapSeekBar.OnSeekListener() {
            @Override
            public void onProgressChanged(float progress, int fromUser, int lastProgress) {
                stopPlayback();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MediaFileUtils.consume(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MediaFileUtils.consume(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Consumes the flag that code set before writing the text itself, so a clamped
                // value isn't clamped or applied a second time.
                if (isSettingMaxOrMin) {
                    isSettingMaxOrMin = false;
                    return;
                }
                // Empty input only shows a toast. The overlaps stay as they were until a valid
                // number is typed.
                String overlapInput = StringUtil.trim(String.valueOf(s)).toString();
                if (TextUtils.isEmpty(overlapInput)) {
                    Toast.makeText(getContext(), R.string.no_input_file_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                float overlapTime;
                try {
                    overlapTime = Float.parseFloat(overlapInput);
                } catch (Throwable exception) {
                    Toast.makeText(getContext(), "Invalid number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Caps input at 30 s. The replace call re-enters this watcher, and the flag makes
                // that nested call return at once.
                if (overlapTime > 30f) {
                    isSettingMaxOrMin = true;
                    if (s != null)
                        s.replace(0, s.length(), "30.0");
                    overlapTime = 30f;
                }
                boolean applyAll = bind.applyAllCkb.isChecked();
                // With the checkbox on, one value goes to every clip through setOverlapTime.
                // Otherwise only the clip selected on the seek bar changes.
                if (applyAll) {
                    InsertOverlapDialog.this.setOverlapTime(overlapTime, false);
                } else {
                    MusicEntity currentEntity = bind.insertAudioOverlapSeekBar.getSelectedOverlapMusicEntity();
                    if (currentEntity != null) {
                        // The overlap can't exceed the selected clip's trimmed length. For a 2350
                        // ms clip and input 3.0, 3000 > 2350, so the value drops to 2350/100 = 23
                        // (integer division), then /10f = 2.3.
                        int originOverlap = (int) (overlapTime * 1000);
                        int currentMusicDuration = currentEntity.trimEndTime - currentEntity.trimStartTime;
                        if (currentMusicDuration < originOverlap) {
                            overlapTime = currentMusicDuration / 100 / 10f;
                            String formatString = "%.1f";
                            String finalFormatResult = String.format(Locale.US, formatString, overlapTime);
                            new StringBuilder().append("reset:").append(finalFormatResult);
                            isSettingMaxOrMin = true;
                            if (s != null)
                                s.replace(0, s.length(), finalFormatResult);
                        }
                        int currentOverlap = (int) (overlapTime * 1000);
                        MusicEntity selectedEntity = bind.insertAudioOverlapSeekBar.getSelectedOverlapMusicEntity();
                        int selectedIndex = bind.insertAudioOverlapSeekBar.getMInsertMusicEntityList().indexOf(selectedEntity);
                        // prevEntity is null for the first clip or when the selection isn't in the
                        // list. In that case there is no previous-clip limit.
                        MusicEntity prevEntity = selectedIndex != -1 && selectedIndex - 1 >= 0 ? bind.insertAudioOverlapSeekBar.getMInsertMusicEntityList().get(selectedIndex - 1) : null;
                        int prevMusicDuration = 0;
                        boolean isIllegal = false;
                        if (prevEntity != null) {
                            prevMusicDuration = prevEntity.trimEndTime - prevEntity.trimStartTime;
                            // The overlap also can't exceed the previous clip's length, because it
                            // would reach past that clip's start.
                            if (prevMusicDuration < currentOverlap) {
                                isIllegal = true;
                            }
                        }
                        if (isIllegal) {
                            overlapTime = prevMusicDuration / 100 / 10f;
                            String formatString = "%.1f";
                            String finalFormatResult = String.format(Locale.US, formatString, overlapTime);
                            new StringBuilder().append("reset:").append(finalFormatResult);
                            isSettingMaxOrMin = true;
                            bind.overlapTimeEdt.setText(finalFormatResult);
                        }
                        // The clip moves earlier by the change in overlap. With an old overlap of
                        // 1000 ms and a new one of 1500 ms, diff is 500 and a start of 10000
                        // becomes 9500. A smaller overlap gives a negative diff and moves it
                        // later.
                        int oldOverlap = currentEntity.overlapTimeMs;
                        currentEntity.overlapTimeMs = (int) (overlapTime * 1000);
                        int diff = currentEntity.overlapTimeMs - oldOverlap;
                        currentEntity.gVideoStartTime = currentEntity.gVideoStartTime - diff;
                        currentEntity.gVideoEndTime = currentEntity.gVideoEndTime - diff;
                        MediaFileUtils.consume("after " + currentEntity.formatTimeRange());
                        //后续entity进行联动
                        int entityIndex = InsertOverlapDialog.this.mAlterMusicEntityList.indexOf(currentEntity);
                        if (entityIndex != -1) {
                            // Starts at the selected clip but skips it, since it was already
                            // shifted above. Each later clip moves by the same diff so the gaps
                            // after it stay the same.
                            for (int i = entityIndex, size = InsertOverlapDialog.this.mAlterMusicEntityList.size(); i < size; i++) {
                                if (i == entityIndex) {
                                    continue;
                                }
                                MusicEntity currentLinkEntity = InsertOverlapDialog.this.mAlterMusicEntityList.get(i);
                                currentLinkEntity.gVideoStartTime = currentLinkEntity.gVideoStartTime - diff;
                                currentLinkEntity.gVideoEndTime = currentLinkEntity.gVideoEndTime - diff;
                            }
                        }
                    }
                }
                // Tells the seek bar which mode was applied, then asks it to redraw with the new
                // times.
                bind.insertAudioOverlapSeekBar.setMIsApplyOverlapAll(applyAll);
                bind.insertAudioOverlapSeekBar.postRefresh();
            }
        };

        bind.insertAudioOverlapSeekBar.setMOnTouchOverlapThumbListener(new InsertAudioOverlapSeekBar.OnOverlapThumbListener() {
            @Override
            public void onEntityClicked(@NotNull MusicEntity currentEntity) {

                // Selecting a clip stops playback and reveals the overlap field with that clip's
                // current value.
                stopPlayback();
                bind.overlapTimeGp.setVisibility(View.VISIBLE);
                int overlapTime = currentEntity.overlapTimeMs;
                bind.overlapTimeEdt.removeTextChangedListener(textWatcher);//程序设置文字时先移除监听
                // Shown in seconds, so 1500 ms appears as "1.5".
                bind.overlapTimeEdt.setText(String.valueOf((overlapTime / 1000f)));
                bind.overlapTimeEdt.addTextChangedListener(textWatcher);
            }

            @Override
            public void onTouchReleased() {
                // The overlap field is visible only while a clip thumb is being touched.
                bind.overlapTimeGp.setVisibility(View.GONE);
            }
        });
        bind.overlapTimeEdt.addTextChangedListener(textWatcher);
        bind.applyAllCkb.setOnCheckedChangeListener(new OverlapAllCheckListener(this));
        bind.increaseIv.setOnClickListener(this);
        bind.reduceIv.setOnClickListener(this);
        bind.insertFaqIv.setOnClickListener(this);
    }

    /**
     * Applies one overlap to every clip after the first. When the value reaches the shortest
     * clip's length, it is first cut to that length. isReset writes "0.0" into the field when no
     * cut happens.
     */
    public final void setOverlapTime(float overlapTime, boolean isReset) {
        // Takes the shortest entity and uses its length as the cap for all clips; it throws on an
        // empty list.
        MusicEntity minMusicEntity = Collections.min(mAlterMusicEntityList, new Comparator<MusicEntity>() {
            @Override
            public int compare(MusicEntity o1, MusicEntity o2) {
                return Integer.compare(o1.trimEndTime - o1.trimStartTime, o2.trimEndTime - o2.trimStartTime);
            }
        });
        int minMusicDuration = minMusicEntity.trimEndTime - minMusicEntity.trimStartTime;
        // The check uses <=, so a value equal to the shortest length is also rewritten. A 1850 ms
        // shortest clip gives 1850/100 = 18, /10f = 1.8.
        if (minMusicDuration <= (overlapTime * 1000)) {
            overlapTime = minMusicDuration / 100 / 10f;
            String formatString = "%.1f";
            String finalFormatResult = String.format(Locale.US, formatString, overlapTime);
            MediaFileUtils.consume("reset:" + finalFormatResult + " " + overlapTime);
            isSettingMaxOrMin = true;
            // Called from the watcher in apply-all mode. The flag makes the watcher skip the
            // change this setText triggers.
            bind.overlapTimeEdt.setText(finalFormatResult);
        } else if (isReset) {
            isSettingMaxOrMin = true;
            bind.overlapTimeEdt.setText("0.0");
        }
        // 每段的偏移量累加到后续所有段
        int diff = 0;
        for (int i = 0, size = mAlterMusicEntityList.size(); i < size; i++) {
            // The first clip is never given an overlap because nothing precedes it.
            if (i == 0) {
                continue;
            }
            MusicEntity musicEntity = mAlterMusicEntityList.get(i);
            MediaFileUtils.consume(i + " before " + musicEntity.formatTimeRange());
            int oldOverlap = musicEntity.overlapTimeMs;
            musicEntity.overlapTimeMs = (int) (overlapTime * 1000);
            // diff accumulates across clips. Going from 0 to 1000 ms on three clips moves clip 1
            // back by 1000 and clip 2 by 2000.
            diff = musicEntity.overlapTimeMs - oldOverlap + diff;
            musicEntity.gVideoStartTime = musicEntity.gVideoStartTime - diff;
            musicEntity.gVideoEndTime = musicEntity.gVideoEndTime - diff;
            MediaFileUtils.consume(i + " after " + musicEntity.formatTimeRange());
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        stopPlayback();
        if (mResultListener != null) {
            mResultListener.onResult(resultTimeInTimeline, mOrigninMusicEntityList);
        }
    }

    private static final int DEFAULT_TIME = 0;

    /**
     * Bounds for the +/- buttons. The watcher separately caps typed values at 30.
     */
    private static final int MAX_OVERLAP_TIME = 30;
    private static final int MIN_OVERLAP_TIME = 0;

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            // Confirm makes the edited copies the reported list. Cancel only records the playhead,
            // so the list passed in is reported.
            case R.id.confirmDoneIv:
                mOrigninMusicEntityList = mAlterMusicEntityList;
                resultTimeInTimeline = bind.insertAudioOverlapSeekBar.getCurrentPlayingProgressRenderTime();
                dismissAllowingStateLoss();
                break;
            case R.id.cancelCloseIv:
                resultTimeInTimeline = bind.insertAudioOverlapSeekBar.getCurrentPlayingProgressRenderTime();
                dismissAllowingStateLoss();
                break;
            case R.id.playIconIv:
                if (isPlaying) {
                    stopPlayback();
                } else {
                    isPlaying = true;
                    // The ticker is posted on the seek bar and driven by it. OverlapPlayListener
                    // calls stopPlayback when playback ends.
                    if (mPlayTicker == null) {
                        mPlayTicker = new MediaPlayerManager.InsertOverlapTicker(bind.insertAudioOverlapSeekBar, new OverlapPlayListener(this));
                    }
                    bind.playIconIv.setImageResource(R.drawable.ic_audio_pause);
                    bind.playOrPauseTv.setText(getString(R.string.pause));
                    mPlayTicker.isPlaying = true;
                    bind.insertAudioOverlapSeekBar.post(mPlayTicker);
                }
                break;
            case R.id.reduceIv:
                // Empty or unparsable text only shows a toast and changes nothing.
                String reduceInput = StringUtil.trim(bind.overlapTimeEdt.getText().toString()).toString();
                if (TextUtils.isEmpty(reduceInput)) {
                    Toast.makeText(getContext(), R.string.no_input_file_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                float decreaseTime;
                try {
                    decreaseTime = Float.parseFloat(reduceInput);
                } catch (Throwable exception) {
                    Toast.makeText(getContext(), "Invalid number", Toast.LENGTH_SHORT).show();
                    MediaFileUtils.consume(exception);
                    return;
                }
                // Stops at exactly 0. Otherwise it steps down 0.1 s: "2.5" becomes "2.4".
                if (decreaseTime == (float) MIN_OVERLAP_TIME) {
                    return;
                }
                String formatString = "%.1f";
                String finalFormatResult = String.format(Locale.US, formatString, decreaseTime - 0.1f);
                // setText runs the watcher, which applies the new value with the same limits as
                // typed input.
                bind.overlapTimeEdt.setText(finalFormatResult);
                break;
            case R.id.increaseIv:
                String increaseInput = StringUtil.trim(bind.overlapTimeEdt.getText().toString()).toString();
                if (TextUtils.isEmpty(increaseInput)) {
                    Toast.makeText(getContext(), R.string.no_input_file_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                float increaseTime;
                try {
                    increaseTime = Float.parseFloat(increaseInput);
                } catch (Throwable exception) {
                    Toast.makeText(getContext(), "Invalid number", Toast.LENGTH_SHORT).show();
                    MediaFileUtils.consume(exception);
                    return;
                }
                // Stops at exactly 30. Otherwise it steps up 0.1 s: "2.5" becomes "2.6". The
                // watcher then applies the value and any clip-length limit.
                if (increaseTime == (float) MAX_OVERLAP_TIME) {
                    return;
                }
                String formatStringI = "%.1f";
                String finalFormatResultI = String.format(Locale.US, formatStringI, increaseTime + 0.1f);
                bind.overlapTimeEdt.setText(finalFormatResultI);
                break;
            case R.id.insertFaqIv:
                // Playback is stopped before leaving for the help screen.
                stopPlayback();
                startActivity(new Intent(getContext(), InsertAudioFaq.class));
                break;
        }
    }

    /**
     * Does nothing when not playing. Otherwise it resets the play button, clears the ticker's
     * flag, removes its pending posts from the seek bar and pauses every player in
     * MediaPlayerManager.
     */
    public final void stopPlayback() {
        if (isPlaying) {
            isPlaying = false;
            bind.playIconIv.setImageResource(R.drawable.ic_audio_play);
            bind.playOrPauseTv.setText(getString(R.string.play));
            if (mPlayTicker != null) {
                mPlayTicker.isPlaying = false;
            }
            bind.insertAudioOverlapSeekBar.removeCallbacks(mPlayTicker);
            MediaPlayerManager.INSTANCE.pauseAll();
        }
    }

    /**
     * Receives the playhead time in ms and the clip list chosen on close: the edited copies after
     * confirm, the original list otherwise.
     */
    public interface OnOverlapResultListener {
        void onResult(int curInTimeline, @NotNull ArrayList<MusicEntity> alter);
    }

}
