/*
 * Acts as two callbacks that share three untyped fields, and each callback casts them to different
 * types. As a Consumer it writes a row's file size and duration into the holder's size text. As a
 * player completion listener it redraws the playing export row, stops that row's progress ticker
 * and clears the playing index. ItemClickDispatcher builds it with an export adapter, a row holder
 * and an activity, which is the order onCompletion casts them in.
 */
package app.listener;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import app.audio.data.ItemData;
import app.bravevel.ui.AudioCenterFragment;
import app.media.MediaFileUtils;
import com.obsavel.mp3editor.act.ExportResultActivity;
import kotlin.jvm.internal.Intrinsics;
import hl.productor.ijk.media.player.IMediaPlayer;
import io.reactivex.functions.Consumer;

public final class ExportDurationUpdater
        implements IMediaPlayer.OnCompletionListener,
        Consumer {

    /**
     * What these fields hold depends on the callback: accept reads a Context, an item and an audio
     * holder, while onCompletion reads an export adapter, an export holder and an activity.
     */
    public final Object context;
    public final Object item;
    public final Object holder;

    public ExportDurationUpdater(Object context,
                                 Object item,
                                 Object holder) {

        this.context = context;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void accept(Object value) {

        Context contextRef =
                (Context) this.context;

        ItemData itemRef =
                (ItemData) this.item;

        AudioCenterFragment.AudioViewHolder holderRef =
                (AudioCenterFragment.AudioViewHolder) this.holder;

        MediaFileUtils.consume(
                "next");

        Long fileSize =
                itemRef.size;

        // A null size or duration makes checkNotNull throw before any text is set.
        Intrinsics.checkNotNull(fileSize);

        String formattedSize =
                Formatter.formatFileSize(
                        contextRef,
                        fileSize);

        Long duration =
                itemRef.duration;

        Intrinsics.checkNotNull(duration);

        // Milliseconds become whole seconds by integer division, so 125900 ms gives 125 s, which
        // formats as 02:05 and yields text like "3.2 MB (02:05)".
        String timeavailable =
                DateUtils.formatElapsedTime(
                        duration / 1000L);

        StringBuilder builder =
                new StringBuilder();

        builder.append(formattedSize);
        builder.append(" (");
        builder.append(timeavailable);
        builder.append(")");

        String s = builder.toString();

        TextView sizeView =
                holderRef.sizeView;

        if (sizeView != null) {
            sizeView.setText(s);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

        ExportResultAdapter adapter =
                (ExportResultAdapter) this.context;

        ExportResultActivity.ExportViewHolder holderRef =
                (ExportResultActivity.ExportViewHolder) this.item;

        ExportResultActivity activity =
                (ExportResultActivity) this.holder;

        // The row at the old playing index is refreshed before the index is reset to -1.
        adapter.refreshPlayingItem(
                adapter.playingPosition);

        View playView =
                holderRef.playView;

        if (playView != null) {
            playView.removeCallbacks(
                    activity.progressTicker);
        }

        adapter.playingPosition = -1;
    }
}
