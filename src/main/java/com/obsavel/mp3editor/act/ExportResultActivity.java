/*
 * Shows the outcome of an export. The exported items and the click type are read from the intent,
 * and the items are listed through ExportResultAdapter. A second list shows the export_actions
 * strings, and a click on one reaches ExportResultActionListener with the row's position. The
 * static flags are shared across instances: every onCreate raises exported, and onResume checks
 * isFromShare and clears it. Playback goes through the MediaPlayerManager singleton, which is
 * released when this screen is destroyed.
 */
package com.obsavel.mp3editor.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradelor.views.ItemPlayProgressView;
import com.obsavel.ads.ShowAdLogic;

import java.util.ArrayList;

import app.audio.data.ItemData;
import app.core.PromoDialogs;
import app.data.MultiCallback;
import app.data.MultiHandler;
import app.listener.ExportItemClickListener;
import app.listener.ExportResultActionListener;
import app.listener.ExportResultAdapter;
import app.player.MediaPlayerManager;
import databinding.ActivityExportResultBinding;
import io.reactivex.Observable;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * The export result screen: the exported files (extra "dataSet") with play and item menu, and for a
 * single file the actions of ExportResultActionListener. "showExportAd" asks for the export
 * interstitial.
 */
public final class ExportResultActivity extends AppCompatActivity {
    /**
     * Static, so it outlives any one instance of the screen; onResume acts on it once and resets
     * it to false.
     */
    public static boolean isFromShare;
    public static boolean shareClicked;
    /**
     * Raised in every onCreate and never lowered by this class.
     */
    public static boolean exported;

    public ActivityExportResultBinding binding;
    public ArrayList<ItemData> audioList;
    public MediaPlayerManager.ItemProgressTicker progressTicker;
    /**
     * Null when the launching intent has no "outSideClickType" extra.
     */
    public String outSideClickType;

    public ActivityExportResultBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExportResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // getParcelableArrayListExtra returns null when the extra is absent; the count passed to
        // MultiCallback below treats that as zero files.
        audioList = getIntent().getParcelableArrayListExtra("dataSet");
        outSideClickType = getIntent().getStringExtra("outSideClickType");
        exported = true;
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        binding.resultList.setAdapter(new ExportResultAdapter(this));
        // Row positions map straight to action indices, so reordering the export_actions array
        // changes which action each row runs.
        ExportItemAdapter actions = new ExportItemAdapter(getResources().getStringArray(R.array.export_actions));
        ActionDialog.OnActionListener actionListener = new ExportResultActionListener(this);
        // The method reference turns the adapter's onItemClick(int) into onActionSelected(int),
        // passing the position unchanged; it is set before the adapter is attached to the list.
        actions.listener = actionListener::onActionSelected;
        binding.recommendList.setLayoutManager(new LinearLayoutManager(this));
        binding.recommendList.setAdapter(actions);
        // More than one file hides the header and the actions (MultiCallback kind 3).
        Observable.just(audioList == null ? 0 : audioList.size()).subscribe(new MultiCallback(this, 3), MultiHandler.TASK_8);
        // The interstitial is requested only when the caller sets this flag; a missing extra
        // defaults to false and no ad is shown.
        if (getIntent().getBooleanExtra("showExportAd", false)) {
            ShowAdLogic.INSTANCE.showExportInterstitialAds(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the share chooser: the rating dialog is offered, as MainActivity does.
        if (isFromShare) {
            // The flag is cleared before the dialog opens, so a later resume does not offer the
            // rating dialog a second time.
            isFromShare = false;
            PromoDialogs.showRateUsDialogDefault(this, false, 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is the singleton that other screens also use, so releasing it here stops any
        // row still playing when this screen goes away.
        MediaPlayerManager.INSTANCE.release();
    }

    /** The result actions; the listener gets the index ExportResultActionListener switches on. */
    public static final class ActionDialog {
        public interface OnActionListener {
            void onActionSelected(int index);
        }
    }

    /**
     * Looks up playIcon into playView. ItemHolder looks up the same id again into its own typed
     * field, so playView and playIcon refer to the same view.
     */
    public static class ExportViewHolder extends RecyclerView.ViewHolder {
        public final View playView;

        public ExportViewHolder(View itemView) {
            super(itemView);
            playView = itemView.findViewById(R.id.playIcon);
        }
    }

    /** Row of item_export_result_layout. */
    public static final class ItemHolder extends ExportViewHolder {
        public final ImageView playIcon;
        public final ItemPlayProgressView progressView;
        public final TextView nameText;
        public final TextView pathText;
        public final TextView durationText;
        public final TextView sizeText;
        public final View moreButton;

        public ItemHolder(View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.playIcon);
            progressView = itemView.findViewById(R.id.progressView);
            nameText = itemView.findViewById(R.id.nameText);
            pathText = itemView.findViewById(R.id.pathText);
            durationText = itemView.findViewById(R.id.durationText);
            sizeText = itemView.findViewById(R.id.sizeText);
            moreButton = itemView.findViewById(R.id.moreButton);
        }
    }

    /** The action list; a click hands its position to the listener. */
    public static final class ExportItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Gets the clicked row's position, which is also its index into items.
         */
        public interface ExportItemListener {
            void onItemClick(int position);
        }

        public final String[] items;
        public ExportItemListener listener;

        public ExportItemAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the platform simple_list_item_1 layout, whose root is a TextView;
            // onBindViewHolder relies on that in its cast.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items[position]);
            // A new click listener is set on each bind and captures this row's current position,
            // replacing the one from an earlier bind.
            holder.itemView.setOnClickListener(new ExportItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The array is fixed at construction, so the row count never changes while the adapter
            // lives.
            return items.length;
        }
    }
}
