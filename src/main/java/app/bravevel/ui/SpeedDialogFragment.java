/*
 * Dialog for setting the playback speed of one MusicEntity through a seek bar running from 0 to
 * 100. onCreateView inflates the layout and builds the binding. onViewCreated places the bar at
 * the entity's current speed and wires listeners that change the current player's speed while the
 * user drags and keep a label over the thumb. onDismiss writes the final speed back to the entity
 * and the player. progressToSpeed is the one mapping from bar position to speed used by all of
 * these.
 */
package app.bravevel.ui;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradelor.views.MyProgressSeekBar;

import databinding.SpeedDialogBinding;
import app.media.MediaFileUtils;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class SpeedDialogFragment extends AudioSettingDialog {

    /**
     * Set only by onCreateView and read through getBinding.
     */
    public SpeedDialogBinding binding;

    public SpeedDialogFragment() {
        // With no entity, the dialog shows the bar, but onViewCreated installs no listeners and
        // onDismiss changes nothing.
        super(null, false, 0);
    }

    public SpeedDialogFragment(MusicEntity musicEntity, boolean isCard, Integer bottomOffset) {
        super(musicEntity, isCard, bottomOffset);
    }

    public final SpeedDialogBinding getBinding() {
        SpeedDialogBinding binding = this.binding;
        if (binding == null) {
            // Reached when the binding is read before onCreateView has set it. The error names the
            // property "bind".
            Intrinsics.throwUninitializedPropertyAccessException("bind");
            throw null;
        }
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.dialog_speed_layout, container, false);

        // id always holds the view currently being looked up, so a missing view is reported by its
        // own resource name.
        int id = R.id.seekBar;
        MyProgressSeekBar seekBar = (MyProgressSeekBar) inflate.findViewById(id);
        if (seekBar != null) {

            id = R.id.textView12;
            TextView speedText = (TextView) inflate.findViewById(id);
            if (speedText != null) {

                id = R.id.textView13;
                TextView unitText = (TextView) inflate.findViewById(id);
                if (unitText != null) {

                    id = R.id.valueTv;
                    TextView valueTv = (TextView) inflate.findViewById(id);
                    if (valueTv != null) {
                        // All four views must be found inside the inflated root, and the root must
                        // be a FrameLayout for this cast to hold.
                        this.binding = new SpeedDialogBinding((FrameLayout) inflate, seekBar, speedText, unitText, valueTv);
                        return inflate;
                    }
                }
            }
        }

        String resName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        MusicEntity audioData = musicEntity;
        if (audioData != null) {
            // The speed is computed from the bar's position at the moment of dismissal, so it
            // matches the last value a drag sent to the player.
            float speed = progressToSpeed(getBinding().seekBar.getProgress());
            if (speed == 0.0f) {
                speed = 0.25f;
            }
            // The entity and the current player, when one exists, both get the same speed.
            audioData.speed = speed;
            IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
            if (player != null) {
                player.setSpeed(speed);
            }
        }
        super.onDismiss(dialog);
    }

    // Maps seek bar progress 0..100 to a playback speed of 0.25x..4.0x.
    public final float progressToSpeed(int progress) {
        // The mapping is linear with a step of 3.75 / 100 = 0.0375 per unit. For example, progress
        // 0 gives 0.25, 20 gives 1.0 and 100 gives 4.0.
        float speed = 0.25f + (3.75f / 100.0f) * progress;
        MediaFileUtils.log(speed);
        return speed;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        String string = getString(R.string.speed);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.speed)");
        // The max of 100 matches the range progressToSpeed expects.
        getBinding().seekBar.setMax(100);

        MusicEntity audio = musicEntity;
        if (audio != null) {
            Object[] args = new Object[]{string, Float.valueOf(audio.speed)};
            String format = String.format("%s:%.2fx", Arrays.copyOf(args, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");

            // This is the inverse of progressToSpeed, truncated by the int cast. Speed 1.0 gives
            // exactly 20, while 1.5 gives 33.33, stored as 33, which maps back to 1.4875.
            float progress = ((audio.speed - 0.25f) * 100.0f) / 3.75f;
            getBinding().seekBar.setProgress((int) progress);

            // Only changes made by the user reach the player; changes made by code report fromUser
            // as false and are skipped.
            getBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        float speed = progressToSpeed(progress);
                        Object[] args = {string, Float.valueOf(speed)};
                        String formattedText = String.format("%s:%.2fx", Arrays.copyOf(args, 2));
                        Intrinsics.checkNotNullExpressionValue(formattedText, "format(format, *args)");

                        IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
                        if (player != null) {
                            player.setSpeed(speed);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Não utilizado
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Não utilizado
                }
            });

            // Keeps the value label over the thumb. The text is the thumb's speed with two
            // decimals, for example "1.00x" at progress 20 in a locale that uses a decimal point,
            // and the label moves to the thumb's left edge.
            getBinding().seekBar.setListener(new MyProgressSeekBar.OnThumbChangeListener() {
                @Override
                public void onThumbChanged(Rect bounds, int progress) {
                    Object[] speedArgs = {Float.valueOf(progressToSpeed(progress))};
                    String thumbText = String.format("%.2fx", Arrays.copyOf(speedArgs, 1));
                    Intrinsics.checkNotNullExpressionValue(thumbText, "format(format, *args)");
                    SpeedDialogFragment.this.getBinding().valueTv.setText(thumbText);

                    float translationX = SpeedDialogFragment.this.getBinding().seekBar.getThumb().getBounds().left;
                    SpeedDialogFragment.this.getBinding().valueTv.setTranslationX(translationX);
                }
            });
        }
    }

    public static final int DEFAULT_VALUE = 0;
}
