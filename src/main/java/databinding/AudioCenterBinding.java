/*
 * Caches the Studio tab's views by id: the list and its pull-to-refresh layout, five tab labels
 * with five indicator views, a VIP row, a banner frame and an empty view. Unlike the activity
 * bindings, inflate takes a parent and an attach flag, which a fragment's onCreateView supplies.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of fragment_audio_center (the Studio tab). */
public final class AudioCenterBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvAll;
    public final TextView tvAudioMerger;
    public final TextView tvBraveVel;
    public final TextView tvSplitAudio;
    public final TextView tvInsertAudio;
    public final View allIndicator;
    public final View mergerIndicator;
    public final View editorIndicator;
    public final View splitIndicator;
    public final View insertIndicator;
    public final View rlVip;
    public final FrameLayout bannerContainer;
    public final View emptyView;

    /**
     * Each lookup runs once; an id absent from the layout leaves that field null.
     */
    private AudioCenterBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        tvAll = root.findViewById(R.id.tvAll);
        tvAudioMerger = root.findViewById(R.id.tvAudioMerger);
        tvBraveVel = root.findViewById(R.id.tvBraveVel);
        tvSplitAudio = root.findViewById(R.id.tvSplitAudio);
        tvInsertAudio = root.findViewById(R.id.tvInsertAudio);
        allIndicator = root.findViewById(R.id.allIndicator);
        mergerIndicator = root.findViewById(R.id.mergerIndicator);
        editorIndicator = root.findViewById(R.id.editorIndicator);
        splitIndicator = root.findViewById(R.id.splitIndicator);
        insertIndicator = root.findViewById(R.id.insertIndicator);
        rlVip = root.findViewById(R.id.rlVip);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        emptyView = root.findViewById(R.id.emptyView);
    }

    public static AudioCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout parameters and the caller
        // returns root. With true, LayoutInflater adds the view to the parent and returns the
        // parent, which then becomes root.
        return new AudioCenterBinding(inflater.inflate(R.layout.fragment_audio_center, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
