/*
 * Groups the fade dialog's views once they have been found: two seek bars with their value labels,
 * the bottom bar binding and two more labels. There is no inflate or lookup here; the caller finds
 * every view and passes it in, so the same class serves both fade layouts as long as each provides
 * these views.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/** View binding of dialog_fade_layout and dialog_fade_card_layout. */
public final class DialogFadeBinding {
    public final FrameLayout root;
    public final SeekBar fadeInSeekBar;
    public final TextView fadeInTv;
    public final SeekBar fadeOutSeekBar;
    public final TextView fadeOutTv;
    public final IncludeBarBinding include;
    public final TextView textView10;
    public final TextView textView11;

    public DialogFadeBinding(FrameLayout root, SeekBar fadeInSeekBar, TextView fadeInTv, SeekBar fadeOutSeekBar, TextView fadeOutTv, IncludeBarBinding include, TextView textView10, TextView textView11) {
        this.root = root;
        this.fadeInSeekBar = fadeInSeekBar;
        this.fadeInTv = fadeInTv;
        this.fadeOutSeekBar = fadeOutSeekBar;
        this.fadeOutTv = fadeOutTv;
        this.include = include;
        this.textView10 = textView10;
        this.textView11 = textView11;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
