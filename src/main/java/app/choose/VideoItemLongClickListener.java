/*
 * Handles a long press on a chooser row by toggling that file's selection and rebinding every row,
 * like a tap but without the one-time hints. Returning true consumes the long press, so the row's
 * click listener does not also fire and toggle the selection back.
 */
package app.choose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.album.VideoFileData;

import kotlin.jvm.internal.Intrinsics;

public final class VideoItemLongClickListener implements View.OnLongClickListener {
    public final ChooseMediaAdapter adapter;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final VideoFileData videoFileData;
    public VideoItemLongClickListener(ChooseMediaAdapter adapter, int i, VideoFileData videoFileData, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.videoFileData = videoFileData;
        this.holder = viewHolder;
    }
    @Override
    public final boolean onLongClick(View v) {
        ChooseMediaAdapter chooseMediaAdapter = this.adapter;
        VideoFileData videoFileData = this.videoFileData;
        RecyclerView.ViewHolder holder = this.holder ;
        Intrinsics.checkNotNullParameter(chooseMediaAdapter, "this$0");
        Intrinsics.checkNotNullParameter(videoFileData, "$videoFileData");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        chooseMediaAdapter.toggleSelection(videoFileData);
        // Every row is rebound, because under single selection the previously selected row loses
        // its mark too.
        chooseMediaAdapter.notifyDataSetChanged();
        return true;
    }
}
