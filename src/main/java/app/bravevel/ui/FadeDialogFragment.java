/*
 * Shows a dialog with two sliders that set a clip's fade-in and fade-out length in 100 ms steps
 * from 1000 to 5000 ms. The view is built by hand in onCreateView and stored in binding, which
 * onViewCreated and onDismiss then read. onViewCreated loads the values from musicEntity into the
 * sliders and labels. In card mode the dialog hides its bottom bar and writes the values back to
 * musicEntity when it is dismissed. Otherwise the left and right buttons get their own click
 * listeners.
 */
package app.bravevel.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.choose.MultiActionClickListener;
import app.choose.PermissionAwareClickListener;
import databinding.DialogFadeBinding;
import databinding.IncludeBarBinding;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import app.editor.timeline.MusicEntity;

public final class FadeDialogFragment extends BaseAudioDialog {
    public static final int DEFAULT_FLAG = 0;
    public DialogFadeBinding binding;
    /**
     * The slider maximum is maxProgress minus progressOffset, which is 40 steps of 100 ms each.
     */
    public final int maxProgress = 50;
    /**
     * Progress 0 stands for 10 tenths of a second, so the shortest fade is (0 + 10) * 100 = 1000
     * ms and the longest is (40 + 10) * 100 = 5000 ms.
     */
    public final int progressOffset = 10;

    public FadeDialogFragment() {
        // Mask 7 sets all three bits, so this gives a null entity, isEdit false and position
        // Integer 0.
        this(null, false, null, 7);
    }

    public FadeDialogFragment(final MusicEntity entity, final boolean isEdit, final Integer position) {
        super(entity, isEdit, position);
    }

    // Bits of mask select the default for the matching argument.
    public FadeDialogFragment(final MusicEntity entity, final boolean isEdit, final Integer position, final int mask) {
        // Bit 4 yields position 0 when set and the passed position when clear; bits 1 and 2
        // replace entity and isEdit with their defaults.
        this((mask & 1) != 0 ? null : entity, (mask & 2) != 0 ? false : isEdit, (mask & 4) != 0 ? Integer.valueOf(0) : position);
    }

    /**
     * Throws while binding is still null, that is, before onCreateView has assigned it, so every
     * other method here must run after onCreateView.
     */
    public final DialogFadeBinding getBinding() {
        final DialogFadeBinding dialogFadeBinding = this.binding;
        if (dialogFadeBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bind");
            throw null;
        }
        return dialogFadeBinding;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Both layouts must contain every ID looked up below, or the method throws.
        View view = inflater.inflate(isCard ? R.layout.dialog_fade_card_layout : R.layout.dialog_fade_layout, container, false);
        // i is set to each ID just before its lookup, so the exception at the end names the first
        // view that was missing.
        int i = R.id.fadeInSeekBar;
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.fadeInSeekBar);
        if (seekBar != null) {
            i = R.id.fadeInTv;
            TextView textView = (TextView) view.findViewById(R.id.fadeInTv);
            if (textView != null) {
                i = R.id.fadeOutSeekBar;
                SeekBar seekBar2 = (SeekBar) view.findViewById(R.id.fadeOutSeekBar);
                if (seekBar2 != null) {
                    i = R.id.fadeOutTv;
                    TextView textView2 = (TextView) view.findViewById(R.id.fadeOutTv);
                    if (textView2 != null) {
                        i = R.id.include;
                        View childViewById = view.findViewById(R.id.include);
                        if (childViewById != null) {
                            // The nested binding supplies the bottom bar and the left and right
                            // buttons that onViewCreated uses.
                            IncludeBarBinding include = IncludeBarBinding.bind(childViewById);
                            i = R.id.textView10;
                            TextView textView3 = (TextView) view.findViewById(R.id.textView10);
                            if (textView3 != null) {
                                i = R.id.textView11;
                                TextView textView4 = (TextView) view.findViewById(R.id.textView11);
                                if (textView4 != null) {
                                    // The layout root must be a FrameLayout, or this cast throws.
                                    this.binding = new DialogFadeBinding((FrameLayout) view, seekBar, textView, seekBar2, textView2, include, textView3, textView4);
                                    return view;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Only card mode saves here, using the inverse of the load formula: progress 10 becomes
        // (10 + 10) * 100 = 2000 ms.
        if (this.isCard) {
            final MusicEntity entity = this.musicEntity;
            if (entity != null) {
                entity.kMusicFadeInDurationMs = (getBinding().fadeInSeekBar.getProgress() + progressOffset) * 100;
                entity.kMusicFadeOutDurationMs = (getBinding().fadeOutSeekBar.getProgress() + progressOffset) * 100;
            }
        }
        // The entity is updated before the base class handles the dismiss.
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getBinding().fadeInSeekBar.setMax(maxProgress - progressOffset);
        // Setting the secondary progress to the maximum fills the whole track with the secondary
        // colour.
        getBinding().fadeInSeekBar.setSecondaryProgress(maxProgress - progressOffset);
        getBinding().fadeOutSeekBar.setMax(maxProgress - progressOffset);
        getBinding().fadeOutSeekBar.setSecondaryProgress(maxProgress - progressOffset);
        final MusicEntity entity = this.musicEntity;
        if (entity != null) {
            final int kMusicFadeInDurationMs = entity.kMusicFadeInDurationMs;
            final int kMusicFadeOutDurationMs = entity.kMusicFadeOutDurationMs;
            // The label shows the stored value exactly, so it can differ from the slider's value
            // until the user drags it.
            getBinding().fadeInTv.setText(kMusicFadeInDurationMs + " ms");
            getBinding().fadeOutTv.setText(kMusicFadeOutDurationMs + " ms");
            // Integer division drops anything below 100 ms: both 2000 and 2050 ms load as 20 - 10
            // = 10.
            getBinding().fadeInSeekBar.setProgress((kMusicFadeInDurationMs / 100) - progressOffset);
            getBinding().fadeOutSeekBar.setProgress((kMusicFadeOutDurationMs / 100) - progressOffset);
        }
        getBinding().fadeInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the programmatic setProgress calls above from replacing
                // the labels set from the entity.
                if (fromUser) {
                    FadeDialogFragment.this.getBinding().fadeInTv.setText((progress + FadeDialogFragment.this.progressOffset) * 100 + "ms");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        getBinding().fadeOutSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    FadeDialogFragment.this.getBinding().fadeOutTv.setText((progress + FadeDialogFragment.this.progressOffset) * 100 + "ms");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // In card mode there are no buttons, and onDismiss saves the values instead.
        if (this.isCard) {
            getBinding().include.bottomBar.setVisibility(View.GONE);
            return;
        }
        // The integer argument is passed to each listener as given, together with this fragment.
        getBinding().include.leftButton.setOnClickListener(new MultiActionClickListener(this, 3));
        getBinding().include.rightButton.setOnClickListener(new PermissionAwareClickListener(this, 4));
    }
}
