/*
 * Builds the home page in onCreateView: a four-column grid of tool tiles, a horizontal row of type
 * tabs and a vertical music list. It then observes three NetViewModel streams and only after that
 * asks for the types. onCreate has to run first, since it creates the view model, registers
 * trimLauncher and restores the saved favourites and downloads into MyApplication's lists. The
 * static fields are shared across instances and outlive this one, and both inner adapters reach
 * the fragment's view model, launcher and clickType from inside it.
 */
package app.bravevel.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.choose.HomeItemClickListener;
import app.data.DispatchRunnable;
import app.databinding.FragmentHomeBinding;
import app.editor.timeline.MusicEntity;
import app.listener.PurchaseObserver;
import app.music.click.MusicListAdapter;
import app.util.AdUtils;
import app.viewmodel.NetViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obsavel.media.ChooseMediaDataActivity;
import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.act.TrimMusicActivity;
import com.obsavel.mp3editor.data.MusicInfoEntity;
import com.obsavel.mp3editor.data.MusicTypeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Page 0 of MainActivity: the editing tools as tiles, then the online types and the music list of
 * the selected type. NetViewModel fetches them; MusicTypeObserver and ResultObserver show the
 * replies, CategoryClickListener switches the type.
 */
public final class HomeFragment extends Fragment {
    /**
     * Both point at the fragment most recently created and are set in onCreate; nothing here
     * clears them.
     */
    public static HomeFragment instance;
    public static HomeFragment companion;
    /** The selected online type (its id as text); the lists fetched so far are keyed the same way. */
    public static String selectedTypeId;
    /**
     * Being static, cached lists outlive the fragment; this class itself neither fills nor empties
     * the map.
     */
    public static final HashMap<String, ArrayList<MusicInfoEntity>> musicCache = new HashMap<>();
    /** The tool last opened from a tile, e.g. "trimAudio". */
    public static String clickType;

