/*
 * Drives audio playback for editing screens through IjkMediaPlayer, using one main player held in
 * currentPlayer and a map of extra players keyed by an entity's musicId and name. play hands
 * preparation to a PlayerPrepareTask on an RxJava io thread. seekTo, start, pauseIfPlaying and
 * release act on the main player, and pauseAll acts on the map. The nested Runnable tickers keep
 * views in step with playback: each reads a player position, converts between a clip's own time
 * (trim offsets) and the timeline (gVideoStartTime to gVideoEndTime), updates a view or listener,
 * and reposts itself on that view. Tickers must be posted once by the caller and stop reposting
 * when playback stops, so they must be posted again to resume.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.Surface;
import android.view.View;

import com.dradelor.views.InsertAudioOverlapSeekBar;
import com.dradelor.views.InsertAudioSeekBar;
import com.dradelor.views.ItemPlayProgressView;
import com.dradelor.views.wavegroup.MusicMergeTimeView;
import com.dradelor.views.wavegroup.MusicSplitTimeView;

import app.data.ListenerRouter;
import app.data.MultiHandler;
import app.data.TaskDispatcher;

import events.FlagEvent;

import hl.productor.ijk.media.player.IMediaPlayer;
import hl.productor.ijk.media.player.IjkMediaPlayer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.media.MediaFileUtils;
import androidx.collection.ArrayMap;
import app.editor.timeline.MusicEntity;
import transcode.TaggedListener;
import app.ralrebex.ui.TrimRangeView;

public final class MediaPlayerManager {
    /**
     * Single shared instance. seekTo and play both lock on it, so their bodies never run at the
     * same time.
     */
    public static final MediaPlayerManager INSTANCE = new MediaPlayerManager();
    /**
     * The main player, shared by the control methods, MergeTimeTicker, SplitTimeTicker and
     * ItemProgressTicker. Every reader null-checks it, and release sets it back to null.
     */
    public static IjkMediaPlayer currentPlayer;

    /**
     * Moves a TrimRangeView's progress marker while the player plays, and stops playback when it
     * reaches the right edge of the trimmed range. The player is reached only through
     * MediaControl, so this ticker never touches currentPlayer directly.
     */
    public static final class TrimProgressTicker implements Runnable {

        /**
         * Last position read from the player in ms. The displayed copy may be clamped to
         * startPosition, so it can differ from the real playhead.
         */
        public int currentPosition;

        public MediaControl mediaController;

        /**
         * Right and left bounds in ms, copied from the range view on every tick.
         */
        public int rightProgress;
        public int startPosition;
        public TrimRangeView trimRangeView;

        public TrimProgressTicker(TrimRangeView trimRangeView, MediaControl mediaControl) {
            this.trimRangeView = trimRangeView;
            mediaController = mediaControl;
        }

        @Override
        public void run() {
            MediaControl mediaControl = mediaController;
            // Ticks only while playing. Once playback stops nothing reposts this runnable, so it
            // has to be posted again to restart.
            if (mediaControl != null && mediaControl.isPlaying()) {
                currentPosition = mediaControl.getCurrentPosition();
                int duration = mediaControl.getDuration();
                DateUtils.formatElapsedTime((long) (currentPosition / 1000));
                // The bounds are read again each tick, so a handle dragged during playback takes
                // effect on the next tick.
                startPosition = trimRangeView.getLeftBoundTime();
                rightProgress = trimRangeView.getRightBoundTime();
                DateUtils.formatElapsedTime((long) (startPosition / 1000));
                DateUtils.formatElapsedTime((long) (rightProgress / 1000));
                DateUtils.formatElapsedTime((long) (duration / 1000));
                int position = currentPosition;
                int rightBound = rightProgress;
                // At or past the right bound the player is paused, snapped exactly onto the bound,
                // and a FlagEvent(false) is posted on the default EventBus. The return skips the
                // repost and ends the loop.
                if (position >= rightBound) {
                    mediaControl.pause();
                    mediaControl.seekTo(rightProgress);
                    EventBus.getDefault().post(new FlagEvent(false));
                    return;
                }
                // keep the progress inside the trimmed range
                if (position > rightBound || position < startPosition) {
                    // Bounds at or past rightBound already returned above, so only the left check
                    // can fire here. It changes only what is drawn, not the player. Example: start
                    // 3000 and position 2500 draws the marker at 3000.
                    currentPosition = startPosition;
                }
                trimRangeView.setProgressTimeAndInvalidate(currentPosition);
                // The delay lands the next tick on the next 100 ms boundary of playback time.
                // Example: position 1234 gives 100 - 34 = 66 ms.
                trimRangeView.postDelayed(this, 100 - (currentPosition % 100));
            }
        }
    }

    /**
     * The small set of player controls TrimProgressTicker needs. Times are in ms.
     */
    public interface MediaControl {

        void seekTo(long position);

        boolean isPlaying();

        void pause();

        int getDuration();

        int getCurrentPosition();
    }

    /**
     * Adapts an IjkMediaPlayer to MediaControl. A null player acts as stopped, with duration and
     * position 0.
     */
    public static final class PlayerAdapter implements MediaControl {

        public IjkMediaPlayer player;

        public PlayerAdapter(IjkMediaPlayer ijkMediaPlayer) {
            player = ijkMediaPlayer;
        }

        @Override
        public void seekTo(long position) {
            // Failures from the player are logged and not rethrown, so a tick never crashes on a
            // bad player state.
            try {
                IjkMediaPlayer ijkMediaPlayer = player;
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.seekTo(position);
                }
            } catch (Throwable throwable) {
                MediaFileUtils.log(throwable);
            }
        }

        @Override
        public boolean isPlaying() {
            IjkMediaPlayer ijkMediaPlayer = player;
            // A missing player counts as not playing, which stops TrimProgressTicker.
            return ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();

        }

        @Override
        public void pause() {
            try {
                IjkMediaPlayer ijkMediaPlayer = player;
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.pause();
                }
            } catch (Throwable throwable) {
                MediaFileUtils.log(throwable);
            }
        }

        @Override
        public int getDuration() {
            IjkMediaPlayer ijkMediaPlayer = player;
            // The long ms value is cast to int, which holds up to 2,147,483,647 ms (about 24.8
            // days).
            return ijkMediaPlayer != null ? (int) ijkMediaPlayer.getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            IjkMediaPlayer ijkMediaPlayer = player;
            return ijkMediaPlayer != null ? (int) ijkMediaPlayer.getCurrentPosition() : 0;
        }


    }

    /**
     * Scrolls a MusicMergeTimeView in step with the main player across a list of clips laid end to
     * end on the timeline. When a clip passes its trim end, it pauses and asks the callback to
     * switch to the next clip.
     */
    public static final class MergeTimeTicker implements Runnable {

        public ArrayList<MusicEntity> musicList;
        /**
         * Index into musicList of the clip the main player is assumed to be playing.
         */
        public int currentPlayMusicListIndex;
        /**
         * Last raw position of the main player, in the clip's own time (ms).
         */
        public int dt;

        public MusicPlayCallback musicPlayCallback;
        public MusicMergeTimeView timeView;

        public MergeTimeTicker(MusicMergeTimeView musicMergeTimeView, ArrayList<MusicEntity> musicList, int index, MusicPlayCallback callback) {
            timeView = musicMergeTimeView;
            this.musicList = musicList;
            currentPlayMusicListIndex = index;
            musicPlayCallback = callback;
        }

        @Override
        public void run() {
            IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
            if (ijkMediaPlayer != null) {
                boolean isPlaying = ijkMediaPlayer.isPlaying();
                dt = (int) ijkMediaPlayer.getCurrentPosition();
                ijkMediaPlayer.getDuration();
                // If the list became shorter than the index, the index steps back by one only. It
                // moves one step per tick, not straight to the last element.
                if (currentPlayMusicListIndex >= musicList.size()) {
                    currentPlayMusicListIndex--;
                }
                MusicEntity musicEntity = musicList.get(currentPlayMusicListIndex);
                int startTime = currentPlayMusicListIndex < musicList.size() ? musicEntity.gVideoStartTime : 0;
                // Converts clip time to timeline time. Example: position 5000, trimStartTime 2000
                // and gVideoStartTime 10000 give 5000 - 2000 + 10000 = 13000.
                int timelineTime = dt - musicEntity.trimStartTime + startTime;
                MusicPlayCallback callback = musicPlayCallback;
                if (callback != null) {
                    callback.onTimeUpdate(timelineTime);
                }
                // Timeline ms become a pixel scroll offset. Example: 13000 ms at 10 ms per px
                // scrolls to 1300.
                float scrollX = timelineTime / timeView.getTimeMsPerPx();
                timeView.setScrollX((int) scrollX);
                int position = dt;
                long delay = 100 - (position % 100);
                // Inside the trimmed part it keeps ticking, but only while the player reports
                // playing.
                if (position <= musicEntity.trimEndTime) {
                    if (isPlaying) {
                        timeView.postDelayed(this, delay);
                    }
                } else {
                    // Past trim end it pauses the main player and, if another clip follows,
                    // advances the index and reports the new index and uri. No repost happens on
                    // this path, so ticking resumes only if the runnable is posted again. On the
                    // last clip it only pauses.
                    MediaPlayerManager.INSTANCE.pauseIfPlaying();
                    if (currentPlayMusicListIndex + 1 < musicList.size()) {
                        int nextIndex = currentPlayMusicListIndex + 1;
                        currentPlayMusicListIndex = nextIndex;
                        MusicPlayCallback nextCallback = musicPlayCallback;
                        if (nextCallback != null) {
                            nextCallback.onPlayIndexChanged(nextIndex, musicList.get(nextIndex).uri);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps a second, self-owned player aligned with the main player's timeline. It scrolls a
     * MusicSplitTimeView and plays whichever non-deleted clip covers the main player's position,
     * silencing the second player where no clip does.
     */
    public static final class SplitTimeTicker implements Runnable {

        /**
         * Clip the second player is currently positioned in. Null forces a fresh seek the next
         * time a clip is hit.
         */
        public MusicEntity currentItem;
        public int dt;
        /**
         * Second player created in the constructor. It is separate from currentPlayer and from the
         * players map.
         */
        public IjkMediaPlayer mediaPlayer;

        public MusicPlayCallback musicPlayCallback;
        public ArrayList<MusicEntity> musicList;
        /**
         * Index of the clip whose trim end is checked on each tick.
         */
        public int musicListIndex;
        public MusicSplitTimeView waveTimeView;

        public SplitTimeTicker(MusicSplitTimeView musicSplitTimeView,
                               ArrayList<MusicEntity> musicList,
                               int index, int unusedValue, MusicPlayCallback musicPlayCallback) {
            waveTimeView = musicSplitTimeView;
            this.musicList = musicList;
            musicListIndex = index;
            this.musicPlayCallback = musicPlayCallback;
            Context context = musicSplitTimeView.getContext();
            try {
                // The data source always comes from the first clip. uri is preferred over srcPath,
                // and if both are null no data source is set before prepareAsync.
                MusicEntity musicEntity = this.musicList.get(0);
                if (mediaPlayer == null) {
                    IjkMediaPlayer player = new IjkMediaPlayer();
                    String uri = musicEntity.uri;
                    if (uri != null) {
                        player.setDataSource(context, Uri.parse(uri));
                    } else {
                        String srcPath = musicEntity.srcPath;
                        if (srcPath != null) {
                            player.setDataSource(srcPath);
                        }
                    }
                    player.setOnPreparedListener(new TaggedListener(player, 9));
                    player.setOnBufferingUpdateListener(ListenerRouter.TASK_0);
                    player.setOnCompletionListener(null);
                    player.setOnErrorListener(ListenerRouter.TASK_0);
                    // prepareAsync returns before the player is ready, and readiness is signalled
                    // to the TaggedListener. If anything here throws, mediaPlayer stays null, and
                    // every later use of it is null-checked.
                    player.prepareAsync();
                    mediaPlayer = player;
                }
            } catch (Exception exception) {
                MediaFileUtils.log("prepare() failed:" + exception);
            }
        }

        /**
         * Clearing currentItem makes the next seekToTime call seek again instead of resuming where
         * it stopped.
         */
        public final void pause() {
            IjkMediaPlayer player = mediaPlayer;
            if (player != null) {
                player.pause();
            }
            currentItem = null;
        }

        @Override
        public void run() {

            // Timing comes from the main player, and the second player only follows it.
            IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
            if (ijkMediaPlayer != null) {
                boolean isPlaying = ijkMediaPlayer.isPlaying();
                // The main position is used as timeline time directly here, unlike
                // MergeTimeTicker, which converts from clip time.
                int position = dt = (int) ijkMediaPlayer.getCurrentPosition();
                MusicPlayCallback callback = musicPlayCallback;
                if (callback != null) {
                    callback.onTimeUpdate(position);
                }
                waveTimeView.setScrollX((int) (dt / waveTimeView.getTimeMsPerPx()));
                // Aligns the second player on every tick, before the clip index is checked.
                seekToTime(dt);
                if (musicListIndex >= musicList.size()) {
                    musicListIndex--;
                }
                try {
                    MusicEntity musicEntity = musicList.get(musicListIndex);
                    // Advances at most one clip per tick. The callback receives the new index and
                    // that clip's uri.
                    if (dt > musicEntity.trimEndTime && musicListIndex + 1 < musicList.size()) {
                        int nextIndex = musicListIndex + 1;
                        musicListIndex = nextIndex;
                        MusicPlayCallback nextCallback = musicPlayCallback;
                        if (nextCallback != null) {
                            nextCallback.onPlayIndexChanged(nextIndex, musicList.get(nextIndex).uri);
                        }
                    }
                    // When the main player is not playing, the method returns before reposting. An
                    // empty list throws inside this try, is logged, and also ends the loop.
                    if (!isPlaying) {
                        return;
                    }
                } catch (Throwable throwable) {
                    MediaFileUtils.log(throwable);
                    return;
                }
                // The next tick lands on the next 100 ms boundary of the main position.
                waveTimeView.postDelayed(this, (long) (100 - (dt % 100)));
            }
        }

        /**
         * Finds the clip covering a timeline time, seeks the second player into it when the clip
         * changes, then copies the main player's play or pause state. The time format calls only
         * build log text.
         */
        public final void seekToTime(int time) {
            long timeMs = time;
            String formattedTime = DateUtils.formatElapsedTime(timeMs / 1000);
            StringBuilder timeLog = new StringBuilder();
            timeLog.append("seek to time: ");
            timeLog.append(formattedTime);
            StringBuilder currentLog = new StringBuilder();
            currentLog.append(" seek to current:");
            long millisPerSecond = 1000;
            String formattedCurrent = DateUtils.formatElapsedTime(timeMs / millisPerSecond);
            currentLog.append(formattedCurrent);
            Iterator<MusicEntity> iterator = musicList.iterator();
            boolean found;
            MusicEntity hitEntity;
            while (true) {
                if (!iterator.hasNext()) {
                    found = false;
                    hitEntity = null;
                    break;
                }
                MusicEntity next = iterator.next();
                // Ranges are half-open, [gVideoStartTime, gVideoEndTime), and deleted clips are
                // skipped. If ranges overlap, the first clip in list order wins.
                if (time < next.gVideoStartTime || time >= next.gVideoEndTime || next.isDelete) {
                    continue;
                }
                StringBuilder hitLog = new StringBuilder();
                hitLog.append("seek to hit:gVideoStartTime:");
                String formattedStart = DateUtils.formatElapsedTime(next.gVideoStartTime / millisPerSecond);
                hitLog.append(formattedStart);
                hitLog.append(" gVideoEndTime:");
                String formattedEnd = DateUtils.formatElapsedTime(next.gVideoEndTime / millisPerSecond);
                hitLog.append(formattedEnd);
                found = true;
                hitEntity = next;
                break;
            }
            if (found) {
                // Seeking happens only when the hit clip changes. Otherwise the second player
                // would be re-seeked every 100 ms tick and playback inside a clip would stutter.
                if (!Objects.equals(currentItem, hitEntity)) {
                    currentItem = hitEntity;
                    if (hitEntity != null) {
                        int trimStartTime = hitEntity.trimStartTime;
                        int videoStartTime = hitEntity.gVideoStartTime;
                        // Timeline time maps back to source time. Example: time 12000,
                        // gVideoStartTime 10000 and trimStartTime 3000 give offset 2000 and a seek
                        // to 5000.
                        int offset = time - videoStartTime;
                        int playTime = trimStartTime + offset;
                        IjkMediaPlayer ijkMediaPlayer = mediaPlayer;
                        if (ijkMediaPlayer != null) {
                            ijkMediaPlayer.seekTo((long) playTime);
                        }
                        String formattedTrimStart = DateUtils.formatElapsedTime((long) trimStartTime / 1000);
                        String formattedVideoStart = DateUtils.formatElapsedTime((long) videoStartTime / 1000);
                        String formattedPlayTime = DateUtils.formatElapsedTime((long) playTime / 1000);
                        StringBuilder seekLog = new StringBuilder();
                        seekLog.append("seek to: trimStartTime:");
                        seekLog.append(formattedTrimStart);
                        seekLog.append(" gVideoStartTime:");
                        seekLog.append(formattedVideoStart);
                        seekLog.append(" dt:");
                        seekLog.append(offset);
                        seekLog.append(" playtime:");
                        seekLog.append(formattedPlayTime);
                    } else {
                        IjkMediaPlayer ijkMediaPlayer = mediaPlayer;
                        if (ijkMediaPlayer != null) {
                            ijkMediaPlayer.pause();
                        }
                        currentItem = null;
                    }
                }
                IjkMediaPlayer mainPlayer = MediaPlayerManager.currentPlayer;
                boolean mainPlaying = mainPlayer != null && mainPlayer.isPlaying();
                // The second player copies the main player's state. Pausing also clears
                // currentItem, so playback that resumes after a pause seeks again.
                if (mainPlaying) {
                    IjkMediaPlayer ijkMediaPlayer = mediaPlayer;
                    if (ijkMediaPlayer != null) {
                        ijkMediaPlayer.start();
                    }
                } else {
                    IjkMediaPlayer ijkMediaPlayer = mediaPlayer;
                    if (ijkMediaPlayer != null) {
                        ijkMediaPlayer.pause();
                    }
                    currentItem = null;
                }
            } else {
                // No clip covers this time, so the second player pauses and the next hit seeks
                // afresh.
                IjkMediaPlayer ijkMediaPlayer = mediaPlayer;
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.pause();
                }
                currentItem = null;
            }
        }
    }

    /**
     * Plays the inserted clips under an InsertAudioSeekBar's playhead through the players map. It
     * pauses clips that have ended, starts clips that cover the playhead, and moves the playhead
     * from whichever player is already playing.
     */
    public static final class InsertAudioTicker implements Runnable {

        /**
         * Set by the caller. run does nothing while it is false and reposts only while it is true.
         */
        public boolean isPlaying;

        public MusicTimeListener musicTimeListener;
        /**
         * Clips found under the playhead on the previous tick. They are checked first so finished
         * ones are paused.
         */
        public ArrayList<MusicEntity> musicList;
        public final InsertAudioSeekBar seekBar;

        public InsertAudioTicker(InsertAudioSeekBar insertAudioSeekBar, MusicTimeListener listener) {
            seekBar = insertAudioSeekBar;
            musicTimeListener = listener;
        }

        @Override
        public void run() {
            long position;
            if (isPlaying) {
                // Playhead time read once at the start of the tick. Seeks for players that are not
                // playing are computed from it.
                int currentPlayingProgressRenderTime = seekBar.getCurrentPlayingProgressRenderTime();
                ArrayList<MusicEntity> previousList = musicList;
                if (previousList != null) {
                    for (MusicEntity musicEntity : previousList) {
                        // Players come from the shared map by buildKey. A missing player yields
                        // position -1.
                        IjkMediaPlayer player = MediaPlayerManager.INSTANCE.getPlayer(MediaPlayerManager.INSTANCE.buildKey(musicEntity));
                        if (player != null) {
                            position = player.getCurrentPosition();
                        } else {
                            position = -1;
                        }
                        // Clip time becomes timeline time. Example: position 7000, trimStartTime
                        // 2000 and gVideoStartTime 10000 give 15000.
                        int progressTime = (int) ((position - ((long) musicEntity.trimStartTime)) + ((long) musicEntity.gVideoStartTime));
                        // A clip counts as finished when its mapped time passes its timeline end
                        // or its position equals trimEndTime exactly. It is then paused and the
                        // seek bar is moved to that mapped time. Errors while pausing are ignored.
                        if (progressTime > musicEntity.gVideoEndTime || (int) position == musicEntity.trimEndTime) {
                            boolean playing = false;
                            try {
                                if (player != null && player.isPlaying()) {
                                    playing = true;
                                }
                                if (playing && player != null) {
                                    player.pause();
                                }
                            } catch (Throwable ignored) {
                            }
                            seekBar.setPlayingProgressRenderTimeAndInvalidate(progressTime);
                            StringBuilder pauseLog = new StringBuilder();
                            pauseLog.append("pause previous play progressTime:");
                            pauseLog.append(progressTime);
                            pauseLog.append(' ');
                            String formattedTime = DateUtils.formatElapsedTime((long) (progressTime / 1000));
                            pauseLog.append(formattedTime);
                        } else {
                            StringBuilder durationLog = new StringBuilder();
                            durationLog.append("duration:");
                            durationLog.append(player != null ? Long.valueOf(player.getDuration()) : null);
                            durationLog.append(" progressTime:");
                            durationLog.append(progressTime);
                            durationLog.append(' ');
                            String formattedTime = DateUtils.formatElapsedTime((long) (progressTime / 1000));
                            durationLog.append(formattedTime);
                        }
                    }
                }
                // The clip list is replaced by what the seek bar reports under the current
                // playhead.
                musicList = seekBar.getEntitiesAtCurrentTime();
                if (!musicList.isEmpty()) {
                    ArrayList<MusicEntity> playingList = musicList;
                    // Clips without a player in the map are skipped.
                    for (MusicEntity item : playingList) {
                        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
                        String key = mediaPlayerManager.buildKey(item);
                        IjkMediaPlayer itemPlayer = mediaPlayerManager.getPlayer(key);
                        if (itemPlayer != null) {
                            StringBuilder keyLog = new StringBuilder();
                            keyLog.append("key:");
                            keyLog.append(key);
                            keyLog.append(" isPlaying:");
                            keyLog.append(itemPlayer.isPlaying());
                            if (!itemPlayer.isPlaying()) {
                                long currentPosition = itemPlayer.getCurrentPosition();
                                // Playhead time becomes the clip's source time. Example: playhead
                                // 20000, gVideoStartTime 15000 and trimStartTime 1000 give a seek
                                // to 6000.
                                int seekTime = (int) (((long) (currentPlayingProgressRenderTime - item.gVideoStartTime)) + ((long) item.trimStartTime));
                                StringBuilder seekLog = new StringBuilder();
                                seekLog.append("\nseek:");
                                seekLog.append(seekTime);
                                seekLog.append(' ');
                                String formattedSeek = DateUtils.formatElapsedTime((long) (seekTime / 1000));
                                seekLog.append(formattedSeek);
                                seekLog.append("\nduration:");
                                seekLog.append(itemPlayer.getDuration());
                                seekLog.append(' ');
                                String formattedDuration = DateUtils.formatElapsedTime(itemPlayer.getDuration() / 1000);
                                seekLog.append(formattedDuration);
                                seekLog.append("\ncurrentPosition:");
                                seekLog.append(currentPosition);
                                seekLog.append(' ');
                                String formattedPosition = DateUtils.formatElapsedTime(itemPlayer.getCurrentPosition() / 1000);
                                seekLog.append(formattedPosition);
                                seekLog.append(' ');
                                // A clip starts at full volume only if more than 1000 ms remain
                                // before trimEndTime. Otherwise the playhead jumps 1000 ms ahead
                                // instead of playing a short tail. Example: seekTime 6000 and
                                // trimEndTime 6500 leave 500, so the playhead moves from 20000 to
                                // 21000.
                                if (((long) item.trimEndTime) - ((long) seekTime) > 1000) {
                                    itemPlayer.seekTo((long) seekTime);
                                    float volume = (float) 1;
                                    itemPlayer.setVolume(volume, volume);
                                    itemPlayer.start();
                                } else {
                                    int nextTime = currentPlayingProgressRenderTime + 1000;
                                    int mTotalTime = seekBar.getMTotalTime();
                                    // The jump is capped at the seek bar's total time, and onEnd
                                    // fires when the cap is reached.
                                    if (nextTime > mTotalTime) {
                                        nextTime = mTotalTime;
                                        MusicTimeListener endListener = musicTimeListener;
                                        if (endListener != null) {
                                            endListener.onEnd();
                                        }
                                    }
                                    seekBar.setPlayingProgressRenderTimeAndInvalidate(nextTime);
                                    MusicTimeListener progressListener = musicTimeListener;
                                    if (progressListener != null) {
                                        progressListener.onProgress(nextTime, item);
                                    }
                                }
                                StringBuilder startLog = new StringBuilder();
                                startLog.append(" start play:duration:");
                                startLog.append(Long.valueOf(itemPlayer.getDuration()));
                                startLog.append(" progressTime:");
                                startLog.append(currentPlayingProgressRenderTime);
                                startLog.append(' ');
                                String formattedProgress = DateUtils.formatElapsedTime((long) (currentPlayingProgressRenderTime / 1000));
                                startLog.append(formattedProgress);
                            } else {
                                // A playing player drives the playhead. The local value is
                                // overwritten, so later clips in this same pass compute their
                                // seeks from it.
                                currentPlayingProgressRenderTime = (int) (((long) item.gVideoStartTime) + (itemPlayer.getCurrentPosition() - ((long) item.trimStartTime)));
                                int mTotalTime = seekBar.getMTotalTime();
                                StringBuilder progressLog = new StringBuilder();
                                progressLog.append("duration:");
                                progressLog.append(Long.valueOf(itemPlayer.getDuration()));
                                progressLog.append(" mTotalTime:");
                                progressLog.append(mTotalTime);
                                progressLog.append(" progressTime:");
                                progressLog.append(currentPlayingProgressRenderTime);
                                progressLog.append(' ');
                                String formattedProgress = DateUtils.formatElapsedTime((long) (currentPlayingProgressRenderTime / 1000));
                                progressLog.append(formattedProgress);
                                progressLog.append(' ');
                                // The playhead is capped at the total time. onEnd fires below when
                                // the capped value equals the total.
                                if (currentPlayingProgressRenderTime > mTotalTime) {
                                    currentPlayingProgressRenderTime = mTotalTime;
                                }
                                seekBar.setPlayingProgressRenderTimeAndInvalidate(currentPlayingProgressRenderTime);
                                MusicTimeListener progressListener = musicTimeListener;
                                if (progressListener != null) {
                                    progressListener.onProgress(currentPlayingProgressRenderTime, item);
                                }
                                if (currentPlayingProgressRenderTime == mTotalTime) {
                                    MusicTimeListener endListener = musicTimeListener;
                                    if (endListener != null) {
                                        endListener.onEnd();
                                    }
                                }
                            }
                        }
                    }
                    // Fixed 100 ms delay. When no clip covers the playhead, nothing reposts and
                    // the loop ends.
                    if (isPlaying) {
                        seekBar.postDelayed(this, 100);
                    }
                }
            }
        }
    }

    /**
     * Same playback logic as InsertAudioTicker, for an InsertAudioOverlapSeekBar. The clips under
     * the playhead are selected here from the bar's mInsertMusicEntityList instead of being asked
     * from the bar.
     */
    public static final class InsertOverlapTicker implements Runnable {

        public boolean isPlaying;

        public MusicTimeListener musicTimeListener;
        public ArrayList<MusicEntity> musicList;
        public final InsertAudioOverlapSeekBar seekBar;

        public InsertOverlapTicker(InsertAudioOverlapSeekBar insertAudioOverlapSeekBar, MusicTimeListener listener) {
            seekBar = insertAudioOverlapSeekBar;
            musicTimeListener = listener;
        }

        @Override
        public void run() {
            long position;
            if (isPlaying) {
                int currentPlayingProgressRenderTime = seekBar.getCurrentPlayingProgressRenderTime();
                ArrayList<MusicEntity> previousList = musicList;
                if (previousList != null) {
                    for (MusicEntity musicEntity : previousList) {
                        IjkMediaPlayer player = MediaPlayerManager.INSTANCE.getPlayer(MediaPlayerManager.INSTANCE.buildKey(musicEntity));
                        if (player != null) {
                            position = player.getCurrentPosition();
                        } else {
                            position = -1;
                        }
                        int progressTime = (int) ((position - ((long) musicEntity.trimStartTime)) + ((long) musicEntity.gVideoStartTime));
                        if (progressTime > musicEntity.gVideoEndTime || (int) position == musicEntity.trimEndTime) {
                            boolean playing = false;
                            try {
                                if (player != null && player.isPlaying()) {
                                    playing = true;
                                }
                                if (playing && player != null) {
                                    player.pause();
                                }
                            } catch (Throwable ignored) {
                            }
                            seekBar.setPlayingProgressRenderTimeAndInvalidate(progressTime);
                            StringBuilder pauseLog = new StringBuilder();
                            pauseLog.append("pause previous play progressTime:");
                            pauseLog.append(progressTime);
                            pauseLog.append(' ');
                            String formattedTime = DateUtils.formatElapsedTime((long) (progressTime / 1000));
                            pauseLog.append(formattedTime);
                        } else {
                            StringBuilder durationLog = new StringBuilder();
                            durationLog.append("duration:");
                            durationLog.append(player != null ? Long.valueOf(player.getDuration()) : null);
                            durationLog.append(" progressTime:");
                            durationLog.append(progressTime);
                            durationLog.append(' ');
                            String formattedTime = DateUtils.formatElapsedTime((long) (progressTime / 1000));
                            durationLog.append(formattedTime);
                        }
                    }
                }
                // collect the entities that cover the current render time
                InsertAudioOverlapSeekBar overlapSeekBar = seekBar;
                // A new list is built on every tick, so musicList never shares storage with the
                // bar's own list.
                ArrayList<MusicEntity> playingEntities = new ArrayList<>();
                // The playhead is read again here, so a position set by the finished-clip loop
                // above affects which clips are selected. Seeks below still use the value read at
                // the start of run.
                int renderTime = overlapSeekBar.getCurrentPlayingProgressRenderTime();
                for (MusicEntity entity : overlapSeekBar.mInsertMusicEntityList) {
                    // The clip's range is formatted for the log; the text is not kept.
                    entity.formatTimeRange();
                    // Half-open range check: a clip ending at the playhead time is not selected,
                    // and one starting there is.
                    if (renderTime < entity.gVideoEndTime && renderTime >= entity.gVideoStartTime) {
                        playingEntities.add(entity);
                    }
                }
                musicList = playingEntities;
                if (!playingEntities.isEmpty()) {
                    ArrayList<MusicEntity> playingList = musicList;
                    for (MusicEntity item : playingList) {
                        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
                        String key = mediaPlayerManager.buildKey(item);
                        IjkMediaPlayer itemPlayer = mediaPlayerManager.getPlayer(key);
                        if (itemPlayer != null) {
                            StringBuilder keyLog = new StringBuilder();
                            keyLog.append("key:");
                            keyLog.append(key);
                            keyLog.append(" isPlaying:");
                            keyLog.append(itemPlayer.isPlaying());
                            if (!itemPlayer.isPlaying()) {
                                long currentPosition = itemPlayer.getCurrentPosition();
                                // Same mapping as in InsertAudioTicker: playhead minus
                                // gVideoStartTime plus trimStartTime.
                                int seekTime = (int) (((long) (currentPlayingProgressRenderTime - item.gVideoStartTime)) + ((long) item.trimStartTime));
                                StringBuilder seekLog = new StringBuilder();
                                seekLog.append("\nseek:");
                                seekLog.append(seekTime);
                                seekLog.append(' ');
                                String formattedSeek = DateUtils.formatElapsedTime((long) (seekTime / 1000));
                                seekLog.append(formattedSeek);
                                seekLog.append("\nduration:");
                                seekLog.append(itemPlayer.getDuration());
                                seekLog.append(' ');
                                String formattedDuration = DateUtils.formatElapsedTime(itemPlayer.getDuration() / 1000);
                                seekLog.append(formattedDuration);
                                seekLog.append("\ncurrentPosition:");
                                seekLog.append(currentPosition);
                                seekLog.append(' ');
                                String formattedPosition = DateUtils.formatElapsedTime(itemPlayer.getCurrentPosition() / 1000);
                                seekLog.append(formattedPosition);
                                seekLog.append(' ');
                                // Less than or exactly 1000 ms of clip left means the playhead
                                // skips one second instead of starting playback.
                                if (((long) item.trimEndTime) - ((long) seekTime) > 1000) {
                                    itemPlayer.seekTo((long) seekTime);
                                    float volume = (float) 1;
                                    itemPlayer.setVolume(volume, volume);
                                    itemPlayer.start();
                                } else {
                                    int nextTime = currentPlayingProgressRenderTime + 1000;
                                    int mTotalTime = seekBar.getMTotalTime();
                                    if (nextTime > mTotalTime) {
                                        nextTime = mTotalTime;
                                        MusicTimeListener endListener = musicTimeListener;
                                        if (endListener != null) {
                                            endListener.onEnd();
                                        }
                                    }
                                    seekBar.setPlayingProgressRenderTimeAndInvalidate(nextTime);
                                    MusicTimeListener progressListener = musicTimeListener;
                                    if (progressListener != null) {
                                        progressListener.onProgress(nextTime, item);
                                    }
                                }
                                StringBuilder startLog = new StringBuilder();
                                startLog.append(" start play:duration:");
                                startLog.append(Long.valueOf(itemPlayer.getDuration()));
                                startLog.append("  progressTime:");
                                startLog.append(currentPlayingProgressRenderTime);
                                startLog.append(' ');
                                String formattedProgress = DateUtils.formatElapsedTime((long) (currentPlayingProgressRenderTime / 1000));
                                startLog.append(formattedProgress);
                            } else {
                                // The playing player's position converted to timeline time becomes
                                // the playhead, and later clips in this pass use it.
                                currentPlayingProgressRenderTime = (int) (((long) item.gVideoStartTime) + (itemPlayer.getCurrentPosition() - ((long) item.trimStartTime)));
                                int mTotalTime = seekBar.getMTotalTime();
                                StringBuilder progressLog = new StringBuilder();
                                progressLog.append("duration:");
                                progressLog.append(Long.valueOf(itemPlayer.getDuration()));
                                progressLog.append(" mTotalTime:");
                                progressLog.append(mTotalTime);
                                progressLog.append(" progressTime:");
                                progressLog.append(currentPlayingProgressRenderTime);
                                progressLog.append(' ');
                                String formattedProgress = DateUtils.formatElapsedTime((long) (currentPlayingProgressRenderTime / 1000));
                                progressLog.append(formattedProgress);
                                if (currentPlayingProgressRenderTime > mTotalTime) {
                                    currentPlayingProgressRenderTime = mTotalTime;
                                }
                                seekBar.setPlayingProgressRenderTimeAndInvalidate(currentPlayingProgressRenderTime);
                                MusicTimeListener progressListener = musicTimeListener;
                                if (progressListener != null) {
                                    progressListener.onProgress(currentPlayingProgressRenderTime, item);
                                }
                                if (currentPlayingProgressRenderTime == mTotalTime) {
                                    MusicTimeListener endListener = musicTimeListener;
                                    if (endListener != null) {
                                        endListener.onEnd();
                                    }
                                }
                            }
                        }
                    }
                    // Repeats every 100 ms while the flag is set and at least one clip covers the
                    // playhead.
                    if (isPlaying) {
                        seekBar.postDelayed(this, 100);
                    }
                }
            }
        }
    }

    /**
     * Shows the main player's progress as a fraction on an ItemPlayProgressView, ticking while it
     * plays.
     */
    public static final class ItemProgressTicker implements Runnable {

        public String label;
        public ItemPlayProgressView progressView;

        public Uri uri;

        public ItemProgressTicker(ItemPlayProgressView itemPlayProgressView, Uri uri, String label) {
            progressView = itemPlayProgressView;
            this.uri = uri;
            this.label = label;
        }

        public ItemProgressTicker(ItemPlayProgressView itemPlayProgressView, Uri uri, String label, int mask) {
            // Bit value 2 in mask drops the uri. This constructor always leaves label null,
            // whatever label is passed.
            Uri resolvedUri = (mask & 2) != 0 ? null : uri;
            progressView = itemPlayProgressView;
            this.uri = resolvedUri;
            this.label = null;
        }

        @Override
        public void run() {
            IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
            if (ijkMediaPlayer != null) {
                int position = (int) ijkMediaPlayer.getCurrentPosition();
                // The hash code tells apart log lines from several tickers running at once.
                MediaFileUtils.log("#" + hashCode() + " isPlaying:" + ijkMediaPlayer.isPlaying() + " current:" + position + " " + uri);
                // Example: position 2500 of a 10000 ms duration gives 0.25. Because the division
                // is in float, a zero duration gives Infinity or NaN rather than an exception.
                float percent = position * 1.0F / (int) ijkMediaPlayer.getDuration();
                ItemPlayProgressView itemPlayProgressView = progressView;
                if (itemPlayProgressView != null) {
                    itemPlayProgressView.setProgressPercent(percent);
                }
                long delay = 100 - (position % 100);
                // Reposts on the next 100 ms boundary only while playing and while the view is
                // set.
                if (ijkMediaPlayer.isPlaying()) {
                    View view = progressView;
                    if (view != null) {

                        view.postDelayed(this, delay);
                    }
                }
            }
        }
    }

    /**
     * Receives playhead times in timeline ms from the insert tickers, and onEnd when the playhead
     * reaches the seek bar's total time.
     */
    public interface MusicTimeListener {
        void onProgress(int time, MusicEntity musicEntity);

        void onEnd();
    }

    /**
     * onPlayIndexChanged reports a switch to the next clip with its uri. onTimeUpdate reports
     * timeline ms on each tick.
     */
    public interface MusicPlayCallback {
        void onPlayIndexChanged(int index, String uri);

        void onTimeUpdate(int time);
    }

    /**
     * Notified with a player and a state value once a player is set up.
     */
    public interface PlayerCallback {
        void onPlayerReady(IjkMediaPlayer player, int state);
    }

    /**
     * Errors from the player are logged and reported as not playing.
     */
    public final boolean isPlaying() {
        boolean playing = false;
        try {
            IjkMediaPlayer ijkMediaPlayer = currentPlayer;
            if (ijkMediaPlayer != null) {
                playing = ijkMediaPlayer.isPlaying();
            }
        } catch (Throwable throwable) {
            MediaFileUtils.log(throwable);
        }
        return playing;
    }

    /**
     * Pauses the main player only if isPlaying reports true. Any error is logged.
     */
    public final void pauseIfPlaying() {
        try {
            if (INSTANCE.isPlaying()) {
                IjkMediaPlayer ijkMediaPlayer = currentPlayer;
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.pause();
                }
            }
        } catch (Throwable throwable) {
            MediaFileUtils.log(throwable);
        }
    }

    /**
     * Pauses every playing player in the multi-player map and remembers their keys.
     */
    public final void pauseAll() {
        // Cleared first, so afterwards it holds only the keys this call paused.
        pausedKeys.clear();
        int index = 0;
        for (IjkMediaPlayer player : players.values()) {
            // The counter advances even when a player throws, so keyAt(index) stays aligned with
            // the value being visited.
            int nextIndex = index + 1;
            try {
                if (player.isPlaying()) {
                    String key = players.keyAt(index);
                    pausedKeys.add(key);
                    player.pause();
                }
            } catch (Throwable throwable) {
                MediaFileUtils.log(throwable);
            }
            index = nextIndex;
        }
    }

    /**
     * Holds the same lock as play while seeking. The preparation play starts runs later on another
     * thread, so this does not wait for it.
     */
    public final void seekTo(long position) {
        try {
            synchronized (INSTANCE) {
                IjkMediaPlayer ijkMediaPlayer = currentPlayer;
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.seekTo(position);
                }
            }

        } catch (Throwable throwable) {
            MediaFileUtils.log(throwable);
        }
    }

    public final void start() {
        try {
            IjkMediaPlayer ijkMediaPlayer = currentPlayer;
            if (ijkMediaPlayer != null) {
                ijkMediaPlayer.start();
            }
        } catch (Throwable throwable) {
            MediaFileUtils.log(throwable);
        }
    }

    /**
     * Order matters: stop, then reset, then release, and only then clear currentPlayer.
     */
    public final void release() {
        try {
            IjkMediaPlayer ijkMediaPlayer = currentPlayer;
            if (ijkMediaPlayer != null) {
                ijkMediaPlayer.stop();
            }
        } catch (Throwable throwable) {
            MediaFileUtils.log(throwable);
        }
        // Separate try, so a failing stop still reaches reset and release. If reset or release
        // throws, currentPlayer is not cleared and keeps the old instance.
        try {
            IjkMediaPlayer resetPlayer = currentPlayer;
            if (resetPlayer != null) {
                resetPlayer.reset();
            }
            IjkMediaPlayer releasePlayer = currentPlayer;
            if (releasePlayer != null) {
                releasePlayer.release();
            }
            currentPlayer = null;
        } catch (Throwable throwable) {
            MediaFileUtils.log(throwable);
        }
    }

    /**
     * Example: musicId 7 and name "song" give "7_song". Clips with the same id and name share one
     * player in the map.
     */
    public final String buildKey(MusicEntity audio) {
        String key = audio.musicId + "_" + audio.name;
        MediaFileUtils.log(key);
        return key;
    }

    /**
     * An empty map returns null early. Lookup errors are logged and also give null.
     */
    public final IjkMediaPlayer getPlayer(String key) {
        try {
            ArrayMap<String, IjkMediaPlayer> map = players;
            if (map.isEmpty()) {
                return null;
            }
            return map.getOrDefault(key, null);
        } catch (Throwable throwable) {
            MediaFileUtils.log(throwable);
            return null;
        }
    }

    /**
     * Static map of extra players keyed by buildKey. The insert tickers, getPlayer and pauseAll
     * read it.
     */
    public static final ArrayMap<String, IjkMediaPlayer> players = new ArrayMap<>();

    /**
     * Keys of the players the last pauseAll call paused.
     */
    public static ArrayList<String> pausedKeys = new ArrayList<>();

    /**
     * Starts playback of a uri by preparing a player in the background. The call returns before
     * the player is ready.
     */
    public final void play(
            Context context,

            String playerID,
            Uri audioUri,
            PlayerCallback currentTimeCallback,
            IMediaPlayer.OnCompletionListener completionListener,
            Surface surface,
            IMediaPlayer.OnErrorListener errorListener,
            boolean bypassInterrupt,
            MusicEntity audio
    ) {
        // The lock covers only building and subscribing the chain. The PlayerPrepareTask itself
        // runs later on an io thread, outside the lock.
        synchronized (INSTANCE) {
            // The constant 1 only triggers the map step, where PlayerPrepareTask does the work.
            // The result goes to TaskDispatcher.jsonParser as onNext, errors go to
            // MultiHandler.TASK_15, and completion goes to ListenerRouter.TASK_0. With no
            // observeOn, all three run on the io thread.
            Observable.just(1).map(new PlayerPrepareTask(bypassInterrupt, audio, audioUri,
                    context,

                    playerID,
                    surface, currentTimeCallback,

                    completionListener,
                    errorListener
            ))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            TaskDispatcher.jsonParser,

                            MultiHandler.TASK_15,
                            ListenerRouter.TASK_0
                    );
        }
    }

    /**
     * Returns a new PlayerErrorListener for the context on each call, with a second argument of 0.
     */
    public final IMediaPlayer.OnErrorListener createErrorListener(Context context) {
        return new PlayerErrorListener(context, 0);
    }


    /**
     * Each set bit in mask replaces an argument: 8 drops the player callback, 16 drops the
     * completion listener, 64 drops the error listener, and 128 forces bypassInterrupt to true.
     * Example: mask 24 clears both the callback and the completion listener.
     */
    public static void playDefault(MediaPlayerManager manager, Context context, String playerID, Uri uri, PlayerCallback playerCallback, IMediaPlayer.OnCompletionListener onCompletionListener, Surface surface, IMediaPlayer.OnErrorListener onErrorListener, boolean bypassInterrupt, MusicEntity musicEntity, int mask) {
        if ((mask & 8) != 0) {
            playerCallback = null;
        }
        if ((mask & 16) != 0) {
            onCompletionListener = null;
        }
        if ((mask & 64) != 0) {
            onErrorListener = null;
        }
        if ((mask & 128) != 0) {
            bypassInterrupt = true;
        }
        // Only uri and the remaining listeners are forwarded. Surface and the music entity are
        // always passed as null, whatever the arguments.
        manager.play(context, playerID, uri, playerCallback, onCompletionListener, null, onErrorListener, bypassInterrupt, null);
    }

}
