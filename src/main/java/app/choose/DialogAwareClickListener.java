/*
 * Shared click handler for several screens, where the id given at construction picks the action
 * and the target must be the matching object. Id 0 closes the media chooser. Id 1 runs the
 * merge-export gate for non-VIP users: lists of three or more tracks need a rewarded ad or a
 * purchase, and smaller lists are capped at three merges per day. Id 2 plays or pauses the trim
 * dialog's preview from its saved position. Any other id cancels a plain Dialog. Day counts are
 * kept in shared preferences through AdUtils.
 */
package app.choose;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ads.reward.RewardedAdManager;
import app.ads.reward.RewardedInterstitialManager;
import app.bravevel.ui.TrimAudioDialog;
import app.core.PromoDialogs;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import app.player.PlayerErrorListener;
import app.util.AdUtils;
import hl.productor.ijk.media.player.IjkMediaPlayer;

import app.data.MultiCallback;

import com.obsavel.media.ChooseMediaDataActivity;
import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class DialogAwareClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public DialogAwareClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast to a type that depends on the id, so a mismatched pair fails the cast
        // with an exception.
        switch (this.id) {
            case 0:
                ChooseMediaDataActivity chooseMediaDataActivity = (ChooseMediaDataActivity) this.target;
                int defaultMode = ChooseMediaDataActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(chooseMediaDataActivity, "this$0");
                chooseMediaDataActivity.finish();
                return;
            case 1:
                MergeAudioActivity mergeAudioActivity = (MergeAudioActivity) this.target;
                MergeAudioActivity mergeAudioActivity2 = MergeAudioActivity.instance;
                Intrinsics.checkNotNullParameter(mergeAudioActivity, "this$0");
                // VIP users skip every limit and go straight to the export at the end of this
                // case.
                if (!AdUtils.isVip(mergeAudioActivity)) {
                    ArrayList<MusicEntity> musicList = mergeAudioActivity.musicList;
                    Integer count = musicList != null ? Integer.valueOf(musicList.size()) : null;
                    // A null music list fails this check with an exception.
                    Intrinsics.checkNotNull(count);
                    if (count.intValue() >= 3) {
                        // When a rewarded ad of either kind is ready, the user is offered the ad.
                        // Otherwise the purchase screen opens with the same key.
                        if (!RewardedInterstitialManager.getInstance().loaded && !RewardedAdManager.getInstance().loaded) {
                            Intent intent = new Intent(mergeAudioActivity, GoogleVipBuyActivity.class);
                            intent.putExtra("vip_type", "key_choose_merge_audio");
                            mergeAudioActivity.startActivity(intent);
                            return;
                        }
                        PromoDialogs.showRewardAdDialog(mergeAudioActivity, "key_choose_merge_audio");
                        return;
                    }
                    // The daily cap only applies when there is no export source and the screen was
                    // not opened from an export; otherwise the merge runs without counting.
                    if (TextUtils.isEmpty(mergeAudioActivity.exportSource) && !mergeAudioActivity.isFromExport) {
                        SharedPreferences sharedPreferences = mergeAudioActivity.getSharedPreferences("user_info", 0);
                        Intrinsics.checkNotNull(sharedPreferences);
                        // no stored date yet counts as the same day
                        boolean sameDay = true;
                        // A stored value of 0 means no merge press was ever recorded. That first
                        // press stores the current time and counts as the same day.
                        long lastTime = sharedPreferences.getLong("current_showad_merge_audio_next_date", 0);
                        if (lastTime == 0) {
                            sharedPreferences.edit().putLong("current_showad_merge_audio_next_date", System.currentTimeMillis()).apply();
                        } else {
                            Date date = new Date(lastTime);
                            Calendar instance = Calendar.getInstance();
                            Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
                            Calendar instance2 = Calendar.getInstance();
                            Intrinsics.checkNotNullExpressionValue(instance2, "getInstance()");
                            instance.setTime(date);
                            instance2.setTime(new Date());
                            // Calendar fields 6 and 1 are day-of-year and year, and both must
                            // match for the same day. For example, stored day 45 and today 46
                            // differ, so the counter resets.
                            int todayOfYear = instance2.get(6);
                            int lastDayOfYear = instance.get(6);
                            int thisYear = instance2.get(1);
                            int lastYear = instance.get(1);
                            // The stored time is overwritten with now on every press, so the next
                            // press is compared with this one, not with the first press of the
                            // day.
                            AdUtils.putLong(mergeAudioActivity, "current_showad_merge_audio_next_date", System.currentTimeMillis());
                            if (lastDayOfYear != todayOfYear || thisYear != lastYear) {
                                sameDay = false;
                            }
                        }
                        if (!sameDay) {
                            // Resetting before the check lets the first press of a new day through
                            // even if yesterday hit the limit.
                            AdUtils.putInt(mergeAudioActivity, "MergeAudioNextCount", 0);
                        }
                        // At three or more on the same day the purchase screen opens instead of
                        // merging.
                        if (AdUtils.getInt(mergeAudioActivity, "MergeAudioNextCount") >= 3) {
                            Intent intent2 = new Intent(mergeAudioActivity, GoogleVipBuyActivity.class);
                            intent2.putExtra("vip_type", "key_choose_merge_audio");
                            mergeAudioActivity.startActivity(intent2);
                            return;
                        }
                        // Each merge started under the limit counts towards today's three.
                        AdUtils.putInt(mergeAudioActivity, "MergeAudioNextCount", AdUtils.getInt(mergeAudioActivity, "MergeAudioNextCount") + 1);
                    }
                }
                // Reached by VIP users, by export-sourced merges and by presses under the daily
                // limit.
                mergeAudioActivity.exportMerged();
                return;
            case 2:
                TrimAudioDialog trimAudioDialog = (TrimAudioDialog) this.target;
                int initialIndex = TrimAudioDialog.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(trimAudioDialog, "this$0");
                MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
                // Play path: this reuses the current player unless none exists or the trim
                // settings changed, and in those cases it builds a new one.
                if (!mediaPlayerManager.isPlaying()) {
                    int progressTime = trimAudioDialog.progressTime;
                    // Clearing hasChanged here means the next press reuses the player just
                    // created.
                    if (MediaPlayerManager.currentPlayer == null || trimAudioDialog.hasChanged) {
                        if (trimAudioDialog.hasChanged) {
                            trimAudioDialog.hasChanged = false;
                        }
                        Context context = trimAudioDialog.getContext();
                        if (context != null) {
                            MusicEntity musicEntity = trimAudioDialog.musicEntity;
                            if (musicEntity != null) {
                                MediaPlayerManager.playDefault(mediaPlayerManager, context, null, Uri.parse(musicEntity.uri),
                                        new MediaPlayerManager.PlayerCallback() {
                                            @Override
                                            public void onPlayerReady(IjkMediaPlayer player, int state) {
                                                // A new player starts where the preview stopped.
                                                player.seekTo(progressTime);
                                            }
                                        }, new MultiCallback(trimAudioDialog, 12),
                                        null, new PlayerErrorListener(context, 1), false, null, 384);
                            }
                        }
                    } else {
                        // The existing player is moved back to the saved preview position before
                        // it resumes.
                        mediaPlayerManager.seekTo(progressTime);
                        mediaPlayerManager.start();
                    }
                    // The waveform updates start and the button shows the pause state as soon as
                    // playback is asked for, before the player confirms it is ready.
                    trimAudioDialog.scheduleWaveUpdate();
                    trimAudioDialog.getBinding().playIcon.setImageResource(R.drawable.ic_audio_pause);
                    trimAudioDialog.getBinding().playOrPauseTv.setText(trimAudioDialog.getString(R.string.pause));
                } else if (mediaPlayerManager.isPlaying()) {
                    // Pause path: the button is switched back before the player pauses.
                    trimAudioDialog.updatePlayButton();
                    mediaPlayerManager.pauseIfPlaying();
                }
                return;
            default:
                // Any id other than 0 to 2 lands here.
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.cancel();
                return;
        }
    }
}
