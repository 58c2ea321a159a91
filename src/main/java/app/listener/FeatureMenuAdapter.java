/*
 * RecyclerView adapter for a bottom feature menu, built from parallel arrays of icon and title
 * resource ids with one enabled flag per title. Binding shows a pro badge on the fade and speed
 * cells, sets the icon and text, attaches a click listener and applies the enabled flag. In
 * full-width mode, each new cell is given an equal share of the screen width.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;


import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * 底部功能菜单适配器
 */
public class FeatureMenuAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by position alongside titles, so when non-null it must be at least as long as
     * titles.
     */
    public Integer[] icons;
    public Integer[] titles;
    public OnItemClickListener listener;
    public Boolean fullWidth;
    /**
     * All entries are true after construction, and the array stays null if titles was null.
     */
    public boolean[] enabledStates;

    public FeatureMenuAdapter(Integer[] icons, Integer[] titles, OnItemClickListener listener, Boolean fullWidth) {
        super();
        this.icons = icons;
        this.titles = titles;
        this.listener = listener;
        this.fullWidth = fullWidth;

        if (titles != null) {
            enabledStates = new boolean[titles.length];

            for (int i = 0, len = titles.length; i < len; i++) {
                boolean[] states = enabledStates;
                Intrinsics.checkNotNull(states);
                states[i] = true;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only titles sets the item count; icons does not.
        return this.titles != null ? this.titles.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemIconViewHolder holder = (ItemIconViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");

        Integer[] titles = this.titles;
        Intrinsics.checkNotNull(titles);
        // This title resource id identifies the feature and is passed to the click listener as its
        // position argument.
        int actualIndex = titles[position];

        if (actualIndex != R.string.fade && actualIndex != R.string.speed) {
            holder.proIconView.setVisibility(View.GONE);
        } else {
            holder.proIconView.setVisibility(View.VISIBLE);
        }

        if (icons != null) {
            holder.iconView.setImageResource(icons[position]);
        }

        if (titles != null) {
            holder.titleView.setText(titles[position]);
        }

        ItemIconViewHolder listenerHolder = holder;
        holder.itemView.setOnClickListener(new FeatureItemClickListener(listenerHolder, actualIndex, this, position));

        if (enabledStates != null) {
            holder.itemView.setEnabled(enabledStates[position]);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merge_feature_bottom_menu, parent, false);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        new StringBuilder("layoutParams").append(layoutParams);

        if (Intrinsics.areEqual(fullWidth, Boolean.TRUE)) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Screen width divided by the item count: for example, 1080 px with 4 titles gives
            // each cell 270 px.
            layoutParams.width = itemView.getContext().getResources().getDisplayMetrics().widthPixels / getItemCount();

            itemView.setLayoutParams(layoutParams);
        }

        return new ItemIconViewHolder(itemView);
    }
}
