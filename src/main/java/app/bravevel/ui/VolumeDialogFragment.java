/*
 * Dialog for setting the volume of one MusicEntity as a percentage from 0 to maxVolume.
 * onViewCreated fills the bar and label from the entity's volume and applies that volume to the
 * current player. VolumeSeekListener applies drags as they happen and records them in savedVolume.
 * onDismiss writes savedVolume back to the entity and the player, with progressToVolume turning a
 * percentage into the player's scale.
 */
package app.bravevel.ui;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradelor.views.MyProgressSeekBar;

import databinding.VolumeDialogBinding;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import kotlin.jvm.internal.Intrinsics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class VolumeDialogFragment extends AudioSettingDialog {

    /**
     * Always 100. It is the bar's max, the divisor in progressToVolume and the divisor
     * VolumeSeekListener uses.
     */
    public final int maxVolume;

    public VolumeDialogBinding binding;

    /**
     * The last volume percentage. It is seeded from the entity in onViewCreated, replaced by each
     * user drag, and stored by onDismiss.
     */
    public int savedVolume;

    public VolumeDialogFragment() {
        // The no-argument form passes a null entity, so the dialog neither reads nor writes a
        // volume.
        this(null, false, Integer.valueOf(0));
    }

    public VolumeDialogFragment(MusicEntity musicEntity, boolean isCard, Integer bottomOffset) {
        super(musicEntity, isCard, bottomOffset);
        this.maxVolume = 100;
    }

    public final VolumeDialogBinding getBinding() {
        VolumeDialogBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bind");
            throw null;
        }
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(
                R.layout.dialog_volume_layout, container, false);

        // id tracks the view being looked up, so a missing one is reported by its own resource
        // name.
        int id = R.id.percent200Tv;
        TextView percent200Text = (TextView) inflate.findViewById(id);
        if (percent200Text != null) {

            id = R.id.valueTv;
            TextView valueTv = (TextView) inflate.findViewById(id);
            if (valueTv != null) {

                id = R.id.volumeSeekBar;
                MyProgressSeekBar volumeSeekBar = (MyProgressSeekBar) inflate.findViewById(id);
                if (volumeSeekBar != null) {

                    id = R.id.zeroPercentTv;
                    TextView zeroPercentText = (TextView) inflate.findViewById(id);
                    if (zeroPercentText != null) {

                        this.binding = new VolumeDialogBinding((FrameLayout) inflate, percent200Text, valueTv, volumeSeekBar, zeroPercentText);
                        return inflate;
                    }
                }
            }
        }

        String resName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // Maps seek bar progress to a player volume where maxVolume is full volume.
    public final float progressToVolume(int progress) {
        // Divides by maxVolume; for example, progress 50 gives 0.5 and 100 gives 1.0.
        return (progress * 1.0f) / this.maxVolume;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");

        MusicEntity itemData = musicEntity;
        if (itemData != null) {
            itemData.volume = this.savedVolume;
            float progressToVolume = progressToVolume(this.savedVolume);
            IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
            if (player != null) {
                player.setVolume(progressToVolume, progressToVolume);
            }
        }

        super.onDismiss(dialogInterface);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        String string = getString(R.string.volume);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.volume)");

        getBinding().volumeSeekBar.setMax(this.maxVolume);

        // The secondary progress is set to the full range, so it spans the whole track.
        getBinding().volumeSeekBar.setSecondaryProgress(this.maxVolume);
        // The listener is attached before the setProgress call below. That call does not come from
        // the user, so the listener leaves the player and savedVolume alone.
        getBinding().volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(string, this));

        getBinding().volumeSeekBar.setListener(new MyProgressSeekBar.OnThumbChangeListener() {
            @Override
            public void onThumbChanged(Rect bounds, int progress) {
                // The label shows the raw progress as a percentage, for example "50%", and moves
                // to the thumb's left edge.
                String text = progress + "%";
                VolumeDialogFragment.this.getBinding().valueTv.setText(text);

                float translationX = VolumeDialogFragment.this.getBinding().volumeSeekBar.getThumb().getBounds().left;
                VolumeDialogFragment.this.getBinding().valueTv.setTranslationX(translationX);
            }
        });

        MusicEntity itemData = musicEntity;
        if (itemData != null) {
            // savedVolume is seeded before the bar is set, so onDismiss keeps the entity's volume
            // unchanged if the user never drags.
            savedVolume = itemData.volume;

            getBinding().volumeSeekBar.setProgress(itemData.volume);
            float progressToVolume = progressToVolume(itemData.volume);

            IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
            if (player != null) {
                // The entity's volume is applied as soon as the dialog opens; for example, 80
                // becomes 0.8 on both channels.
                player.setVolume(progressToVolume, progressToVolume);
            }
            String text = savedVolume + "%";
            getBinding().valueTv.setText(text);
        }
    }
}
