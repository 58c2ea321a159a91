/*
 * Handles a choice in the popup menu of one audio list row, dispatching on the menu item id.
 * Delete and rename share one storage-permission flow: the action object is stored as the listener
 * in the shared StoragePermissionManager state, then either runs at once when
 * WRITE_EXTERNAL_STORAGE is already granted, or a permission request is launched through the
 * shared launcher. Open-with and the three set-as items call helpers directly. Trim releases the
 * shared player, opens the trim screen and finishes this activity.
 */
package app.listener;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.audio.AudioExportHelper;
import app.audio.StoragePermissionManager;
import app.audio.data.ItemData;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import app.util.MathUtils;
import com.obsavel.mp3editor.act.DeleteAudioAction;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import com.obsavel.mp3editor.act.MusicItemMenuListener;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import kotlin.jvm.internal.Intrinsics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class AudioMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final AppCompatActivity context;
    /**
     * The row's data; its path, name and uri feed the set-as, open-with and trim actions.
     */
    public final ItemData data;
    public final MyAudioCenterActivity.AudioCenterActions owner;
    /**
     * The row's index in the list, handed only to the delete action.
     */
    public final int position;
    public final MyAudioCenterActivity.MusicItem holder;

    public AudioMenuItemClickListener(AppCompatActivity context, ItemData data, MyAudioCenterActivity.AudioCenterActions owner, int position, MyAudioCenterActivity.MusicItem holder) {
        this.context = context;
        this.data = data;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AppCompatActivity context = this.context;
        ItemData audio = this.data;
        MyAudioCenterActivity.AudioCenterActions owner = this.owner;
        int position = this.position;
        MyAudioCenterActivity.MusicItem vh = this.holder;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(audio, "$data");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(vh, "$holder");
        switch (item.getItemId()) {
            case R.id.deleteItem:
                {
                    DeleteAudioAction deleteAction = new DeleteAudioAction(owner, position, context, vh);
                    // The permission state is created on first use and shared. The listener is
                    // stored before the grant check so it is in place whichever branch follows,
                    // and each delete or rename choice overwrites the previous one.
                    if (StoragePermissionManager.state == null) {
                        StoragePermissionManager.state = new StoragePermissionManager.PermissionState();
                    }
                    StoragePermissionManager.PermissionState callbackHolder = StoragePermissionManager.state;
                    Intrinsics.checkNotNull(callbackHolder);
                    callbackHolder.listener = deleteAction;
                    // A result of 0 is PackageManager.PERMISSION_GRANTED, so with the permission
                    // held the action runs immediately and no request is made.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        MediaFileUtils.consume("granted android.permission.WRITE_EXTERNAL_STORAGE");
                        deleteAction.onGranted();
                        break;
                    }
                    // shouldShowRequestPermissionRationale exists only from API 23. This branch
                    // and the one after it launch the same request and differ only in what they
                    // log.
                    if (Build.VERSION.SDK_INT >= 23
                            && context.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        MediaFileUtils.consume("shouldShowRequestPermissionRationale");
                        MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
                        ActivityResultLauncher<String> launcher = StoragePermissionManager.permissionLauncher;
                        // If no launcher has been registered, nothing is requested and this
                        // listener does not run the action.
                        if (launcher != null) {
                            launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                        }
                        break;
                    }
                    MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
                    ActivityResultLauncher<String> launcher = StoragePermissionManager.permissionLauncher;
                    if (launcher != null) {
                        launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                    }
                    break;
                }
            case R.id.openWith:
                AudioExportHelper.instance.viewAudioFile(audio, context);
                break;
            case R.id.rename:
                {
                    // Same permission flow as delete, with the rename action stored as the
                    // listener.
                    MusicItemMenuListener renameAction = new MusicItemMenuListener(owner, context, audio, vh);
                    if (StoragePermissionManager.state == null) {
                        StoragePermissionManager.state = new StoragePermissionManager.PermissionState();
                    }
                    StoragePermissionManager.PermissionState callbackHolder = StoragePermissionManager.state;
                    Intrinsics.checkNotNull(callbackHolder);
                    callbackHolder.listener = renameAction;
                    if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        MediaFileUtils.consume("granted android.permission.WRITE_EXTERNAL_STORAGE");
                        renameAction.onGranted();
                        break;
                    }
                    if (Build.VERSION.SDK_INT >= 23
                            && context.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        MediaFileUtils.consume("shouldShowRequestPermissionRationale");
                        MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
                        ActivityResultLauncher<String> launcher = StoragePermissionManager.permissionLauncher;
                        if (launcher != null) {
                            launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                        }
                        break;
                    }
                    MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
                    ActivityResultLauncher<String> launcher = StoragePermissionManager.permissionLauncher;
                    if (launcher != null) {
                        launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                    }
                    break;
                }
            case R.id.setAsClock:
                // The three set-as items pass the same path and name and differ only in the last
                // argument: 4 here, 2 for notification and 1 for ringtone.
                MathUtils.setAs(context, audio.path, audio.name, 4);
                break;
            case R.id.setAsNotify:
                MathUtils.setAs(context, audio.path, audio.name, 2);
                break;
            case R.id.setAsRing:
                MathUtils.setAs(context, audio.path, audio.name, 1);
                break;
            case R.id.trimMusic:
                // The shared player is released before leaving for the trim screen.
                MediaPlayerManager.INSTANCE.release();
                // Only the name and uri are set; the other arguments are the constructor's defaults.
                MusicEntity musicEntity = new MusicEntity(0,
                        audio.name,
                        0L,
                        audio.uri,
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        false,
                        0,
                        100,
                        1000,
                        1000,
                        "mp3",
                        0,
                        1.0F,
                        new RectF(),
                        false,
                        false,
                        0,
                        false);
                // The entity travels as the "data" extra with "isFromEdit" set to true. This
                // activity is finished right after the start, so it is no longer on the back
                // stack.
                Intent intent = new Intent(context, TrimMusicActivity.class);
                intent.putExtra("data", musicEntity);
                intent.putExtra("isFromEdit", true);
                context.startActivity(intent);
                context.finish();
                break;
            default:
                break;
        }
        // Every id, including unknown ones, is reported as handled.
        return true;
    }
}
