/*
 * Caches the My audio screen's two views. The layout's root is itself the SwipeRefreshLayout that
 * wraps the list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_my_audio_center (the My audio screen). */
public final class ActivityMyAudioCenterBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    private ActivityMyAudioCenterBinding(View root) {
        // The cast fails unless the layout's root is a SwipeRefreshLayout, and getRoot returns
        // this same view.
        swipeRefresh = (SwipeRefreshLayout) root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static ActivityMyAudioCenterBinding inflate(LayoutInflater inflater) {
        return new ActivityMyAudioCenterBinding(inflater.inflate(R.layout.activity_my_audio_center, null, false));
    }

    public View getRoot() {
        return swipeRefresh;
    }
}
