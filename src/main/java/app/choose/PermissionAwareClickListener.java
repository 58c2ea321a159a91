/*
 * Shared click handler whose constructor id chooses the action and the target type. Id 0 closes
 * search in the media chooser and clears the query. Id 1 decides whether closing the VIP screen
 * first shows a keep-subscription dialog, at most once per day for the two fade offers. Id 2
 * confirms the merge sort order. Id 3 saves a trimmed track after a storage-permission check. Any
 * other id saves fade durations from the fade dialog.
 */
package app.choose;

import analytics.Analytics;

import app.audio.StoragePermissionManager;
import app.bravevel.ui.FadeDialogFragment;
import app.bravevel.ui.HomeFragment;
import app.editor.timeline.MusicEntity;
import app.listener.TrimMusicCallback;
import app.player.MediaPlayerManager;
import app.util.AdUtils;
import app.core.PromoDialogs;
import app.media.MediaFileUtils;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.obsavel.media.ChooseMediaDataActivity;
import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.act.MergeSortListActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionAwareClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public PermissionAwareClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ChooseMediaDataActivity chooseMediaDataActivity = (ChooseMediaDataActivity) this.target;
                int defaultMode = ChooseMediaDataActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(chooseMediaDataActivity, "this$0");
                // This reverses case 0 of MultiActionClickListener, and the text is cleared so the
                // next search starts empty.
                chooseMediaDataActivity.getBinding().titleLayout.setVisibility(0);
                chooseMediaDataActivity.getBinding().searchButton.setVisibility(0);
                chooseMediaDataActivity.getBinding().searchLayout.setVisibility(8);
                chooseMediaDataActivity.getBinding().searchEditText.setText("");
                return;
            case 1:
                GoogleVipBuyActivity googleVipBuyActivity = (GoogleVipBuyActivity) this.target;
                int defaultIndex = GoogleVipBuyActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(googleVipBuyActivity, "this$0");
                // VIP users, and users who already saw the dialog today, skip it and the screen
                // closes.
                if (!AdUtils.isVip(googleVipBuyActivity) && !AdUtils.isToday(googleVipBuyActivity, "current_vip_date_fade")) {
                    String vipType = googleVipBuyActivity.vipType;
                    if (vipType != null) {
                        // Only the two fade offer keys go on to the channel check. A null vipType
                        // jumps to the finish at the end of this case, and any other key finishes
                        // right away.
                        if (!vipType.equals("key_choose_bravevel_fade")) {
                            String currentVipType = googleVipBuyActivity.vipType;
                            if (currentVipType == null || !currentVipType.equals("key_choose_insertvideo_fade")) {
                                googleVipBuyActivity.finish();
                                return;
                            }
                        }
                        // The keep dialog needs a non-empty channel. When it shows, the screen
                        // stays open and the current time is stored under the key that isToday
                        // checks on the next press.
                        if (!TextUtils.isEmpty(AdUtils.getChannel(googleVipBuyActivity))) {
                            PromoDialogs.showSubKeepDialog(googleVipBuyActivity);
                            AdUtils.putLong(googleVipBuyActivity, "current_vip_date_fade", System.currentTimeMillis());
                            return;
                        }
                    }
                }
                googleVipBuyActivity.finish();
                return;
            case 2:
                MergeSortListActivity mergeSortListActivity = (MergeSortListActivity) this.target;
                MergeSortListActivity mergeSortListActivity2 = MergeSortListActivity.instance;
                Intrinsics.checkNotNullParameter(mergeSortListActivity, "this$0");
                // The result is delivered before finish so it reaches the launcher that opened
                // this screen.
                mergeSortListActivity.deliverResult();
                mergeSortListActivity.finish();
                return;
            case 3:
                TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.target;
                Intrinsics.checkNotNullParameter(trimMusicActivity, "this$0");
                // Playback pauses before saving so the preview does not keep playing during the
                // permission prompt or the save.
                MediaPlayerManager.INSTANCE.pauseIfPlaying();
                TrimMusicCallback callback = new TrimMusicCallback(trimMusicActivity);
                if (StoragePermissionManager.state == null) {
                    // The shared permission state is created on first use, and the callback
                    // replaces any listener stored earlier.
                    StoragePermissionManager.state = new StoragePermissionManager.PermissionState();
                }
                StoragePermissionManager.PermissionState permissionState = StoragePermissionManager.state;
                Intrinsics.checkNotNull(permissionState);
                permissionState.listener = callback;
                // A result of 0 means already granted, so the callback runs at once with no
                // prompt.
                if (ContextCompat.checkSelfPermission(trimMusicActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    MediaFileUtils.log("granted android.permission.WRITE_EXTERNAL_STORAGE");
                    callback.onGranted();
                } else if (Build.VERSION.SDK_INT >= 23
                        && trimMusicActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    MediaFileUtils.log("shouldShowRequestPermissionRationale");
                    MediaFileUtils.log("request android.permission.WRITE_EXTERNAL_STORAGE");
                    ActivityResultLauncher<String> launcher = StoragePermissionManager.permissionLauncher;
                    if (launcher != null) {
                        launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                    }
                } else {
                    MediaFileUtils.log("request android.permission.WRITE_EXTERNAL_STORAGE");
                    ActivityResultLauncher<String> launcher2 = StoragePermissionManager.permissionLauncher;
                    if (launcher2 != null) {
                        launcher2.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                    }
                }
                HomeFragment homeFragment = HomeFragment.instance;
                // The save event is logged for the trim-audio flow whatever the permission
                // outcome.
                if (Intrinsics.areEqual(HomeFragment.clickType, "trimAudio")) {
                    Analytics.getInstance().logEvent("SAVE_AUDIOEDIT", "音频编辑页点击保存");
                    return;
                }
                return;
            default:
                FadeDialogFragment fadeDialogFragment = (FadeDialogFragment) this.target;
                int defaultFlag = FadeDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fadeDialogFragment, "this$0");
                MusicEntity musicEntity = fadeDialogFragment.musicEntity;
                if (musicEntity != null) {
                    // Each seek bar step is 100 ms after adding the offset. For example, progress
                    // 15 with offset 5 gives (15 + 5) * 100 = 2000 ms.
                    musicEntity.kMusicFadeInDurationMs = (fadeDialogFragment.getBinding().fadeInSeekBar.getProgress() + fadeDialogFragment.progressOffset) * 100;
                    musicEntity.kMusicFadeOutDurationMs = (fadeDialogFragment.getBinding().fadeOutSeekBar.getProgress() + fadeDialogFragment.progressOffset) * 100;
                }
                // With no music entity the dialog still closes and nothing is saved.
                fadeDialogFragment.dismissAllowingStateLoss();
                return;
        }
    }
}
