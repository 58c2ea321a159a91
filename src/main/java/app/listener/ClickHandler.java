/*
 * Serves as one click listener for two unrelated screens, and the kind fixed at construction
 * chooses its behavior. With kind 0, the three objects are a merge-list adapter, a row holder and
 * that row's music entity, and a click toggles or switches audio preview through the player shared
 * in MediaPlayerManager. With any other kind, they are an activity, a reference holding a product
 * id, and a dialog, and a click starts a purchase and logs analytics.
 */
package app.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import analytics.Analytics;
import app.core.PurchaseResultListener;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import billing.BillingManager;
import transcode.DualCallback;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the audio-preview case and every other value falls to
     * the purchase case.
     */
    public final int kind;

    /**
     * owner, holder and data are cast to different types depending on kind, so the objects passed
     * in must match the kind or onClick throws ClassCastException.
     */
    public final Object owner;

    public final Object holder;
    public final Object data;

    public ClickHandler(Object owner, Object holder, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioMergeListAdapter adapter = (AudioMergeListAdapter) this.owner;
                AudioItemViewHolder holder = (AudioItemViewHolder) this.holder;
                MusicEntity musicEntity = (MusicEntity) this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicEntity, "$musicEntity");
                Context context = view.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // Redraws the previously playing row first so its play state is reset; a negative
                // playingPosition means no row was playing and nothing is redrawn.
                int i = adapter.playingPosition;
                if (i >= 0) {
                    adapter.notifyItemChanged(i);
                }
                MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                // With no current player the data source becomes the text "null", so only an
                // entity field holding exactly that text could match by path.
                String dataSource = ijkMediaPlayer != null ? ijkMediaPlayer.getDataSource() : null;
                if (dataSource == null) {
                    dataSource = "null";
                }
                // An empty srcPath or uri never counts as a match, so an entity with neither set
                // can only match by row position.
                boolean matchesSrcPath = !TextUtils.isEmpty(musicEntity.srcPath) ? kotlin.text.StringsKt.equals(musicEntity.srcPath, dataSource, false) : false;
                boolean matchesUri = !TextUtils.isEmpty(musicEntity.uri) ? kotlin.text.StringsKt.equals(musicEntity.uri, dataSource, false) : false;
                // z is true when the clicked row already holds the loaded track, by path, by uri
                // or by being the remembered playing row; for example, clicking row 3 while
                // playingPosition is 3 toggles play and pause instead of reloading.
                boolean z = matchesSrcPath || matchesUri || holder.getAdapterPosition() == adapter.playingPosition;
                // playingPosition is updated before branching so both the toggle path and the
                // new-track path redraw the clicked row.
                adapter.playingPosition = holder.getAdapterPosition();
                if (z) {
                    IjkMediaPlayer ijkMediaPlayer2 = MediaPlayerManager.currentPlayer;
                    // A playing track is paused and the progress task posted on the row's progress
                    // view is removed; a paused one resumes the already loaded source.
                    if (ijkMediaPlayer2 != null && ijkMediaPlayer2.isPlaying()) {
                        IjkMediaPlayer ijkMediaPlayer3 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer3 != null) {
                            ijkMediaPlayer3.pause();
                        }
                        View view2 = holder.playProgressView;
                        if (view2 != null) {
                            view2.removeCallbacks(adapter.playTask);
                        }
                    } else {
                        IjkMediaPlayer ijkMediaPlayer4 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer4 != null) {
                            ijkMediaPlayer4.start();
                        }
                    }
                    adapter.notifyItemChanged(adapter.playingPosition);
                    return;
                }
                // For a different track the old player is released and the progress task removed
                // before anything new is prepared.
                manager.release();
                View view3 = holder.playProgressView;
                if (view3 != null) {
                    view3.removeCallbacks(adapter.playTask);
                }
                // Only the uri starts playback, so an entity with just a srcPath ends with the old
                // player released and nothing playing; PlaybackCompletionListener starts the new
                // player once it is ready.
                if (!TextUtils.isEmpty(musicEntity.uri)) {
                    MediaPlayerManager.playDefault(manager, context, null, Uri.parse(musicEntity.uri), new PlaybackCompletionListener(adapter), new DualCallback(adapter, holder, 4), null, null, false, null, 480);
                    return;
                }
                return;
            default:
                // Any kind other than 0 lands here: the reference's element is used as the product
                // id string, and PurchaseResultListener receives the outcome along with the
                // activity and dialog.
                Activity activity = (Activity) this.owner;
                kotlin.jvm.internal.Ref.ObjectRef stuGuide = (kotlin.jvm.internal.Ref.ObjectRef) this.holder;
                Dialog dialog = (Dialog) this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stuGuide, "$stuGuide");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The activity must be an AppCompatActivity or this cast throws.
                BillingManager.getInstance().purchase((AppCompatActivity) activity, (String) stuGuide.element, new PurchaseResultListener(activity, dialog));
                // Both analytics events are logged right after the purchase call, without waiting
                // for its result; the first carries the activity's simple class name.
                Analytics.Companion tracker = Analytics.companion;
                Analytics.AnalyticsTracker.getInstance().logEvent("挽留页点击", activity.getClass().getSimpleName());
                Analytics.AnalyticsTracker.getInstance().logEvent("SUB_CLICK_DETAINMENT", "挽留页点击");
                return;
        }
    }
}
