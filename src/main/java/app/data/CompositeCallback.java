/*
 * Adapts one object to three callback interfaces: a deferred Crashlytics component handler, an Rx
 * consumer and a swipe-to-refresh listener. The kind code is read only in accept, where it selects
 * which type target is cast to and what happens. Kind 5 clears the audio center selection, kind 6
 * updates the split screen's menu, and every other value handles a trim export result. handle and
 * onRefresh ignore kind, so each instance must be built with the target type that matches the
 * interface it is registered under.
 */
package app.data;

import android.content.Intent;
import android.util.Log;
import android.view.ActionMode;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import java.util.ArrayList;

import app.media.MediaFileUtils;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import app.bravevel.ui.AudioCenterFragment;

public final class CompositeCallback implements Deferred.DeferredHandler, io.reactivex.functions.Consumer, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Branch selector for accept only; any value other than 5 or 6 takes the trim-export path.
     */
    public final int kind;
    /**
     * Cast to a different type in each callback, so a target that does not match the callback in
     * use fails with ClassCastException.
     */
    public final Object target;

    public CompositeCallback(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy proxy = (CrashlyticsNativeComponentDeferredProxy) this.target;
        Log.isLoggable("FirebaseCrashlytics", 3);
        // Stores the provider's native component in the proxy's shared reference once the deferred
        // dependency becomes available.
        proxy.componentRef.set((CrashlyticsNativeComponent) provider.get());
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 5:
                MyAudioCenterActivity.AudioCenterActions audioCenterActions = (MyAudioCenterActivity.AudioCenterActions) this.target;
                Integer num = (Integer) obj;
                MediaFileUtils.consume("next");
                ActionMode actionMode = audioCenterActions.actionMode;
                // The action mode may already be closed, so it is finished only when present.
                if (actionMode != null) {
                    actionMode.finish();
                }
                // The selection is cleared before notifyDataSetChanged so the redraw shows no rows
                // selected, and UpdateListEvent then tells other subscribers to refresh.
                audioCenterActions.selectedMap.clear();
                audioCenterActions.notifyDataSetChanged();
                org.greenrobot.eventbus.EventBus.getDefault().post(new event.UpdateListEvent());
                return;
            case 6:
                SplitAudioActivity splitAudioActivity = (SplitAudioActivity) this.target;
                Integer splitResult = (Integer) obj;
                MediaFileUtils.consume("next");
                // Item 0 is enabled only when the undo history holds two or more entries; with
                // zero or one entry nothing changes.
                if (splitAudioActivity.undoHistory.size() >= 2) {
                    splitAudioActivity.setItemEnabled(true, 0);
                    return;
                }
                return;
            default:
                TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.target;
                ArrayList arrayList = (ArrayList) obj;
                MediaFileUtils.consume("next");
                // A null list is the failure signal: the toast is skipped when the activity is
                // finishing or destroyed.
                if (arrayList == null) {
                    if (trimMusicActivity.isFinishing() || trimMusicActivity.isDestroyed()) {
                        return;
                    }
                    Toast.makeText(trimMusicActivity.getApplicationContext(), R.string.export_failed, 0).show();
                    return;
                }
                String outSideClickType = trimMusicActivity.outSideClickType;
                // On success the result list, an ad flag and the stored click type are forwarded
                // to the export result screen.
                Intent intent = new Intent(trimMusicActivity, ExportResultActivity.class);
                intent.putExtra("dataSet", arrayList);
                intent.putExtra("showExportAd", true);
                intent.putExtra("outSideClickType", outSideClickType);
                trimMusicActivity.startActivity(intent);
                return;
        }
    }

    @Override
    public final void onRefresh() {
        AudioCenterFragment audioCenterFragment = (AudioCenterFragment) this.target;
        // Reloads the list for whichever tab is currently selected.
        audioCenterFragment.loadAudioList(audioCenterFragment.getCurrentTab());
    }
}
