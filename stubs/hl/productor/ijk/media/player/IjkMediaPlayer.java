/*
 * Keeps a clock instead of decoding: the position is the stored offset plus the uptime elapsed
 * since startedAt times speed, so pause, seek and setSpeed each fold the elapsed time in before
 * changing anything.
 */
package hl.productor.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import hl.productor.ffmpeg.AVTools;

/**
 * Stand-in for the maker's player (an ijkplayer fork, missing). It plays no sound, but keeps state
 * and time as the player would: prepareAsync probes the real file's duration through the FFmpeg
 * front end (AVTools), the position advances with the main looper's clock times the speed, and
 * completion comes at the end. A file that is missing or can't be read gives error -10000.
 * Callbacks come on the main looper.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int MEDIA_ERROR_IJK_PLAYER = -10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnErrorListener onError;
    private String dataSource;
    private boolean prepared, playing;
    private long duration, position, startedAt;
    private float speed = 1f;

    public void setDataSource(Context context, Uri uri) {
        setDataSource("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void prepareAsync() {
        // The probe runs on the calling thread and only the callbacks are posted, whereas
        // ijkplayer prepares on its own thread.
        int probed = dataSource == null ? -1 : AVTools.getAVDuration(dataSource);
        handler.post(() -> {
            if (probed < 0) {
                if (onError != null) onError.onError(this, MEDIA_ERROR_IJK_PLAYER, 0);
                return;
            }
            duration = probed;
            position = 0;
            prepared = true;
            if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(this, 100);
            if (onPrepared != null) onPrepared.onPrepared(this);
        });
    }

    public void start() {
        if (!prepared || playing) return;
        if (position >= duration) position = 0;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        scheduleCompletion();
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void reset() {
        stop();
        dataSource = null;
        duration = position = 0;
        speed = 1f;
    }

    public void release() {
        reset();
        onPrepared = null;
        onCompletion = null;
        onBufferingUpdate = null;
        onError = null;
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, duration));
        startedAt = SystemClock.uptimeMillis();
        if (playing) scheduleCompletion();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        if (!playing) return position;
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Ignores both volumes, unlike ijkplayer, which sets the output gain.
     */
    public void setVolume(float left, float right) {
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (playing) scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) Math.ceil((duration - position) / speed));
    }

    private void complete() {
        if (getCurrentPosition() < duration) {
            scheduleCompletion();
            return;
        }
        position = duration;
        playing = false;
        if (onCompletion != null) onCompletion.onCompletion(this);
    }
}
