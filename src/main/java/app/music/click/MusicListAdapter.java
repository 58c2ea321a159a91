/*
 * Binds a list of MusicInfoEntity rows into a RecyclerView and drives each row's preview playback.
 * onBindViewHolder redraws every row from the list plus adapter state. playingPosition picks the
 * pause icon, expandedPosition shows the function bar, audio files under the download folder's
 * music_<id> directory mark the row downloaded, and the app-wide collect lists set the collect
 * icon. Taps go to listener objects built on each bind. playMusic releases the shared player and
 * starts a new one whose MusicPreparedListener writes playingPosition, expandedPosition,
 * currentIcon and the progress ticker back here; stopPlaying resets the icon and the position.
 * listType 1 selects music lists and event names, and any other value selects ringtone ones.
 */
package app.music.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.callback.ResultConsumer;
import android.view.LayoutInflater;
import app.listener.ExportItemActionListener;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import app.download.MusicDownloader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dradelor.views.ItemPlayProgressView;
import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.data.MusicInfoEntity;

import kotlin.jvm.internal.Intrinsics;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import kotlin.jvm.internal.Ref;

public final class MusicListAdapter extends RecyclerView.Adapter {
    /**
     * Play icon of the row last reported playing; stopPlaying resets its image but keeps the
     * reference.
     */
    public ImageView currentIcon;
    public MusicViewHolder currentHolder;
    /**
     * Backing data, set through setMusicList. Null means zero rows and an empty bind.
     */
    public ArrayList<MusicInfoEntity> musicList;
    /**
     * -1 means no row is playing. MusicPreparedListener sets it when playback starts, and
     * stopPlaying clears it.
     */
    public int playingPosition;
    /**
     * -1 means no row shows its function bar; expand() keeps it to at most one row.
     */
    public int expandedPosition;
    /**
     * 1 means music; any other value is treated as ringtone for collect lists, download lists and
     * analytics names.
     */
    public int listType;
    public final Activity activity;
    /**
     * Progress ticker reused across startProgress calls while its label equals the playing path.
     */
    public MediaPlayerManager.ItemProgressTicker pendingTask = null;
    public boolean selectable = false;
    public int currentTab;

    /**
     * Caches the row's views once. findViewById yields null for an id the layout lacks, which is
     * why bind code checks each field before use.
     */
    public static final class MusicViewHolder extends RecyclerView.ViewHolder {
        public ItemPlayProgressView progressView;
        public ImageView iconIv;
        public TextView nameTv;
        public TextView timeTv;
        public ImageView editIv;
        public ImageView collectIv;
        public ImageView downloadIv;
        public LinearLayout functionsLayout;
        public ImageView playIv;
        public LinearLayout ringToneLayout;
        public LinearLayout noticeLayout;
        public LinearLayout trimLayout;
        public ImageView proIv;
        public ConstraintLayout startLayout;

        public MusicViewHolder(View itemView) {
            super(itemView);
            this.iconIv = itemView.findViewById(R.id.iconIv);
            this.nameTv = itemView.findViewById(R.id.nameTv);
            this.timeTv = itemView.findViewById(R.id.timeTv);
            this.editIv = itemView.findViewById(R.id.editIv);
            this.collectIv = itemView.findViewById(R.id.collectIv);
            this.downloadIv = itemView.findViewById(R.id.downloadIv);
            this.functionsLayout = itemView.findViewById(R.id.llFunctions);
            this.playIv = itemView.findViewById(R.id.playIv);
            this.ringToneLayout = itemView.findViewById(R.id.llRingTone);
            LinearLayout clockLayout = itemView.findViewById(R.id.llClock);
            this.noticeLayout = itemView.findViewById(R.id.llNotice);
            this.trimLayout = itemView.findViewById(R.id.llTrim);
            this.proIv = itemView.findViewById(R.id.proIv);
            this.startLayout = itemView.findViewById(R.id.clStart);
            this.progressView = itemView.findViewById(R.id.itemPlayProgressView);

        }
    }

    /**
     * Both positions start at -1, so no row begins playing or expanded.
     */
    public MusicListAdapter(Activity activity, int listType) {
        this.listType = listType;
        this.activity = activity;
        this.playingPosition = -1;
        this.expandedPosition = -1;
    }

