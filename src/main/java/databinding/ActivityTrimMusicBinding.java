/*
 * Caches the trim screen's views by id for TrimMusicActivity: the wave timeline, a loading view,
 * the time label, the play button, the selection radio group, the bottom feature list and the
 * toolbar include. inflate gives no parent, so the activity sets root as its content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradelor.views.wave.timeline.WaveTimeLineView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_trim_music (the trim screen). */
public final class ActivityTrimMusicBinding {
    public final View root;
    public final IncludeTrimToolbarBinding toolbarLayout;
    public final WaveTimeLineView waveView;
    public final View loadingView;
    public final TextView timeTv;
    public final ImageView playOrPauseIv;
    public final RadioGroup selectionGroup;
    public final RecyclerView bottomLayout;

    private ActivityTrimMusicBinding(View root) {
        this.root = root;
        // The include is found by its own id and bound separately, so the toolbar and saveTv are
        // looked up inside it; IncludeTrimToolbarBinding needs that view to be the Toolbar itself.
        toolbarLayout = IncludeTrimToolbarBinding.bind(root.findViewById(R.id.toolbarLayout));
        waveView = root.findViewById(R.id.waveView);
        loadingView = root.findViewById(R.id.loadingView);
        timeTv = root.findViewById(R.id.timeTv);
        playOrPauseIv = root.findViewById(R.id.playOrPauseIv);
        selectionGroup = root.findViewById(R.id.selectionGroup);
        bottomLayout = root.findViewById(R.id.bottomLayout);
    }

    public static ActivityTrimMusicBinding inflate(LayoutInflater inflater) {
        return new ActivityTrimMusicBinding(inflater.inflate(R.layout.activity_trim_music, null, false));
    }

    public View getRoot() {
        return root;
    }
}
