/*
 * Reacts to a music-type response by filling the home screen's type list and starting the load of
 * songs for the first type. It works only on a response with retCode 1 and a non-empty type list.
 * It shares HomeFragment's static selectedTypeId and musicCache with ResultObserver, which fills
 * the cache when song lists arrive. If a list is already cached for the chosen type, it is shown
 * at once, and a fresh list is requested in either case.
 */
package app.bravevel.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads.reward.ActionRunnable;
import app.viewmodel.NetViewModel;

import com.obsavel.mp3editor.data.MusicInfoEntity;
import com.obsavel.mp3editor.data.MusicTypeEntity;
import com.obsavel.mp3editor.data.MusicTypeResp;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicTypeObserver implements androidx.lifecycle.Observer {
    public final HomeFragment homeFragment;

    public MusicTypeObserver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean isSuccess;
        HomeFragment homeFragment = this.homeFragment;
        // Any value that is not a MusicTypeResp makes this cast throw ClassCastException.
        MusicTypeResp musicTypeResp = (MusicTypeResp) obj;
        HomeFragment companion = HomeFragment.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        isSuccess = false;
        // A null response or any retCode other than 1 leaves the fragment untouched.
        if (musicTypeResp != null && musicTypeResp.getRetCode() == 1) {
            isSuccess = true;
        }
        if (isSuccess && musicTypeResp.getMusicTypelist() != null) {
            ArrayList<MusicTypeEntity> musicTypelist = musicTypeResp.getMusicTypelist();
            kotlin.jvm.internal.Intrinsics.checkNotNull(musicTypelist);
            if (musicTypelist.size() > 0) {
                // The full list is kept, while the adapter receives only the filtered list.
                homeFragment.allMusicTypes = musicTypeResp.getMusicTypelist();
                HomeFragment.OnlineMusicAdapter onlineMusicAdapter = homeFragment.onlineMusicAdapter;
                Integer firstTypeId = null;
                // The adapter must be set up before the first response arrives, or this throws.
                if (onlineMusicAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("myOnlineMusicAdapter");
                    throw null;
                }
                ArrayList<MusicTypeEntity> filteredTypes = homeFragment.filterByType(musicTypeResp.getMusicTypelist(), 3);
                Boolean refresh = Boolean.TRUE;
                onlineMusicAdapter.submitTypes(filteredTypes, refresh);
                HomeFragment.OnlineMusicAdapter onlineMusicAdapter2 = homeFragment.onlineMusicAdapter;
                if (onlineMusicAdapter2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("myOnlineMusicAdapter");
                    throw null;
                }
                ArrayList<MusicTypeEntity> types = onlineMusicAdapter2.types;
                MusicTypeEntity musicTypeEntity;
                String typeId;
                // The first type comes from the adapter's filtered list, not from the response,
                // and get(0) throws if that list is empty.
                if (types != null && (musicTypeEntity = types.get(0)) != null) {
                    typeId = Integer.valueOf(musicTypeEntity.getId()).toString();
                } else {
                    typeId = null;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNull(typeId);
                // ResultObserver shows an incoming song list only when its type id equals this
                // value.
                HomeFragment.selectedTypeId = typeId;
                HashMap<String, ArrayList<MusicInfoEntity>> hashMap = HomeFragment.musicCache;
                // A cache hit shows songs without waiting for the network request below.
                if (hashMap != null && hashMap.containsKey(typeId) && hashMap.get(HomeFragment.selectedTypeId) != null) {
                    ArrayList<MusicInfoEntity> musicList = hashMap.get(HomeFragment.selectedTypeId);
                    Integer size;
                    if (musicList != null) {
                        size = musicList.size();
                    } else {
                        size = null;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNull(size);
                    if (size.intValue() > 0) {
                        homeFragment.getBinding().content.loadingView.setVisibility(View.GONE);
                        homeFragment.getMusicItemAdapter().setMusicList(hashMap.get(HomeFragment.selectedTypeId), refresh);
                    }
                }
                // The request is made even on a cache hit, and its third argument is passed as
                // true.
                NetViewModel viewModel = homeFragment.getViewModel();
                FragmentActivity activity = homeFragment.getActivity();
                HomeFragment.OnlineMusicAdapter onlineMusicAdapter3 = homeFragment.onlineMusicAdapter;
                if (onlineMusicAdapter3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("myOnlineMusicAdapter");
                    throw null;
                }
                ArrayList<MusicTypeEntity> latestTypes = onlineMusicAdapter3.types;
                if (latestTypes != null) {
                    MusicTypeEntity musicTypeEntity2 = latestTypes.get(0);
                    if (musicTypeEntity2 != null) {
                        firstTypeId = musicTypeEntity2.getId();
                    }
                }
                kotlin.jvm.internal.Intrinsics.checkNotNull(firstTypeId);
                viewModel.getMusicsList(activity, firstTypeId, true);
                // View.postDelayed runs the task on the UI thread about two seconds later.
                homeFragment.getBinding().content.root.postDelayed(new ActionRunnable(musicTypeResp, homeFragment, 1), 2000L);
            }
        }
    }
}