    @Override
    public int getItemCount() {
        ArrayList<MusicInfoEntity> list = musicList;
        // A null list reports zero rows, so RecyclerView binds nothing until setMusicList supplies
        // data.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which only creates MusicViewHolder instances.
        final MusicViewHolder holder2 = (MusicViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        // With no list nothing is bound, and the recycled row keeps whatever it showed before.
        if (musicList != null) {
            RequestManager glideLoader = Glide.with(holder2.itemView.getContext());
            // 加载图片
            ArrayList<MusicInfoEntity> iconList = musicList;
            MusicInfoEntity iconEntity = iconList != null ? iconList.get(position) : null;
            final String imageUrl = iconEntity != null ? iconEntity.getMaterial_icon() : null;
            Objects.requireNonNull(glideLoader);

            // When the remote icon fails to load, Glide shows ic_audio_save instead.
            RequestBuilder<Drawable> drawableRequest = (RequestBuilder<Drawable>) glideLoader.as(Drawable.class).load(imageUrl)
                    .error(R.drawable.ic_audio_save);
            ImageView iconView = holder2.iconIv;
            Intrinsics.checkNotNull(iconView);
            drawableRequest.into(iconView);
            if (holder2.nameTv != null) {
                TextView nameView = holder2.nameTv;
                ArrayList<MusicInfoEntity> musicInfoArrayList = musicList;
                MusicInfoEntity nameEntity = musicInfoArrayList != null ? musicInfoArrayList.get(position) : null;
                nameView.setText(nameEntity != null ? nameEntity.getMaterial_name() : null);
            }

            if (holder2.timeTv != null) {
                TextView timeView = holder2.timeTv;
                ArrayList<MusicInfoEntity> musicInfoArrayList = musicList;
                MusicInfoEntity timeEntity = musicInfoArrayList != null ? musicInfoArrayList.get(position) : null;
                timeView.setText(timeEntity != null ? timeEntity.getMaterial_timeLength() : null);
            }
            // material_pic is wrapped in a Ref for the play-toggle listener and is not used
            // elsewhere in this bind.
            Ref.ObjectRef<String> localPath = new Ref.ObjectRef();
            ArrayList<MusicInfoEntity> musicInfoArrayList = musicList;
            localPath.element = (musicInfoArrayList != null ? musicInfoArrayList.get(position) : null)
                    .getMaterial_pic();
            Ref.IntRef localPath2 = new Ref.IntRef();
            ArrayList<MusicInfoEntity> musicInfoArrayList2 = musicList;
            // The entity id names the row's download folder below and is passed to the menu, play,
            // ringtone, notice and trim listeners.
            localPath2.element = (musicInfoArrayList2 != null ? musicInfoArrayList2.get(position) : null).getId();

            StringBuilder pathBuilder = new StringBuilder();
            // The download folder is cached in a static field on the first bind.
            // getExternalFilesDir returns null when external storage is unavailable, which leaves
            // the cache null so the next bind tries again.
            if (MusicDownloader.downloadDir == null) {
                File externalFilesDir = MyApplication.Companion.getInstance().getExternalFilesDir("download");
                MusicDownloader.downloadDir = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
            }
            String downloadDir = MusicDownloader.downloadDir;
            // Example: folder "/x/download" and id 42 give "/x/download/music_42"; a null folder
            // gives "/music_42".
            String musicDir = pathBuilder.append(downloadDir == null ? "" : downloadDir)
                    .append("/music_").append(localPath2.element).toString();

            // The row counts as downloaded when any one of the three audio files exists. Both
            // branches set the icon because a recycled holder keeps the previous row's image.
            if (!new File(musicDir + "/music.m4a").exists()
                    && !new File(musicDir + "/music.mp3").exists()
                    && !new File(musicDir + "/music.wav").exists()) {
                ImageView downloadIv = holder2.downloadIv;
                if (downloadIv != null) {
                    downloadIv.setImageResource(R.drawable.ic_music_collect_download);
                }
            } else {
                ImageView downloadIv = holder2.downloadIv;
                if (downloadIv != null) {
                    downloadIv.setImageResource(R.drawable.ic_music_collect_download_finish);
                }
            }

            // 专业版
            ArrayList<MusicInfoEntity> proIVMusicInfo = musicList;
            Integer v = (proIVMusicInfo != null ? proIVMusicInfo.get(position) : null)
                    .is_pro();
            // is_pro is an Integer: only 1 shows the badge, and null or any other value hides it.
            if (v != null && v == 1) {
                ImageView proIv = holder2.proIv;
                if (proIv != null) {
                    proIv.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView proIv = holder2.proIv;
                if (proIv != null) {
                    proIv.setVisibility(View.GONE);
                }
            }

            // 对应展示步骤:1、播放 2、暂停
            if (this.playingPosition == position) {
                ImageView playIv = holder2.playIv;
                if (playIv != null) {
                    playIv.setImageResource(R.drawable.ic_music_play_pause);
                }
            } else {
                ImageView playIv = holder2.playIv;
                if (playIv != null) {
                    playIv.setImageResource(R.drawable.ic_music_play);
                }
            }

            // Only the row at expandedPosition keeps its function bar open, so a rebind after
            // expand() moves the position hides the old bar.
            if (this.expandedPosition == position) {
                LinearLayout functionsLayout = holder2.functionsLayout;
                if (functionsLayout != null) {
                    functionsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout functionsLayout = holder2.functionsLayout;
                if (functionsLayout != null) {
                    functionsLayout.setVisibility(View.GONE);
                }
            }

            // 编辑点击事件
            ImageView editIv = holder2.editIv;
            if (editIv != null) {
                // A new listener is created on every bind, carrying this bind's position and id
                // ref.
                editIv.setOnClickListener(
                        new MusicMenuClickListener(holder2, this, position, localPath2)
                );
            }

            // 收藏点击事件
            ImageView collectIv = holder2.collectIv;
            if (collectIv != null) {
                Integer collectId = null;
                ArrayList<MusicInfoEntity> collectList = musicList;
                if (collectList != null) {
                    MusicInfoEntity collectEntity = collectList.get(position);
                    if (collectEntity != null) {
                        collectId = collectEntity.getId();
                    }
                }
                // Throws when no id was found, rather than binding a row whose collect state is
                // unknown.
                Intrinsics.checkNotNull(collectId);
                int id = collectId;
                boolean isCollect = false;
                // The collected state is a linear search by id. Music rows search musicCollectList
                // and ringtone rows search ringCollectList.
                if (listType == 1) {
                    MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;
                    for (MusicInfoEntity musicInfo : MyApplication.musicCollectList) {
                        if (musicInfo.getId() == id) {
                            isCollect = true;
                            break;
                        }
                    }
                } else {
                    MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;
                    for (MusicInfoEntity musicInfo : MyApplication.ringCollectList) {
                        if (musicInfo.getId() == id) {
                            isCollect = true;
                            break;
                        }
                    }
                }
                // The selected state drives the collect icon and is set on every bind, so reused
                // rows don't carry it over.
                collectIv.setSelected(isCollect);
            }
            if (collectIv != null) {
                collectIv.setOnClickListener(
                        new ExportItemActionListener(holder2, this, position, 1)
                );
            }

            // 播放/暂停 点击事件
            ViewGroup startLayout = holder2.startLayout;
            if (startLayout != null) {
                // The whole start area, not just the play icon, toggles playback.
                startLayout.setOnClickListener(
                        new MusicPlayToggleListener(localPath, localPath2, this, holder2, position)
                );
            }

            // Ringtone 点击事件
            LinearLayout ringTone = holder2.ringToneLayout;
            if (ringTone != null) {
                ringTone.setOnClickListener(
                        new MusicPlayClickListener(holder2, this, position, localPath2)
                );
            }
            // 通知 点击事件
            LinearLayout noticeTone = holder2.noticeLayout;
            if (noticeTone != null) {
                noticeTone.setOnClickListener(
                        new MusicItemClickListener(holder2, this, position, localPath2)
                );
            }
            // 裁切 点击事件
            LinearLayout trimTone = holder2.trimLayout;
            if (trimTone != null) {
                trimTone.setOnClickListener(
                        new TrimClickListener(holder2, this, position, localPath2)
                );
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself while the row still gets the
        // parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new MusicViewHolder(view);
    }

    /**
     * editType 1 opens the purchase screen with vip_type key_choose_ringtonemusic and returns
     * true. Other values open nothing and return false, so callers can branch on whether the
     * screen opened.
     */
    public final boolean openVipPage(int editType) {
        if (editType == 1) {
            Context context = activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // The Activity is the context, so no new-task flag is needed.
            Intent intent = new Intent(context, GoogleVipBuyActivity.class);
            intent.putExtra("vip_type", "key_choose_ringtonemusic");
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * success true logs the list kind's DOWNLOAD_SUCCESS event, and false logs
     * SETRINGTONE_SUCCESS. Example: listType 2, success false and id 7 log
     * RINGTONE_SETRINGTONE_SUCCESS with "id:7".
     */
    public final void trackDownloadResult(boolean success, int id) {
        if (success) {
            if (listType == 1) {
                Analytics.Companion.getInstance().logEvent("MUSIC_DOWNLOAD_SUCCESS", "id:" + id);
            } else {
                Analytics.Companion.getInstance().logEvent("RINGTONE_DOWNLOAD_SUCCESS", "id:" + id);
            }
        } else if (listType == 1) {
            Analytics.Companion.getInstance().logEvent("MUSIC_SETRINGTONE_SUCCESS", "id:" + id);
        } else {
            Analytics.Companion.getInstance().logEvent("RINGTONE_SETRINGTONE_SUCCESS", "id:" + id);
        }
    }

    /**
     * editType 1 logs the music event and any other value the ringtone one. Unlike
     * trackDownloadResult, this keys on the argument, not on listType.
     */
    public final void trackDownloadSuccess(int editType) {
        if (editType == 1) {
            Analytics.Companion.getInstance().logEvent("DOWNLOAD_SUC_MUSIC", "音乐下载成功");
        } else {
            Analytics.Companion.getInstance().logEvent("DOWNLOAD_SUC_RINGTONE", "铃声下载成功");
        }
    }

    public final void playMusic(MusicViewHolder holder, String localPath, ImageView playIv, int position) {
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        MediaPlayerManager instance = MediaPlayerManager.INSTANCE;
        // Releasing first leaves at most one preview playing. The prepared callback, not this
        // method, starts playback and marks the row.
        instance.release();
        Context context = playIv.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "playIv.context");
        MediaPlayerManager.playDefault(instance, context, localPath, null, new MusicPreparedListener(playIv, this, position, holder, localPath), new ResultConsumer(playIv, holder, this), null, null, false, null, 480);
    }

    /**
     * The row whose play was tapped shows its function bar; the row that showed it before is
     * rebound, which hides its bar.
     */
    public final void expand(MusicViewHolder holder, int position) {
        int previous = this.expandedPosition;
        this.expandedPosition = position;
        // The old row is rebound only if one was open (-1 means none) and it differs from the
        // tapped row. expandedPosition is written first, so the rebound row reads the new value
        // and hides its bar.
        if (previous != position && previous >= 0) {
            notifyItemChanged(previous);
        }
        // The tapped row's bar is shown directly, without a rebind.
        LinearLayout functionsLayout = holder.functionsLayout;
        if (functionsLayout != null) {
            functionsLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void startProgress(MusicViewHolder holder, String localPath) {
        MediaFileUtils.logCurrentStack();
        // A new ticker is made only when none exists or its label differs from the path. Replaying
        // the same path reuses the old ticker, along with the progress view it was built with.
        if (this.pendingTask == null || !Intrinsics.areEqual(this.pendingTask.label, localPath)) {
            this.pendingTask = new MediaPlayerManager.ItemProgressTicker(holder.progressView, null, localPath);
        }
        View progressView = holder.progressView;
        if (progressView != null) {
            // With no progress view nothing is posted, though pendingTask has still been replaced.
            progressView.post(this.pendingTask);
        }
    }

    public final void setMusicList(ArrayList<MusicInfoEntity> musicList, Boolean clearCheckedList) {
        // The list is always stored, but the view refreshes only when clearCheckedList is TRUE and
        // the list is non-null. With null or FALSE, notifying is left to the caller.
        this.musicList = musicList;
        if (Intrinsics.areEqual(clearCheckedList, Boolean.TRUE) && musicList != null) {
            notifyDataSetChanged();
        }
    }

    public final void startRotation(final View view) {
        // One turn from 0 to 360 degrees about the view's centre over 2000 ms, speeding up.
        // fillAfter keeps the end angle, and with no repeat set it runs once until cleared.
        RotateAnimation animation = new RotateAnimation((float)0, 360.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
    }

    /** Back on the home page: the preview stops and the app goes to the background. */
    public final void handleBackPressed() {
        // Playback is paused before moveTaskToBack(true) sends the whole task to the background,
        // whether or not this activity is its root.
        stopPlaying();
        activity.moveTaskToBack(true);
    }

    // 停止播放
    public final void stopPlaying() {
        // Only the icon last recorded by MusicPreparedListener is reset here; other rows show the
        // play image on their next rebind, which reads playingPosition.
        if (this.currentIcon != null) {
            ImageView icon = this.currentIcon;
            Intrinsics.checkNotNull(icon);
            icon.setImageResource(R.drawable.ic_music_play);
        }

        this.playingPosition = -1;
        // The shared player is paused, not released, so it stays in MediaPlayerManager until the
        // next playMusic releases it.
        IjkMediaPlayer player = MediaPlayerManager.currentPlayer;
        if (player != null) {
            Intrinsics.checkNotNull(player);
            if (player.isPlaying()) {
                IjkMediaPlayer current = MediaPlayerManager.currentPlayer;
                if (current != null) {
                    current.pause();
                }
            }
        }
    }
}