    /**
     * Stays null until it is set outside this class. While it is null, turning favourites off
     * submits null types, and the tab row shows none because getItemCount counts null as zero.
     */
    public ArrayList<MusicTypeEntity> allMusicTypes;
    public OnlineMusicAdapter onlineMusicAdapter;
    /**
     * True while the favourites toggle is on; only the toggle's click flips it here.
     */
    public boolean isLocalMode;
    /** The kind of list shown: 1 music, 3 ringtones (the online types shown are the ringtone ones). */
    public int musicType = 3;
    public int currentTab;
    private FragmentHomeBinding binding;
    private NetViewModel viewModel;
    private MusicListAdapter musicItemAdapter;
    /**
     * Registered in onCreate because registerForActivityResult must be called before the fragment
     * is started; openFeature launches it for the trim tile.
     */
    private ActivityResultLauncher<Intent> trimLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        companion = this;
        // Scoped to this fragment, so the adapter built in onCreateView gets this same instance
        // through getViewModel.
        viewModel = new ViewModelProvider(this).get(NetViewModel.class);
        // The favourites and downloads kept in prefs as JSON come back on the first start.
        restore(MyApplication.musicCollectList, "music_collection_list");
        restore(MyApplication.ringCollectList, "ring_collection_list");
        restore(MyApplication.musicDownloadList, "music_download_list");
        restore(MyApplication.ringDownloadList, "ring_download_list");
        // The trim tile picks one audio file first; the trimmer then opens on it.
        trimLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A result without data, or without a URI_DATA extra, opens nothing.
            Uri uri = result.getData() != null ? result.getData().getParcelableExtra("URI_DATA") : null;
            if (uri != null) {
                MusicEntity entity = new MusicEntity();
                // Only the uri is set on the new entity, and the trimmer receives it under the
                // extra key data.
                entity.uri = uri.toString();
                startActivity(new Intent(requireContext(), TrimMusicActivity.class).putExtra("data", entity));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container);
        FragmentActivity activity = requireActivity();
        // Four columns for the four tiles, so the tools fill one row.
        binding.funcRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        binding.funcRecyclerView.setAdapter(new FeatureFuncAdapter());
        onlineMusicAdapter = new OnlineMusicAdapter(this);
        binding.content.typeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.content.typeRecyclerView.setAdapter(onlineMusicAdapter);
        // Built with musicType, which starts at 3, so the first list is the ringtone kind.
        musicItemAdapter = new MusicListAdapter(activity, musicType);
        binding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.listLayout.recyclerView.setAdapter(musicItemAdapter);
        // The favourites toggle: on, the type row holds the music and ringtone favourites (CategoryClickListener's
        // local mode); off, the online types as fetched. Either way the first entry is selected.
        binding.root.findViewById(R.id.favouritesTv).setOnClickListener(v -> {
            // The assignment flips the mode and sets the toggle's selected state in one step.
            v.setSelected(isLocalMode = !isLocalMode);
            musicItemAdapter.listType = musicType = 3;
            // The old rows are dropped and the empty view hidden before the first entry is
            // selected below.
            musicItemAdapter.setMusicList(new ArrayList<>(), true);
            binding.listLayout.emptyView.setVisibility(View.GONE);
            onlineMusicAdapter.submitTypes(isLocalMode ? new ArrayList<>(Arrays.asList(
                    new MusicTypeEntity(0, null, null, getString(R.string.home_music), null, null, 1, 0),
                    new MusicTypeEntity(0, null, null, getString(R.string.home_ringtones), null, null, 3, 0)))
                    : allMusicTypes == null ? null : filterByType(allMusicTypes, 3), true);
            // Position 0 picks the first entry; v here is the toggle, not a tab view.
            new CategoryClickListener(this, onlineMusicAdapter, 0).onClick(v);
        });
        // Bound to the view's lifecycle, so these observers go away with the view and do not pile
        // up when it is recreated.
        viewModel.musicTypeLiveData.observe(getViewLifecycleOwner(), new MusicTypeObserver(this));
        viewModel.musicsListLiveData.observe(getViewLifecycleOwner(), new ResultObserver(this, 0));
        viewModel.vipLiveData.observe(getViewLifecycleOwner(), new PurchaseObserver(this, 1));
        // post defers this to a later main-thread turn, after this method has returned the root.
        binding.topLayout.post(new DispatchRunnable(this, 1));
        // Asked only after the observers are in place, so the reply has a receiver.
        viewModel.getMusicType(activity);
        return binding.root;
    }

    /**
     * Fills a list only while it is empty, so creating the fragment again does not add the saved
     * entries twice. For example, a list already holding two entries keeps those two even if three
     * are saved. When Gson yields null, the list is left as it is.
     */
    private void restore(ArrayList<MusicInfoEntity> list, String key) {
        ArrayList<MusicInfoEntity> saved = new Gson().fromJson(AdUtils.getString(requireContext(), key),
                new TypeToken<ArrayList<MusicInfoEntity>>() {}.getType());
        if (list.isEmpty() && saved != null) {
            list.addAll(saved);
        }
    }

    public FragmentHomeBinding getBinding() {
        return binding;
    }

    public NetViewModel getViewModel() {
        return viewModel;
    }

    public MusicListAdapter getMusicItemAdapter() {
        return musicItemAdapter;
    }

    /**
     * Returns the same adapter as getMusicItemAdapter.
     */
    public MusicListAdapter getMusicAdapter() {
        return musicItemAdapter;
    }

    /** The types whose music_type is the one given (1 music, 3 ringtones). */
    public ArrayList<MusicTypeEntity> filterByType(ArrayList<MusicTypeEntity> types, int type) {
        // Keeps the input order and skips entries whose music_type is null before the unboxing
        // compare. For example, types with 3, 1, null, 3 give the two entries with 3.
        ArrayList<MusicTypeEntity> list = new ArrayList<>();
        for (MusicTypeEntity entity : types) {
            if (entity.getMusic_type() != null && entity.getMusic_type() == type) {
                list.add(entity);
            }
        }
        return list;
    }

    /** A tool tile: keyId 1 insert, 2 merge, 3 trim, 5 split. */
    public static final class FeatureFuncData {
        public final int keyId;
        public final int titleRes;

        public FeatureFuncData(int keyId, int titleRes) {
            this.keyId = keyId;
            this.titleRes = titleRes;
        }
    }

    public static final class FuncHolder extends RecyclerView.ViewHolder {
        public FuncHolder(View itemView) {
            super(itemView);
        }
    }

    /** The tool tiles; a tap goes through HomeItemClickListener to openFeature. */
    public final class FeatureFuncAdapter extends RecyclerView.Adapter<FuncHolder> {
        /**
         * Array order is display order: trim, merge, split, insert.
         */
        private final FeatureFuncData[] items = {new FeatureFuncData(3, R.string.home_trim),
                new FeatureFuncData(2, R.string.home_merge), new FeatureFuncData(5, R.string.home_split),
                new FeatureFuncData(1, R.string.home_insert)};

        @Override
        public FuncHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FuncHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_func, parent, false));
        }

        @Override
        public void onBindViewHolder(FuncHolder holder, int position) {
            ((TextView) holder.itemView).setText(items[position].titleRes);
            // A fresh listener on every bind, so a recycled holder acts for the tile now at its
            // position.
            holder.itemView.setOnClickListener(new HomeItemClickListener(items[position], this, holder, 2));
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        /** Records the tool as clickType and opens its screen; the trimmer opens after a file is picked. */
        public void openFeature(FuncHolder holder, Class<?> screen, String funType, int keyId, String event, String label, String firstKey) {
            // Set before the screen or picker opens, so the chosen tool is recorded even if the
            // picker is then left.
            clickType = funType;
            Analytics.AnalyticsTracker.getInstance().logEvent(event, label);
            Context context = holder.itemView.getContext();
            // The trimmer is never started here: the file picker opens through trimLauncher, and
            // its result starts the trimmer.
            if (screen == TrimMusicActivity.class) {
                trimLauncher.launch(new Intent(context, ChooseMediaDataActivity.class));
            } else {
                context.startActivity(new Intent(context, screen));
            }
        }
    }

    /** The online type tabs; a tap goes through CategoryClickListener. */
    public static final class OnlineMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final HomeFragment fragment;
        public final FragmentActivity context;
        public final NetViewModel presenter;
        public ArrayList<MusicTypeEntity> types;
        /**
         * Only read here, to mark the selected tab when bound; a change shows once the rows are
         * rebound.
         */
        public int selectedPosition;

        public OnlineMusicAdapter(HomeFragment fragment) {
            this.fragment = fragment;
            // requireActivity throws when the fragment is detached; the adapter is built in
            // onCreateView, where the fragment is attached.
            context = fragment.requireActivity();
            presenter = fragment.getViewModel();
        }

        public void submitTypes(ArrayList<MusicTypeEntity> types, Boolean refresh) {
            this.types = types;
            // Boolean.TRUE.equals counts null as false, so a null refresh stores the list without
            // redrawing.
            if (Boolean.TRUE.equals(refresh)) {
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FuncHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item layout's root must be a TextView, or this cast fails.
            TextView name = (TextView) holder.itemView;
            name.setText(types.get(position).getName());
            name.setSelected(position == selectedPosition);
            // Each bind gives the tab a listener that holds its current position.
            name.setOnClickListener(new CategoryClickListener(fragment, this, position));
        }

        @Override
        public int getItemCount() {
            // A null list, which the favourites toggle can submit, counts as no tabs.
            return types != null ? types.size() : 0;
        }
    }
}
