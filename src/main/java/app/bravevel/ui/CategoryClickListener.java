/*
 * Handles a tap on a category row in the home screen, marking that row as selected and swapping
 * the song list shown below it. In online mode, the tapped category's id becomes the shared
 * selected id. The song list then comes from the static per-category cache or, on a miss, from a
 * request through the adapter's presenter. In local mode, the first row shows the collected music
 * list, every other row shows the collected ring list, and the empty view is toggled to match. Any
 * playing song is stopped first in both modes.
 */
package app.bravevel.ui;

import android.view.View;

import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.data.MusicInfoEntity;
import com.obsavel.mp3editor.data.MusicTypeEntity;

import app.music.click.MusicListAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance exists per category row, holding the fragment, the category adapter and that row's
 * position, all fixed at creation.
 */
public final class CategoryClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public final HomeFragment.OnlineMusicAdapter adapter;

    public final int position;

    public CategoryClickListener(HomeFragment homeFragment, HomeFragment.OnlineMusicAdapter onlineMusicAdapter, int position) {
        this.fragment = homeFragment;
        this.adapter = onlineMusicAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        HomeFragment.OnlineMusicAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        // The song is stopped before the list is swapped, so a song from the old list does not
        // keep playing over the new one.
        fragment.getMusicAdapter().stopPlaying();
        if (!fragment.isLocalMode) {
            adapter.selectedPosition = position;
            int itemCount = adapter.getItemCount();
            // Every row is redrawn, not only the tapped one, so the row that was selected before
            // also loses its selected look.
            adapter.notifyItemRangeChanged(0, itemCount);
            ArrayList<MusicTypeEntity> categories = adapter.types;
            if (categories != null) {
                // The position must lie inside the list. A null list or a null entry leaves the
                // song list as it was, though the selection has already moved.
                MusicTypeEntity entity = categories.get(position);
                if (entity != null) {
                    int id = entity.getId();
                    String categoryId = String.valueOf(id);
                    Intrinsics.checkNotNullParameter(categoryId, "<set-?>");
                    // selectedTypeId and musicCache are static, so the selection and the
                    // cached lists are shared by every HomeFragment. Keys are the id as text, e.g.
                    // id 12 becomes "12".
                    HomeFragment.selectedTypeId = categoryId;
                    HashMap<String, ArrayList<MusicInfoEntity>> cache = HomeFragment.musicCache;
                    // Show the cached list of the category, or request it when nothing is cached yet.
                    if (cache.containsKey(HomeFragment.selectedTypeId)) {
                        fragment.getMusicAdapter().setMusicList(cache.get(HomeFragment.selectedTypeId), Boolean.TRUE);
                    } else {
                        // On a cache miss nothing is shown here; the presenter is asked for the
                        // category's songs by its numeric id.
                        adapter.presenter.getMusicsList(adapter.context, id, true);
                    }
                }
            }
        } else {
            adapter.selectedPosition = position;
            int itemCount = adapter.getItemCount();
            adapter.notifyItemRangeChanged(0, itemCount);
            // Row 0 maps to musicType 1 and the collected music list. Any other row, for example
            // row 2, maps to musicType 3 and the collected ring list.
            if (position == 0) {
                fragment.musicType = 1;
            } else {
                fragment.musicType = 3;
            }
            if (fragment.musicType == 3) {
                // listType is updated before the list is handed over, so the adapter's type and
                // list always describe the same kind.
                fragment.getMusicAdapter().listType = fragment.musicType;
                MusicListAdapter musicAdapter = fragment.getMusicAdapter();
                musicAdapter.setMusicList(MyApplication.ringCollectList, Boolean.TRUE);
            } else {
                fragment.getMusicAdapter().listType = fragment.musicType;
                MusicListAdapter musicAdapter = fragment.getMusicAdapter();
                musicAdapter.setMusicList(MyApplication.musicCollectList, Boolean.TRUE);
            }
            // The empty view is hidden only for a non-null list with at least one song. A null
            // list or a list of size 0 falls through and shows it.
            if (fragment.getMusicAdapter().musicList != null) {
                ArrayList<MusicInfoEntity> dataList = fragment.getMusicAdapter().musicList;
                boolean isEmpty = dataList != null && dataList.size() == 0;
                if (!isEmpty) {
                    fragment.getBinding().listLayout.emptyView.setVisibility(View.GONE);
                    return;
                }
            }
            fragment.getBinding().listLayout.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
